/*
 * Settings screen that fills three playback switches from SharedPrefUtil and sends row and
 * title-bar clicks through one onClick that dispatches on view id. It also keeps the login row and
 * the message-settings row in step with the login state. onCreate and onResume read preferences
 * and login state into the views, and the static onAutoPlaySwitchChanged and
 * onAutoJumpSwitchChanged write switch changes back under the same keys. The activity registers
 * itself with LoginManager in onCreate and unregisters in onDestroy, so the login callbacks can
 * update the views only while it lives.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.coldboot.MyInterestActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.view.dialog.CommonDialog;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class SettingActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginStateListener ,PullScrollView.OnRefreshListener{

    private static final String TAG = "zset.SettingActivity";

    @BindView(R.id.sroll_personmain)
    PullScrollView svPersonmain;
    @BindView(R.id.operator_switch)
    Switch operatorSwitch;
    @BindView(R.id.auto_jump_switch)
    Switch autoJumpSwitch;

    @BindView(R.id.setting_activity_layout)
    LinearLayout llSetting;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_interest_setting)
    RelativeLayout rlInterestTags;

    @BindView(R.id.rl_copyright)
    RelativeLayout rlCopyRight;

    @BindView(R.id.rl_privacy)
    RelativeLayout rlPirvacy;

    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;

    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar mTitleBar;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;

    @BindView(R.id.rl_message_setting)
    RelativeLayout rlMessageSetting;

    @BindView(R.id.wifi_auto_switch)
    Switch wifiAutoSwitch;

    public static final String COPYRIGHT_URL = "http://m.video.example/about/privacy.html?ptag=2_6.0.0.14297_copy ";
    public static final String PRIVACY_URL = "http://m.video.example/about/app-privacy-policy.html";

    private static final int CLICKED_TIMES = 3;
    private long[] mClicked = new long[CLICKED_TIMES];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView, because it looks up every @BindView id
        // in the inflated layout and throws for any id that is missing.
        ButterKnife.bind(this);
        svPersonmain.setOnRefreshListener(this);
        operatorSwitch.setEnabled(true);
        autoJumpSwitch.setEnabled(true);
        mTitleBar.setTitle(getResources().getString(R.string.title_setting));
        mTitleBar.setBackClickListener(this);
        mTitleBar.setTitleClickListener(this);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // The operator switch defaults to off when the key was never stored, while the feed
        // auto-play and auto-jump switches below default to on.
        operatorSwitch.setChecked(SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false));
        operatorSwitch.setOnClickListener(this);

        llSetting.setBackgroundColor(getResources().getColor(R.color.white));
        rlBack.setOnClickListener(this);
        rlCopyRight.setOnClickListener(this);

        rlInterestTags.setOnClickListener(this);
        // The interest row gets a click listener but is hidden, so openInterestSettings can be
        // reached only if the row is made visible again.
        rlInterestTags.setVisibility(View.GONE);
        rlPirvacy.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        // The message-settings row is shown and clickable only for a logged-in user. If login
        // finishes while this screen is open, onLoginFinish attaches the listener then.
        if (!LoginManager.getInstance().isLogined2()) {
            rlMessageSetting.setVisibility(View.GONE);
        } else {
            rlMessageSetting.setVisibility(View.VISIBLE);
            rlMessageSetting.setOnClickListener(this);
        }
        // Paired with removeLoginListener in onDestroy, so login callbacks stop reaching the
        // activity once it is gone.
        LoginManager.getInstance().addLoginListener(this);
        operatorSwitch.setOnCheckedChangeListener(new SettingActivityOperatorSwitchListener(this));
        wifiAutoSwitch.setChecked(SharedPrefUtil.getBoolean("autoPlayFeed", true));
        wifiAutoSwitch.setOnCheckedChangeListener(SettingActivityAutoPlaySwitchListener.getInstance());

        autoJumpSwitch.setChecked(SharedPrefUtil.getBoolean("autoJumpHeaderAndFooter", true));
        autoJumpSwitch.setOnCheckedChangeListener(SettingActivityAutoJumpSwitchListener.getInstance());
    }

    /**
     * Static and package-private, so no activity instance is needed. It writes the same key that
     * onCreate reads, which restores the choice the next time the screen opens. The button
     * argument is ignored.
     */
    static void onAutoPlaySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefUtil.putBoolean("autoPlayFeed", isChecked);
    }

    /**
     * Same pattern as onAutoPlaySwitchChanged, but for the key behind autoJumpSwitch, which reads
     * as true when unset.
     */
    static void onAutoJumpSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefUtil.putBoolean("autoJumpHeaderAndFooter", isChecked);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The login row listener is attached on every resume, and its label is refreshed here
        // because login or logout may have finished in LoginFloatActivity while this screen was
        // paused.
        rlLogin.setOnClickListener(this);
        if (LoginManager.getInstance().isLogined2()) {
            tvLogin.setText(getText(R.string.click_logout));
        } else {
            tvLogin.setText(getText(R.string.click_login));
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG, "id=" + v.getId());
        // Dispatches on view id. Ids without a case are only logged.
        switch (v.getId()) {
            case R.id.operator_switch:
                if (operatorSwitch.isChecked()) {
                    operatorSwitch.setChecked(true);
                } else {
                    operatorSwitch.setChecked(false);
                }
                break;
            case R.id.wifi_auto_switch:
                operatorSwitch.setChecked(operatorSwitch.isChecked()) ;
                break;
            case R.id.rl_interest_setting:
                openInterestSettings();
                break;
            case R.id.rl_copyright:
                openCopyrightPage();
                break;
            case R.id.rl_privacy:
                openPrivacyPage();
                break;
            case R.id.rl_about:
                startActivity(new Intent(SettingActivity.this, SettingAboutActivity.class));
                break;
            case R.id.rl_message_setting:
                openNotificationSettings();
                break;
            case R.id.rl_login:
                doClickLogin();
                break;
            // Tapping the title only writes a log line.
            case R.id.common_bar_tv_title:
                showExternalBuildToast();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Handles the login row. A logged-in user first gets a confirm-logout dialog whose answer goes
     * to SettingActivityLogoutDialogListener. A logged-out user goes straight to
     * LoginFloatActivity. The row text is updated later by onLoginFinish or onLogoutFinish.
     */
    public void doClickLogin() {
        if (LoginManager.getInstance().isLogined2()) {
            CommonDialog dialog = new CommonDialog(this,
                    getResources().getString(R.string.personal_tips_title),
                    SYNApplication.getAppContext().getResources().getString(R.string.tip_conform_logout),
                    SYNApplication.getAppContext().getResources().getString(R.string.confirm_logout), false,
                    SYNApplication.getAppContext().getResources().getString(R.string.keep_login), true, true);
            dialog.setCallBack(new SettingActivityLogoutDialogListener(this));
            dialog.show();
        } else {
            LoginFloatActivity.startActivity(this,false);
        }
    }

    /**
     * 打开兴趣选择界面
     */
    private void openInterestSettings() {
        startActivity(new Intent(SettingActivity.this,
                MyInterestActivity.class));
    }

    private void openNotificationSettings() {
        startActivity(new Intent(SettingActivity.this,
                SettingNotificationActivity.class));
    }

    /**
     * 打开版权信息界面
     */
    private void openCopyrightPage() {
        ActionManager.openH5(SettingActivity.this, COPYRIGHT_URL, getResources().getString(R.string.title_copyright));
        // overridePendingTransition only affects an activity start made just before it, so it
        // stays directly after openH5.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 打开隐私政策界面
     */
    private void openPrivacyPage() {
        ActionManager.openH5(SettingActivity.this, PRIVACY_URL, getResources().getString(R.string.title_privacy));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void showExternalBuildToast() {
        Logger.info(TAG, "外发版本，点击无效的。");
    }

    /**
     * Builds a two-button confirm dialog about the Wi-Fi auto-play setting. The answer goes to
     * SettingActivityAutoPlayDialogListener, which is given this activity.
     */
    final void showWifiSwitchDialog() {
        CommonDialog dialog = new CommonDialog(this,
                SYNApplication.getAppContext().getResources().getString(R.string.personal_tips_title),
                SYNApplication.getAppContext().getResources().getString(R.string.tips_swich_wifi),
                SYNApplication.getAppContext()
                        .getResources()
                        .getString(R.string.exception_dialog_default_button_confrim), false,
                SYNApplication.getAppContext().getResources()
                        .getString(R.string.exception_dialog_default_button_cancel), false);
        dialog.setCallBack(new SettingActivityAutoPlayDialogListener(this));
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // A pull reloads nothing; the pull state is reset at once so the scroll view springs back.
        svPersonmain.resetPull();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After this line, no login callback reaches the activity.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginFinish(int errCode, String message) {
        Logger.infoMessage("onLoginFinish, errCode=" + errCode +  " errMsg=" + message);
        // errCode 0 counts as success; any other code leaves the views unchanged.
        if (errCode == 0) {
            tvLogin.setText(getText(R.string.click_logout));
            rlMessageSetting.setVisibility(View.VISIBLE);
            // Attaches the click listener that onCreate skipped because the user was logged out at
            // the time.
            rlMessageSetting.setOnClickListener(this);
        }
    }

    @Override
    public void onLogoutFinish(int errCode, String message) {
        Logger.infoMessage("onLogoutFinish, errCode=" + errCode +  " errMsg=" + message);
        if (errCode == 0) {
            tvLogin.setText(getText(R.string.click_login));
            // The row is hidden but keeps its click listener. It becomes usable again after the
            // next successful login.
            rlMessageSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.infoMessage("onLoginCancel, type=" + type);
    }

    @Override
    public void onGetVipInfo(int errCode) {

    }
}
