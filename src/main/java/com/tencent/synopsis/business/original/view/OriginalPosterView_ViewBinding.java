/*
 * Binds the seven child views of a poster view by id under ButterKnife's Unbinder contract and
 * nulls them again on unbind. The constructor writes directly into the target's package-private
 * fields, so this class must stay in the target's package. The target reference is the only state:
 * construction sets it and the first unbind clears it, after which any further unbind throws.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class OriginalPosterView_ViewBinding implements Unbinder {
    private OriginalPosterView target;

    /**
     * Each lookup throws IllegalStateException if its id is missing from source or holds a
     * different view class; fields assigned before a failing lookup stay assigned.
     */
    @UiThread
    public OriginalPosterView_ViewBinding(OriginalPosterView target, View source) {
        this.target = target;

        target.txivDetail = Utils.findRequiredViewAsType(source, R.id.txiv_detail, "field 'txivDetail'", TXImageView.class);
        target.ivOriginalPlay = Utils.findRequiredViewAsType(source, R.id.iv_original_play, "field 'ivOriginalPlay'", ImageView.class);
        target.tvOriginalPlay = Utils.findRequiredViewAsType(source, R.id.tv_original_play, "field 'tvOriginalPlay'", TextView.class);
        target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
        target.rlPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
        target.ivOriginalSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_original_subscribe, "field 'ivOriginalSubscribe'", ImageView.class);
        target.tvNoMovie = Utils.findRequiredViewAsType(source, R.id.tv_no_movie, "field 'tvNoMovie'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalPosterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the poster's event handlers would fail with NullPointerException if
        // the poster were still registered on its bus.
        target.txivDetail = null;
        target.ivOriginalPlay = null;
        target.tvOriginalPlay = null;
        target.rlPlay = null;
        target.rlPoster = null;
        target.ivOriginalSubscribe = null;
        target.tvNoMovie = null;
    }
}
