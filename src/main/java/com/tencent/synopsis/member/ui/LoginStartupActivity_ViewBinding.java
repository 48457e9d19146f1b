/*
 * Binds LoginStartupActivity's four annotated view fields. The constructor finds each id in the
 * source view and assigns it with a type check, failing if a view is missing or has the wrong
 * class. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.tencent.synopsis.member.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class LoginStartupActivity_ViewBinding implements Unbinder {
    private LoginStartupActivity target;

    @UiThread
    public LoginStartupActivity_ViewBinding(LoginStartupActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when that view is missing or has
        // the wrong type.
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", ImageView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", ImageView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", ImageView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginStartupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQq = null;
        target.tvWeixin = null;
        target.tvLogout = null;
        target.tvVip = null;
    }
}
