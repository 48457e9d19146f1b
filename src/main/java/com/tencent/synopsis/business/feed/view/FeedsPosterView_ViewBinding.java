/*
 * Butter Knife view binding for FeedsPosterView. The constructor fetches the eight views from
 * source by ID and stores them in the poster view's fields, and unbind sets those fields back to
 * null. ButterKnife.bind(this) in FeedsPosterView.initView creates it after feeds_normal_layout is
 * inflated.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.view.FeedListItemPlayerView;
import com.tencent.synopsis.view.TXImageView;

public class FeedsPosterView_ViewBinding
    implements Unbinder {

    private FeedsPosterView target;

    /**
     * Each lookup throws if the ID is absent from source or the view is not of the requested
     * class, so a layout missing any of these IDs fails at construction.
     */
    @UiThread
    public FeedsPosterView_ViewBinding(FeedsPosterView target, View source) {

        this.target = target;

        target.tivPoster = Utils.findRequiredViewAsType(source, R.id.tiv_poster, "field 'tivPoster'", TXImageView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.flPosterReview = Utils.findRequiredViewAsType(source, R.id.fl_poster_review, "field 'flPosterReview'", FrameLayout.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
        target.ivCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
        target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
        target.tvRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
        target.feedListItemPlayerView = Utils.findRequiredViewAsType(source, R.id.feed_list_item_player_view, "field 'feedListItemPlayerView'", FeedListItemPlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        FeedsPosterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind throw at the check above.
        this.target = null;

        target.tivPoster = null;
        target.tvLeftTitle = null;
        target.flPosterReview = null;
        target.tvLeftTop = null;
        target.ivCenterIcon = null;
        target.tvLeftBottom = null;
        target.tvRightBottom = null;
        target.feedListItemPlayerView = null;
    }
}
