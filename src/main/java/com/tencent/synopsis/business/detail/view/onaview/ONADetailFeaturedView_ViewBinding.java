/*
 * Fills ONADetailFeaturedView's two RecyclerView fields with the child views found by id in the
 * source view; findRequiredViewAsType fails when a view is absent or of another type. unbind
 * clears the target first, so a second call throws IllegalStateException and leaves the fields
 * alone.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class ONADetailFeaturedView_ViewBinding implements Unbinder
{
    private ONADetailFeaturedView target;

    @UiThread
    public ONADetailFeaturedView_ViewBinding( ONADetailFeaturedView target, View source )
    {
        this.target = target;
        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
        target.titleRecyclerView = Utils.findRequiredViewAsType(source, R.id.title_recycler_view, "field 'titleRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        ONADetailFeaturedView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared, so the null check above catches any
        // later unbind.
        this.target = null;

        target.videoRecyclerView = null;
        target.titleRecyclerView = null;
    }
}
