/*
 * Stand-in for the Weibo SDK's share message (outside, not served): text, image and one media
 * object, carried between activities in a Bundle.
 */
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    public Bundle toBundle(Bundle bundle) {
        bundle.putSerializable("weibo.text", textObject);
        bundle.putSerializable("weibo.image", imageObject);
        bundle.putSerializable("weibo.media", mediaObject);
        return bundle;
    }

    public WeiboMultiMessage toObject(Bundle bundle) {
        textObject = (TextObject) bundle.getSerializable("weibo.text");
        imageObject = (ImageObject) bundle.getSerializable("weibo.image");
        mediaObject = (BaseMediaObject) bundle.getSerializable("weibo.media");
        return this;
    }
}
