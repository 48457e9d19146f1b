/*
 * Drives QQ login through the SDK in three ways: an interactive quick login from an activity, a
 * background ticket request for the stored account, and logout, which clears the SDK data and the
 * stored account. Account state is read from LoginSpConfig on every call rather than cached. The
 * stored uin and keys are also turned into a cookie string. The login methods return nothing;
 * doLogin only logs a nonzero start code.
 */
package com.tencent.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.qqlivebroadcast.log.Logger;

import oicq.wlogin_sdk.request.WtloginHelper;

public class QQAuthWtManager {

    private QQAuthWtManager() {
        Context applicationContext = AccountConfig.context;
        loginBusy = false;
    }

    private volatile static QQAuthWtManager instance;

    /**
     * Lazy double-checked singleton; AutoLoginTask reads the account through it.
     */
    protected static QQAuthWtManager getInstance() {
        if (instance == null) {
            synchronized (QQAuthWtManager.class) {
                if (instance == null) {
                    instance = new QQAuthWtManager();
                }
            }
        }
        return instance;
    }

    protected QQAccount getLoginAccount() {
        return LoginSpConfig.getInstance().getQQUserAccount();
    }


    protected void doLogin(Activity activity) {
        Logger.info("zlogin.QQAuthWtManager", "doLogin");
        String appVer = getAppVersion(activity);
        WtloginHelper.QuickLoginParam loginParam = QQAuthWtHelper.buildQuickLoginParam();
        // A nonzero return is only logged, and the caller is not told.
        int result = QQAuthWtHelper.getWtloginHelper(activity.getApplicationContext())
                .quickLogin(activity, AppIdConfig.APP_ID, 1, appVer, loginParam);
        if (result != 0) {
            Logger.error("zlogin.QQAuthWtManager", "登录SDK调用错误,内部错误: " + result);
        }
    }

    private boolean loginBusy;

    /**
     * Each call starts a new thread running AutoLoginTask.
     */
    protected void doAutoLogin() {
        Logger.info("zlogin.QQAuthWtManager", "do auto login");
        Thread t = new Thread(new AutoLoginTask(this));
        t.start();
    }

    /**
     * Only versionName is read from the package info; if the package cannot be found, "2.0" is
     * returned.
     */
    private String getAppVersion(Context appContext) {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo ai = null;
        try {
            ai = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (ai != null) {
            return ai.versionName;
        } else {
            return "2.0";
        }
    }

    /**
     * 判断是否已登录QQ
     */
    protected boolean isAccountValid() {
        // False when no QQ account is held; otherwise the account's hasValidTokens decides.
        return LoginSpConfig.getInstance().getQQUserAccount() == null ? false : LoginSpConfig.getInstance().getQQUserAccount().hasValidTokens();
    }

    public String getUserAccount() {
        // Returns the stored token, or "" when there is no account or the token is empty.
        return (LoginSpConfig.getInstance().getQQUserAccount() != null && !TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getToken()))
                ? LoginSpConfig.getInstance().getQQUserAccount().getToken() : "";
    }

    /**
     * Prefixes the uin, zero-padded to ten digits, with "o" for both luin and uin, then adds lskey
     * and skey when they are non-empty and ends with ";". Example: uin 12345 with no keys gives
     * luin=o0000012345;uin=o0000012345;
     */
    public String buildCookieString() {
        String val = "";
        try {
            if (LoginSpConfig.getInstance().getQQUserAccount() != null) {
                StringBuffer sb = new StringBuffer();
                // An empty or non-numeric token throws NumberFormatException, which is caught, so
                // the method returns "".
                long uin = Long.parseLong(getUserAccount());
                String key = "o" + String.format("%010d", uin);
                sb.append("luin=").append(key);
                sb.append(";uin=").append(key);
                if (!TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getVsessionKey()))
                    sb.append(";lskey=").append(LoginSpConfig.getInstance().getQQUserAccount().getVsessionKey());
                if (!TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getInnerVuid())) {
                    sb.append(";skey=").append(LoginSpConfig.getInstance().getQQUserAccount().getInnerVuid());
                }
                sb.append(";");
                val = sb.toString();
            }
        } catch (NumberFormatException e) {
        }
        return val;
    }

    public void logout() {
        clearLoginData();
        if (isAccountValid()) {
        }
    }

    private void clearLoginData() {
        boolean isMain = LoginSpConfig.getInstance().getMajorLoginType() == 2;
        Log.i("zlogin.QQAuthWtManager", "isMain:" + isMain);
        // When a QQ account is held, SDK data is cleared using the token before
        // clearQQUserAccount empties it.
        QQAccount account = LoginSpConfig.getInstance().getQQUserAccount();
        if (account != null) {
            QQAuthWtHelper.getWtloginHelper(AccountConfig.context)
                    .ClearUserLoginData(account.getToken(), AppIdConfig.APP_ID);
        }
        LoginSpConfig.getInstance().clearQQUserAccount();
        // clearQQUserAccount resets the login type, so use the value read before
        if (isMain) {
            LoginSpConfig.getInstance().clearInnerToken();
        }
    }

}
