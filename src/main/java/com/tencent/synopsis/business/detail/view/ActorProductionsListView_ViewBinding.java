/*
 * Binds ActorProductionsListView's annotated fields. The constructor looks up each view by id in
 * source, casts it to the field's type and assigns it directly to the package-private field.
 * findRequiredViewAsType throws when a view is missing or has another type, with a message naming
 * the field. unbind only drops the target reference and leaves the assigned fields in place.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class ActorProductionsListView_ViewBinding implements Unbinder {
    private ActorProductionsListView target;

    @UiThread
    public ActorProductionsListView_ViewBinding(ActorProductionsListView target, View source) {
        this.target = target;

        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ivStillMore = Utils.findRequiredViewAsType(source, R.id.iv_still_more, "field 'ivStillMore'", ImageView.class);
        target.tvStillMore = Utils.findRequiredViewAsType(source, R.id.tv_still_num, "field 'tvStillMore'", TextView.class);
        target.recyclerViewStill = Utils.findRequiredViewAsType(source, R.id.recyclerview_still, "field 'recyclerViewStill'", RecyclerView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragAllowSkipLayout.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
