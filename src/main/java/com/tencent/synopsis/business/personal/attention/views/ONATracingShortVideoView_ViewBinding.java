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

/**
 * Wires eight fields of ONATracingShortVideoView. Each lookup throws if the id is absent or the
 * view type differs, naming the field in the message.
 */
public class ONATracingShortVideoView_ViewBinding implements Unbinder {
    private ONATracingShortVideoView target;

    @UiThread
    public ONATracingShortVideoView_ViewBinding(ONATracingShortVideoView oNATracingShortVideoView, View view) {
        this.target = oNATracingShortVideoView;
        oNATracingShortVideoView.txIvShortImage = Utils.findRequiredViewAsType(view, R.id.tx_iv_short_image, "field 'txIvShortImage'", TXImageView.class);
        oNATracingShortVideoView.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_short_title, "field 'tvTitle'", TextView.class);
        // ll_subtitle is the row that holds both the icon and the subtitle text, and setData hides
        // it as one unit.
        oNATracingShortVideoView.llSubTitle = Utils.findRequiredViewAsType(view, R.id.ll_subtitle, "field 'llSubTitle'", LinearLayout.class);
        // These ids must exist in ona_tracing_short_video_layout.
        oNATracingShortVideoView.ivFileIcon = Utils.findRequiredViewAsType(view, R.id.iv_film_icon, "field 'ivFileIcon'", ImageView.class);
        oNATracingShortVideoView.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_short_subtitle, "field 'tvSubTitle'", TextView.class);
        oNATracingShortVideoView.llMarkLabel = Utils.findRequiredViewAsType(view, R.id.ll_mark_label, "field 'llMarkLabel'", LinearLayout.class);
        oNATracingShortVideoView.tvMarkLabel = Utils.findRequiredViewAsType(view, R.id.tv_marklabel, "field 'tvMarkLabel'", TextView.class);
        oNATracingShortVideoView.tvMarklabelSuffix = Utils.findRequiredViewAsType(view, R.id.tv_marklabel_suffix, "field 'tvMarklabelSuffix'", TextView.class);
    }

    /**
     * Nulls the target and all eight fields. A second call throws.
     */
    public void unbind() {
        ONATracingShortVideoView oNATracingShortVideoView = this.target;
        if (oNATracingShortVideoView != null) {
            this.target = null;
            oNATracingShortVideoView.txIvShortImage = null;
            oNATracingShortVideoView.tvTitle = null;
            oNATracingShortVideoView.llSubTitle = null;
            oNATracingShortVideoView.ivFileIcon = null;
            oNATracingShortVideoView.tvSubTitle = null;
            oNATracingShortVideoView.llMarkLabel = null;
            oNATracingShortVideoView.tvMarkLabel = null;
            oNATracingShortVideoView.tvMarklabelSuffix = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
