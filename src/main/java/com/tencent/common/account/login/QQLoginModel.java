/*
 * Drives the QQ side of the login to the app's own server: it turns a QQAccount into tokens for
 * LoginModel, stores the inner id, session and validity returned on success, and reports every
 * login or refresh outcome to LoginManager with type 6. refreshing marks a refresh in progress; a
 * login or refresh that succeeds while it is set raises pendingRelogin, which makes the next login
 * first refresh the session when the major login type is 2. It is a lazily created singleton
 * registered as its LoginModel's listener.
 */
package com.tencent.common.account.login;

import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.util.LoginTokenUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenResponse;

/**
 * QQ登录逻辑
 */
public class QQLoginModel implements LoginModel.LoginListener {


    /**
     * Double-checked creation; instance is volatile so other threads see a fully built object.
     */
    public static QQLoginModel getInstance() {
        if (null == instance) {
            synchronized (QQLoginModel.class) {
                if (null == instance) {
                    instance = new QQLoginModel();
                }
            }
        }
        return instance;
    }

    private QQLoginModel() {
        loginModel = new LoginModel();
        loginModel.setListener(this);
    }


    /**
     * The source is read by sendLoginRequest; the account is replaced on the next refreshSession.
     */
    public void login(QQAccount mLoginAccount, LoginSource source) {
        this.userAccount = mLoginAccount;
        this.loginSource = source;
        sendLoginRequest(mLoginAccount);
    }

    public void logout() {
        Logger.info("zlogin.QQLoginModel", "doLogout");
        // 2 is the same major login type stored after a QQ login succeeds.
        loginModel.logout(2);
    }

    /**
     * Reloads the stored account and starts at most one QQ refresh. refreshing stays set until a
     * successful login or any refresh response clears it. Without an inner session it reports the
     * token overdue instead.
     */
    public void refreshSession() {

        // Read before the guard so a missing stored account skips the refresh entirely.
        userAccount = LoginSpConfig.getInstance().getQQUserAccount();

        if (userAccount != null && !refreshing) {
            refreshing = true;
            lastRefreshTime = System.currentTimeMillis();
            userAccount = LoginSpConfig.getInstance().getQQUserAccount();
            if (LoginSpConfig.getInstance().hasInnerSession()) {
                // false routes the reply to LoginModel's QQ id and the QQ branch of
                // onRefreshToken, which clears refreshing.
                loginModel.refreshToken(LoginTokenUtil.buildTokenListFromAccount(userAccount), false);
            } else {
                // Cleared here because no request was sent, so no reply would clear it.
                refreshing = false;
                LoginManager.getInstance().onTokenOverdue("InnerToken is null");
            }
        }
    }

