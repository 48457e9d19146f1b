/*
 * Binds the poster card's views for ButterKnife. The constructor resolves four required child
 * views of the source by id into the poster's fields, and unbind clears them.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;

public class SYNLEGOPosterView_ViewBinding implements Unbinder {
    private SYNLEGOPosterView target;

    @UiThread
    public SYNLEGOPosterView_ViewBinding(SYNLEGOPosterView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has an unexpected
        // class, so layout mismatches fail during binding.
        target.txPosterImage = Utils.findRequiredViewAsType(source, R.id.tx_iv_poster_image, "field 'txPosterImage'", TXImageView.class);
        target.tvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_poster_title, "field 'tvPosterTitle'", TextView.class);
        target.tvPosterSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_poster_sub_title, "field 'tvPosterSubTitle'", TextView.class);
        target.mScoreView = Utils.findRequiredViewAsType(source, R.id.mtv_poster_score, "field 'mScoreView'", MQFontTextView.class);
    }

    @Override
    public void unbind() {
        SYNLEGOPosterView target = this.target;
        if (target == null) return;
        // Clearing the target first makes any repeat unbind return early.
        this.target = null;

        target.txPosterImage = null;
        target.tvPosterTitle = null;
        target.tvPosterSubTitle = null;
        target.mScoreView = null;
    }
}
