/*
 * Finds the eight @BindView widgets of ONATracingShortVideoView by id inside the source view and
 * stores them in the target's fields. unbind nulls the same fields. Each lookup fails on an id
 * that is absent or on a view of the wrong type, so the layout inflated by the view must contain
 * all eight.
 */
package com.tencent.synopsis.business.personal.attention.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONATracingShortVideoView_ViewBinding implements Unbinder {
    private ONATracingShortVideoView target;

    @UiThread
    public ONATracingShortVideoView_ViewBinding(ONATracingShortVideoView target, View source) {
        this.target = target;
        target.txIvShortImage = Utils.findRequiredViewAsType(source, R.id.tx_iv_short_image, "field 'txIvShortImage'", TXImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_title, "field 'tvTitle'", TextView.class);
        // The subtitle row and film icon are bound apart from the subtitle text because setData
        // toggles the row and the icon on their own.
        target.llSubTitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'llSubTitle'", LinearLayout.class);
        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_film_icon, "field 'ivFileIcon'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_subtitle, "field 'tvSubTitle'", TextView.class);
        target.llMarkLabel = Utils.findRequiredViewAsType(source, R.id.ll_mark_label, "field 'llMarkLabel'", LinearLayout.class);
        target.tvMarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_marklabel, "field 'tvMarkLabel'", TextView.class);
        target.tvMarklabelSuffix = Utils.findRequiredViewAsType(source, R.id.tv_marklabel_suffix, "field 'tvMarklabelSuffix'", TextView.class);
    }

    public void unbind() {
        ONATracingShortVideoView target = this.target;
        // Only the first unbind clears the fields; any later call throws IllegalStateException.
        if (target != null) {
            // Clearing target first is what makes a repeat call fall through to the throw.
            this.target = null;
            target.txIvShortImage = null;
            target.tvTitle = null;
            target.llSubTitle = null;
            target.ivFileIcon = null;
            target.tvSubTitle = null;
            target.llMarkLabel = null;
            target.tvMarkLabel = null;
            target.tvMarklabelSuffix = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
