/*
 * Implements InfoCallback with an empty onInfo, so the country, gender, nickname, year and
 * signature passed to it are discarded.
 */
package com.tencent.synopsis.member.login;

import com.tencent.common.account.callback.InfoCallback;

public class EmptyInfoCallback implements InfoCallback {
    @Override
    public void onInfo(String country, int gender, String nickname,
                       int year, String signature) {
    }
}
