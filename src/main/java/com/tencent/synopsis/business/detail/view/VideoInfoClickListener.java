/*
 * Name click listener that opens the video's provider through ActionManager.doAction2 with the
 * current top activity, as the avatar listener does.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

final class VideoInfoClickListener implements View.OnClickListener {

  private final VideoInfo videoInfo;
  
  private VideoInfoClickListener(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  public static View.OnClickListener create(VideoInfo videoInfo) {
    return new VideoInfoClickListener(videoInfo);
  }

  @Override
  public void onClick(View view) {
    ActionManager.doAction2(videoInfo.commonInfo.providerInfo.action, SYNApplication.getTopActivity());
  }
}
