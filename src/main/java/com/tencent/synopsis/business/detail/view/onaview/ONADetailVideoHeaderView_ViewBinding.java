/*
 * Connects an ONADetailVideoHeaderView to its inflated layout. The constructor looks up nine
 * required child views by resource id inside source, casts each one to its declared type and
 * stores it in a field of the target. unbind reverses this by clearing those fields. The
 * constructor needs the layout to exist already, because each lookup throws when its id is absent
 * or the view has the wrong type.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class ONADetailVideoHeaderView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value marks the binding as released.
     */
    private ONADetailVideoHeaderView target;

    @UiThread
    public ONADetailVideoHeaderView_ViewBinding(ONADetailVideoHeaderView target, View source) {
        this.target = target;

        // The quoted string names the field in the exception thrown when the view is missing. The
        // poster field is filled from rl_poster, and that view must be a TXImageView.
        target.txivPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'txivPoster'", TXImageView.class);
        target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        target.tvDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvDetailTag'", TextView.class);
        target.tvVideoScore = Utils.findRequiredViewAsType(source, R.id.video_score, "field 'tvVideoScore'", TextView.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llDetail'", LinearLayout.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_header_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_detail_play, "field 'ivPlay'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_detail_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        ONADetailVideoHeaderView target = this.target;
        if (target == null) {
            return;
        }
        // Cleared before the fields are cleared, so a second unbind call returns at the null check
        // above instead of running again.
        this.target = null;

        target.txivPoster = null;
        target.tvDetailTitle = null;
        target.tvDetailTag = null;
        target.tvVideoScore = null;
        target.llDetail = null;
        target.tvDetail = null;
        target.rlRoot = null;
        target.ivPlay = null;
        target.ivMore = null;
    }

}
