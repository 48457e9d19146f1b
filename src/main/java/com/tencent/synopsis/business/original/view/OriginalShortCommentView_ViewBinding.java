/*
 * ButterKnife binding for OriginalShortCommentView: the constructor assigns the title, divider and
 * marquee views from source, and unbind sets them back to null.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.marqueeView.MarqueeView;

public class OriginalShortCommentView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null afterwards marks the bindings as cleared.
     */
    private OriginalShortCommentView target;


    @UiThread
    public OriginalShortCommentView_ViewBinding(OriginalShortCommentView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.ivSplit = Utils.findRequiredViewAsType(source, R.id.iv_split, "field 'ivSplit'", ImageView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    }


    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException.
        OriginalShortCommentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitle = null;
        target.ivSplit = null;
        target.marqueeView = null;
    }
}
