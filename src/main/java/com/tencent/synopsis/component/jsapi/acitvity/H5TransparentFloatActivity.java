/*
 * Shows an H5 page in a transparent window that stays 1x1 with the web view gone until the page
 * sends message 16, which calls onLoadSuccess and expands the window to full screen. On each
 * resume it registers with HomePopupsManager as a priority 1 popup, and it unregisters before
 * destruction. It finishes itself when a popup with a higher level is shown.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.jsapi.webview.H5WebappView;
import com.tencent.synopsis.main.popup.HomePopup;
import com.tencent.synopsis.main.popup.HomePopupsManager;

public class H5TransparentFloatActivity extends H5BaseActivity implements HomePopup {
    private static final String TAG = "H5TransparentFloatActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getWindow().getDecorView();
        // Runs after super.onCreate has set the content view, so the decor view and all its
        // descendants are made transparent by recursion.
        hideBackground(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomePopupsManager.getInstance().addPopup(this);
    }

    private void hideBackground(View view) {
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    hideBackground(group.getChildAt(index));
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ona_activity_qqlive_browser;
    }

    @Override
    protected void initWebView() {
        //setting webview ui
        html5View = (H5WebappView) findViewById(R.id.html5_view);
        if (html5View != null) {
            html5View.setClearDataOnDestroy(false);
            html5View.setUserAgent(userAgent);
            html5View.setUploadHandler(uploadHandler);
            html5View.setPageListener(this);
            html5View.onVisibilityChanged(true);
            ((H5WebappView) html5View).setUiHandler(uiHander);
            // Looked up only when the web view exists; otherwise progressBar stays null and
            // updateProgress returns early.
            progressBar = (ProgressBar) findViewById(R.id.base_jsapi_web_progress_bar);
            progressBar.setProgress(0);
            hideWindowUntilLoaded();
        }

    }

    // shrink the window and hide the web view until the page has loaded
    private void hideWindowUntilLoaded() {
        // A 1x1 window keeps the page effectively invisible while it loads.
        getWindow().setLayout(1, 1);
        html5View.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadSuccess() {
        Logger.info(TAG, "loadWebSuccess");
        html5View.setVisibility(View.VISIBLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getPriority() {
        return 1;
    }


    /**
     * 有更高优先级的弹窗显示时，结束当前activity
     *
     * @param level 弹窗的优先级
     */
    @Override
    public void onHomePopupsShow(int level) {
        // Levels above this activity's priority of 1 close it; an equal or lower level leaves it
        // open.
        if (level > 1) {
            Logger.info(TAG, "onHomePopupsShow -- H5_CONTAINER -- finish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        HomePopupsManager.getInstance().removePopup(this);
        super.onDestroy();
    }
}
