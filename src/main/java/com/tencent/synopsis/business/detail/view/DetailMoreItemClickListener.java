/*
 * Click handler for one row of the "more" panel, with two modes chosen by the collapse flag. In
 * collapse mode it runs the video's action, slides the panel down and hides it once the slide
 * ends, then posts a signal event. Otherwise it marks the video as current, redraws the rows and
 * posts a play event for the detail scene.
 */
package com.tencent.synopsis.business.detail.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

class DetailMoreItemClickListener implements View.OnClickListener {

  final DetailMorePanelView.DetailMoreAdapter panel;

  final int position;

  final Boolean collapse;

  final VideoInfo videoInfo;

  DetailMoreItemClickListener(DetailMorePanelView.DetailMoreAdapter panel, int position, Boolean collapse, VideoInfo videoInfo) {
    this.panel = panel;
    this.position = position;
    this.collapse = collapse;
    this.videoInfo = videoInfo;
  }

  @Override
  public void onClick(View view) {
        // A stale position beyond the current item count makes the tap do nothing.
        if (panel.panelView.items.size() > position) {
            if (collapse) {
                ActionManager.doAction2(videoInfo.commonInfo.action, SYNApplication.getTopActivity());
                // Moves the panel's top edge down to the parent's height, which puts it just below
                // the parent's bottom; for example, with a 1920 px parent, y animates from its
                // current value to 1920.
                ValueAnimator animator = ObjectAnimator.ofFloat(panel.panelView, "y", ((View) panel.panelView.getParent()).getHeight());
                animator.setDuration(200);
                animator.addListener(new DetailMoreAnimatorListener(this));
                animator.start();
                panel.panelView.eventBus.post(new SignalEvent("DetailMorePanelView"));
            } else {
                panel.panelView.currentVid = videoInfo.vid;
                // The rows are redrawn after currentVid changes, so they can read the new current
                // video.
                panel.panelView.adapter.notifyDataSetChanged();
                panel.panelView.eventBus.post(new VideoPlayEvent("DetailMorePanelView", videoInfo, PlayerInfo.PlayerScene.DETAIL));
            }
        }
  }
}
