/*
 * Stand-in for the Weibo SDK's shared image (outside, not served).
 */
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }
}
