/*
 * Connects ONAHomeBingeWatchView's recycler view and drag container to the children of source by
 * id through Utils.findRequiredViewAsType, which throws when either one is missing or has another
 * type. unbind clears target first and then both fields, so only the first call succeeds and any
 * later one throws IllegalStateException.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class ONAHomeBingeWatchView_ViewBinding implements Unbinder {
    private ONAHomeBingeWatchView target;

    @UiThread
    public ONAHomeBingeWatchView_ViewBinding(ONAHomeBingeWatchView target, View source) {
        this.target = target;

        target.rlvBingWatch = Utils.findRequiredViewAsType(source, R.id.rlv_bing_watch, "field 'rlvBingWatch'", RecyclerView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragAllowSkipLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeBingeWatchView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvBingWatch = null;
        target.dragLayout = null;
    }
}
