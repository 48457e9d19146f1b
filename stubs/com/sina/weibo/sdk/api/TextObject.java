/*
 * Stand-in for the Weibo SDK's shared text (outside, not served).
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0;
    }
}
