/*
 * Connects ONAHomeAlbumPosterView's recycler view, title and drag container to the children of
 * source by id. Utils.findRequiredViewAsType throws when one of them is missing or has the wrong
 * type. unbind nulls the three fields only once; a second call throws IllegalStateException
 * because target is cleared first.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class ONAHomeAlbumPosterView_ViewBinding implements Unbinder {
    private ONAHomeAlbumPosterView target;

    @UiThread
    public ONAHomeAlbumPosterView_ViewBinding(ONAHomeAlbumPosterView target, View source) {
        this.target = target;

        // The recycler view must resolve here because the outer view's setup uses it right after
        // bind returns.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcyc_selection, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragAllowSkipLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAHomeAlbumPosterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvTitle = null;
        target.dragLayout = null;
    }
}
