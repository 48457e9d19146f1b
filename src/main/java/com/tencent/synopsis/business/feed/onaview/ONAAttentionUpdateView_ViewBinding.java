/*
 * Assigns the title text and horizontal list fields of ONAAttentionUpdateView from a source view,
 * and nulls them on unbind.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.HorizontalRecyclerView;

public class ONAAttentionUpdateView_ViewBinding implements Unbinder {
    private ONAAttentionUpdateView target;

    @UiThread
    public ONAAttentionUpdateView_ViewBinding(ONAAttentionUpdateView target, View source) {
        this.target = target;

        target.tvUpdateMore = Utils.findRequiredViewAsType(source, R.id.tv_update_more, "field 'tvUpdateMore'", TextView.class);
        // The list must be a HorizontalRecyclerView; a view of another type under this id makes
        // the lookup fail.
        target.rlvUpdate = Utils.findRequiredViewAsType(source, R.id.rlv_update, "field 'rlvUpdate'", HorizontalRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ONAAttentionUpdateView target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of acting on a
        // view it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpdateMore = null;
        target.rlvUpdate = null;
    }
}
