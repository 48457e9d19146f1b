/*
 * Runs on the ad's private handler thread and applies player events, forwarded by the owner's
 * player callback, to the owning VideoPostrollAdImpl. It reads and writes the owner's
 * package-visible fields directly, so both share mAdState, mCurPlayIndex, mAdView, mMediaPlayer
 * and the listener. A prepare event either reports readiness to the listener or, for a later clip
 * in single play, starts that clip at once. A complete event ends the ad or moves on to the next
 * clip. A fixed set of error codes reports the ad as skipped, resets the owner and notifies the
 * listener, and other codes are only logged.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ads.view.AdView;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

// 事件处理
@SuppressLint("HandlerLeak")
class PostrollAdEventHandler extends Handler {
    private static final String FILE_NAME = "VideoPostrollAdImpl.java";
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Owning ad controller; every branch reads and changes its fields instead of keeping state
     * here.
     */
    private final VideoPostrollAdImpl owner;

    public PostrollAdEventHandler(VideoPostrollAdImpl vposter, Looper looper) {
        // The looper decides which thread handleMessage runs on; the owner passes the looper of
        // its own HandlerThread.
        super(looper);

        this.owner = vposter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Played duration handed to the listener; it stays 0 when the ad view cannot supply one.
        int duration = 0;
        // msg.what is the player event code, passed through unchanged by the owner's callback.
        switch (msg.what) {
            case 2:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "Ad PLAYER_PREPARED arrives: " + msg.what);

                // With no ad view there is nothing to inform, so the prepare event is dropped and
                // the state is left as it was.
                if (null == owner.mAdView) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "Ad PLAYER_PREPARED  adView is NULL");
                    return;
                }

                try {
                    // In joint play all clips form one stream, so any prepare event means the
                    // whole ad is ready.
                    if (VideoPostrollAdImpl.USE_JOINT_PLAY) {
                        owner.mAdView.informAdPrepared();
                        owner.mAdState = PostrollAdState.AD_STATE_PREPARED;
                        if (owner.mVideoAdListener != null) {
                            // If the display surface is not ready, the prepared callback is
                            // deferred; onSurfaceCreate sends it later when
                            // mIsNeedCallPreparedOnCreated is set.
                            if (owner.mDispView != null && !owner.mDispView.isSurfaceReady()) {
                                QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                                        "Ad PLAYER_PREPARED, surface not ready: ");
                                owner.mIsNeedCallPreparedOnCreated = true;
                            } else {

                                owner.mIsContinuePlaying = false;
                                owner.mVideoAdListener.onAdPrepared(owner.mAllDuration);
                            }

                        }
                    } else {
                        // In single play only the first clip, or a clip reopened after the surface
                        // returned, goes through the prepared handshake. Later clips start at
                        // once, so the sequence plays on without another startAd.
                        if (owner.mCurPlayIndex == 0 || owner.mIsContinuePlaying) {
                            owner.mAdView.informAdPrepared();
                            owner.mAdState = PostrollAdState.AD_STATE_PREPARED;
                            if (owner.mVideoAdListener != null) {
                                if (owner.mDispView != null && !owner.mDispView.isSurfaceReady()) {
                                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                                            "Ad PLAYER_PREPARED, surface not ready: ");
                                    owner.mIsNeedCallPreparedOnCreated = true;
                                } else {
                                    owner.mIsContinuePlaying = false;
                                    owner.mVideoAdListener.onAdPrepared(owner.mAllDuration);
                                }
                            }
                        } else {
                            if (null != owner.mMediaPlayer) {
                                // A pause requested while this clip was loading is honoured by not
                                // starting it; resumeAd starts it later.
                                if (!owner.mIsPauseForSinglePlay) {
                                    try {
                                        owner.mMediaPlayer.start();
                                        owner.mAdState = PostrollAdState.AD_STATE_PLAYING;
                                    } catch (Exception e) {
                                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                                                "Ad start exception!");
                                        QLogUtil.e("MediaPlayerMgr", e);
                                        // The played duration is read before Reset, which marks
                                        // the ad done.
                                        int i = 0;
                                        if (null != owner.mAdView) {
                                            i = owner.mAdView.getAdPlayedDuration();
                                            owner.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                        }

                                        owner.Reset();
                                        if (null != owner.mVideoAdListener) {
                                            owner.mVideoAdListener.onPlayAdError(2012, i);
                                        }
                                    }
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    // Exceptions from the ad view or the listener are logged, and the prepare
                    // event has no further effect.
                    QLogUtil.e("MediaPlayerMgr", e);
                }
                break;
            case 0:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
                if (VideoPostrollAdImpl.USE_JOINT_PLAY) {
                    if (null != owner.mAdView) {
                        try {
                            // Failures from the ad view are swallowed so Reset and the completion
                            // callback still run, with duration left at 0.
                            duration = owner.mAdView.getAdPlayedDuration();
                            owner.mAdView.informAdFinished();
                        } catch (Exception ignored) {
                        }
                    }

                    // Reset runs before the listener hears of completion, so the listener already
                    // sees the ad as done.
                    owner.Reset();
                    if (null != owner.mVideoAdListener) {
                        owner.mVideoAdListener.onAdCompletion(duration);
                    }
                } else {
                    // Moves to the next clip. For example, with three clips, completing index 2
                    // makes the index 3, which equals the size, so the ad finishes; otherwise the
                    // next clip is opened.
                    owner.mCurPlayIndex++;
                    if (owner.mCurPlayIndex == owner.mPlayUrlList.size()) {
                        duration = 0;
                        if (null != owner.mAdView) {
                            duration = owner.mAdView.getAdPlayedDuration();
                            owner.mAdView.informAdFinished();
                        }

                        owner.Reset();
                        if (null != owner.mVideoAdListener) {
                            owner.mVideoAdListener.onAdCompletion(duration);
                        }
                    } else {
                        owner.doPlayForSinglePlay();
                    }
                }
                break;
            // Player error codes; each one ends the ad.
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1016:
            case 2000:
            case 2001:
            case 2005:
            case 2006:
            case 2007:
            case 2011:
            case 2012:
            case 2013:
            case 2041:
            case 2042:
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what);
                try {
                    if (null == owner.mAdView) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad Err arrives: " + msg.what+", adView is null");
                        owner.Reset();
                        if (null != owner.mVideoAdListener) {
                            int errNo = 0;
                            // The player's last error number is passed on, or 0 when no player
                            // exists.
                            if (null != owner.mMediaPlayer) {
                                errNo = owner.mMediaPlayer.getLastErrNO();
                            }

                            owner.mVideoAdListener.onPlayAdError(errNo, 0);
                        }
                        return;
                    }

                    duration = owner.mAdView.getAdPlayedDuration();
                    // These six codes are reported to the ad view as a stall, and every other
                    // listed code as a play failure.
                    if (2042 != msg.what
                            && 2041 != msg.what
                            && 1011 != msg.what
                            && 1010 != msg.what
                            && 1009 != msg.what
                            && 1016 != msg.what) {
                        owner.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    } else {
                        owner.mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                    }

                    owner.Reset();
                    if (null != owner.mVideoAdListener) {
                        int errNo = 0;
                        if (null != owner.mMediaPlayer) {
                            errNo = owner.mMediaPlayer.getLastErrNO();
                        }

                        owner.mVideoAdListener.onPlayAdError(errNo, duration);
                    }
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                }
                break;
            case 1:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                break;
            case 3:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                break;
            case 4:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad Info arrives: " + msg.what);
                break;
            case 26:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive");
                break;
            default:
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad other msg arrives: " + msg.what);
        }

    }
}
