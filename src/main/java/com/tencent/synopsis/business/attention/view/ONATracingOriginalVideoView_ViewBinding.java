/*
 * Binds the six annotated fields of ONATracingOriginalVideoView to the views with matching ids
 * under source, and unbind sets them back to null.
 */
package com.tencent.synopsis.business.attention.view;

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

        // Every field uses a typed lookup, which fails with an error naming the field when the id
        // is absent or the view has another class; the mark-label row is looked up as a
        // LinearLayout.
        target.txIvOriginalImage =
                Utils.findRequiredViewAsType(source, R.id.tx_iv_original_image, "field 'txIvOriginalImage'", TXImageView.class);
        target.tvTitle =
                Utils.findRequiredViewAsType(source, R.id.tv_original_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(
                source,
                R.id.tv_original_subtitle,
                "field 'tvSubTitle'",
                TextView.class
        );
        target.llMarkLabel = Utils.findRequiredViewAsType(
                source,
                R.id.ll_mark_label,
                "field 'llMarkLabel'",
                LinearLayout.class
        );
        target.tvMarkLabel =
                Utils.findRequiredViewAsType(source, R.id.tv_marklabel, "field 'tvMarkLabel'", TextView.class);
        target.tvMarklabelSuffix = Utils.findRequiredViewAsType(
                source,
                R.id.tv_marklabel_suffix,
                "field 'tvMarklabelSuffix'",
                TextView.class
        );
    }

    @Override
    public void unbind() {
        // Copying target and then clearing it means only the first unbind nulls the fields; later
        // calls return at the null check.
        ONATracingOriginalVideoView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.txIvOriginalImage = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.llMarkLabel = null;
        target.tvMarkLabel = null;
        target.tvMarklabelSuffix = null;
    }
}
