/*
 * Callback delivering a user's id, a result code, nickname, sex code and picture URL.
 */
package com.tencent.common.account.callback;

public interface InfoCallback {
    public void onInfo(String uid, int code, String nick, int sex, String pictureUrl);
}
