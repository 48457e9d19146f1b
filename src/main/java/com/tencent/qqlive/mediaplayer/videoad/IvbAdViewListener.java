/*
 * Adapts ad-view callbacks to the player's ivb ad listener, which is held in the owning
 * VideoIvbAdImpl. Each forwarding method reads the owner's mIvbAdListener field at call time and
 * skips it when it is null, so a listener set or cleared later takes effect at once. onReceiveAd
 * and onForceSkipAd also act on the owner's mDispView and mAdView. Many callbacks have empty
 * bodies, so those events are dropped.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.ads.view.AdView;

import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.List;

class IvbAdViewListener implements AdListener {

  /**
   * Keeps the owner so that each callback reads its current fields rather than copies taken at
   * construction.
   */
  IvbAdViewListener(VideoIvbAdImpl impl) {
    ivbAdImpl = impl;
  }

  @Override
  public Object onCustomCommand(String command, Object params) {
    // Returns the player listener's answer unchanged, or null when no listener is set.
    if (ivbAdImpl.mIvbAdListener != null)
        return ivbAdImpl.mIvbAdListener.onCustomCommand(command, params);
    return null;
  }

  @Override
  public int getDevice() {
    return VcSystemInfo.getPlayerLevel();
  }

  @Override
  public void onFailed( ErrorCode errorcode) {
    // The failure is logged even when no listener is set to receive it.
    QLogUtil.printTag("VideoIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "onFailed, errcode: " + errorcode.getCode() + " msg: " + errorcode.getMsg());
    if (ivbAdImpl.mIvbAdListener != null) {
      boolean isTimeout;
      // Only code 200 is reported as a timeout; every other code is passed with isTimeout false,
      // e.g. code 200 gives onGetAdError(200, true).
      if (errorcode.getCode() == 200)
        isTimeout = true;
      else
      isTimeout  =false;
      ivbAdImpl.mIvbAdListener.onGetAdError(errorcode.getCode(), isTimeout);
    }
  }

  @Override
  public void onFullScreenClicked() {
    QLogUtil.printTag("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onFullScreenClicked");
  }

  @Override
  public void onGetTickerInfoList( List<AdTickerInfo> list) {
  }

  @Override
  public void onLandingViewClosed() {
    if (ivbAdImpl.mIvbAdListener != null)
      ivbAdImpl.mIvbAdListener.onLandingViewClosed();
  }

  @Override
  public void onLandingViewPresented() {
  }

  @Override
  public void onLandingViewWillPresent() {
    if (ivbAdImpl.mIvbAdListener != null)
      ivbAdImpl.mIvbAdListener.onLandingViewWillPresent();
  }

  @Override
  public void onPauseApplied() {
    if (ivbAdImpl.mIvbAdListener != null)
      ivbAdImpl.mIvbAdListener.onPauseAdApplied();
  }

  @Override
  public void onReceiveAd( AdVideoItem[] videoItems, int count) {
    QLogUtil.printTag("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onReceiveAd, ivb ad: " + count);
    // The ad view is attached only when the display view is a ViewGroup; otherwise the listener is
    // still notified but nothing is attached.
    if (ivbAdImpl.mDispView instanceof ViewGroup)
      ivbAdImpl.mAdView.attachTo((ViewGroup)ivbAdImpl.mDispView);
    if (ivbAdImpl.mIvbAdListener != null)
      ivbAdImpl.mIvbAdListener.onReceivedAd();
  }

  @Override
  public void onReceiveAdSelector(int num) {
  }

  @Override
  public void onResumeApplied() {
    if (ivbAdImpl.mIvbAdListener != null)
      ivbAdImpl.mIvbAdListener.onResumeAdApplied();
  }

  @Override
  public void onReturnClicked() {
  }

  @Override
  public int reportPlayPosition() {
    int position;
    // The listener's position is narrowed to int by a cast; with no listener the ad side is told
    // 0.
    if (ivbAdImpl.mIvbAdListener != null)
     position = (int)ivbAdImpl.mIvbAdListener.onReportPlayPosition();
    else
    position = 0;
    return position;
  }

  @Override
  public void onIvbDestoryed() {
    if (ivbAdImpl.mIvbAdListener != null) {
        // Teardown of the ivb ad is reported to the player as ad completion, the same signal
        // onForceSkipAd sends.
        ivbAdImpl.mIvbAdListener.onAdCompletion();
    }
  }

  @Override
  public void onSeekAd(int position) {
  }

  @Override
  public void onSkipAdClicked() {
  }

  @Override
  public void onVolumnChange(float volume) {
  }

  final VideoIvbAdImpl ivbAdImpl;

  @Override
  public void onForceSkipAd(boolean skipAll) {
    QLogUtil.printTag("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onForceSkipAd: skipAll: " + skipAll);
    // The view is closed first and only then told it was force-skipped; with no view, only the
    // completion below is sent.
    if (ivbAdImpl.mAdView != null) {
      ivbAdImpl.mAdView.close();
      ivbAdImpl.mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
    }
    if (ivbAdImpl.mIvbAdListener != null) {
      ivbAdImpl.mIvbAdListener.onAdCompletion();
    }
  }

  @Override
  public void onWarnerTipClick() {

  }
}
