/*
 * Singleton that runs QQ and WeChat login, logout, token-overdue retries and VIP-info refresh,
 * with the persisted major login type (1 WeChat, 2 QQ, 0 none) choosing the path each call takes.
 * QQ goes doQQLogin → notifyWTLoginResult → QQLoginModel.login → onQQLiveLoginFinish; WeChat goes
 * doWXLogin → onWXActivity* → dispatchLoginResult → WxLoginModel.login → onLoginResult. Results
 * reach weakly held listeners through LoginListenerNotifier posted to the main looper. uiCallback
 * and reporter are called without null checks, so both must be set first. The static autoRetryTime
 * bounds silent QQ auto-login attempts across calls.
 */
package com.tencent.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.account.callback.InfoCallback;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.login.QQLoginModel;
import com.tencent.common.account.login.VipUserInfoManager;
import com.tencent.common.account.login.WxLoginModel;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class LoginManager implements VipUserInfoManager.VipInfoListener, WxLoginModel.LoginStateListener {
   private String TAG = "zlogin.";
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built instance.
    */
   private static volatile LoginManager instance = null;
   /**
    * Guards the compound steps on listeners (dedupe on add, find-then-remove, notification pass);
    * the queue itself is already concurrent.
    */
   Object listenerLock = new Object();
   /**
    * Raised once per autoLogin and reset by login() on the QQ path, by a successful inner login,
    * and by code -1755555; onTokenOverdue stops retrying at 10, autoLogin itself above 10.
    */
   private static int autoRetryTime = 0;
   private int pendingLoginType = 0;
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * One shared TokenInfo handed out by getInnerUserAccount; head image and nickname are filled
    * only while empty, so the first values stay.
    */
   private final TokenInfo innerAccount = new TokenInfo();
   /**
    * Weak references are created with this queue, so the JVM enqueues them once their listener is
    * collected; addLoginListener drains it.
    */
   private ReferenceQueue<LoginManager.LoginStateListener> listenerQueue = new ReferenceQueue();
   ConcurrentLinkedQueue<WeakReference<LoginManager.LoginStateListener>> listeners = new ConcurrentLinkedQueue();
   com.tencent.common.account.callback.LoginCallback uiCallback;
   /**
    * One-shot hook: notifyWTLoginResult clears it after each WT result, success or failure.
    */
   private LoginManager.LoginCallback loginCallback;
   InfoCallback reporter;
   /**
    * Remembered from the last doQQLogin or doWXLogin and passed on to the model's login call.
    */
   private LoginSource loginSource;

   private LoginManager() {
      // Registering here is what makes onVipInfoResult receive VIP-info results.
      VipUserInfoManager.getInstance().setListener(this);
   }

   public void setReporter(InfoCallback reporter) {
      this.reporter = reporter;
   }

   public void setUiCallback(com.tencent.common.account.callback.LoginCallback callback) {
      this.uiCallback = callback;
   }

   public static LoginManager getInstance() {
      if (instance == null) {
         synchronized(LoginManager.class) {
            if (instance == null) {
               LoginManager manager = new LoginManager();
               instance = manager;
            }
         }
      }

      return instance;
   }

   public void login(Activity activity, LoginSource source) {
      Logger.info(this.TAG + "LoginManager", "doLogin");
      // Only type 1 goes to WeChat; type 2, type 0 or anything else takes the QQ path and resets
      // the retry counter.
      if (getLoginType() == 1) {
         this.doWXLogin(activity, source);
      } else {
         this.doQQLogin(activity, source);
         autoRetryTime = 0;
      }

   }

   public void logout() {
      Logger.info(this.TAG + "LoginManager", "doLogout,type=" + LoginSpConfig.getInstance().getMajorLoginType());
      // Token refresh is paused first; a later login result resumes it through
      // TokenRefreshManager.resume.
      TokenRefreshManager.getInstance().pause();
      if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
         // Setting the callback makes onLogoutResult below receive the WeChat logout result.
         WxLoginModel.getInstance().setCallback(this);
         WxLoginModel.getInstance().logout(LoginSpConfig.getInstance().getWXUserAccount());
         this.uiCallback.onCode(1);
         this.reporter.onInfo("WX", 2, this.getInnerUserId(), 0, "");
      } else {
         QQLoginModel.getInstance().logout();
         this.uiCallback.onCode(2);
         this.reporter.onInfo("QQ", 2, this.getQQLoginId(), 0, "");
      }

      // Runs after either branch, so the inner token is dropped whatever the login type.
      LoginSpConfig.getInstance().clearInnerToken();
   }

   public void refreshVipUserInfo() {
      boolean logined = this.isLogined2();
      Logger.info(this.TAG + "LoginManager", "refreshVipUserInfo() isLogined=" + logined);
      if (logined) {
         VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
      }

   }

   /**
    * The login source is kept for the QQLoginModel.login call made in notifyWTLoginResult after WT
    * login succeeds.
    */
   public void doQQLogin(Activity activity, LoginSource source) {
      Logger.info(this.TAG + "LoginManager", "doQQLogin");
      this.pendingLoginType = 2;
      this.loginSource = source;
      QQAuthWtManager.getInstance().doLogin(activity);
   }

   public void autoLogin() {
      Logger.info(this.TAG + "LoginManager", "autoLogin autoRetryTime = " + autoRetryTime);
      // Example: at 11 attempts this calls onTokenOverdue, which sees autoRetryTime ≥ 10 on type 2
      // and logs out instead of looping back here; for types other than 2 nothing happens.
      if (autoRetryTime > 10) {
         this.onTokenOverdue("from autoLogin, retry time out");
      } else if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
         Context context = AccountConfig.context;
         // The adapter turns a WT success into refreshInnerToken and a WT error in 1–177 back into
         // onTokenOverdue, closing the retry loop.
         getInstance().setLoginCallback(new LoginManager.LoginCallbackAdapter());
         QQAuthWtHelper.getWtloginHelper(context).SetListener(new QQAuthWtListener(context));
         QQAuthWtManager.getInstance().doAutoLogin();
         ++autoRetryTime;
         this.reporter.onInfo("QQ", 4, this.getQQLoginId(), 0, "");
      }
   }

   public void setLoginCallback(LoginManager.LoginCallback callback) {
      this.loginCallback = callback;
   }

   protected void notifyWTLoginResult(int code, QQAccount account, boolean isAutoLogin, String message, String kickMessage, ErrMsg errMsg) {
      Logger.info(this.TAG + "LoginManager", "notifyWTLoginResult: result = " + code + " " + message);
      // Kick codes are reported to the UI, but the success/error handling below still runs.
      if (true == util.shouldKick(code)) {
         this.uiCallback.onResult(code, kickMessage, isAutoLogin, errMsg);
      }

      // On success the account is saved and QQLoginModel.login starts the inner login; listeners
      // are told only later, in onQQLiveLoginFinish.
      if (code == 0 && account != null) {
         if (this.loginCallback != null) {
            this.loginCallback.onWTLoginSuccess(code, account, isAutoLogin);
         }

         LoginSpConfig.getInstance().saveQQUserAccount(account);
         this.uiCallback.onAccount(account);
         QQLoginModel.getInstance().login(account, this.loginSource);
      } else {
         if (this.loginCallback != null) {
            this.loginCallback.onWTLoginError(code, message, isAutoLogin);
         }

         // Failure sends a login-finish event (type 1) carrying the WT code to listeners.
         this.dispatchListenerEvent(this.isQQLoginType(), 2, 1, code);
      }

      // Cleared so an adapter installed by autoLogin handles exactly one result.
      getInstance().setLoginCallback((LoginManager.LoginCallback)null);
      TokenRefreshManager.getInstance().resume(code, TokenRefreshManager.ACCOUNT_LOGIN);
   }

   public void onQQLiveLoginFinish(int code, String message, int extra) {
      Logger.info(this.TAG + "LoginManager", "onQQLiveLoginFinish : " + code);
      // Result of the inner login: success ends the retry cycle and marks the inner token ready.
      if (0 == code) {
         autoRetryTime = 0;
         QQLoginModel.getInstance().markInnerTokenReady();
         this.uiCallback.onCancel();
      } else {
         // For this code the counter is reset before onTokenOverdue, so on a QQ account that needs
         // no password a fresh cycle of up to 10 auto-logins starts.
         if (-1755555 == code) {
            autoRetryTime = 0;
         }

         getInstance().onTokenOverdue("onLiveLoginActionFinish登录错误: " + code + message);
      }

      // Listeners get a login-finish event on both success and failure.
      this.dispatchListenerEvent(this.isQQLoginType(), 2, 1, code);
      TokenRefreshManager.getInstance().resume(code, TokenRefreshManager.INNER_LOGIN);
      this.reporter.onInfo("QQ", 0, this.getQQLoginId(), code, message);
      if (this.isLogined2()) {
         VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
      }

   }

   public void refreshInnerToken() {
      Logger.info(this.TAG + "LoginManager", "refreshInnerToken");
      QQLoginModel.getInstance().refreshSession();
      VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
   }

   public void refreshLoginWX() {
      Logger.info(this.TAG + "LoginManager", "refreshLoginWX");
      WxLoginModel.getInstance().refreshIfNeeded();
      this.reporter.onInfo("WX", 4, this.getInnerUserId(), 0, "");
      VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
   }

   public VipUserInfo getVipUserInfo() {
      VipUserInfo info = VipUserInfoManager.getInstance().getVipUserInfo();
      if (info != null) {
         Logger.infoFormat(this.TAG + "LoginManager", "getVipUserInfo() = %s", info.toString());
      }

      return info;
   }

   public void notifyClearQQAccount() {
      Logger.info(this.TAG + "LoginManager", "notifyClearQQAccount");
      QQAuthWtManager.getInstance().logout();
      VipUserInfoManager.getInstance().clearVipUserInfo();
   }

   public void notifyClearWXAccount() {
      Logger.info(this.TAG + "LoginManager", "notifyClearWXAccount");
      WxLoginModel.getInstance().clearLocalAccount();
      VipUserInfoManager.getInstance().clearVipUserInfo();
   }

   public void onTokenOverdue(String message) {
      Logger.info(this.TAG + "LoginManager", "tokenOverdue!message:" + (message == null ? "" : message) + "loginType=" + getLoginType());
      // WeChat: log out only when still logged in, but always notify the UI and clear the local
      // account.
      if (this.getLoginType() == 1) {
         boolean wxLogined = getInstance().isWXLogined();
         Logger.infoFormat(this.TAG + "LoginManager", "wxTokenOverdue(doLogout=%b) isLogined=%b ", true, wxLogined);
         if (wxLogined) {
            this.logout();
         }

         this.uiCallback.onSuccess();
         this.notifyClearWXAccount();
      } else if (this.getLoginType() == 2) {
         String account = this.getQQLoginId();
         boolean needPassword = QQAuthWtHelper.getWtloginHelper(AccountConfig.context).IsNeedLoginWithPasswd(account, AppIdConfig.APP_ID);
         // Retry silently until a password is required or the retry budget is used up
         if (needPassword || autoRetryTime >= 10) {
            // Errors from logout or the UI callback are only logged, so notifyClearQQAccount still
            // runs.
            try {
               this.logout();
               this.uiCallback.onTimeout();
            } catch (Exception e) {
               Logger.error(this.TAG + "LoginManager", Log.getStackTraceString(e));
            }

            this.notifyClearQQAccount();
         } else {
            this.autoLogin();
         }
      }

   }

   public String getMainLoginId() {
      Logger.info(this.TAG + "LoginManager", "getMainLoginId");
      String loginId = "";
      // Returns "" for type 0 or any other unknown type.
      switch(this.getLoginType()) {
      case 1:
         loginId = this.getWXLoginId();
         break;
      case 2:
         loginId = QQAuthWtManager.getInstance().getUserAccount();
      }

      return loginId;
   }

   public String getWXLoginId() {
      WxAccount account = this.getWXAccountInfo();
      // "" unless the stored account has its required fields.
      return account != null && account.hasRequiredFields() ? account.getOpenId() : "";
   }

   public void notifyQQLogout() {
      // Logout event (type 2) with code 0.
      this.dispatchListenerEvent(this.isQQLoginType(), 2, 2, 0);
   }

   /**
    * Returns null when not logged in; otherwise the shared innerAccount refreshed with the inner
    * id as token.
    */
   public TokenInfo getInnerUserAccount() {
      Logger.info(this.TAG + "LoginManager", "getInnerUserAccount");
      TokenInfo account = null;
      if (this.isLogined2()) {
         this.innerAccount.setToken(this.getInnerUserId());
         if (TextUtils.isEmpty(this.innerAccount.getHeadImgUrl())) {
            // getLoginId returns the account's head image URL, so this fills the head image.
            this.innerAccount.setHeadImgUrl(this.getLoginId());
         }

         if (TextUtils.isEmpty(this.innerAccount.getNickName())) {
            this.innerAccount.setNickName(this.getLoginAccountName());
         }

         account = this.innerAccount;
      }

      return account;
   }

   public QQAccount getQQUserInfo() {
      return QQAuthWtManager.getInstance().getLoginAccount();
   }

   public boolean isLogined2() {
      Logger.verbose(this.TAG + "LoginManager", "isLogined() getMajorLoginType()=" + this.getLoginType() + " QQLoginManager.getInstance().isLogined()=" + QQAuthWtManager.getInstance().isAccountValid() + " isWXLogin()=" + this.isWXLogined());
      // Requires a nonzero type, then accepts a valid QQ account whatever that type is, or a
      // WeChat login, which itself needs type 1.
      return this.getLoginType() != 0 && (QQAuthWtManager.getInstance().isAccountValid() || this.isWXLogined());
   }

   public boolean isLogined() {
      return this.isLogined2();
   }

   public boolean isQQLogined() {
      // Both the account state and a major type of 2 are required.
      return QQAuthWtManager.getInstance().isAccountValid() && this.getLoginType() == 2;
   }

   public boolean checkUin(long uin) {
      boolean newer = QQLoginModel.isInnerTokenNewerThan(uin);
      return newer;
   }

   public String getQQLoginId() {
      return QQAuthWtManager.getInstance().getUserAccount();
   }

   /**
    * Type 2 returns the QQ account; type 1 returns the inner user id, not the WeChat openid; else
    * "".
    */
   public String getCurrentLoginId() {
      String loginId = "";
      if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
         loginId = this.getQQLoginId();
      } else if (this.getLoginType() == 1) {
         loginId = this.getInnerUserId();
      }

      return loginId;
   }

   public String getInnerCookie() {
      Logger.info(this.TAG + "LoginManager", "getInnerCookie");
      StringBuffer buffer = new StringBuffer();
      // Example with id X and session S: "vuserid=X;vuid=X;vusession=S;"; the same inner id fills
      // both keys.
      buffer.append("vuserid=" + LoginSpConfig.getInstance().getInnerId());
      buffer.append(";vuid=" + LoginSpConfig.getInstance().getInnerId());
      buffer.append(";vusession=" + LoginSpConfig.getInstance().getInnerSession());
      buffer.append(";");
      return buffer.toString();
   }

   public String getQQToken() {
      return QQAuthWtManager.getInstance().buildCookieString();
   }

   public String getWXCookie() {
      StringBuilder sb = new StringBuilder();
      WxAccount info = getWXAccountInfo();
      // Yields "" when no complete WeChat account is stored.
      if(info != null && info.hasRequiredFields()) {
         sb.append("appid=").append("YOUR_WX_APP_ID");
         sb.append(";openid=").append(info.getOpenId());
         sb.append(";access_token=").append(info.getAccessToken());
         sb.append(";refresh_token=").append(info.getRefreshToken());
         sb.append(";");
      }
      return sb.toString();
   }

   public String getAllCookies() {
      StringBuilder sb = new StringBuilder();
      sb.append(getInnerCookie());
      sb.append(getQQToken());
      sb.append(getWXCookie());
      // Example for type 1: the result ends with "main_login=wx;"; type 0 gives "none".
      String loginType = getLoginType() == 1 ? "wx" : (getLoginType() == 2 ? "qq" : "none");
      sb.append("main_login=").append(loginType);
      sb.append(";");
      return sb.toString();
   }

   public String getInnerUserId() {
      return LoginSpConfig.getInstance().getInnerId();
   }

   public String getInnerSession() {
      return LoginSpConfig.getInstance().getInnerSession();
   }

   public String getLoginAccountName() {
      String name = "";
      QQAccount qqAccount;
      // "" when the type is neither 1 nor 2 or no account is stored.
      if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
         qqAccount = QQAuthWtManager.getInstance().getLoginAccount();
         if (qqAccount != null) {
            name = qqAccount.getNickName();
         }
      } else if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
         WxAccount wxAccount = LoginSpConfig.getInstance().getWXUserAccount();
         if (wxAccount != null) {
            name = wxAccount.getNickName();
         }
      }

      return name;
   }

   /**
    * Despite its name this returns the head image URL of the current QQ or WeChat account, or "".
    */
   public String getLoginId() {
      String headImgUrl = "";
      QQAccount qqAccount;
      if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
         qqAccount = QQAuthWtManager.getInstance().getLoginAccount();
         if (qqAccount != null) {
            headImgUrl = qqAccount.getHeadImgUrl();
         }
      } else if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
         WxAccount wxAccount = LoginSpConfig.getInstance().getWXUserAccount();
         if (wxAccount != null) {
            headImgUrl = wxAccount.getHeadImgUrl();
         }
      }

      return headImgUrl;
   }

   public void syncWXLogin() {
      // Triggers an immediate token refresh only when logged in and shouldRefresh reports false.
      if (this.isLogined2() && !TokenRefreshManager.getInstance().shouldRefresh()) {
         TokenRefreshManager.getInstance().triggerNow();
      }

   }

   private boolean isQQLoginType() {
      return LoginSpConfig.getInstance().getMajorLoginType() == 2;
   }

   /**
    * Null is ignored; a listener already registered (same instance) is not added twice.
    */
   public void addLoginListener(LoginManager.LoginStateListener listener) {
      if (listener != null) {
         synchronized(this.listenerLock) {

            // Drop references whose listeners have been garbage collected
            Reference stale;
            // Removes references whose listeners were collected, keeping the queue from growing
            // with dead entries.
            while((stale = this.listenerQueue.poll()) != null) {
               this.listeners.remove(stale);
            }

            Iterator iterator = this.listeners.iterator();

             // The loop ends either on a reference to the same listener (nothing added) or, once
             // the iterator runs out, by adding a new weak reference.
             WeakReference reference;
             do {
               if (!iterator.hasNext()) {
                  // The listener is held only weakly, so callers must keep their own strong
                  // reference or events stop arriving.
                  reference = new WeakReference(listener, this.listenerQueue);
                  this.listeners.add(reference);
                  break;
               }

               reference = (WeakReference)iterator.next();
            } while((LoginManager.LoginStateListener)reference.get() != listener);
         }

      }
   }

   /**
    * Removes the first reference to this exact instance; an unregistered or null listener is a
    * no-op.
    */
   public void removeLoginListener(LoginManager.LoginStateListener listener) {
      if (listener != null) {
         synchronized(this.listenerLock) {

            Iterator iterator = this.listeners.iterator();

            WeakReference reference;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               reference = (WeakReference)iterator.next();
            } while((LoginManager.LoginStateListener)reference.get() != listener);

            this.listeners.remove(reference);
         }

      }
   }

   // loginTypeFlag is not used; listeners are notified on the main thread
   private void dispatchListenerEvent(boolean loginTypeFlag, int extraCode, int eventType, int eventCode) {
      // extraCode becomes the notifier's errCode, which only cancel events pass on.
      this.mainHandler.post(new LoginListenerNotifier(this, eventType, eventCode, extraCode));
   }

   /**
    * Static read of the persisted major type, so callers need no instance.
    */
   public static int getLoginType() {
      return LoginSpConfig.getInstance().getMajorLoginType();
   }

   /**
    * VIP-info result from VipUserInfoManager, sent to listeners as event type 4.
    */
   @Override
   public void onVipInfoResult(int code) {
      this.dispatchListenerEvent(true, 0, 4, code);
   }

   public void doWXLogin(Activity activity, LoginSource source) {
      Logger.info(this.TAG + "LoginManager", "doWXLogin");
      this.loginSource = source;
      WXAuthManager.getInstance().doLogin(activity, source);
   }

   public boolean isWXLogined() {
      WxAccount account = LoginSpConfig.getInstance().getWXUserAccount();
      return account != null && account.hasRequiredFields() && this.getLoginType() == 1;
   }

   public WxAccount getWXAccountInfo() {
      return LoginSpConfig.getInstance().getWXUserAccount();
   }

   /**
    * WeChat inner login result: resuming token refresh and onStart happen only on success while a
    * loginCallback is set.
    */
   @Override
   public void onLoginResult(int errCode, String message) {
      Logger.info(this.TAG + "LoginManager", "onWXLiveLoginFinish ,errCode=" + errCode);
      if (errCode == 0 && this.loginCallback != null) {
         this.loginCallback.onWXLoginSuccess(errCode);
         TokenRefreshManager.getInstance().resume(errCode, TokenRefreshManager.ACCOUNT_LOGIN);
         this.uiCallback.onStart();
      }

      // Listeners get a login-finish event on both success and failure.
      this.dispatchListenerEvent(true, 1, 1, errCode);
      this.reporter.onInfo("WX", 0, this.getInnerUserId(), errCode, message);
      if (this.isLogined2()) {
         VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
      }

   }

   /**
    * Only follows a WeChat refresh with a VIP-info refresh when logged in; the error code is only
    * logged.
    */
   @Override
   public void onRefreshResult(int errCode, String message) {
      Logger.info(this.TAG + "LoginManager", "onWXLiveRefreshFinish ,errCode=" + errCode);
      if (this.isLogined2()) {
         VipUserInfoManager.getInstance().refreshVipUserInfo(this.getMainLoginId());
      }

   }

   /**
    * Forwards the WeChat logout result to listeners as event type 2.
    */
   @Override
   public void onLogoutResult(int errCode) {
      Logger.info(this.TAG + "LoginManager", "onWXLiveLogoutFinish ,errCode=" + errCode);
      this.dispatchListenerEvent(true, 1, 2, errCode);
   }

   public void onWXActivityLoginSuccess(String code) {
      Logger.info(this.TAG + "LoginManager", "onWXActivityLoginSuccess,hasCode=" + !TextUtils.isEmpty(code));
      // Result 0 carries the authorization code that dispatchLoginResult passes to
      // WxLoginModel.login.
      this.notifyLoginManager(0, 0, code);
   }

   public void onWXActivityLoginCancel() {
      Logger.info(this.TAG + "LoginManager", "onWXActivityLoginCancel");
      // Cancel maps to result 1, which dispatchLoginResult reports.
      this.notifyLoginManager(1, -10086, "");
   }

   public void onWXActivityLoginFailed(int errCode) {
      Logger.info(this.TAG + "LoginManager", "onWXActivityLoginFailed, errCode=" + errCode);
      // Failure maps to result 2, which dispatchLoginResult does not act on.
      this.notifyLoginManager(2, errCode, "");
   }

   private void notifyLoginManager(int result, int errCode, String code) {
      Logger.info(this.TAG + "LoginManager", "notifyLoginManager,result=" + result + ",errCode=" + errCode + "hasCode=" + !TextUtils.isEmpty(code));
      this.dispatchLoginResult(result, errCode, code);
   }

   public void dispatchLoginResult(int result, int errCode, String code) {
      // 0 starts the WeChat inner login with the code, 1 reports a cancel, and every other value
      // is ignored.
      switch(result) {
      case 0:
         WxLoginModel.getInstance().setCallback(this);
         WxLoginModel.getInstance().login(code, this.loginSource);
         break;
      case 1:
         this.reporter.onInfo("WX", 1, this.getInnerUserId(), errCode, "");
         break;
      default:
         break;
      }

   }

   public void notifyLoginCancel() {
      // The notifier passes extraCode 0 to onLoginCancel, not the -1 event code.
      this.dispatchListenerEvent(true, 0, 3, -1);
      Logger.verbose(this.TAG + "LoginManager", "notifyLoginCancelResult");
   }

   /**
    * Callbacks run on the main thread while listenerLock is held.
    */
   public interface LoginStateListener {
      void onLoginFinish(int errCode, String message);

      void onLogoutFinish(int errCode, String message);

      void onLoginCancel(int code);

      void onGetVipInfo(int errCode);
   }

   /**
    * Single hook set through setLoginCallback and consumed by the WT-login and WeChat result
    * paths.
    */
   public interface LoginCallback {
      void onWTLoginSuccess(int code, QQAccount account, boolean isAutoLogin);

      void onWXLoginSuccess(int code);

      void onWTLoginError(int code, String message, boolean isAutoLogin);
   }

   /**
    * Installed by autoLogin so that WT results during silent login feed back into the retry logic.
    */
   private class LoginCallbackAdapter implements LoginManager.LoginCallback {
      private LoginCallbackAdapter() {
      }

      /**
       * A successful silent WT login refreshes the inner token and VIP info.
       */
      @Override
      public void onWTLoginSuccess(int code, QQAccount account, boolean isAutoLogin) {
         LoginManager.getInstance().refreshInnerToken();
      }

      @Override
      public void onWXLoginSuccess(int code) {
      }

      @Override
      public void onWTLoginError(int code, String message, boolean isAutoLogin) {
         // Codes 1–177 inclusive count as account errors; onTokenOverdue then retries or logs out
         // according to autoRetryTime.
         if (code >= 1 && code <= 177) {
            LoginManager.this.onTokenOverdue("登录帐号错误，需要重新登录: " + code);
         }

      }
   }
}
