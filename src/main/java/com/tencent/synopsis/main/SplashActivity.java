/*
 * Launch screen that decides where the app goes next. On a first launch it shows the
 * interest-picking cold boot screen if interest tags are available; otherwise it opens the home
 * activity, carrying any action URL from the launching intent. onCreate screens out x86 devices
 * and intents that bring an existing task to the front, then reads the first-launch flag and the
 * URL. onResume switches to full screen and calls postInitTask, whose setup runs only once per
 * activity. Transitions are posted on uiHandler with a 300 ms delay, and onDestroy clears every
 * pending callback.
 */
package com.tencent.synopsis.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.common.util.CpuUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.AppInitManager;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.coldboot.EditInterestActivity;
import com.tencent.synopsis.business.coldboot.model.GetTagOfInterestModel;
import com.tencent.synopsis.business.coldboot.model.PreLoadBuffer;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ToastUtil;

import java.util.List;

/**
 * @descName：Splash及广告
 */
public class SplashActivity extends BaseActivity implements ProtocolRequest.LoadListener {

    private static final int DEFAULT_ANIMATION_DURATION = 300;
    private static final String TAG = "zinit.SplashActivity";
    /**
     * Static, so it is shared by every splash instance; startHome sets it after launching home.
     */
    static boolean homeLaunched;
    /**
     * Guard for mStartHomeRunnable: a posted home start does nothing until one of the paths has
     * set this to true.
     */
    volatile boolean isHomeReady = false;
    /**
     * Set by handleIntent from the launching intent and passed on to home or cold boot; it stays
     * null when the intent carries no URL.
     */
    String desActionUrl;
    // 防止多次初始化
    private volatile boolean sHasPostInit = false;
    private RelativeLayout mRLSplashContent;
    /**
     * Created while the activity is constructed, so its callbacks run on the main thread and
     * onDestroy can clear them all.
     */
    Handler uiHandler = new Handler();
    private boolean isFirstLaunched = true; // 第一次启动的标志
    private boolean isNeedLoadUI = true;
    private GetTagOfInterestModel getTagOfInterestModel;

    private volatile boolean isAdOpen = false; // 广告配置打开开关
    private volatile boolean isAdComplete = false; // 广告是否已播放完毕

    // 界面就绪后准备跳转主页
    private Runnable onUiDoneRunnable = new Runnable() {
        @Override
        public void run() {
            if (!homeLaunched && !isDestroyed()) {

            }

            // An earlier post is removed first so that only one home start is pending; two calls
            // still start home once, 300 ms after the later call.
            uiHandler.removeCallbacks(mStartHomeRunnable);
            isHomeReady = true;
            uiHandler.postDelayed(mStartHomeRunnable, DEFAULT_ANIMATION_DURATION);
        }
    };

