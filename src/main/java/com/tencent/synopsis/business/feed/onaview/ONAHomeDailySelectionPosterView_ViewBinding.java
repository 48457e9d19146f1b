/*
 * Butter Knife binding for ONAHomeDailySelectionPosterView. The constructor looks up
 * rcyc_selection under the source view and assigns it to mRecyclerView, failing if the view is
 * absent or of another type. unbind clears both the field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONAHomeDailySelectionPosterView_ViewBinding implements Unbinder {
    private ONAHomeDailySelectionPosterView target;

    @UiThread
    public ONAHomeDailySelectionPosterView_ViewBinding(ONAHomeDailySelectionPosterView target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcyc_selection, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeDailySelectionPosterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
