/*
 * Builds the shared toast on the handler's thread: a new Toast centred on screen that shows the
 * message in ToastUtil's reused custom view for the given duration.
 */
package com.tencent.synopsis.util;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.synopsis.base.SYNApplication;

final class ToastCreateRunnable implements Runnable {
    final String message;
    final int duration;

    ToastCreateRunnable(final String message, final int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Assigns ToastUtil.toast, which later calls reuse instead of creating another.
        ToastUtil.toast = new Toast(SYNApplication.getAppContext());
        ToastUtil.toastView.setText(message);
        ToastUtil.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.toast.setDuration(duration);
        ToastUtil.toast.setView(ToastUtil.toastView);
        ToastUtil.toast.show();
    }
}
