/*
 * Looks up each of ONATracingOriginalVideoView's six @BindView widgets by id inside the given
 * source view and assigns them to the target's fields. unbind clears those fields again. The
 * constructor fails on an id that is missing or bound to a view of another type. unbind may
 * succeed only once per binding.
 */
package com.tencent.synopsis.business.personal.attention.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONATracingOriginalVideoView_ViewBinding implements Unbinder {
    private ONATracingOriginalVideoView target;

    @UiThread
    public ONATracingOriginalVideoView_ViewBinding(ONATracingOriginalVideoView target, View source) {
        this.target = target;
        target.txIvOriginalImage = Utils.findRequiredViewAsType(source, R.id.tx_iv_original_image, "field 'txIvOriginalImage'", TXImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_original_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_original_subtitle, "field 'tvSubTitle'", TextView.class);
        target.llMarkLabel = Utils.findRequiredViewAsType(source, R.id.ll_mark_label, "field 'llMarkLabel'", LinearLayout.class);
        target.tvMarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_marklabel, "field 'tvMarkLabel'", TextView.class);
        target.tvMarklabelSuffix = Utils.findRequiredViewAsType(source, R.id.tv_marklabel_suffix, "field 'tvMarklabelSuffix'", TextView.class);
    }

    public void unbind() {
        ONATracingOriginalVideoView target = this.target;
        // A second unbind finds target null and throws, which makes a double release visible.
        if (target != null) {
            // Cleared first so this binding no longer holds the view.
            this.target = null;
            target.txIvOriginalImage = null;
            target.tvTitle = null;
            target.tvSubTitle = null;
            target.llMarkLabel = null;
            target.tvMarkLabel = null;
            target.tvMarklabelSuffix = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
