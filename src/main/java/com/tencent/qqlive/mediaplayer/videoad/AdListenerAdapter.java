/*
 * Relays callbacks from the ad SDK's AdView to the owning VideoSuperIvbAdImpl, reading the owner's
 * package-visible fields mAdView, mDispView and mIvbAdListener on every call rather than keeping
 * copies. Each forwarding method checks mIvbAdListener for null first, so callbacks that arrive
 * before a listener is set are dropped. Callbacks the player does not need are left as empty
 * methods, and a few only log.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.List;

class AdListenerAdapter implements AdListener
{
    /**
     * Shared with the owner, so fields the owner replaces later (such as mDispView through
     * updatePlayerView) are seen here on the next callback.
     */
    final VideoSuperIvbAdImpl owner;

    AdListenerAdapter(VideoSuperIvbAdImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceiveAd( AdVideoItem[] playList, int maxLength )
    {
        // 设置广告sdk播放view
        QLogUtil.printTag("VideoSuperIvbAdImpl.java", 0,  40,
                "MediaPlayerMgr","onReceiveAd, ivb ad: " + maxLength);
        // The listener is told of the received ad only while mAdView exists, so after the owner's
        // release() has nulled it the notification is skipped. Attaching happens only when the
        // display view is a ViewGroup, and an exception from attachTo is ignored so the listener
        // is still notified.
        if ( owner.mAdView != null ) {
            if ( owner.mDispView instanceof ViewGroup ) {
                try {
                    owner.mAdView.attachTo( (ViewGroup) owner.mDispView );
                } catch (Exception e) {

                }
            }

            if ( owner.mIvbAdListener != null ) {
                owner.mIvbAdListener.onReceivedAd();
            }
        }
    }

    @Override
    public void onSeekAd( int position )
    {
    }

    @Override
    public void onReceiveAdSelector( int num )
    {
    }

    @Override
    public void onVolumnChange( float volume )
    {
    }

    @Override
    public Object onCustomCommand( String command, Object params )
    {
        // With no listener the SDK gets null as the command result.
        if ( owner.mIvbAdListener != null )
            return owner.mIvbAdListener.onCustomCommand( command, params );
        return null;
    }

    @Override
    public int getDevice()
    {
        // The SDK's device query is answered with the player level from system info.
        return VcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onFailed( ErrorCode errCode )
    {
        QLogUtil.printTag("VideoSuperIvbAdImpl.java", 0,  10,
                "MediaPlayerMgr","onFailed, errcode: " + errCode.getCode() + " msg: " + errCode.getMsg());

        if ( owner.mIvbAdListener != null ) {
            // The second argument is true only for error code 200; for example, code 200 passes
            // true and any other code passes false.
            owner.mIvbAdListener.onGetAdError( errCode.getCode(), errCode.getCode() == 200 ? true : false );
        }
    }

    @Override
    public void onFullScreenClicked()
    {
        QLogUtil.printTag("VideoSuperIvbAdImpl.java", 0,  40,
                "MediaPlayerMgr","onFullScreenClicked");
    }

    @Override
    public void onGetTickerInfoList( List<AdTickerInfo> tickerInfo )
    {
    }

    @Override
    public void onLandingViewClosed()
    {
        // 落地页销毁了
        if ( owner.mIvbAdListener != null ) {
            owner.mIvbAdListener.onLandingViewClosed();
        }
    }

    @Override
    public void onLandingViewPresented()
    {
    }

    @Override
    public void onLandingViewWillPresent()
    {
        if ( owner.mIvbAdListener != null )
            owner.mIvbAdListener.onLandingViewWillPresent();
    }

    @Override
    public void onPauseApplied()
    {
        if ( owner.mIvbAdListener != null ) {
            owner.mIvbAdListener.onPauseAdApplied();
        }
    }

    @Override
    public void onResumeApplied()
    {
        if ( owner.mIvbAdListener != null ) {
            owner.mIvbAdListener.onResumeAdApplied();
        }
    }

    @Override
    public void onReturnClicked()
    {
    }

    @Override
    public void onSkipAdClicked()
    {
    }

    @Override
    public void onWarnerTipClick()
    {
    }

    @Override
    public int reportPlayPosition()
    {
        // Starts at 0 so the SDK receives 0 when no listener is set or the listener throws; the
        // listener's result is narrowed to int by the cast.
        int pos=0;
        try {
            if ( owner.mIvbAdListener != null ) {
                pos=(int)owner.mIvbAdListener.onReportPlayPosition();
            }
        } catch ( Exception e ) {
            QLogUtil.printTag("VideoSuperIvbAdImpl.java", 0,  40,
                    "MediaPlayerMgr","reportPlayPosition ex:" + e.toString());
        }
        return pos;
    }

    @Override
    public void onIvbDestoryed()
    {
        // The SDK destroying its ad view is reported to the player as ad completion, the same
        // signal a forced skip sends.
        if ( owner.mIvbAdListener != null )
            owner.mIvbAdListener.onAdCompletion();
    }

    @Override
    public void onForceSkipAd( boolean arg )
    {
        QLogUtil.printTag("VideoSuperIvbAdImpl.java", 0,  40,
                "MediaPlayerMgr","onForceSkipAd: skipAll: " + arg );
        //广告强制跳过，播放器恢复播放内容

        if ( owner.mAdView != null ) {
            // The ad is closed before the SDK is told it was force-skipped, and only then is the
            // player told the ad completed.
            owner.mAdView.close();
            owner.mAdView.informAdSkipped( AdView.SkipCause.FORCE_SKIP );
        }

        if ( owner.mIvbAdListener != null ) {
            owner.mIvbAdListener.onAdCompletion();
        }
    }
}
