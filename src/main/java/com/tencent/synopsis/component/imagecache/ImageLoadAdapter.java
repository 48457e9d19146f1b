/*
 * Implements each ImageLoadCallback method as a no-op, so subclasses override only the outcomes
 * they need.
 */
package com.tencent.synopsis.component.imagecache;

public abstract class ImageLoadAdapter implements ImageLoadCallback {
    @Override
    public void onSuccess(ImageResult result) {

    }

    @Override
    public void onCancel(String url) {

    }

    @Override
    public void onFailure(String url) {

    }
}
