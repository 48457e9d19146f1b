/*
 * Binds the views of an OriginalVideoActivity from a source view and later releases them. The
 * constructor, marked for the UI thread, looks up ten views by resource id. It stores each one,
 * cast to its expected class, in the matching activity field. unbind clears those same fields and
 * forgets the activity.
 */
package com.tencent.synopsis.business.original.activity;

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

public class OriginalVideoActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which activity to clear, and set to null by the first unbind.
   */
  private OriginalVideoActivity target;

  @UiThread
  public OriginalVideoActivity_ViewBinding(OriginalVideoActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the quoted field when the id
    // is missing or the view has another class. Every layout used with this binding must therefore
    // contain all ten ids with these view types.
    target.ivPlayerRotationLock = Utils.findRequiredViewAsType(source, R.id.iv_player_rotation_lock, "field 'ivPlayerRotationLock'", PlayerRotationLock.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayDetailVideoPlayerView.class);
    target.flPanel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'flPanel'", FrameLayout.class);
    target.videoCommentPanelView = Utils.findRequiredViewAsType(source, R.id.video_comment_panel_view, "field 'videoCommentPanelView'", CommentPanelView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'flComment'", FrameLayout.class);
    target.noFeatureLayout = Utils.findRequiredViewAsType(source, R.id.no_feature_layout, "field 'noFeatureLayout'", NoFeatureMovieTipView.class);
    target.originalTipView = Utils.findRequiredViewAsType(source, R.id.original_tip_view, "field 'originalTipView'", CommonTipsView.class);
    target.originalVideoRecycler = Utils.findRequiredViewAsType(source, R.id.original_video_recycler, "field 'originalVideoRecycler'", PullToRefreshRecyclerView.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'", CommentInputView.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
  }

    @Override
    public void unbind() {
        OriginalVideoActivity target = this.target;
        // A second unbind returns here without touching the activity again.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views, so code reading them
        // after unbind sees null until a new binding runs.
        target.ivPlayerRotationLock = null;
        target.playerView = null;
        target.flPanel = null;
        target.videoCommentPanelView = null;
        target.flComment = null;
        target.noFeatureLayout = null;
        target.originalTipView = null;
        target.originalVideoRecycler = null;
        target.commentInputView = null;
        target.flInput = null;
    }
}
