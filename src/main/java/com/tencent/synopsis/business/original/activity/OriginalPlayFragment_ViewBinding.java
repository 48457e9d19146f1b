/*
 * Links the fragment's ten @BindView fields to views inside a given root. Each lookup uses
 * ButterKnife's Utils.findRequiredViewAsType, which checks both the id and the expected class.
 * unbind clears the same fields and forgets the fragment, and calling it a second time throws
 * IllegalStateException.
 */
package com.tencent.synopsis.business.original.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class OriginalPlayFragment_ViewBinding implements Unbinder {
    private OriginalPlayFragment target;

    @UiThread
    public OriginalPlayFragment_ViewBinding(OriginalPlayFragment target, View source) {
        this.target = target;
        target.ivOriginalPlayerRotationLock = Utils.findRequiredViewAsType(source, R.id.iv_player_original_rotation_lock, "field 'ivOriginalPlayerRotationLock'", PlayerRotationLock.class);
        target.originalPlayerView = Utils.findRequiredViewAsType(source, R.id.original_player_view, "field 'originalPlayerView'", PlayDetailVideoPlayerView.class);
        target.flOriginalPanel = Utils.findRequiredViewAsType(source, R.id.fl_original_panel, "field 'flOriginalPanel'", FrameLayout.class);
        target.originalVideoCommentPanelView = Utils.findRequiredViewAsType(source, R.id.original_video_comment_panel_view, "field 'originalVideoCommentPanelView'", CommentPanelView.class);
        target.flOriginalComment = Utils.findRequiredViewAsType(source, R.id.original_comment_view, "field 'flOriginalComment'", FrameLayout.class);
        target.noFeatureLayout = Utils.findRequiredViewAsType(source, R.id.original_no_feature_layout, "field 'noFeatureLayout'", NoFeatureMovieTipView.class);
        target.originalTipView = Utils.findRequiredViewAsType(source, R.id.original_tip_view, "field 'originalTipView'", CommonTipsView.class);
        target.originalVideoRecycler = Utils.findRequiredViewAsType(source, R.id.original_video_recycler, "field 'originalVideoRecycler'", PullToRefreshRecyclerView.class);
        target.originalCommentInputView = Utils.findRequiredViewAsType(source, R.id.comment_original_input_view, "field 'originalCommentInputView'", CommentInputView.class);
        target.flOriginaInput = Utils.findRequiredViewAsType(source, R.id.fl_original_input, "field 'flOriginaInput'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalPlayFragment target = this.target;
        // target is cleared before the views, so a null target marks the bindings as released, and
        // a later call falls through to the throw.
        if (target != null) {
            this.target = null;
            target.ivOriginalPlayerRotationLock = null;
            target.originalPlayerView = null;
            target.flOriginalPanel = null;
            target.originalVideoCommentPanelView = null;
            target.flOriginalComment = null;
            target.noFeatureLayout = null;
            target.originalTipView = null;
            target.originalVideoRecycler = null;
            target.originalCommentInputView = null;
            target.flOriginaInput = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
