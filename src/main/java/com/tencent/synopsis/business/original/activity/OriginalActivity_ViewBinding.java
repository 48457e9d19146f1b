/*
 * Binds each view field of OriginalActivity to the view with the matching id in the given root
 * view, and clears some of them on unbind. Each lookup uses ButterKnife's findRequiredViewAsType,
 * which fails if the view is absent or has the wrong type; the string argument names the field in
 * that error.
 */
package com.tencent.synopsis.business.original.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null.
   */
  private OriginalActivity target;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target, View source) {
    this.target = target;

    target.ivPlayerRotationLock =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_player_rotation_lock,
            "field 'ivPlayerRotationLock'", PlayerRotationLock.class);
    target.playerView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'",
            PlayDetailVideoPlayerView.class);
    target.flPanel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'flPanel'",
        FrameLayout.class);
    target.videoCommentPanelView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_comment_panel_view,
            "field 'videoCommentPanelView'", CommentPanelView.class);
    target.flComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'flComment'",
        FrameLayout.class);
    target.noFeatureLayout =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_feature_layout, "field 'noFeatureLayout'",
            NoFeatureMovieTipView.class);
    target.originalTipView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.original_tip_view, "field 'originalTipView'",
            CommonTipsView.class);
    target.originalVideoRecycler =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.original_video_recycler,
            "field 'originalVideoRecycler'", PullToRefreshRecyclerView.class);
    target.commentInputView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'",
            CommentInputView.class);
    target.flInput = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'",
        FrameLayout.class);
  }

    @Override
    public void unbind() {
        OriginalActivity target = this.target;
        // A second unbind call returns here because target is already null.
        if (target == null) {
            return;
        }
        this.target = null;

        // Only the three FrameLayout fields are cleared; the other seven keep their views.
        target.flPanel = null;
        target.flComment = null;
        target.flInput = null;
    }
}
