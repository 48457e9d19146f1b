/*
 * Connects OriginalVideoFragment's ten view fields to views in an inflated layout, and later
 * disconnects them. The constructor looks up each id in the source view and casts it to the
 * field's type; findRequiredViewAsType throws, naming the field from its description string, when
 * a view is missing or has another type. unbind sets the same ten fields and the target reference
 * to null.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.CommentPanelView;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class OriginalVideoFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null.
     */
    private OriginalVideoFragment target;

    @UiThread
    public OriginalVideoFragment_ViewBinding(OriginalVideoFragment target, View source) {
        this.target = target;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayDetailVideoPlayerView.class);
        target.originalTipView = Utils
            .findRequiredViewAsType(source, R.id.original_tip_view, "field 'originalTipView'", CommonTipsView.class);
        target.originalVideoRecycler = Utils
            .findRequiredViewAsType(source, R.id.original_video_recycler, "field 'originalVideoRecycler'", PullToRefreshRecyclerView.class);
        target.commentInputView = Utils
            .findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'", CommentInputView.class);
        target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
        target.videoCommentPanelView = Utils
            .findRequiredViewAsType(source, R.id.video_comment_panel_view, "field 'videoCommentPanelView'", CommentPanelView.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
        target.originalSeriesMoreView = Utils
            .findRequiredViewAsType(source, R.id.original_series_more_view, "field 'originalSeriesMoreView'", OriginalSeriesPanelView.class);
        target.floatRootView = Utils.findRequiredViewAsType(source, R.id.float_root_view, "field 'floatRootView'", FrameLayout.class);
        target.mNoFeatureMovieTipView = Utils
            .findRequiredViewAsType(source, R.id.no_feature_layout, "field 'mNoFeatureMovieTipView'", NoFeatureMovieTipView.class);
    }

    @Override
    public void unbind() {
        OriginalVideoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.playerView = null;
        target.originalTipView = null;
        target.originalVideoRecycler = null;
        target.commentInputView = null;
        target.flInput = null;
        target.videoCommentPanelView = null;
        target.flComment = null;
        target.originalSeriesMoreView = null;
        target.floatRootView = null;
        target.mNoFeatureMovieTipView = null;
    }
}
