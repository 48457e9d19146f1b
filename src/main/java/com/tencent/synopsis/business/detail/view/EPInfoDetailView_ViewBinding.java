/*
 * Connects EPInfoDetailView's four annotated fields to views found by id under source, and sets
 * them back to null on unbind. findRequiredViewAsType fails if an id is missing or the view has
 * the wrong type, and its message names the field.
 */
package com.tencent.synopsis.business.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class EPInfoDetailView_ViewBinding implements Unbinder {
    private EPInfoDetailView target;

    @UiThread
    public EPInfoDetailView_ViewBinding(EPInfoDetailView target, View source) {
        this.target = target;

        // Each lookup casts to the field's declared type, so the layout must provide these exact
        // view classes.
        target.detailListView = Utils.findRequiredViewAsType(source, R.id.video_info_detail_listview, "field 'detailListView'", PullToRefreshRecyclerView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipsView'", CommonTipsView.class);
        target.tipsCloseButton = Utils.findRequiredViewAsType(source, R.id.tips_close, "field 'tipsCloseButton'", ImageButton.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'textViewHeader'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EPInfoDetailView target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so a failure during clearing cannot
        // lead to a second clear.
        this.target = null;

        target.detailListView = null;
        target.tipsView = null;
        target.tipsCloseButton = null;
        target.textViewHeader = null;
    }
}
