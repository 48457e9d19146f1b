/*
 * Looks up eleven views in the activity's inflated layout by resource id and stores each one in
 * the matching field of the activity. The constructor does all the work at bind time. Each lookup
 * casts the view to the field's type. unbind() only drops the held activity reference and leaves
 * the activity's view fields pointing at their views.
 */
package com.tencent.synopsis.business.detail.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

public class PlayDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is held only so that unbind() has a reference to clear.
     */
    private PlayDetailActivity target;

    @UiThread
    public PlayDetailActivity_ViewBinding(PlayDetailActivity target, View source) {
        this.target = target;

        // Every lookup here is required. A missing id, or a view of another class, makes
        // ButterKnife throw with a message naming the field, so changing the layout can break
        // binding for the whole activity.
        target.ivPlayerRotationLock = Utils.findRequiredViewAsType(source, R.id.iv_player_rotation_lock, "field 'ivPlayerRotationLock'", PlayerRotationLock.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayDetailVideoPlayerView.class);
        target.detailViewPager = Utils.findRequiredViewAsType(source, R.id.detail_view_pager, "field 'detailViewPager'", SynViewPager.class);
        target.horizontalScrollTabView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_tab_view, "field 'horizontalScrollTabView'", HorizonScrollableNavigator.class);
        target.flPanel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'flPanel'", FrameLayout.class);
        target.videoCommentPanelView = Utils.findRequiredViewAsType(source, R.id.video_comment_panel_view, "field 'videoCommentPanelView'", CommentPanelView.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'flComment'", FrameLayout.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipsView'", CommonTipsView.class);
        target.noFeatureLayout = Utils.findRequiredViewAsType(source, R.id.no_feature_layout, "field 'noFeatureLayout'", NoFeatureMovieTipView.class);
        target.flOriginal = Utils.findRequiredViewAsType(source, R.id.fl_original, "field 'flOriginal'", FrameLayout.class);
        // The field name and the layout id differ here. A change to the layout must follow
        // rl_play, not rlPlayer.
        target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlayer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Only the reference is cleared. None of the activity's view fields are reset.
        this.target = null;
    }
}
