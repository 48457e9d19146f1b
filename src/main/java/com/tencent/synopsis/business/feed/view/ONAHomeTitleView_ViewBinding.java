/*
 * Uses ButterKnife to assign ONAHomeTitleView's title text, subtitle text and right-hand icon
 * fields from the inflated layout, and sets all three back to null on unbind.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class ONAHomeTitleView_ViewBinding implements Unbinder {
    private ONAHomeTitleView target;

    @UiThread
    public ONAHomeTitleView_ViewBinding(ONAHomeTitleView target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout or the view has the
        // wrong type, so layout errors show up when the view is built.
        target.mTitleContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTitleContent'", TextView.class);
        target.tvSubTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.ivRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        ONAHomeTitleView target = this.target;
        // unbind works only once, because the target is cleared before its fields and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleContent = null;
        target.tvSubTitle = null;
        target.ivRight = null;
    }
}
