/*
 * Hosts the original-video fragment for an action URL whose action name must be "originFilm", and
 * keeps the screen on while open. onCreate validates the "actionUrl" extra, shows a toast and
 * finishes on failure, and otherwise hands the URL to the fragment and creates a
 * RotationTipController that this activity drives from onPause and onResume. The controller calls
 * back through OrientationCallback: setOrientation applies the requested orientation and tells the
 * fragment's player view. Back presses go to the player view first.
 */
package com.tencent.synopsis.business.original.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.controller.OrientationCallback;
import com.tencent.synopsis.business.detail.controller.RotationTipController;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.component.action.ActionUrlParser;
import com.tencent.synopsis.util.ToastUtil;

public class OriginalVideoActivity extends BaseActivity implements OrientationCallback {
    /**
     * Found in onCreate and handed to the rotation tip controller.
     */
    PlayerRotationLock rotationLock;

    @Override
    public final String getPageName() {
        return "ProviderActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_original);
        rotationLock = (PlayerRotationLock) findViewById(R.id.iv_player_rotation_lock);
        /**
         * 判断传入参数是否合法
         */
        boolean isOK = false;
        // isOK becomes true only for a non-empty URL whose parsed action name is "originFilm"; a
        // missing intent or an empty extra fails.
        if (getIntent() == null) {
            isOK = false;
        } else {
            String url = getIntent().getStringExtra("actionUrl");
            if (TextUtils.isEmpty(url)) {
                isOK = false;
            } else {
                if ("originFilm".equals(ActionUrlParser.getActionName(url))) {
                    isOK = true;
                }
            }
        }

        if (!isOK) {
            ToastUtil.showToast("传入参数错误");
            finish();
            return;
        }

        // The fragment is declared in the layout, so it is looked up by id instead of being added;
        // this point is reached only after validation passed.
        videoFragment = (OriginalVideoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_original_video);
        videoFragment.setFeatureListener(new OriginalVideoFeatureListener(this));
        if (getIntent().getStringExtra("actionUrl") != null) {
            videoFragment.loadOriginalVideo(getIntent().getStringExtra("actionUrl"));
        }
        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), rotationLock, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRotationTipController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRotationTipController.onResume();
    }

    /**
     * Unlike onCreate, this accepts any non-empty URL without checking its action name; an empty
     * or null URL is logged and the activity finishes. A URL given while the fragment is unset is
     * not loaded but still counts as valid.
     */
    public final void loadActionUrl(final String actionUrl) {
        /**
         * 判断传入参数是否合法
         */
        boolean isOK = false;
        if (TextUtils.isEmpty(actionUrl)) {
            isOK = false;
        } else {
            if (videoFragment != null) {
                videoFragment.loadOriginalVideo(actionUrl);
            }
            isOK = true;
        }

        if (!isOK) {
            Logger.log("params wrong!action url is:" + (actionUrl == null ? "" : actionUrl));
            finish();
        }
    }

    @Override
    public final void setOrientation(int or) {
        // Only portrait, landscape and reverse landscape are applied; any other value is ignored.
        if (or != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && or != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && or != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        ) {
            return;
        }

        setRequestedOrientation(or);

        if (videoFragment.playerView != null) {
            // The player gets 0 for portrait and 1 for either landscape orientation.
            if (or == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Logger.e("OriginalVideoFragment", "onConfigrationChange , Orientation = ORIENTATION_PORTRAIT");
                videoFragment.playerView.setPlayerOrientation(0);
            } else {
                Logger.e("OriginalVideoFragment", "onConfigurationChange, orientation=SCREEN_ORIENTATION_LANDSCAPE");
                videoFragment.playerView.setPlayerOrientation(1);
            }
        }
    }

    @Override
    public final int getSupportOrientation() {
        return mSupportOrientation;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player view reports that it did not handle the back
        // press.
        if (!videoFragment.playerView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    OriginalVideoFragment videoFragment;
    /**
     * Returned by getSupportOrientation; it starts at 0 and no method in this class assigns it.
     */
    int mSupportOrientation = 0;
    private RotationTipController mRotationTipController;
}
