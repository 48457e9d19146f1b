/*
 * Binds LoginFloatActivity's four view fields from a root view and releases them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails when a view is
 * missing or of another type, so the layout must contain all four. unbind nulls the fields and its
 * own target reference, so a second call stops at the null check and does nothing.
 */
package com.tencent.synopsis.member.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class LoginFloatActivity_ViewBinding implements Unbinder {
    private LoginFloatActivity target;

    @UiThread
    public LoginFloatActivity_ViewBinding(LoginFloatActivity target, View source) {
        this.target = target;

        target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginFloatActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.llQq = null;
        target.llWx = null;
        target.tvRemind = null;
        target.tvTitle = null;
    }
}
