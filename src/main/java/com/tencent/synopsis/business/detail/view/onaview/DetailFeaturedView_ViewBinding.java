/*
 * Assigns DetailFeaturedView's more row and its two recycler views from the views in source with
 * the matching ids. Each view must be present and of the expected type.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class DetailFeaturedView_ViewBinding implements Unbinder {
    private DetailFeaturedView target;

    @UiThread
    public DetailFeaturedView_ViewBinding(DetailFeaturedView target, View source) {
        this.target = target;
        // The quoted field name appears in the error raised when the view cannot be found.
        target.rlMore = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        target.videoRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
        target.titleRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.title_recycler_view, "field 'titleRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the target is dropped; the target's fields keep their bound views.
        this.target = null;
    }
}
