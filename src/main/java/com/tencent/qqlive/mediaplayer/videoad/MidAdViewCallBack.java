/*
 * Reacts to the ad video surface's lifecycle on behalf of VideoMidAdImpl. Surface creation is
 * delegated to dealOnSurfaceCreate, and size and change events are ignored. When the surface is
 * destroyed, it marks playback as needing to continue. If the ad URLs have not been received yet,
 * it flags the URL request to be made again; otherwise it records the play position and tears down
 * the current player.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

class MidAdViewCallBack implements IVideoViewBase.IVideoViewCallBack {
   final VideoMidAdImpl impl;

   MidAdViewCallBack(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void onSurfaceCreated(Object surface) {
      this.impl.dealOnSurfaceCreate();
   }

   public void onVideoViewSize(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
   }

   public void onSurfaceChanged(Object surface) {
   }

   public void onSurfaceDestory(Object surface) {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "OnSurfaceDestory");
      this.impl.mIsNeedContinuePlay = true;
      if(!this.impl.mIsGetUrlOk) {
         this.impl.mIsNeedGetAdUrl = true;
      } else {
         try {
            if(this.impl.mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
               this.impl.mAdCountdownView.close();
            }

            if(this.impl.mAdState == VideoMidAdImpl.AdState.AD_STATE_PLAYING) {
               // The position is saved only in AD_STATE_PLAYING; in any other state the earlier
               // mLastPlayPosition is kept.
               this.impl.mLastPlayPosition = this.impl.mMediaPlayer.getCurrentPostion();
            }

            QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "CloseAdVideoBySurfaceDestroy，" + " mLastPlayPosition: " + this.impl.mLastPlayPosition);
            if(this.impl.mMediaPlayer != null) {
               this.impl.pauseAd();
               this.impl.mMediaPlayer.stopAsync();
               // After stopAsync the player is set to null, so callbacks that check for null skip
               // their pause and start calls.
               this.impl.mMediaPlayer = null;
            }
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }
      }

   }
}
