/*
 * Connects a head-view object to the child views of an inflated layout and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up 34 views in the source tree
 * by resource id, checks each against the expected class, and writes it straight into the matching
 * package-visible field of the target. unbind reverses this by nulling the same 34 fields. The
 * stored target reference doubles as the bound/unbound flag, so each of the two calls can happen
 * only once, and in that order.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.view.MQFontTextView;

/**
 * Sits in the target's package because it assigns the target's package-private view fields
 * directly.
 */
public class OriginalHeadView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind treats null here as a second call.
     */
    private OriginalHeadView target;

    /**
     * Each lookup throws IllegalStateException if its id is absent from source or the view found
     * there is not of the requested class, so the layout must hold every id below with a
     * compatible type. The quoted field string only feeds that error message, and binding stops at
     * the first failure, leaving the fields assigned before it in place.
     */
    @UiThread
    public OriginalHeadView_ViewBinding(OriginalHeadView target, View source) {
        this.target = target;

        target.mqtvScore = Utils.findRequiredViewAsType(source, R.id.mqtv_score, "field 'mqtvScore'", MQFontTextView.class);
        target.tvNoScore = Utils.findRequiredViewAsType(source, R.id.tv_no_score, "field 'tvNoScore'", TextView.class);
        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
        target.tvScoreIntro = Utils.findRequiredViewAsType(source, R.id.tv_score_intro, "field 'tvScoreIntro'", TextView.class);
        target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
        target.languageSwitchIcon = Utils.findRequiredViewAsType(source, R.id.language_switch_icon, "field 'languageSwitchIcon'", ImageView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvSeriesTitle = Utils.findRequiredViewAsType(source, R.id.tv_series_title, "field 'tvSeriesTitle'", TextView.class);
        target.tvSeriesCountInfo = Utils.findRequiredViewAsType(source, R.id.tv_series_count_info, "field 'tvSeriesCountInfo'", TextView.class);
        target.ivSeriesMore = Utils.findRequiredViewAsType(source, R.id.iv_series_more, "field 'ivSeriesMore'", ImageView.class);
        target.tvSeriesNum = Utils.findRequiredViewAsType(source, R.id.tv_series_num, "field 'tvSeriesNum'", TextView.class);
        target.rlSeriesNum = Utils.findRequiredViewAsType(source, R.id.rl_series_num, "field 'rlSeriesNum'", RelativeLayout.class);
        target.rlSeries = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rlSeries'", RelativeLayout.class);
        target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.tvDetailAction = Utils.findRequiredViewAsType(source, R.id.tv_detail_action, "field 'tvDetailAction'", TextView.class);
        target.ivDetailAction = Utils.findRequiredViewAsType(source, R.id.iv_detail_action, "field 'ivDetailAction'", ImageView.class);
        target.rlDetailAction = Utils.findRequiredViewAsType(source, R.id.rl_detail_action, "field 'rlDetailAction'", RelativeLayout.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        // This only stores a reference to the poster view already built during inflation; it
        // neither binds nor registers that poster.
        target.headPoster = Utils.findRequiredViewAsType(source, R.id.head_poster, "field 'headPoster'", OriginalPosterView.class);
        // Field and id names differ here: the lookup goes by R.id.tv_theme_bottom, and the view
        // carrying that id must be a ThemeTagTextView.
        target.themeTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_theme_bottom, "field 'themeTagTextView'", ThemeTagTextView.class);
        // The id ll_tag is checked as a RelativeLayout, so the element with that id must be a
        // RelativeLayout or a subclass for the type check to pass.
        target.rlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'rlTag'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference into a local so the field can be cleared before the views are
        // released.
        OriginalHeadView target = this.target;
        // A second call finds null and fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before nulling the views means any later unbind hits the check above, even
        // though this call carries on.
        this.target = null;

        // Nulling every bound field drops the target's references to the view tree; any target
        // code that touches these fields afterwards gets a NullPointerException.
        target.mqtvScore = null;
        target.tvNoScore = null;
        target.rlScore = null;
        target.tvScoreIntro = null;
        target.llLanguage = null;
        target.languageSwitchIcon = null;
        target.tvLanguage = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.rlHead = null;
        target.tvTag = null;
        target.tvSeriesTitle = null;
        target.tvSeriesCountInfo = null;
        target.ivSeriesMore = null;
        target.tvSeriesNum = null;
        target.rlSeriesNum = null;
        target.rlSeries = null;
        target.seriesRecyclerView = null;
        target.ivComment = null;
        target.tvCommentNum = null;
        target.rlComment = null;
        target.ivLike = null;
        target.tvLikeNum = null;
        target.rlLike = null;
        target.ivShare = null;
        target.tvShare = null;
        target.rlShare = null;
        target.tvDetailAction = null;
        target.ivDetailAction = null;
        target.rlDetailAction = null;
        target.llScore = null;
        target.headPoster = null;
        target.themeTagTextView = null;
        target.rlTag = null;
    }
}
