/*
 * Login screen that offers a QQ button and a WX button, hiding the WX row and its reminder when
 * the client is not installed. onResume registers it with LoginManager as a login-state listener
 * and login callback, and onDestroy removes both. A login finish with errCode 0 closes it with the
 * bottom-dialog animation; any other code shows a toast and leaves it open for another try. If it
 * closes before any login or logout finish arrives, it reports a cancel to LoginManager. A launch
 * extra can also finish the rest of the app's activity stack.
 */
package com.tencent.synopsis.member.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.QQAuthWtHelper;
import com.tencent.common.account.QQAuthWtListener;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.util.WeiXinApi;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.ToastUtil;

public class LoginFloatActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginStateListener, LoginManager.LoginCallback {

    private static final String TAG = "login.LoginFloatActivity";
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_login_title)
    TextView tvTitle;

    /**
     * Holds the last non-empty actionUrl extra, from the launch intent or a later onNewIntent; an
     * empty value never replaces an earlier one.
     */
    private String mActionUrl;
    /**
     * Stays true until onLoginFinish or onLogoutFinish runs; onDestroy reports a cancel to
     * LoginManager only while it is true.
     */
    private boolean isNofifyCancel = true;

    public static String EXTRA_IS_FINISH_STACK = "Extra_Is_Finish_Stack";
    public static final String LOGIN_FLOAT_TITLE = "TITLE";


    /**
     * Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK because Android refuses to start an
     * activity outside an activity task without it.
     */
    public static void startActivity(Context ctx, boolean isFinishStack) {
        Intent intent = new Intent(ctx, LoginFloatActivity.class);
        intent.putExtra(EXTRA_IS_FINISH_STACK, isFinishStack);
        if (ctx instanceof Activity) {
            ctx.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        // FEATURE_NO_TITLE must be requested before setContentView. Binding must also come before
        // readIntentExtras, which writes to tvTitle.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_float);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        readIntentExtras();

        // Without the WX client both the WX row and the reminder are hidden, leaving only the QQ
        // button.
        if (!WeiXinApi.getInstance().isWxInstalled()) {
            Logger.info(TAG, "WeiXin not installed");
            llWx.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
        }
        // TokenRefreshManager暂停
        TokenRefreshManager.getInstance().pause();
        llQq.setOnClickListener(this);
        llWx.setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(url)) {
                mActionUrl = url;
            }
        }

    }

    /**
     * Only isLogin true acts; false leaves the screen as it is.
     */
    private void refreshState(boolean isLogin) {
        Logger.info(TAG, "refreshState isLogin = " + isLogin);
        if (isLogin) {
            finish();
            overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, so an intent without the extra, such as the one from
            // LoginEventHandler.onTimeout, keeps the stack.
            boolean isNeedFinishStack = intent.getBooleanExtra(EXTRA_IS_FINISH_STACK, false);
            Logger.info(TAG, "isNeedFinishStack = "+isNeedFinishStack);
            if (isNeedFinishStack) {
                SYNApplication.getInstance().finishStackActivity();
            }

            String actionUrl = intent.getStringExtra("actionUrl");
            if (!android.text.TextUtils.isEmpty(actionUrl)) {
                mActionUrl = actionUrl;
            }

            String title=intent.getStringExtra(LOGIN_FLOAT_TITLE);
            // When StringUtil.isEmptyString reports the extra empty, the login_float_title string
            // resource is shown instead.
            if(StringUtil.isEmptyString(title)){
                tvTitle.setText(getString(R.string.login_float_title));
            }else{
                tvTitle.setText(title);
            }

        }
    }

    @Override
    protected void onResume() {
        // Registered again on every resume; both stay set through onPause and are removed only in
        // onDestroy.
        LoginManager.getInstance().addLoginListener((LoginManager.LoginStateListener) this);
        LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.ll_qq:
                Logger.info(TAG, "onClick Login qq ");
                // Both buttons start the login with LoginSource.PERSON_HOME_TAB, passing this
                // activity as the host.
                LoginManager.getInstance().doQQLogin(this, LoginSource.PERSON_HOME_TAB);
                break;
            case R.id.ll_wx:
                Logger.info(TAG, "onClick Login wx ");
                LoginManager.getInstance().doWXLogin(this, LoginSource.PERSON_HOME_TAB);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports a cancel only if no login or logout finish arrived while this screen was open.
        if (isNofifyCancel){
            LoginManager.getInstance().notifyLoginCancel();

        }
        LoginManager.getInstance().removeLoginListener(this);
        LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) null);
        if (SYNApplication.getTopActivity() != null){
            LoginDialogManager.dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. For these two request codes this activity is set again as the
        // callback, because onWTLoginSuccess, onWTLoginError and onWXLoginSuccess clear it after
        // each attempt. A fresh QQAuthWtListener is attached before the data reaches the wtlogin
        // helper.
        if ((requestCode == 0x4b1 || requestCode == 0x4b2 ) && -1 == resultCode){
            if (SYNApplication.getTopActivity() != null) {
                LoginDialogManager.showLoading();
            }
            Logger.info(TAG, "Activity.RESULT_OK = " + Activity.RESULT_OK);
            LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) this);
            QQAuthWtHelper.getWtloginHelper(getApplicationContext()).SetListener(new QQAuthWtListener(getApplicationContext()));
            int ret = QQAuthWtHelper.getWtloginHelper(getApplicationContext()).onQuickLoginActivityResultData(QQAuthWtHelper.buildQuickLoginParam(), data);
            Logger.info(TAG, "ret = " + ret);
            // Any return other than -1001 is logged as an error; the flow continues either way.
            if (-1001 != ret){
                Logger.error(TAG, "onQuickLoginActivityResultData failed " + ret);
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onWTLoginSuccess(int iAction, QQAccount localAccount, boolean bLogin) {
        Logger.info(TAG, "onWTLoginSuccess result= " + iAction + " bLogin =" + bLogin);
        // Each login-result callback clears the LoginManager callback, so a later attempt relies
        // on onResume or onActivityResult setting it again.
        LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) null);
    }

    @Override
    public void onWTLoginError(int iAction, String errMsg, boolean bLogin) {
        Logger.error(TAG, "onWTLoginError errorCode= " + iAction + " msg =" + errMsg + " bLogin =" + bLogin);
        LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) null);
        // Loading is hidden only when a top activity exists; the toast uses the application
        // context and shows iAction as the code.
        if (SYNApplication.getTopActivity() != null) {
            LoginDialogManager.dismissLoading();
        }
        ToastUtil.showToast(getApplicationContext(), "登录错误:" + iAction);
    }

    @Override
    public void onWXLoginSuccess(int iAction) {
        Logger.info(TAG, "onWXLoginSuccess result= " + iAction);
        if (SYNApplication.getTopActivity() != null) {
            // Shows loading instead of hiding it; the indicator is dismissed in onDestroy once a
            // successful onLoginFinish closes the screen.
            LoginDialogManager.showLoading();
        }
        LoginManager.getInstance().setLoginCallback((LoginManager.LoginCallback) null);
    }

    @Override
    public void onGetVipInfo(int iVipStatus) {

    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.infoMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Both branches clear isNofifyCancel below, so a later close is not reported as a cancel
        // even after a failed login.
        if (0 == errCode) {
            refreshState(true);
        } else {
            ToastUtil.showToast(getApplicationContext(), "登录失败");
            refreshState(false);
        }

        isNofifyCancel = false;

    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.infoMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (0 == errCode) {
            // A logout finish never closes the screen, because refreshState(false) does nothing.
            refreshState(false);
        }
        if (SYNApplication.getTopActivity() != null) {
            LoginDialogManager.dismissLoading();
        }
        isNofifyCancel = false;
    }

    @Override
    public void onLoginCancel(int errCode) {
        Logger.infoMessage("onLoginCancel, type=" + errCode);
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
