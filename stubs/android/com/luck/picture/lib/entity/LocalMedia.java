// Stand-in for the image picker library's (2.x API, not served by the registry) picked file: its path and MIME type.
package com.luck.picture.lib.entity;

public class LocalMedia {
    /** A file path, or a URL for a file already on a server. */
    private String path;
    /** MIME type, e.g. "image/jpeg"; null when not known. */
    private String pictureType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
