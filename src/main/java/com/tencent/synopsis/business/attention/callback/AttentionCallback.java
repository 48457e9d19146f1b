/*
 * Callback interface reporting the result code of an unfollow or a follow request.
 */
package com.tencent.synopsis.business.attention.callback;

public interface AttentionCallback {
    void onUnfollow(int retCode);

    void onFollow(int retCode);
}
