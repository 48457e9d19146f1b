/*
 * Turns the protocol client's login, logout and refresh callbacks into calls on WxLoginModel. For
 * login and refresh, a raw code of 0 is replaced by the response's own code, or by -861 when the
 * response is null. A WxAccount is built only when the final code is 0. The model's in-progress
 * timestamp is then cleared before its finish method runs, so a new request is no longer blocked.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.account.util.WXChangeUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenResponse;

class LoginCallbackAdapter implements LoginModel.LoginListener {

    final WxLoginModel model;

    LoginCallbackAdapter(WxLoginModel model) {
        this.model = model;
    }

    @Override
    public void onLogin(int rawErrCode, LoginResponse response) {
        Logger.infoFormat("zlogin.WXLoginModel", "onLoginFinish(errCode=%d)", rawErrCode);

        // A non-zero raw code is passed on unchanged with an empty message; only a raw 0 defers to
        // the response.
        int errCode = rawErrCode;
        String errMsg = "";
        if (rawErrCode == 0) {
            if (response != null) {
                errCode = response.errCode;
                errMsg = response.strErrMsg;
            } else {
                errCode = -861;
            }
        }

        WxAccount account = null;
        // A 0 code here means the response is non-null, but toWxAccount still returns null if
        // either token inside it is missing.
        if (errCode == 0)
            account = WXChangeUtil.toWxAccount(response.innerToken, response.wxUserTokenInfo);
        // Setting 0 ends the 3000 ms window that isDoingLoginToken checks, so another login can be
        // sent at once.
        model.lastLoginTime = 0;
        // loginSource and asMainLogin are read back from the model, where loginWithCode stored
        // them before sending.
        model.onLoginFinish(errCode, errMsg, account, model.loginSource, model.asMainLogin);
    }

    @Override
    public void onLogout(int rawErrCode) {
        Logger.info("zlogin.WXLoginModel", "onLogoutFinish");
        model.onLogoutFinish(rawErrCode);
    }

    @Override
    public void onRefreshToken(int rawErrCode, RefreshTokenResponse response, Boolean isWx) {
        Logger.infoFormat("zlogin.WXLoginModel", "onRefreshTokenFinish(errCode=%d) isWx =%b", rawErrCode, isWx);

        // Non-WeChat refreshes are ignored: no timestamp reset and no callback.
        if (isWx) { // 微信账户的刷新

            int errCode = rawErrCode;
            String errMsg = "";
            if (rawErrCode == 0) {
                if (response != null) {
                    errCode = (int) response.errCode;
                    errMsg = response.errMsg;
                } else {
                    errCode = -861;
                }
            }

            WxAccount userAccount = null;
            if (errCode == 0)
                userAccount = WXChangeUtil.toWxAccount(response.innerToken, response.wxUserTokenInfo);
            else {
                // 1006 is remapped to -895, the code that WxLoginModel.onRefreshFinish treats as
                // an expired login.
                if (errCode == 1006) {
                    errCode = -895;
                }
            }
            model.lastRefreshTime = 0;
            model.onRefreshFinish(errCode, errMsg, userAccount);
        }
    }
}
