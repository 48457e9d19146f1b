/*
 * Notification settings screen whose three switches mirror server-side switch states through
 * SettingSwitchListModel. onCreate asks for the current states with a null map, and every
 * successful load, including replies to posts, is applied by applyServerSettings. A user toggle
 * posts one type-to-state pair through postSwitchState. A toggle caused by applyServerSettings is
 * not posted, because that switch's needPost flag is cleared before setChecked, so syncing from
 * the server never echoes back as a new post. Type codes are 1 for switchPraise, 2 for switchShare
 * and 3 for switchAttend.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.personal.request.SettingSwitchListModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.push.service.NotificationUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener, ProtocolRequest.LoadListener ,PullScrollView.OnRefreshListener{

    private static final String TAG = "zset.SettingNotificationActivity";

    @BindView(R.id.sroll_personmain)
    PullScrollView svPersonmain;
    @BindView(R.id.switch_share)
    Switch switchShare;
    @BindView(R.id.switch_attend)
    Switch switchAttend;
    @BindView(R.id.switch_praise)
    Switch switchPraise;
    @BindView(R.id.activity_setting_notificaiton_layout)
    LinearLayout llSettingNotification;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar mTitleBar;


    /**
     * One flag per switch. True means the next checked change came from the user and must be
     * posted. applyServerSettings clears the flag just before a programmatic setChecked, and the
     * handler sets it back to true after skipping that one post.
     */
    boolean needPostShare = true;
    boolean needPostAttend = true;
    boolean needPostPraise = true;
    private boolean isFirstUpdate = true;

    /**
     * Sends both the first fetch and every post. Its results come back in onLoadFinish, which
     * reads its switchMap and error fields.
     */
    SettingSwitchListModel settingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_notification);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        svPersonmain.setOnRefreshListener(this);

        switchShare.setEnabled(true);
        switchAttend.setEnabled(true);
        switchPraise.setEnabled(true);
        mTitleBar.setTitle(getResources().getString(R.string.msg_notification_setting));
        mTitleBar.setBackClickListener(this);
        mTitleBar.setTitleClickListener(this);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        llSettingNotification.setBackgroundColor(getResources().getColor(R.color.white));
        rlBack.setOnClickListener(this);

        settingManager = new SettingSwitchListModel();
        settingManager.setLoadListener(this);

        switchShare.setOnCheckedChangeListener(SettingNotificationPushListener.create(this));
        switchAttend.setOnCheckedChangeListener(SettingNotificationSoundListener.create(this));
        switchPraise.setOnCheckedChangeListener(SettingNotificationSwitchListener.create(this));

        // A null map fetches the current states without changing any of them.
        settingManager.requestSwitches(null);
        NotificationUtils.showGuideIfDisabled(this);
    }


    /**
     * Example: when needPostShare is false, a server-driven change posts nothing and only sets the
     * flag back to true. The next user toggle to off then posts type 2 with state 2.
     */
    static void handlePushChanged(SettingNotificationActivity activity, CompoundButton buttonView, boolean isChecked) {
        if (activity.needPostShare) {
            activity.postSwitchState(2, isChecked);
        } else {
            activity.needPostShare = true;
        }
    }

    static void handleSoundChanged(SettingNotificationActivity activity, CompoundButton buttonView, boolean isChecked) {
        if (activity.needPostAttend) {
            activity.postSwitchState(3, isChecked);
        } else {
            activity.needPostAttend = true;
        }
    }

    static void handleSwitchChanged(SettingNotificationActivity activity, CompoundButton buttonView, boolean isChecked) {
        if (activity.needPostPraise) {
            activity.postSwitchState(1, isChecked);
        } else {
            activity.needPostPraise = true;
        }
    }

    /**
     * Sends a map with one entry from type to state; for example, type 3 switched off gives key
     * "3" with value "2". The reply arrives in onLoadFinish in the same way as the first fetch.
     */
    final void postSwitchState(int type,boolean isChecked){
        Logger.verbose(TAG,"type ="+type+"isChecked="+isChecked);
        HashMap<String ,String > map = new HashMap<>();
        // 1 开启，2 关闭
        int state = isChecked ? 1 : 2;
        map.put(String.valueOf(type), String.valueOf(state));
        settingManager.requestSwitches(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG, "id=" + v.getId());
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        svPersonmain.resetPull();
    }

    private void applyServerSettings(Map<String, String> switchMap) {
        for (String key : switchMap.keySet()) {
            // A server value of "1" means on and any other value means off. Keys other than 1, 2
            // and 3 are skipped.
            boolean isChecked = switchMap.get(key).equals(String.valueOf(1));
            if (key.equals(String.valueOf(2))) {
                // setChecked fires the listener only when the state really changes, so the flag is
                // cleared only in that case. Clearing it for a switch that is already correct
                // would swallow the user's next toggle.
                if (switchShare.isChecked() != isChecked) {
                    needPostShare = false;
                    switchShare.setChecked(isChecked);
                }
            } else if (key.equals(String.valueOf(3))) {
                if (switchAttend.isChecked() != isChecked) {
                    needPostAttend = false;
                    switchAttend.setChecked(isChecked);
                }
            } else if (key.equals(String.valueOf(1))) {
                if (switchPraise.isChecked() != isChecked) {
                    needPostPraise = false;
                    switchPraise.setChecked(isChecked);
                }
            }
        }
        // After the first applied load, all three flags are forced back to true and isFirstUpdate
        // becomes false, because the expression yields false when isFirstUpdate is true. Only the
        // first sync gets this reset.
        if (isFirstUpdate) {
            isFirstUpdate = !isFirstUpdate || false;
            needPostShare = true;
            needPostPraise = true;
            needPostAttend = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the activity from the model so that replies arriving later no longer reach this
        // screen.
        settingManager.removeLoadListener(this);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean fromCache, boolean hasNext) {
        Logger.verbose(TAG,"onLoadFinish errCode="+errCode);
        if(errCode == 0){
            // Success needs errCode 0 and also a non-null error object whose code is 0. A null
            // error is handled like a failure, with a short loading_fail toast.
            if(settingManager.error != null && settingManager.error.code ==0) {
                applyServerSettings(settingManager.switchMap);
            }else{
                Logger.error(TAG,String.valueOf(settingManager.error));
                ToastUtil.showToastResDuration(this, R.string.loading_fail, Toast.LENGTH_SHORT);
            }
        }else{

            Logger.error(TAG,"errCode="+errCode);
            ToastUtil.showToastResDuration(this, R.string.loading_fail, Toast.LENGTH_SHORT);
        }

    }

}
