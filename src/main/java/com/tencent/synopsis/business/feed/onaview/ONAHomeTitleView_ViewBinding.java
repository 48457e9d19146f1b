/*
 * Butter Knife binding for ONAHomeTitleView. It fills mTitleContent, tvSubTitle and ivRight from
 * the source view, and each must exist with the expected type. initView uses mTitleContent right
 * after binding, so this must run first. unbind nulls the three fields after clearing its target,
 * and a second call throws IllegalStateException.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAHomeTitleView_ViewBinding implements Unbinder {
    private ONAHomeTitleView target;

    @UiThread
    public ONAHomeTitleView_ViewBinding(ONAHomeTitleView target, View source) {
        this.target = target;
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTitleContent'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleContent = null;
        target.tvSubTitle = null;
        target.ivRight = null;
    }
}
