/*
 * About screen: shows the app version, starts a manual update check when created, and reacts to
 * UpdateListener callbacks by changing the status text, the rocket icon and whether the about row
 * can be tapped. Tapping the row, guarded by a fast double click check, starts another check
 * through AppUpdateFacade. A long press on the logo sends logs through EggsActivity.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.AppInfo;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.component.update.AppUpdateFacade;
import com.tencent.synopsis.component.update.AppUpdateManager;
import com.tencent.synopsis.component.update.UpdateListener;
import com.tencent.synopsis.util.ListUtil;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener,UpdateListener
{
    private static final int CLICKED_TIMES = 3;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar rlCommonTitleBar;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.iv_about_rocket)
    ImageView ivAboutRocket;
    @BindView(R.id.tv_about_value)
    TextView tvAboutValue;

    private AppUpdateManager mUpdateMgr;

    // the check's answer reaches the facade only through weak listeners, so the screen keeps it
    private AppUpdateFacade mUpdateFacade;

    private long[] mClicked = new long[CLICKED_TIMES];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        ButterKnife.bind(this);
        // Fills the version name from AppInfo into the title_about_version format string.
        tvAbout.setText(String.format(AppContextHolder.appContext.getString(R.string.title_about_version), AppInfo.getVersionName()));
        // 检测升级
        mUpdateMgr = new AppUpdateManager(this);
        mUpdateMgr.checkUpdateManually();

        rlCommonTitleBar.setTitle(getResources().getString(R.string.title_setting_about));
        rlCommonTitleBar.setBackClickListener(this);
        ivLogo.setOnClickListener(this);
        ivLogo.setOnLongClickListener(this);
        rlAbout.setOnClickListener(this);
    }

    @Override
    public String getActivityName()
    {
        return "";
    }

    @Override
    public void onFoundNewVersion(String newVersionName, String apkUrl, String shortDescription, int apkSize)
    {
        // Shows a "new version found" message, makes the row tappable again and shows the rocket.
        tvAboutValue.setText("发现新版本");
        rlAbout.setOnClickListener(this);
        ivAboutRocket.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAlreadyNewestVersion()
    {
        // Shows an "already newest" message and removes the row's click listener, so no further
        // check can start from it; INVISIBLE keeps the rocket's layout space.
        tvAboutValue.setText("已经是最新版本");
        rlAbout.setOnClickListener(null);
        ivAboutRocket.setVisibility(View.INVISIBLE);

    }

    /**
     * Errors are ignored, so the status text and icon stay as they were.
     */
    @Override
    public void onError(int i)
    {

    }

    @Override
    public void onClick(View v)
    {
        Logger.info("zset.SettingAboutActivity", "id=" + v.getId());
        switch (v.getId())
        {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_about:
                // Ignores a tap that comes too soon after the previous one, so repeated taps do
                // not start checks back to back.
                if (!ListUtil.isFastDoubleClick()) {
                    // Each tap builds a new facade and replaces the one kept in the field.
                    mUpdateFacade = new AppUpdateFacade(this);
                    try{
                        mUpdateFacade.checkUpdateManually();
                    }catch (Exception e){
                        Logger.errorThrowable(e);
                    }
                }
            default:
                break;
        }

    }

    private void sendLogs()
    {
        Logger.info("zset.SettingAboutActivity", "onLogoLongClick, send Logs via share");
        EggsActivity.onSendLogs(this);
    }

    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            // Returning true consumes the long press, so Android does not also deliver a click to
            // the logo.
            case R.id.iv_logo:
                sendLogs();
                return true;

            default:
                break;
        }
        // Other views return false, leaving the long press unhandled.
        return false;
    }
}
