/*
 * Sends login, logout and token-refresh requests through AccoutProtocolManager and routes each
 * reply back by request id. Each request kind keeps its own id field, where -1 means idle; a call
 * made while that kind is pending is dropped, and onResponse resets the field when the matching
 * reply arrives. The checks and resets of these ids happen under the instance lock. Results reach
 * the LoginListener through Runnables posted to a main-looper Handler, so listener methods run on
 * the main thread.
 */
package com.tencent.common.account.login;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.util.DevInfoUtil;
import com.tencent.common.account.util.LoginTokenUtil;
import com.tencent.common.net.AccoutProtocolManager;
import com.tencent.common.net.RequestCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.CurLoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.LogoutRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LogoutResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenResponse;

import java.util.ArrayList;

public class LoginModel implements RequestCallback {

    /**
     * LoginModel calls each method from a Runnable posted to its main-looper handler.
     */
    public interface LoginListener {
        void onLogout(int errCode);

        void onLogin(int errCode, LoginResponse response);

        /**
         * wx tells whether the reply answers a WeChat refresh (refreshTypeMask 1) or a QQ refresh.
         */
        void onRefreshToken(int errCode, RefreshTokenResponse response, Boolean wx);
    }

    /**
     * Bound to the main looper so callbacks posted from whatever thread delivers onResponse run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Package-private because the notifier Runnables read it when they run.
     */
    LoginListener listener = null;

    /**
     * Pending request ids, one per request kind; -1 means none is in flight.
     */
    private int loginRequestId = -1;
    private int logoutRequestId = -1;
    private int refreshRequestId = -1;
    private int refreshWxRequestId = -1;
    private int refreshQQRequestId = -1;

    public LoginModel() {

    }

    /**
     * Sends one LoginRequest unless a login is still pending, in which case the call does nothing;
     * the id is recorded before the send, so the reply can always be matched.
     */
    public void login(ArrayList<CurLoginToken> curLoginTokenList, LoginSource source) {
        synchronized (this) {
            if (loginRequestId == -1) {

                LoginRequest request = new LoginRequest();
                // A null list leaves the request's default token list in place.
                if (curLoginTokenList != null) {
                    request.curLoginTokenList = curLoginTokenList;
                }
                request.stDevInfo = DevInfoUtil.createDevInfo();
                // A null source is sent as code 100.
                request.from = (source == null) ? LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getCode() : source.getCode();
                request.dwAppType = 1;

                loginRequestId = AccoutProtocolManager.nextSerial();
                AccoutProtocolManager.getInstance().send(loginRequestId, request, this);
                Logger.info("zlogin.LoginModel", "id: " + loginRequestId + ", request: " + request);
            }
        }
    }

    /**
     * Sends a logout with the currently stored tokens and, if it was sent, posts onLogout(0) at
     * once rather than on the reply, which onLogoutFinish only logs. A call while a logout is
     * pending does nothing.
     */
    public void logout(int majorLoginType) {
        boolean shouldNotify = false;

        synchronized (this) {
            if (logoutRequestId == -1) {
                LogoutRequest logoutRequest = new LogoutRequest();
                logoutRequest.majorLoginType = majorLoginType;
                logoutRequest.stDevInfo = DevInfoUtil.createDevInfo();
                logoutRequest.vecLoginToken = LoginTokenUtil.currentLoginTokens();

                logoutRequestId = AccoutProtocolManager.nextSerial();
                AccoutProtocolManager.getInstance().send(logoutRequestId, logoutRequest, this);
                Logger.info("zlogin.LoginModel", "id: " + logoutRequestId + ", request: " + logoutRequest);

                shouldNotify = true;
            }
        }
        if (shouldNotify && listener != null) {
            handler.post(new LogoutNotifier(this));
        }
    }

    /**
     * Like logout, but the caller's token list is sent as given and LogoutTask carries the
     * notification.
     */
    public void logoutWithTokens(int majorLoginType, ArrayList<CurLoginToken> tokenList) {
        Logger.verbose("zlogin.LoginModel", "logout, tokenList=" + tokenList);

        synchronized (this) {
            if (logoutRequestId != -1) {
                return;
            }
            logoutRequestId = AccoutProtocolManager.nextSerial();
            LogoutRequest logoutRequest = new LogoutRequest();
            logoutRequest.majorLoginType = majorLoginType;
            logoutRequest.stDevInfo = DevInfoUtil.createDevInfo();
            logoutRequest.vecLoginToken = tokenList;
            AccoutProtocolManager.getInstance().send(logoutRequestId, logoutRequest, this);
        }
        if (listener != null) {
            handler.post(new LogoutTask(this));
        }
    }

    /**
     * Sent only when no session refresh is pending and the stored major login type is not 0; its
     * reply just clears refreshRequestId and calls no listener method.
     */
    public void refreshSession() {
        synchronized (this) {
            // 刷新票据
            if (refreshRequestId == -1 && LoginSpConfig.getInstance().getMajorLoginType() != 0) {
                RefreshTokenRequest request = new RefreshTokenRequest();
                request.stDevInfo = DevInfoUtil.createDevInfo();
                request.vecLoginToken = LoginTokenUtil.buildLoginTokens(LoginManager.getInstance().getQQUserInfo());
                refreshRequestId = AccoutProtocolManager.nextSerial();
                AccoutProtocolManager.getInstance().send(refreshRequestId, request, this);
            }
        }
    }

