/*
 * Drives WeChat login, token refresh and logout through a LoginModel. That client reports back
 * through LoginCallbackAdapter, which calls onLoginFinish, onRefreshFinish and onLogoutFinish.
 * Login and refresh are throttled by timestamps: a request started less than 3000 ms ago blocks
 * another, and the adapter resets the timestamp to 0 once the result arrives. Successful results
 * are saved in LoginSpConfig, and every result goes to a weakly held LoginStateListener.
 * getInstance lazily builds one shared instance with double-checked locking, but the constructor
 * is public too, and each instance gets its own LoginModel.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.account.util.WXChangeUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

/**
 * class WxLoginModel
 * 微信登录，刷新微信账号token，退出微信　的model
 **/
public final class WxLoginModel
{

    /**
     * Time in milliseconds when the last refresh was sent, or 0 after its result arrived; volatile
     * because the callback may run on another thread.
     */
    volatile long lastRefreshTime;
    volatile long lastLoginTime;


    public interface LoginStateListener
    {
        void onLoginResult(int errCode, String errString);

        void onLogoutResult(int errCode);

        void onRefreshResult(int errcode, String errString);
    }



    /**
     * Stored at send time and handed back to onLoginFinish by the adapter when the response comes.
     */
    volatile boolean          asMainLogin; //区分是主帐号登录，还是从帐号登录

    LoginSource loginSource;                 //主帐号登录渠道类型
    private WeakReference<LoginStateListener> callback; // 登录等事件的listener  callback
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor passes it to setListener.
     */
    LoginModel.LoginListener protocolListener = new LoginCallbackAdapter(this);

    private LoginModel protocolClient;


    /**
     * A null listener is ignored and keeps the previous one; the weak reference lets the listener
     * be collected without unregistering.
     */
    public void setCallback(LoginStateListener listener) {
        if (listener != null) {
            callback = new WeakReference<LoginStateListener>(listener);
        }
    }

    //保证只有一个微信的model
    private static volatile WxLoginModel instance;
    public static WxLoginModel getInstance() {
        if (instance == null) {
            synchronized(WxLoginModel.class){
                if (instance == null) {
                    instance = new WxLoginModel();
                }
            }
        }
        return instance;
    }

    // 协议接口
    public WxLoginModel() {
        protocolClient = new LoginModel();
        protocolClient.setListener(protocolListener);
    }

    /**
     * 是否正在手动登录
     * 刷新token的时候，会判断当前是否正在登录，然后做相应的逻辑
     */
    boolean isDoingLoginToken() {
        // Example: a login sent at t=10000 reports true at t=12500 and false at t=13000; after the
        // adapter resets the time to 0 it is false at once.
        return (System.currentTimeMillis() - lastLoginTime < 3000);
    }

    boolean isDoingRefreshToken() {
        return (System.currentTimeMillis() - lastRefreshTime < 3000);
    }

    /**
     * 微信登录
     */
    public void login(String wxCode, LoginSource source) {
    	loginWithCode(wxCode, source, true);
	}

    /**
     * 内部实现微信登录
     */
    public void loginWithCode(String wxCode, LoginSource source, boolean asMain) {
        // A login attempted inside the window is silently dropped, with no callback; a running
        // refresh does not block login.
        boolean isDoingLogin = isDoingLoginToken();
        // 授权码不写入日志
        Logger.infoFormat("zlogin.WXLoginModel", "doLogin(wxCode=%s, source=%s, asMain=%b) isDoingLoginToken=%b", wxCode == null ? null : "***", source, asMain, isDoingLogin);
        if (!isDoingLogin) {
            // State is set before sending because the adapter reads loginSource and asMainLogin
            // when the response arrives.
            asMainLogin = asMain;
            lastLoginTime = System.currentTimeMillis();
            this.loginSource = source;
            Logger.verbose("zlogin.WXLoginModel", "doLogin getWXCodeLoginToken(wxCode) =" + WXChangeUtil.buildWxTokensFromCode(wxCode));
  	      	protocolClient.login(WXChangeUtil.buildWxTokensFromCode(wxCode), source);
  	    }
  	}
  
    /**
     * 微信注销
     */
    public void logout(WxAccount ac) {
       	// Logout is not throttled; the two flags are only logged.
       	boolean isDoingRefreshToken = isDoingRefreshToken();
       	boolean isDoingLoginToken = isDoingLoginToken();
       	Logger.infoFormat("zlogin.WXLoginModel", "doLogout(wxAccount=%s) isDoingRefreshToken=%b isDoingLoginToken=%b", ac, isDoingRefreshToken, isDoingLoginToken);
        protocolClient.logoutWithTokens(1, WXChangeUtil.buildWxTokens(ac));
    }

    /**
     * 刷新微信账号信息
     */
    public void refresh(WxAccount ac) {
        boolean isDoingRefreshToken = isDoingRefreshToken();
        boolean isDoingLoginToken = isDoingLoginToken();
        Logger.infoFormat("zlogin.WXLoginModel", "doRefresh(wxAccount=%s) isDoingRefreshToken=%b isDoingLoginToken=%b", ac, isDoingRefreshToken, isDoingLoginToken);
        // Refresh is skipped while either a login or a refresh is in its 3000 ms window.
        if (!isDoingRefreshToken && !isDoingLoginToken) {
            lastRefreshTime = System.currentTimeMillis();
            // true makes the adapter take its WeChat branch when the result comes back.
            protocolClient.refreshToken(WXChangeUtil.buildWxTokens(ac), true);
        }
    }

    /**
     * 刷新微信账号，如果有必填项的话
     */
    public void refreshIfNeeded() {
        WxAccount wxAccount = LoginSpConfig.getInstance().getWXUserAccount();
        // Nothing is sent when there is no stored account or it lacks required fields.
        if (wxAccount != null && wxAccount.hasRequiredFields()) {
            refresh(wxAccount);
        }
    }

    public void onLoginFinish(int retCode, String retMessage, WxAccount wxAccount, LoginSource source, boolean asMain) {

    	// The account is saved only on success, but the listener hears every result.
    	if (retCode == 0) {
	       LoginSpConfig.getInstance().saveWXUserAccount(wxAccount);
    	}
        if (callback != null && callback.get() != null) {
            callback.get().onLoginResult(retCode, retMessage);
        }
    }

    public void onRefreshFinish(int retCode, String retMessage, WxAccount refreshAccount) {
        Logger.info("zlogin.WXLoginModel", "onWXRefreshFinish, errcode" + retCode + ",wserAccount=" + refreshAccount);
        if (retCode == 0) {     
    	        	LoginSpConfig.getInstance().saveWXUserAccount(refreshAccount);
        } else if (retCode == -895) { // 登录账号错误，需要重新登录
            // -895 comes from the adapter's remap of 1006 and tells LoginManager that the login
            // has expired.
            LoginManager.getInstance().onTokenOverdue("登录帐号错误，需要重新登录: " + retCode);
        }
        if (callback != null && callback.get() != null) {
        	 callback.get().onRefreshResult(retCode, retMessage);
        }
    }

    public void onLogoutFinish(int retCode) {
        Logger.info("zlogin.WXLoginModel", "onWXLogoutFinish");
        // Local account data is cleared whatever retCode the logout returned.
        clearLocalAccount();
        LoginManager.getInstance().notifyClearWXAccount();
        if (callback != null && callback.get() != null) {
        	callback.get().onLogoutResult(retCode);
        }
    }

    public void clearLocalAccount() {
        LoginSpConfig.getInstance().clearWXAccount();
    }

}
