/*
 * Assigns the two ButterKnife-bound fields of ONAAttentionEmptyTipsView from a source view and
 * clears them again on unbind.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAAttentionEmptyTipsView_ViewBinding implements Unbinder {
    private ONAAttentionEmptyTipsView target;

    @UiThread
    public ONAAttentionEmptyTipsView_ViewBinding(ONAAttentionEmptyTipsView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // string names the field in that error.
        target.tvAttEmpty = Utils.findRequiredViewAsType(source, R.id.tv_att_empty, "field 'tvAttEmpty'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ONAAttentionEmptyTipsView target = this.target;
        // A second unbind call throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAttEmpty = null;
        target.rlEmpty = null;
    }
}
