/*
 * Listener for the stages of a QQ login: start, account delivery, result with SDK error detail,
 * success, code, cancel and timeout.
 */
package com.tencent.common.account.callback;

import com.tencent.common.account.bean.QQAccount;
import oicq.wlogin_sdk.tools.ErrMsg;

public interface LoginCallback {
    void onAccount(QQAccount account);

    void onResult(int errCode, String errorMsg, boolean isQQLiveLoginFailed, ErrMsg errMsg);

    void onSuccess();

    void onCode(int code);

    void onCancel();

    void onStart();

    void onTimeout();
}
