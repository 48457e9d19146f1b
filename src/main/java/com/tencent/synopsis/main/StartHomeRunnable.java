/*
 * Delayed home start for QQLiveOpenActivity: it advances the app init state and then starts
 * HomeActivity from that activity.
 */
package com.tencent.synopsis.main;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.synopsis.base.AppInitManager;

class StartHomeRunnable implements Runnable {
    final QQLiveOpenActivity activity;

    final String actionUrl;

    StartHomeRunnable(QQLiveOpenActivity activity, String actionUrl) {
        this.activity = activity;
        this.actionUrl = actionUrl;
    }

    @Override
    public void run() {
        AppInitManager.advanceInitState();

        Intent intent = new Intent(activity, HomeActivity.class);
        // The action URL goes into the actionUrl extra only when it is not empty; otherwise home
        // opens with no action.
        if (!TextUtils.isEmpty(actionUrl)) {
            intent.putExtra("actionUrl", actionUrl);
        }
        activity.startActivity(intent);
    }
}
