/*
 * Shows a one-time toast about feed auto-play, 2.5 seconds after showAutoToast is called, and only
 * when HomeActivity is the resumed top activity. The flag starts from a stored preference, and
 * showAutoToast clears it before posting, so repeated calls post only once. If home is not in
 * front when the runnable fires, the flag is turned back on so a later call can try again. Once
 * the toast is shown, the preference is saved as false.
 */
package com.tencent.synopsis.business.feed;

import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.main.HomeActivity;

/**
 * 首次进入Feed流提示自动播放
 */

public class FeedAutoToast {
    private static boolean autoToastEnabled = SharedPrefUtil.getBoolean("preference_key_feed_auto_toast", true);
    /**
     * This handler runs on the main looper, so the toast is built and shown on the UI thread.
     */
    private static WeakHandler toastHandler = new WeakHandler(Looper.getMainLooper());

    public static void showAutoToast() {
        if (autoToastEnabled) {
            autoToastEnabled = false;
            toastHandler.postDelayed(ShowToastRunnable.getInstance(), 2500L);
        }
    }

    static void showToastIfHomeResumed() {
        if (!(SYNApplication.getTopActivity() instanceof HomeActivity) || !((HomeActivity) SYNApplication.getTopActivity())
                .isActivityResumed()) {
            autoToastEnabled = true;
        } else {
            Toast toast = Toast.makeText(SYNApplication.getAppContext(), R.string.feed_auto_play_tips, Toast.LENGTH_LONG);
            View tipView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.auto_tips_view, null);
            toast.setView(tipView);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPxDefault(70.0F));
            toast.show();
            autoToastEnabled = false;
            SharedPrefUtil.putBoolean("preference_key_feed_auto_toast", false);
        }
    }
}
