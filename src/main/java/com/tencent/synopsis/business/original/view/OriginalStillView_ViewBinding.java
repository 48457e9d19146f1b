/*
 * Connects OriginalStillView's annotated fields to the views in its layout and later clears them.
 * The constructor looks up each id in the source view, and unbind sets every field back to null.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class OriginalStillView_ViewBinding implements Unbinder {
    private OriginalStillView target;

    @UiThread
    public OriginalStillView_ViewBinding(OriginalStillView target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has a
        // different type; the quoted field name appears in that error.
        target.tvHeaderTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.ivStillMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_still_more, "field 'ivStillMore'", ImageView.class);
        target.tvStillMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_still_num, "field 'tvStillMore'", TextView.class);
        target.recyclerViewStill = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview_still, "field 'recyclerViewStill'", RecyclerView.class);
        target.dragLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragAllowSkipLayout.class);
    }

    /**
     * Can run only once: the target is cleared first, so a second call throws
     * IllegalStateException instead of nulling fields twice.
     */
    @Override
    public void unbind() {
        OriginalStillView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.ivStillMore = null;
        target.tvStillMore = null;
        target.recyclerViewStill = null;
        target.dragLayout = null;
    }
}
