/*
 * Reacts to login events from the account library. On a failure result it shows an error dialog or
 * a toast. On expiry it shows a toast and opens LoginFloatActivity, and when onActivity is called
 * it offers an app-store page. LoginRegistrar creates one instance and registers it with both
 * LoginManager and WXAuthManager. ErrorDialogCallback, WXInstallDialogCallback and
 * WxTokenOverdueRunnable handle dialog buttons and the main-thread task; they call back into its
 * package-private methods and read its TAG. Expiry and sign-out navigation target
 * SYNApplication.getTopActivity() and happen only while that activity is a resumed BaseActivity.
 */
package com.tencent.synopsis.member.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.account.callback.ActivityCallback;
import com.tencent.common.account.callback.LoginCallback;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.common.account.QQAuthWtHelper;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.member.ui.LoginDialogManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.util.UriCodecUtils;
import com.tencent.synopsis.view.dialog.CommonDialog;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 登录事件处理
 */
public class LoginEventHandler implements LoginCallback, ActivityCallback {

    /**
     * Package-visible because WXInstallDialogCallback and WxTokenOverdueRunnable log under this
     * tag through their owner reference.
     */
    String TAG = "zlogin.LoginServiceCallback";

    /**
     * Bound to the main looper, so tasks posted from onSuccess run on the UI thread whatever
     * thread the callback arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCancel(){
        // Only asks ProtocolManager to reload login info; no screen is changed.
        ProtocolManager.getInstance().refreshLoginInfo();
        Logger.info(TAG, "onLiveLoginOK");
    }


    @Override
    public void onCode(int type) {
        Logger.info(TAG, " doLogout type =" + type);
    }

    @Override
    public void onAccount(QQAccount qqaccount) {
        Logger.info(TAG, "loginOKQQ");
        CrashReport.setUserId(SYNApplication.getAppContext(), "QQ:" + qqaccount.getToken());
    }

    @Override
    public void onResult(int type, String uin, boolean checkOk, ErrMsg errMsg){
        Logger.info(TAG, "loginFailQQ");
        // Failure path: showLoginErrorDialog builds the text from errMsg alone, and type and
        // checkOk do not change what is shown.
        showLoginErrorDialog(type, uin, errMsg, checkOk);
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "loginOKWX");
    }

    @Override
    public void onSuccess() {
        // Posted rather than run directly, so WxTokenOverdueRunnable reads and drives the top
        // activity on the main thread.
        mainHandler.post(new WxTokenOverdueRunnable(this));
    }

    @Override
    public void onTimeout() {
        Logger.info(TAG, "tokenOverdueQQ");

        Activity activity = SYNApplication.getTopActivity();
        // Only a resumed BaseActivity gets the toast and the login screen; in any other state the
        // expiry is only logged.
        if (activity != null && activity instanceof BaseActivity) {
            if (((BaseActivity) activity).isActivityResumed()) {
                Logger.info(TAG, "mBaseActivity.isActivityResumed");
                ToastUtil.showLongToastRes(activity, R.string.qq_login_state_expire);
                // Started with no extras, so LoginFloatActivity.readIntentExtras reads the
                // finish-stack flag as false and the back stack is kept.
                activity.startActivity(new Intent(activity, LoginFloatActivity.class));
            }
        }
    }

    /**
     *
     * @param uin 用户uid
     * @param errMsg 错误信息对象
     */
    private void showLoginErrorDialog(int type, String uin, ErrMsg errMsg, boolean checkOk){
        String title;
        String errorMessage;
        // Hides the loading indicator first so it does not stay over the error dialog or toast.
        LoginDialogManager.dismissLoading();

        // A null errMsg gives the generic text as both title and message; otherwise the message is
        // getMessage() and getOtherinfo() joined by one space.
        if (errMsg == null) {
            title = "登录错误";
        } else {
            title = errMsg.getTitle();
        }
        if (errMsg == null) {
            errorMessage = "登录错误";
        } else {
            errorMessage = errMsg.getMessage() + " " + errMsg.getOtherinfo();
        }

        Logger.info(TAG, "showLoginErrorDialog " + title + " " + errorMessage);
        // With a top activity the account is cleared only when the dialog's button index 2 is
        // pressed; without one, the user gets a toast and the account is cleared at once.
        if (SYNApplication.getTopActivity() != null) {
            CommonDialog dialog = new CommonDialog(
                    SYNApplication.getTopActivity(),
                    title,
                    errorMessage,
                    "确定");
            dialog.setCallBack(new ErrorDialogCallback(this, uin));
            dialog.show();
        } else {
            ToastUtil.showToast(SYNApplication.getAppContext(), errorMessage);
            clearUserAndGotoMainActivity(uin);
        }
    }

    /**
     * 清楚当前用户信息并跳转登录页面
     */
    void clearUserAndGotoMainActivity(String uin) {
        Logger.info(TAG, "clearUserAndGotoMainActivity");
        Activity activity = SYNApplication.getTopActivity();
        // Runs before the activity checks, so stored login data for uin under AppIdConfig.APP_ID
        // is cleared even when no screen change follows.
        QQAuthWtHelper.getWtloginHelper(SYNApplication.getAppContext()).ClearUserLoginData(uin, AppIdConfig.APP_ID);
        // If LoginFloatActivity is already on top nothing more happens. A resumed BaseActivity
        // gets LoginFloatActivity with isFinishStack true, which makes its readIntentExtras call
        // finishStackActivity. A null, paused or non-BaseActivity top activity gets no navigation.
        if (activity != null && activity instanceof LoginFloatActivity) {
            // 已在登录页，不再跳转
        } else if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity= (BaseActivity) activity;
            Logger.info(TAG, "TopActivity is = " + baseActivity.getActivityName());
            if (baseActivity.isActivityResumed()) {
                Logger.info(TAG, "mBaseActivity.isActivityResumed()");
                LoginFloatActivity.startActivity(activity, true);
            }
        }
    }

    @Override
    public void onActivity(final Activity activity) {
        Logger.infoFormat(TAG, "showWXInstall(activity=%s)", activity);
        // Two-button prompt; WXInstallDialogCallback opens the store page only for button index 0.
        CommonDialog dialog = new CommonDialog(activity,
                activity.getResources().getString(R.string.prompt),
                activity.getResources().getString(R.string.weixin_not_install_tip),
                activity.getResources().getString(R.string.install_weixin),
                activity.getResources().getString(R.string.next_select));
        dialog.setCallBack(new WXInstallDialogCallback(this, activity));
        dialog.show();
    }

    void goWXDownloadPage(Activity activity) {
        Logger.info(TAG, "goWXDownloadPage");
        try {
            Uri uri = Uri.parse("market://details?id=com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Throws when no installed app handles market: URIs, which sends control to the
            // fallback below.
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "goWXDownloadPage e =" + e.toString());
            // Fallback: the web address is URL-encoded into the url query parameter of an in-app
            // h5 action, which ActionManager.doAction2 opens on the same activity.
            String params = "?url=" +
                    UriCodecUtils.encodeOrEmpty("http://join.example/cgi-bin/jump?_wv=1027&k=GROUP_KEY");
            Action action = new Action();
            action.url = "txsyn://views/h5" + params;
            ActionManager.doAction2(action, activity);
        }
    }
}
