/*
 * Shows text in a single reused toast on the main thread. The first call posts a
 * ToastCreateRunnable that builds the toast; later calls post a runnable that swaps in lastMessage
 * and shows it again. The passed Context is ignored, and the inflated view needs
 * AppContextHolder.context set before the class loads.
 */
package com.tencent.synopsis.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

public class ToastUtil {
    static Toast toast;

    static TextView toastView = (TextView) LayoutInflater.from(AppContextHolder.context).inflate(R.layout.text_common_toast, null);
    static String lastMessage;
    private static long lastShowTime;
    /**
     * Bound to the main looper, so callers on any thread end up touching views on the UI thread.
     */
    private static WeakHandler handler = new WeakHandler(Looper.getMainLooper());

    public static void showToast(Context context, String content) {
        showToastResDuration(SYNApplication.getAppContext(), content, 0);
    }

    public static void showLongToast(Context context, String content) {
        showToastResDuration(SYNApplication.getAppContext(), content, 1);
    }

    public static void showToastRes(Context context, int resId) {
        showToastResDuration(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(resId), 1);
    }

    public static void showLongToastRes(Context context, int resId) {
        showToastResDuration(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(resId), 0);
    }

    public static void showToastResDuration(Context context, int resId, int duration) {
        showToastResDuration(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(resId), duration);
    }

    public static void showToastResDuration(Context context, String content, int duration) {
        // Empty or null content shows nothing.
        if (!TextUtils.isEmpty(content)) {
            if (toast == null) {
                lastMessage = content;
                handler.post(new ToastCreateRunnable(content, duration));
                lastShowTime = System.currentTimeMillis();
            } else {
                if (lastMessage != null && (!lastMessage.equals(content))) {
                    lastMessage = content;
                    // A different message is shown at once; the duration only takes effect when
                    // the toast is created, so reshows keep that first duration.
                    handler.post(showRunnable);
                    lastShowTime = System.currentTimeMillis();
                } else {
                    // A repeat of the last message is shown only after 3550 ms for duration 1 or
                    // 2050 ms otherwise; for example a short repeat 1000 ms later is dropped,
                    // while one 2100 ms later shows.
                    long delayedTime = duration == 1 ? 3550 : 2050;
                    final long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastShowTime) > delayedTime) {
                        lastMessage = content;
                        handler.post(showRunnable);
                        lastShowTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    private static Runnable showRunnable = new ToastShowRunnable();

}
