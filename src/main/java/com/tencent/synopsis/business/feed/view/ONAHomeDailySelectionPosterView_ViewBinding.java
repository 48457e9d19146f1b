/*
 * Uses ButterKnife to look up the RecyclerView in the inflated layout and assign it to
 * ONAHomeDailySelectionPosterView.mRecyclerView, and sets that field back to null on unbind.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.tencent.synopsis.R;

public class ONAHomeDailySelectionPosterView_ViewBinding implements Unbinder {
    private ONAHomeDailySelectionPosterView target;

    @UiThread
    public ONAHomeDailySelectionPosterView_ViewBinding(ONAHomeDailySelectionPosterView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or is not a RecyclerView,
        // so layout errors show up when the view is built.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcyc_selection, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ONAHomeDailySelectionPosterView target = this.target;
        // unbind works only once; the target is cleared before its fields, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
