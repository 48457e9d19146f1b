package com.tencent.synopsis.view;

/**
 * Image loading for TXImageView: the placeholder shows until the image at the URL has loaded.
 */
public class ImageUtils {

    public static void setImageWithPlaceholder(TXImageView imageView, String url, int placeholderRes) {
        if (imageView != null) {
            imageView.loadImage(url, placeholderRes);
        }
    }
}
