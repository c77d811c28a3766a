// Stand-in for the image picker library's (2.x API, not served by the registry) media types: 1 image, 2 video, 3 audio.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** File suffix for photos taken in the picker. */
    public static final String PNG = ".PNG";

    private PictureMimeType() {
    }

    /** The media type that picks images. */
    public static int ofImage() {
        return 1;
    }

    /** The media type of a MIME type: 2 video, 3 audio, otherwise 1 image (also when not known). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