    final Runnable mStartHomeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isHomeReady) {
                startHome(desActionUrl);
            }
        }
    };

    private final Runnable mStartColdBootRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = EditInterestActivity.newIntent(SplashActivity.this, false, desActionUrl);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_splash_in, R.anim.anim_splash_exit);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "onCreate");
        initSplashLayout();
        // On x86 devices the screen shows a toast and closes 300 ms later, and isNeedLoadUI set to
        // false keeps onResume from starting init.
        if (CpuUtils.isX86Arch()) {
            ToastUtil.showLongToast(SYNApplication.getAppContext(), "当前版本不支持该手机");
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
            isNeedLoadUI = false;
        } else {
            // When the intent only brought an existing task to the front, this extra splash
            // instance finishes at once without reading the intent.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            } else {
                isNeedLoadUI = true;
                // Defaults to true when the preference has never been stored.
                isFirstLaunched = SharedPrefUtil.getBoolean("preference_key_is_first_launched", true);
                handleIntent(getIntent());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.verbose(TAG, "onResume isNeedLoadUI = " + isNeedLoadUI);
        if (isNeedLoadUI) {
            // 全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SYNApplication.getInstance().finishStackActivity();
            postInitTask();
        }
    }

    private void initSplashLayout() {

    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message stops a destroyed splash from launching home or cold
        // boot later.
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        onUiDoneRunnable = null;

        // Unregistering stops a late tag result from reaching this destroyed activity.
        if (null != getTagOfInterestModel) {
            getTagOfInterestModel.removeListener(this);
        }

        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    private void postInitTask() {
        // 广告播放完，直接跳转
        Logger.verbose(TAG, "postInitTask sHasPostInit = " + sHasPostInit);
        // On a later resume after the ad path has completed, home start is posted at once, before
        // the once-only guard returns.
        if (isAdComplete) {
            uiHandler.postDelayed(mStartHomeRunnable, 0);
        }

        // 只初始化一次
        synchronized (SplashActivity.class) {
            // The check and the set happen under one class lock, so only the first caller
            // continues. sHasPostInit is an instance field despite its name, so the guard holds
            // for each activity instance.
            if (sHasPostInit) {
                return;
            }
            sHasPostInit = true;
        }
        Logger.verbose(TAG, "postInitTask get lock");

        // Marks home ready and schedules the start 300 ms out, before resume tasks and the ad
        // decision. A first launch loads the interest tags instead: onLoadFinish then goes to
        // cold boot, or home when there are none.
        if (isFirstLaunched) {
            getTagOfInterestModel = new GetTagOfInterestModel(true);
            getTagOfInterestModel.register(this);
            getTagOfInterestModel.loadTags();
        } else {
            onUiDoneRunnable.run();
        }
        // Resume tasks run after the navigation path has been started, on both the first-launch
        // and the normal branch.
        AppInitManager.runOnResumeTasks();

        // 是否进行广告逻辑
        if (isAdOpen) {
            Logger.info(TAG, "execute AiD splash");
            showAdSplash();
        } else {
            Logger.info(TAG, "execute normal Splash");
            // With the ad switch off the ad counts as done, so a later resume reaches the
            // immediate home start at the top of this method.
            isAdComplete = true;
        }


    }


    private void showAdSplash() {

    }


    private void startHome(String desActionUrl) {
        Logger.verbose(TAG, "startHome");
        // The init state is advanced before home is started.
        AppInitManager.advanceInitState();

        if (!homeLaunched && !isDestroyed()) {

        }

        Intent splashIntent = new Intent(this, HomeActivity.class);

        // The action URL is added only when it is not empty, so home gets no extra on a plain
        // launch.
        if (!TextUtils.isEmpty(desActionUrl)) {
            splashIntent.putExtra("", desActionUrl);
        }

        startActivity(splashIntent);
        finish();
        // Called right after startActivity and finish so the splash enter and exit animations
        // apply to this transition.
        overridePendingTransition(R.anim.anim_splash_in, R.anim.anim_splash_exit);
        // Written through the instance but static, so later splash instances see that home has
        // already been launched.
        this.homeLaunched = true;
        finish();
    }

    private void handleIntent(Intent intent) {
        Logger.verbose(TAG, "handleIntent");
        if (intent != null) {
            try {
                String param = intent.getStringExtra("");

                // Only a non-empty extra sets desActionUrl; an exception while reading it is
                // printed and leaves the URL unchanged.
                if (!TextUtils.isEmpty(param)) {
                    desActionUrl = param;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean hasMore, boolean isReLogin) {
        // Success with a non-empty tag list stores the tags in PreLoadBuffer and goes to cold boot
        // after 300 ms. An error code, another request type or an empty list falls through to
        // starting home.
        if (errorCode == 0 && request instanceof GetTagOfInterestModel) {
            List<TagOfInterest> tagOfInterestList = ((GetTagOfInterestModel) request).getTags();
            if (!ListUtil.isEmpty(tagOfInterestList)) {
                PreLoadBuffer.setTags(tagOfInterestList);
                uiHandler.postDelayed(mStartColdBootRunnable, DEFAULT_ANIMATION_DURATION);
                return;
            }
        }
        // isHomeReady must be true before the post, or mStartHomeRunnable would do nothing when it
        // runs.
        isHomeReady = true;
        uiHandler.postDelayed(mStartHomeRunnable, DEFAULT_ANIMATION_DURATION);
    }
}
