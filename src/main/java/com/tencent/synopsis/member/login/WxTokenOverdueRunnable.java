/*
 * Runs on the main thread after LoginEventHandler.onSuccess posts it. When the top activity is a
 * resumed BaseActivity it shows the expiry toast and opens LoginFloatActivity; otherwise it only
 * logs.
 */
package com.tencent.synopsis.member.login;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.member.ui.LoginStartupActivity;
import com.tencent.synopsis.util.ToastUtil;

class WxTokenOverdueRunnable implements Runnable {

    final LoginEventHandler owner;

    WxTokenOverdueRunnable(LoginEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it was posted, so it reflects whatever screen is on
        // top at that later moment.
        Activity activity = SYNApplication.getTopActivity();
        Logger.infoFormat(owner.TAG, "wxTokenOverdue() activity=%s", activity);
        if (activity != null && activity instanceof BaseActivity) {
            if (((BaseActivity) activity).isActivityResumed()) {
                Logger.info(owner.TAG, "mBaseActivity.isActivityResumed");
                ToastUtil.showLongToastRes(activity, R.string.video_circle_login_state_expire);
                Intent intent = new Intent(activity, LoginFloatActivity.class);
                // Unlike clearUserAndGotoMainActivity, which passes true through
                // LoginFloatActivity.startActivity, this sends false, under LoginStartupActivity's
                // key.
                intent.putExtra(LoginStartupActivity.EXTRA_IS_FINISH_STACK, false);
                activity.startActivity(intent);
            }
        }
    }
}
