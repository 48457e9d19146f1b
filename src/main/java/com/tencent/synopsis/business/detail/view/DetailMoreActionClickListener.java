/*
 * Click handler for a "more" panel item that runs the video provider's action through
 * ActionManager.doAction2, using the application's current top activity as the context.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

class DetailMoreActionClickListener implements View.OnClickListener {

  final DetailMorePanelView.DetailMoreAdapter panel;

  final VideoInfo videoInfo;

  DetailMoreActionClickListener(DetailMorePanelView.DetailMoreAdapter panel, VideoInfo videoInfo) {
    this.panel = panel;
    this.videoInfo = videoInfo;
  }

  @Override
  public void onClick(View v) {
        // Reads commonInfo and then providerInfo from the captured video info at click time, so
        // both must be set by then.
        ActionManager.doAction2(videoInfo.commonInfo.providerInfo.action, SYNApplication.getTopActivity());
  }
}
