/*
 * Binds and unbinds the activity's playRecyclerView field. The constructor looks up
 * R.id.player_recycler_view in the given view and assigns it, and unbind clears both the held
 * target and that field.
 */
package com.tencent.synopsis.business.immersion.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.immersion.view.ImmersionPlayRecyclerView;

public class ImmersionPlayerActivity_ViewBinding implements Unbinder {

    private ImmersionPlayerActivity target;

    @UiThread public ImmersionPlayerActivity_ViewBinding(ImmersionPlayerActivity target, View view) {
        this.target = target;
        // Fails if the id is missing or the view is not an ImmersionPlayRecyclerView; the quoted
        // field name appears in that error.
        target.playRecyclerView = Utils.findRequiredViewAsType(view, R.id.player_recycler_view, "field 'playRecyclerView'", ImmersionPlayRecyclerView.class);
    }

    @Override @CallSuper public void unbind() {
        ImmersionPlayerActivity target = this.target;
        // The first unbind nulls target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playRecyclerView = null;
    }
}