    /**
     * QQ and WeChat refreshes have separate pending ids, so one of each can run together while a
     * second of the same kind is dropped; the request is built before that check, and sent outside
     * the lock after the id is recorded.
     */
    public void refreshToken(ArrayList<CurLoginToken> tokenList, boolean wx) {
        Logger.infoFormat("zlogin.LoginModel",
                "refreshToken(CurLoginToken=%s, wx=%b) mRefreshTokenRequestId=%d",
                tokenList, wx, wx ? refreshWxRequestId : refreshQQRequestId);
        RefreshTokenRequest request = new RefreshTokenRequest();
        request.stDevInfo = DevInfoUtil.createDevInfo();
        if (tokenList != null) {
            request.vecLoginToken = tokenList;
        }

        if (wx) {
            // Mask 1 marks the WeChat refresh; the QQ branch keeps the request's default mask.
            request.refreshTypeMask = 1;

            synchronized (this) {
                if (refreshWxRequestId != -1) {
                    return;
                }
                refreshWxRequestId = AccoutProtocolManager.nextSerial();
            }
            AccoutProtocolManager.getInstance().send(refreshWxRequestId, request, this);
        } else {
            synchronized (this) {
                if (refreshQQRequestId != -1) {
                    return;
                }
                refreshQQRequestId = AccoutProtocolManager.nextSerial();
            }
            AccoutProtocolManager.getInstance().send(refreshQQRequestId, request, this);
        }
    }

    @Override
    public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.info("zlogin.LoginModel", "onProtocolRequestFinish requestId=" + requestId + " errorCode=" + errorCode);
        synchronized (this) {
            if (requestId == loginRequestId) {
                onLoginFinish(requestId, errorCode, request, response);
            } else if (requestId == logoutRequestId) {
                onLogoutFinish(errorCode, request, response);
            } else if (requestId == refreshRequestId) {
                refreshRequestId = -1;
            } else if (requestId == refreshQQRequestId || requestId == refreshWxRequestId) {
                // wx is found by comparing again with refreshWxRequestId, before onRefreshFinish
                // resets either id.
                onRefreshFinish(errorCode, request, response, Boolean.valueOf(requestId == refreshWxRequestId));
            }
        }
    }


    /**
     * A transport success with a body is replaced by the server's errCode; a transport failure
     * keeps its own code, and transport 0 without a body passes 0 with a null response.
     */
    private void onLoginFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // Cleared first so a new login can be sent while this result is still on its way to the
        // listener.
        loginRequestId = -1;

        if (errorCode == 0 && response != null) {
            errorCode = ((LoginResponse) response).errCode;
        }
        if (listener != null) {
            handler.post(new LoginNotifier(this, errorCode, (LoginResponse) response));
        }
    }

    /**
     * Only logs the outcome; the listener was already told when the logout was sent.
     */
    private void onLogoutFinish(int errorCode, JceStruct request, JceStruct response) {
        // Reentrant: onResponse already holds this lock when it calls here.
        synchronized (this) {
            logoutRequestId = -1;
        }
        if (errorCode == 0 && response != null) {
            LogoutResponse logoutResponse = (LogoutResponse) response;
            Logger.info("zlogin.LoginModel", "onLogoutFinish, code=" + logoutResponse.errCode + ", msg=" + logoutResponse.errMsg);
        } else {
            Logger.error("zlogin.LoginModel", "onLogoutFinish failed, code=" + errorCode);
        }
    }

    /**
     * 刷新wx, qq票据的回调响应
     */
    private void onRefreshFinish(int errorCode, JceStruct request, JceStruct response, Boolean wx) {
        // Resets only the id of the kind that answered, so the other refresh keeps its pending
        // state.
        synchronized (this) {
            if (wx) {
                refreshWxRequestId = -1;
            } else {
                refreshQQRequestId = -1;
            }
        }
        RefreshTokenResponse refreshResponse = (RefreshTokenResponse) response;
        Logger.infoFormat("zlogin.LoginModel", "onRefreshTokenRequestFinish(errCode=%d, req=%s, resp=%s)",
                errorCode, LoginTokenUtil.refreshRequestToString((RefreshTokenRequest) request),
                LoginTokenUtil.refreshResponseToString(refreshResponse));
        // 对返回码进行综合判断
        if (errorCode == 0) {
            // A server errCode replaces the transport 0, and transport 0 with no body becomes -861
            // so the listener does not see success; a nonzero transport code is passed on
            // unchanged.
            if (response != null) {
                errorCode = (int) refreshResponse.errCode;
                if (refreshResponse.innerToken != null) {
                    long expire_time = refreshResponse.innerToken.dwExpireTime;
                }
            } else {
                errorCode = -861;
            }
        }

        if (listener != null) {
            handler.post(new RefreshNotifier(this, errorCode, refreshResponse, wx));
        }
    }

    /**
     * Results that finish while the listener is null are not posted at all.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
