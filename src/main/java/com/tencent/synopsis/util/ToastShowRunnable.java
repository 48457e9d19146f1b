/*
 * Re-shows the shared toast with whatever lastMessage holds when it runs.
 */
package com.tencent.synopsis.util;

final class ToastShowRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.toastView.setText(ToastUtil.lastMessage);
        ToastUtil.toast.show();
    }
}