    private void sendLoginRequest(QQAccount account) {
        Logger.info("zlogin.QQLoginModel", "登录我们自己的服务器sendLoginRequestToServer:");
        // Consumed once: the session refresh goes out ahead of the login request, and only when
        // the major login type is 2.
        if (pendingRelogin) {
            pendingRelogin = false;
            if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
                loginModel.refreshSession();
            }
        }
        loginModel.login(LoginTokenUtil.buildTokenListFromAccount(account), loginSource);
    }

    /**
     * Records only the first call; later calls keep the original time.
     */
    public void markInnerTokenReady() {
        if (innerTokenReadyTime == 0) {
            innerTokenReadyTime = System.currentTimeMillis();
            Logger.info("zlogin.QQLoginModel", "setInnerTokenReadyForCheck() = " + innerTokenReadyTime);
        }
    }

    /**
     * False until markInnerTokenReady runs; with a ready time of 1,000, a time of 1,500 gives true
     * and 1,000 gives false.
     */
    public static boolean isInnerTokenNewerThan(long time) {
        return innerTokenReadyTime > 0 && time > innerTokenReadyTime;
    }

    @Override
    public void onLogin(int resultCode, LoginResponse loginRsp) {
        Logger.info("zlogin.QQLoginModel", "内部服务器回调onLoginFinish:" + resultCode);
        if (resultCode == 0 && loginRsp != null) {
            int errCode = loginRsp.errCode;
            if (loginRsp.errCode == 0) {
                if (loginRsp.innerToken != null) {
                    String innerVuid = "" + loginRsp.innerToken.ddwVuser;
                    String vsessionKey = loginRsp.innerToken.vsessionKey;
                    if (TextUtils.isEmpty(innerVuid) || TextUtils.isEmpty(vsessionKey)) {
                        errCode = -1755555;
                    } else {
                        Logger.info("zlogin.QQLoginModel", "没有冲突，登录成功");
                        if (refreshing) {
                            pendingRelogin = true;
                        }
                        refreshing = false;
                        LoginSpConfig.getInstance().setInnerId(innerVuid);
                        LoginSpConfig.getInstance().setInnerSession(vsessionKey);

                        QQAccount account = LoginSpConfig.getInstance().getQQUserAccount();
                        // dwExpireTime times 1000, so 7200 becomes 7,200,000 and adds directly to
                        // the millisecond time stored next.
                        account.setInnerValidPeriod(loginRsp.innerToken.dwExpireTime * 1000L);
                        account.setInnerExpireTime(System.currentTimeMillis());
                        account.setInnerLastRefresh(System.currentTimeMillis());
                        LoginSpConfig.getInstance().saveQQUserAccount(account);

                        if (LoginSpConfig.getInstance().getMajorLoginType() == 0) {
                            LoginSpConfig.getInstance().setMajorLoginType(2);
                        }
                    }
                } else {
                    errCode = -1755555;
                }
            }
            // Reports the server code or -1755555; refreshing is cleared only on the success path
            // above.
            LoginManager.getInstance().onQQLiveLoginFinish(errCode, loginRsp.strErrMsg, 6);
        } else {
            Logger.info("zlogin.QQLoginModel", "登录失败:" + resultCode);
            // Transport failures and empty bodies go through the shared error handler, then are
            // reported with the raw code and an empty message when there is no body.
            LoginTokenUtil.handleLoginErrorCode(resultCode);
            LoginManager.getInstance().onQQLiveLoginFinish(resultCode, loginRsp == null ? "" : loginRsp.strErrMsg, 6);
        }
    }

    @Override
    public void onLogout(int errCode) {
        Logger.info("zlogin.QQLoginModel", "onLogoutFinish:" + errCode);
        LoginManager.getInstance().notifyClearQQAccount();
        LoginManager.getInstance().notifyQQLogout();
    }

    @Override
    public void onRefreshToken(int resultCode, RefreshTokenResponse refreshRsp, Boolean wx) {
        if (!wx) {
            Logger.info("zlogin.QQLoginModel", "内部刷新onRefreshTokenFinish:" + resultCode);
            if (resultCode == 0 && refreshRsp != null) {
                if (refreshRsp.errCode == 0L) {
                    if (refreshRsp.innerToken != null) {
                        String innerVuid = "" + refreshRsp.innerToken.ddwVuser;
                        String vsessionKey = refreshRsp.innerToken.vsessionKey;
                        if (TextUtils.isEmpty(innerVuid) || TextUtils.isEmpty(vsessionKey)) {
                            refreshRsp.errCode = -1755555L;
                        } else {
                            Logger.info("zlogin.QQLoginModel", "没有冲突，登录成功");
                            if (refreshing) {
                                pendingRelogin = true;
                            }
                            refreshing = false;
                            LoginSpConfig.getInstance().setInnerId(innerVuid);
                            LoginSpConfig.getInstance().setInnerSession(vsessionKey);

                            QQAccount account = LoginSpConfig.getInstance().getQQUserAccount();
                            account.setInnerValidPeriod(refreshRsp.innerToken.dwExpireTime * 1000L);
                            account.setInnerExpireTime(System.currentTimeMillis());
                            account.setInnerLastRefresh(System.currentTimeMillis());
                            LoginSpConfig.getInstance().saveQQUserAccount(account);

                            if (LoginSpConfig.getInstance().getMajorLoginType() == 0) {
                                LoginSpConfig.getInstance().setMajorLoginType(2);
                            }
                        }
                    } else {
                        refreshRsp.errCode = -1755555L;
                    }
                }
                // Unlike onLogin, refreshing is cleared for every reply with a body, whatever its
                // code.
                refreshing = false;
                LoginManager.getInstance().onQQLiveLoginFinish((int) refreshRsp.errCode, refreshRsp.errMsg, 6);
            } else {
                Logger.info("zlogin.QQLoginModel", "刷新登录失败:" + resultCode);
                // Cleared on failure too, so a later refreshSession can start a new attempt.
                refreshing = false;
                LoginTokenUtil.handleLoginErrorCode(resultCode);
                LoginManager.getInstance().onQQLiveLoginFinish(resultCode, refreshRsp == null ? "" : refreshRsp.errMsg, 6);
            }

        }
    }


    private static volatile QQLoginModel instance;
    private LoginModel loginModel = null;
    private QQAccount userAccount;
    /**
     * volatile because refreshSession sets it and the main-thread callbacks clear it.
     */
    private volatile boolean refreshing = false;
    // refreshing 期间登录成功，下次发送登录请求时需先刷新 session
    private volatile boolean pendingRelogin = false;
    private LoginSource loginSource;
    // refreshing 上次的时间点，
    private long lastRefreshTime;

    // innerToken 可供检查的时间点
    private static volatile long innerTokenReadyTime;

}
