/*
 * Layout callback that reports the poster's exposure through ReportManager when the poster view is
 * visible and the video carries a poster show report.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class DetailMorePosterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final DetailMorePanelView.DetailMoreAdapter panel;

  final DetailMorePanelView.DetailMorePosterHolder holder;

  final VideoInfo videoInfo;

  DetailMorePosterLayoutListener(DetailMorePanelView.DetailMoreAdapter panel, DetailMorePanelView.DetailMorePosterHolder holder, VideoInfo videoInfo) {
    this.panel = panel;
    this.holder = holder;
    this.videoInfo = videoInfo;
  }

  @Override
  public void onGlobalLayout() {
        // Each link in the chain is null-checked, so a missing video, commonInfo, poster or report
        // skips the exposure without failing.
        if (holder.txivPoster.getVisibility() == View.VISIBLE && videoInfo != null && videoInfo.commonInfo != null
                && videoInfo.commonInfo.poster != null && videoInfo.commonInfo.poster.showReport != null) {
            // The listener stays registered, so each layout pass that meets these conditions
            // reports again.
            ReportManager.reportExpose(videoInfo.commonInfo.poster.showReport);
        }
  }
}
