// Stand-in for the image picker library's (2.x API, not served by the registry) settings constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Selection mode: one file per pick. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
