package com.tencent.synopsis.business.detail.model;

import java.io.Serializable;

/**
 * One still of a video: its image URL and, when the server gave them, its size in pixels. The
 * photo preview activity receives a list of these as a serializable intent extra.
 */
public class VideoImage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imageUrl;
    public int width;
    public int height;

    public VideoImage(String imageUrl) {
        this(imageUrl, 0, 0);
    }

    public VideoImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }
}
