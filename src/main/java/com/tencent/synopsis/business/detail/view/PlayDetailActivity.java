/*
 * Screen hosting video playback and details. It passes each lifecycle callback on to
 * PlayDetailView, and starts and stops the rotation tip controller in step with resume and pause.
 * A launch or new intent whose "actionUrl" extra has the host "detail" is loaded into the view. As
 * the OrientationCallback, it applies only portrait, landscape and reverse-landscape requests.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.controller.OrientationCallback;
import com.tencent.synopsis.business.detail.controller.RotationTipController;
import com.tencent.synopsis.component.action.ActionUrlParser;

public class PlayDetailActivity extends BaseActivity implements OrientationCallback {
    private static final String TAG = "PlayDetailActivity";

    @BindView(R.id.play_detail_view)
    PlayDetailView playDetailView;
    @BindView(R.id.iv_player_rotation_lock)
    PlayerRotationLock mPlayerRotationLock;

    private RotationTipController mRotationTipController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With no window background drawable, only the content layout draws the screen's
        // background.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_play_detail);
        ButterKnife.bind(this);
        // The view is initialised before handleIntent, so it is ready when a URL is loaded into
        // it.
        playDetailView.onActivityCreated(this, savedInstanceState);
        handleIntent(getIntent());

        // Created after binding, because it needs mPlayerRotationLock. It is started in onResume,
        // which runs after onCreate.
        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), mPlayerRotationLock, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A null intent, a missing or empty URL, a null host or any host other than "detail" is
     * ignored. For example, a URL with the host "detail" reaches loadActionUrl.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(url)) {
                String host = ActionUrlParser.getHost(url);
                if (host != null) {
                    if (host.equals("detail")) {
                        playDetailView.loadActionUrl(url);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        playDetailView.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playDetailView.onActivityResumed(this);
        mRotationTipController.start();
    }

    @Override
    protected void onStop() {
        // Stop and destroy are forwarded before super, the reverse of start, resume and pause.
        playDetailView.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        playDetailView.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playDetailView.onActivityPaused(this);
        mRotationTipController.stop();
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance at Back. Default handling, usually finishing the
        // activity, runs only when it returns false.
        if(!playDetailView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public final void loadDetailUrl(String url) {
        playDetailView.loadActionUrl(url);
    }

    @Override
    public final String getPageName() {
        return TAG;
    }

    @Override
    public final int getPageType() {
        return 2;
    }

    @Override
    public final void setScreenOrientation(int orientation) {
        // Any other orientation value, for example a sensor mode, and a null playDetailView leave
        // the orientation unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && playDetailView != null) {
            setRequestedOrientation(orientation);
            playDetailView.onOrientationChanged(orientation);
        } else if ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                && playDetailView != null) {
            setRequestedOrientation(orientation);
            playDetailView.onOrientationChanged(orientation);
        }
    }
}
