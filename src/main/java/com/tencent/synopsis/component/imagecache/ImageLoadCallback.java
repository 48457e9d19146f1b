/*
 * Outcome callbacks used by ImageCache: success carries an ImageResult, while cancel and failure
 * carry the source URL.
 */
package com.tencent.synopsis.component.imagecache;

public interface ImageLoadCallback {
    void onSuccess(ImageResult result);
    void onCancel(String url);
    void onFailure(String url);
}
