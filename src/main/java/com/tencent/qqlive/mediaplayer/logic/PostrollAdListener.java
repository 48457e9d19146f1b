package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase.VideoPostrollAdListener;

/**
 * Listener for the postroll ad. Each callback updates the owning manager's state and forwards to
 * mLisMgr when one is set. Most bodies catch Exception and only log it, so a failure partway
 * through keeps whatever state was already changed.
 */
class PostrollAdListener implements IVideoPostrollAdBase.VideoPostrollAdListener {

    final MediaPlayerManager manager;

    PostrollAdListener(MediaPlayerManager mediaPlayerManager) {
        super();
        this.manager = mediaPlayerManager;
    }

    @Override
    public void onReceivedAd(int duration) {
        try {
            manager.mReport.setAd_duration(duration);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnReceivedAd, ");
            manager.mPostrollAdState = MediaPlayerManager.AD_STATE_PREPARING;
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
    }

    @Override
    public void onGetAdError(int errorCode) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG, (new StringBuilder(
                    "OnGetAdError post ad: , error: ")).append(errorCode).toString());
            manager.mPostrollAdState = MediaPlayerManager.AD_STATE_DONE;
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onPlayAdError(int errorCode, int currentPosition) {
        try {
            manager.mReport.setAd_playDuration(currentPosition);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG, (new StringBuilder(
                    "OnPlayAdError error: ")).append(errorCode).toString());
            manager.mPostrollAdState = MediaPlayerManager.AD_STATE_DONE;
            // Release before dropping the reference. The null check lets several end paths run
            // without releasing twice.
            if (manager.mPostrollAdBase != null) {
                manager.mPostrollAdBase.release();
                manager.mPostrollAdBase = null;
            }
            if (manager.mVideoView != null) {
                // Reapplies mViewVRModel to the view now that the ad is finished with it.
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            // While main playback is still STATE_RUNNING, an ad error only marks the ad DONE and
            // releases it. reset and onCompletion are left to the main playback path. In any other
            // state the session ends here.
            if (manager.mMgrState == MediaPlayerManager.STATE_RUNNING) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG, (new StringBuilder(
                        "OnPlayAdError, player is running, so wait: mMgrState:")).append(manager.mMgrState)
                        .toString());
            } else {
                manager.reset();
                if (manager.mLisMgr != null) {
                    manager.mLisMgr.onCompletion(manager);
                }
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onAdPrepared(long duration) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                    "PostrollAd OnAdPrepared, mgrState: ")).append(manager.mMgrState).append(", duration: ")
                    .append(duration).toString());
            // Prepare can arrive after an error or skip has already released and nulled the ad. It
            // is then only logged, and the ad state is not touched.
            if (manager.mPostrollAdBase == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                        "PostrollAd OnAdPrepared, mPostrollAdBase is null , state: ")).append(manager.mMgrState)
                        .toString());
            } else {
                manager.mPostrollAdState = MediaPlayerManager.AD_STATE_PREPARED;
                // The ad is started here only after main content has completed. A prepare that
                // arrives earlier just leaves AD_STATE_PREPARED. If the listener implements
                // onPostrollAdPrepared, starting the ad is left to it and the state stays
                // PREPARED.
                if (manager.mMgrState == MediaPlayerManager.STATE_COMPLETE) {
                    if (manager.mLisMgr != null && manager.mLisMgr.isHaveonPostrollAdPrepared()) {
                        manager.mLisMgr.onPostrollAdPrepared(manager, duration);
                        manager.pushEvent(510, 0, 0, "", null);
                    } else {
                        manager.mPostrollAdBase.startAd();
                        manager.mPostrollAdState = MediaPlayerManager.AD_STATE_PLAYING;
                    }
                }
                // Pushed for every prepare with a live ad object, whatever the manager state.
                manager.pushEvent(5305, 0, 0, "", null);
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onAdCompletion(int currentPosition) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnAdCompletion post");
            manager.mReport.setAd_playDuration(currentPosition);
            manager.mReport.setAd_PlayComplete(60);
            if (manager.mVideoView != null) {
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            // Reset comes before onCompletion so the listener sees a manager that is already
            // reset.
            manager.reset();
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onCompletion(manager);
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onClickSkip(int currentPosition, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                    "OnClickSkip, isskipDirect: ")).append(isSkipDirect).append(" isWarnerVideo: ")
                    .append(isWarnerVideo).toString());
            // A direct skip ends the ad the same way completion does. Otherwise the choice goes to
            // the listener through onAdSkipClick. With no listener, the click is only logged.
            if (isSkipDirect) {
                manager.mReport.setAd_isClickSkip(1);
                manager.mReport.setAd_playDuration(currentPosition);
                if (manager.mPostrollAdBase != null) {
                    manager.mPostrollAdBase.release();
                    manager.mPostrollAdBase = null;
                }
                manager.mPostrollAdState = MediaPlayerManager.AD_STATE_DONE;
                if (manager.mVideoView != null) {
                    manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
                }
                manager.reset();
                if (manager.mLisMgr != null) {
                    manager.mLisMgr.onCompletion(manager);
                }
            } else if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdSkipClick(manager, isWarnerVideo);
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG,
                        "OnClickSkip, lis is null, SkipAD");
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onClickDetail() {
        manager.mReport.setAd_isClickDetail(1);
    }

    @Override
    public void onReturnClick(int currentPosition) {
        // Records the stop in the report but neither releases the ad nor resets. What happens next
        // is up to the listener.
        try {
            manager.mReport.setAd_isClickStop(1);
            manager.mReport.setAd_playDuration(currentPosition);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnReturnClick post");
            if (manager.mVideoView != null) {
                manager.mVideoView.setPostProcessingModel(manager.mViewVRModel);
            }
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdReturnClick(manager);
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdFullScreenClick(manager);
        }
    }

    @Override
    public void onExitFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnExitFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdExitFullScreenClick(manager);
        }
    }

    @Override
    public void onWarnerTipClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnWarnerTipClick");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdWarnerTipClick(manager);
        } else {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                    "OnWarnerTipClick, listener is null");
        }
    }

    @Override
    public void onCaptureSucceed(int id, long requestPosition, int width, int height, Bitmap bitMap,
            int mediaDataType) {
        QLogUtil.printTag(
                "MediaPlayerManager.java",
                0,
                40,
                manager.TAG,
                (new StringBuilder("ad onCaptureSucceed , id:")).append(id).append(", width: ")
                        .append(width).append(" height: ").append(height).append(", times: ")
                        .append(mediaDataType).toString());
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageSucceed(manager, id, width, height, bitMap);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        QLogUtil.printTag(
                "MediaPlayerManager.java",
                0,
                10,
                manager.TAG,
                (new StringBuilder("onCaptureFailed , id: ")).append(id).append(", errCode: ")
                        .append(errCode).toString());
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageFailed(manager, id, errCode);
        }
    }

    @Override
    public void onContinuePrepareing() {
        // The continuation runs on the work thread. With no handler it is dropped.
        if (manager.mWorkThreadHandler != null) {
            manager.mWorkThreadHandler.post(new PostrollAdPreparingRunnable(this));
        }
    }

    @Override
    public void onLandingViewClosed() {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onLandingViewClosed(manager);
        }
    }

    @Override
    public Object onCustomCommand(String cmd, Object param) {
        // Returns null when no listener is set.
        if (manager.mLisMgr != null) {
            return manager.mLisMgr.onAdCustonCommand(manager, cmd, param);
        }
        return null;
    }
}
