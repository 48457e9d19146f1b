/*
 * Activity whose window shrinks to one pixel at the top-left corner and which stores itself in the
 * application's mKeepAliveActivity field when created. Its other lifecycle callbacks only log.
 */
package com.tencent.synopsis.component.push.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;

public class KeepAliveActivity extends Activity {

    private static final String TAG = "zpush.KeepAliveActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        // 左上角一像素大小的窗口
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // x and y are offsets from the gravity edges set above, so 0 pins the window to the
        // corner.
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Publishes this instance on the application object so other code can reach it.
        SYNApplication.getInstance().mKeepAliveActivity = this;
        Logger.debug(TAG, "onCreate finished");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
    }
}
