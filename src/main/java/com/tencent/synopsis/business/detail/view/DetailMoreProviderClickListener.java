/*
 * Click handler that opens the video provider through ActionManager.doAction2, using the current
 * top activity.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

class DetailMoreProviderClickListener implements View.OnClickListener {

  final DetailMorePanelView.DetailMoreAdapter panel;

  final VideoInfo videoInfo;

  DetailMoreProviderClickListener(DetailMorePanelView.DetailMoreAdapter panel, VideoInfo videoInfo) {
    this.panel = panel;
    this.videoInfo = videoInfo;
  }

  @Override
  public void onClick(View view) {
        // Needs commonInfo and providerInfo to be non-null when the tap happens.
        ActionManager.doAction2(videoInfo.commonInfo.providerInfo.action, SYNApplication.getTopActivity());
  }
}
