/*
 * Personal account screen with a logged-out layout and a logged-in layout. Logged out, it shows
 * two login buttons; logged in, it shows the avatar, nickname, VIP expiry and a logout button. In
 * onResume it registers with LoginManager as a state listener and as the login callback, and
 * onDestroy removes both. onLoginFinish redraws the logged-in layout, and onLogoutFinish closes
 * the screen. Results from onActivityResult go to the QQAuthWtHelper login helper while a loading
 * dialog shows. The WT and WX success or error callbacks then clear the login callback and dismiss
 * that dialog.
 */
package com.tencent.synopsis.member.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.QQAuthWtHelper;
import com.tencent.common.account.QQAuthWtListener;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;

/**
 * 登录启动页面
 */
@Deprecated
public class LoginStartupActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginStateListener,
        LoginManager.LoginCallback {
    private static final String TAG = "login.LoginStartupActivity";
    private TXImageView ivAvatar;
    private TextView tvNickName;
    /**
     * These four fields are filled by ButterKnife.bind in onCreate; initViews looks up the
     * remaining views by id.
     */
    @BindView(R.id.tv_qq)
    ImageView tvQq;
    @BindView(R.id.tv_weixin)
    ImageView tvWeixin;
    private TextView tvSlogon;
    @BindView(R.id.tv_logout)
    ImageView tvLogout;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    private CommonTitleBar mTitleBar;
    /**
     * Set from the "actionUrl" extra by parseIntent and onNewIntent; a missing or empty extra
     * keeps the earlier value.
     */
    private String mActionUrl;
    private ImageView ivMengban;
    /**
     * Intent key written by startActivity and read by parseIntent.
     */
    public static String EXTRA_IS_FINISH_STACK = "Extra_Is_Finish_Stack";// 进入LoginStartupActivity后是否结束掉登录流程的栈顶的上一界面,true 结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and ButterKnife bindings are set before super.onCreate, and initViews and
        // updateLoginState below need both in place.
        setContentView(R.layout.activity_loginstartup);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // May finish the previous activity on the stack before this screen draws anything.
        parseIntent();

        initViews();
        // Draws the initial state from isLogined2; later changes arrive through onLoginFinish and
        // onLogoutFinish.
        updateLoginState(LoginManager.getInstance().isLogined2());

        TokenRefreshManager.getInstance().pause();
    }

    /**
     * Must run after setContentView and before updateLoginState, which dereferences ivMengban,
     * ivAvatar, tvNickName and tvSlogon without null checks.
     */
    private void initViews() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.rl_common_title_bar);
        mTitleBar.setTitle(getString(R.string.title_personal_account));
        // Unlike onBackPressed, this back path finishes without dismissing the loading dialog.
        mTitleBar.setBackClickListener(new FinishActivityClickListener(this));
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        ivMengban = (ImageView) findViewById(R.id.iv_mengban);
        ivAvatar = (TXImageView) findViewById(R.id.iv_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nickName);
        tvSlogon = (TextView) findViewById(R.id.tv_slogon);
    }

    /**
     * Runs when an existing instance receives a new launch intent. Only actionUrl is refreshed;
     * EXTRA_IS_FINISH_STACK is not checked again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            String actionUrl = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                mActionUrl = actionUrl;
            }
        }
    }

    /**
     * Shows or hides the views and attaches click listeners only to the buttons made visible. A
     * listener set in the other state stays attached, but its view is gone.
     */
    private void updateLoginState(boolean isLogin) {

        if (isLogin) {
            tvQq.setVisibility(View.GONE);
            tvWeixin.setVisibility(View.GONE);
            tvLogout.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.VISIBLE);
            ivMengban.setVisibility(View.VISIBLE);
            tvLogout.setOnClickListener(this);
            tvSlogon.setText("");
            // The value from getLoginId is used as the avatar URL. When it is empty, the avatar
            // keeps its current image and only a debug line is logged.
            String imageUrl = LoginManager.getInstance().getLoginId();
            String userName = LoginManager.getInstance().getLoginAccountName();
            if (!TextUtils.isEmpty(imageUrl)) {
                ivAvatar.loadImage(imageUrl, R.drawable.transparent);
            } else {
                Logger.debug(TAG, "imageUrl -- null");
            }
            // An empty account name leaves the previous nickname text in place.
            if (!TextUtils.isEmpty(userName)) {
                tvNickName.setText(userName);
            }
            updateVipInfo();
        } else {
            tvQq.setVisibility(View.VISIBLE);
            tvWeixin.setVisibility(View.VISIBLE);
            ivMengban.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            tvQq.setOnClickListener(this);
            tvWeixin.setOnClickListener(this);
            tvSlogon.setText("神秘的路人呀，我们来交个朋友吧～");

            // The logged-out branch does not touch tvVip, so it keeps whatever updateVipInfo last
            // set.
            ivAvatar.setImageResource(R.drawable.head_place_holder);
        }
    }

    /**
     * Reads the launch intent once, from onCreate, and a null intent is skipped.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            boolean isNeedFinishStack = intent.getBooleanExtra(EXTRA_IS_FINISH_STACK, false);
            Logger.info(TAG, "isNeedFinishStack = " + isNeedFinishStack);
            // Only an explicit true finishes the stack; a missing extra defaults to false.
            if (isNeedFinishStack) {
                SYNApplication.getInstance().finishStackActivity();
            }

            String actionUrl = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                mActionUrl = actionUrl;
            }
        }
    }

    /**
     * Shows the expiry only when the user is logged in, vipUserInfo is non-null and isVip is set;
     * otherwise it clears and hides the text.
     */
    private void updateVipInfo() {
        VipUserInfo vipUserInfo = LoginManager.getInstance().getVipUserInfo();
        if (LoginManager.getInstance().isLogined2() && null != vipUserInfo && vipUserInfo.isVip) {
            // endTime is treated as seconds and multiplied by 1000 to get milliseconds. The long
            // literal keeps the multiply in long arithmetic. The boxed Long goes through
            // DateFormat.format(Object), which reads a Number as epoch milliseconds in the default
            // time zone.
            tvVip.setText(String.format(AppContextHolder.context.getString(R.string.vip_end_time),
                    new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(vipUserInfo.endTime * 1000L))));
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setText("");
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            tvVip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registration repeats on every resume and is undone only in onDestroy. onPause leaves both in
     * place, so login callbacks still arrive while another activity covers this one.
     */
    @Override
    protected void onResume() {
        LoginManager.getInstance().addLoginListener(this);
        LoginManager.getInstance().setLoginCallback(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qq:
                // Both login calls pass this activity and PERSON_HOME_TAB as the source.
                LoginManager.getInstance().doQQLogin(this, LoginSource.PERSON_HOME_TAB);
                break;
            case R.id.tv_weixin:
                LoginManager.getInstance().doWXLogin(this, LoginSource.PERSON_HOME_TAB);
                break;
            case R.id.tv_logout:

                // LogoutDialogListener logs out only for button index 0; any other index only logs
                // or does nothing.
                CommonDialog dialog = new CommonDialog(this,
                        getResources().getString(R.string.personal_tips_title),
                        SYNApplication.getAppContext().getResources().getString(R.string.tip_conform_logout),
                        SYNApplication.getAppContext().getResources().getString(R.string.confirm_logout), false,
                        SYNApplication.getAppContext().getResources().getString(R.string.keep_login), true
                );
                dialog.setCallBack(new LogoutDialogListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a dismiss so a loading dialog shown for this screen does not stay up after it. It also
     * drops the listener and callback so LoginManager stops calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginDialogManager.dismissLoading();
        LoginManager.getInstance().removeLoginListener(this);
        LoginManager.getInstance().setLoginCallback(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1201 or 1202 with RESULT_OK are handled here. Other codes and
        // cancelled results go straight to super.
        if ((requestCode == 1201 || requestCode == 1202) && Activity.RESULT_OK == resultCode) {
            if (SYNApplication.getTopActivity() != null) {
                // A dialog is shown only when a top activity exists, because ShowLoadingTask needs
                // one to attach the dialog to.
                LoginDialogManager.showLoading();
            }
            Logger.info(TAG, "Activity.RESULT_OK = " + Activity.RESULT_OK);
            // The callback is set again because each success or error handler clears it after one
            // result.
            LoginManager.getInstance().setLoginCallback(this);
            // The listener is set on the shared login helper before the result data is handed to
            // it, so it is in place when the helper processes that data.
            QQAuthWtHelper.getWtloginHelper(getApplicationContext())
                    .SetListener(new QQAuthWtListener(getApplicationContext()));
            int ret = QQAuthWtHelper.getWtloginHelper(getApplicationContext())
                    .onQuickLoginActivityResultData(QQAuthWtHelper.buildQuickLoginParam(), data);
            Logger.info(TAG, "onActivityResult ret = " + ret);

            if (-1001 != ret) {
                Logger.error(TAG, "onQuickLoginActivityResultData failed " + ret);
            }
        }
        // Always forwarded to super, whether or not the request was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * wtData must be non-null because it is dereferenced without a check. The callback is cleared
     * first, so each registration receives one result.
     */
    @Override
    public void onWTLoginSuccess(int type, QQAccount wtData, boolean isNeedRegister) {
        LoginManager.getInstance().setLoginCallback(null);
        if (SYNApplication.getTopActivity() != null) {
            LoginDialogManager.dismissLoading();
        }

        if (TextUtils.isEmpty(wtData.getHeadImgUrl())) {
            Logger.debug(TAG, "userAccount -- imageUrl -- null");
        }
        // Loads even an empty URL; the check above only logs it.
        ivAvatar.loadImage(wtData.getHeadImgUrl(), R.drawable.transparent);
        tvNickName.setText(wtData.getNickName());
    }

    /**
     * Dismisses unconditionally, and DismissLoadingTask does nothing when no dialog exists. The
     * toast shows the numeric type after the prefix.
     */
    @Override
    public void onWTLoginError(int type, String errMsg, boolean isNeedRegister) {
        LoginManager.getInstance().setLoginCallback(null);
        LoginDialogManager.dismissLoading();
        ToastUtil.showToast(getApplicationContext(), "登录错误:" + type);
    }

    /**
     * No views change here; the logged-in layout is drawn by onLoginFinish.
     */
    @Override
    public void onWXLoginSuccess(int errcode) {
        LoginManager.getInstance().setLoginCallback(null);
        if (SYNApplication.getTopActivity() != null) {
            LoginDialogManager.dismissLoading();
        }
    }

    /**
     * super is not called; the dialog is dismissed and the activity finished directly.
     */
    @Override
    public void onBackPressed() {
        LoginDialogManager.dismissLoading();
        finish();
    }

    /**
     * Only errCode 0 switches to the logged-in layout. Any other code leaves the screen as it was.
     */
    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.infoMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            updateLoginState(true);
        }
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.infoMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Finishes whatever errCode is.
        finish();   // 当用户退出帐号后，如果此时停留在该个人中心界面内，则需要返回到上级页面。
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.infoMessage("onLoginCancel, type=" + type);
    }

    /**
     * Only errCode -1 refreshes the VIP text; other codes leave it unchanged.
     */
    @Override
    public void onGetVipInfo(int errCode) {
        if (errCode == -1) {
            updateVipInfo();
        }
    }

    /**
     * 启动登录页面
     */
    public static void startActivity(Context context, boolean isNeedFinishStack) {
        Intent intent = new Intent(context, LoginStartupActivity.class);
        intent.putExtra(EXTRA_IS_FINISH_STACK, isNeedFinishStack);
        // A context that is not an Activity has no task to start into, so the launch needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
