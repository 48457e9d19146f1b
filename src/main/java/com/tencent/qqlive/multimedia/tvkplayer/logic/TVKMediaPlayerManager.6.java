package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

/**
 * Implements ITVKMediaPlayer over one main player plus pre-roll, mid-roll and post-roll ad
 * objects. mMgrState holds the manager state code and each ad has its own state code, so most
 * queries check the ad states before asking the main player.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{
    Context mContext;

    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";

    /**
     * Every ad state starts at 200001, which isPlaying and isPlayingAD treat, like 200006, as no
     * pre-roll ad being active.
     */
    int mPreAdState = 200001;
    ITVKVideoPreAdBase mVideoPreAdBase;
    int mPostRollAdState = 200001;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    int mMidAdState = 200001;
    ITVKVideoMidAdBase mMidAdBase;
    private ITVKAdMgr mAdMgr;

    int mMgrState = 100001;
    ITVKPlayerBase mMediaPlayer;

    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

    boolean mIsContinuePlay = false;

    private boolean mIsInterruptBackState = false;

    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    /**
     * The download ids use -1 to mean none, and getDownloadSpeed returns 0 in that case.
     */
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;

    ITVKPlayManager mIDownloadProxy = null;

    private int mLastCachePercent = 0;

    String mReqPlayDef = ""; //reqformat
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0; //reqtrialspendtime
    private float mSpeedRatio = -1.0F; //reqspeedrate

    private long mLastCheckPosition = 0;
    private long mLastPlayingPosition = 0;
    private long mVideoDuration = 0;
    private int mMediaFormat = 0;


    /**
     * -1 means no seek is pending; seekTo stores the target here when it seeks before playback has
     * started.
     */
    private int mSeekWhenPrepared = -1;
    TVKLiveVideoInfo mLiveVideoInfo;

    private boolean mIsPlayBack = false;//标识live是否处于回看状态
    private boolean mFirstPlayBack=true;

    private int mPlayTime = 0;
    TVKListenerManager mLisMgr;
    int mMidAdPlayerType = 0;  //默认中插广告类型
    long mMidAdBreakPosition = 0;

    /*
    func: seek to position for live/vod(onDemand)
    */
    private void seekTo(boolean isAccurate, boolean isFast, int position)
    {
        TVKLogUtil.i(TAG, "SeekTo, state: " + mMgrState + ", position = " + position + ", isAccurate: " + isAccurate);

        // Before playback starts (states 100001 to 100003), a seek with no player only moves the
        // start position. With a player, the seek is sent and also kept in mSeekWhenPrepared.
        // isFast has no effect here.
        if((100001 == mMgrState || 100002 == mMgrState || 100003 == mMgrState))
        {
            if(mMediaPlayer == null)
            {
                mStartPosition = position;
            }
            else
            {
                try{
                    mMediaPlayer.seekTo(position, isAccurate ? 18 : 2);
                }catch(Exception e)
                {
                    TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
                    TVKLogUtil.e(TAG, e);
                }

                mSeekWhenPrepared = position;
            }

            return;
        }
        else if(mMgrState == 100006 || 100005 == mMgrState )
        {
            try{
                // Reports the seek with both positions in seconds, e.g. a position of 125400 ms
                // becomes 125.
                pushEvent(109, 0, 0, "", new TVKHashMapBuilder().put("seekpstime", getCurrentPosition() / 1000)
                        .put("seeklstime", System.currentTimeMillis())
                        .put("seeketime", position / 1000L).readOnly());

                // 跳转位置超出试看范围时按试看结束处理
                boolean bPreplayCompleate = false;
                // The trial range applies only when getExem() is 3 or getSt() is not 2. With dolby
                // preview enabled, the allowed window is [start, end) in seconds × 1000. With
                // start 30 and end 90, a target below 30000 or at least 90000 ends the trial.
                if(mNetVInfo!=null && ((mNetVInfo.getExem()==3) || (2!=mNetVInfo.getSt())))
                {
                    if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
                    {
                        bPreplayCompleate = position>=mNetVInfo.getPrePlayEndPos()*1000L || position<mNetVInfo.getPrePlayStartPos()*1000L;
                    }
                    else
                    {
                        bPreplayCompleate = position>=mNetVInfo.getPrePlayTime()*1000L;
                    }
                }

                if(bPreplayCompleate)
                {
                    TVKLogUtil.i(TAG, "seekTo(), vod handlePermissionTimeout, preplayTime: " + mNetVInfo.getPrePlayTime());

                    // Seeking outside the trial range ends playback instead of seeking. The player
                    // is paused, stopped and dropped before the timeout is handled. pause() has
                    // its own catch so that a failure there still lets stopAsync run.
                    if (mMediaPlayer != null) {
                        try
                        {
                            mMediaPlayer.pause();
                        }catch(Exception e)
                        {
                            TVKLogUtil.e(TAG, e.toString());
                        }
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    }

                    handlePermissionTimeout(null);
                    return;
                }
                else
                {
                    // seek mode: 50 fast accurate, 18 accurate, 2 key frame
                    int mode = isAccurate ? ( isFast?50:18):2;
                    mMediaPlayer.seekTo(position, mode);
                    if(mIDownloadProxy != null)
                    {
                        // After a seek, the download proxy is told the VOD task is in playing
                        // state 1.
                        mIDownloadProxy.setPlayingState(mVodPlayDWID, 1);
                    }
                }
            }catch(Exception e)
            {
                TVKLogUtil.w(TAG, "SeekTo, Exception happened: " + e.toString());
            }
        }
        else
        {
            TVKLogUtil.e(TAG, "SeekTo, state error: " + mMgrState);
            return;
        }
    }

    /*
    func: seek to position for live
    */
    @Override
    public void seekForLive(long positionMilSec)
    {
        TVKLogUtil.i(TAG,"positionMilSec  == "+ positionMilSec);

        // A position of 0 is ignored; -1 is handled below as a return to normal live.
        if (positionMilSec == 0)
        {
            return;
        }
        if(!((100006 == mMgrState) || (100005 == mMgrState) || (100012 == mMgrState) ))
        {
            TVKLogUtil.e(TAG, "SeekForLive, state error: " + mMgrState);
            return;
        }

        if( null == mVideoInfo)
        {
            return;
        }

        if(mVideoInfo.getPlayType() == 1)
        {
            // A playbacktime the caller already put in the request means the stream is in
            // time-shift mode, so the request path is skipped.
            if(mVideoInfo.getExtraRequestParamValue("playbacktime",null)!=null)
            {
                TVKLogUtil.i(TAG,"seekForLive playbacktime for out");
                mFirstPlayBack=false;
            }

            // Only the first time-shift seek goes through the request path, with playbacktime
            // added to the request parameters. Later seeks rewrite wsStreamTimeABS in the stored
            // URLs and open them directly.
            if (mFirstPlayBack)
            {
                mIsPlayBack = true;//直播标志位为回看状态
                // A value with more than 10 digits is taken as milliseconds and cut to seconds,
                // e.g. 1234567890123 becomes "1234567890". A 10-digit value is passed unchanged.
                mVideoInfo.addExtraRequestParamsMap("playbacktime",String.valueOf(positionMilSec).length() > 10? String.valueOf(positionMilSec / 1000):String.valueOf(positionMilSec));
                TVKLogUtil.i(TAG,"seekForLive CGI to back play: " + mVideoInfo.getExtraRequestParamValue("playbacktime",""));
                playForLiveSeekByUrl(null,mVideoInfo);
                mFirstPlayBack=false;
            }
            else
            {
                // -1 drops playbacktime and reopens through the request path without it.
                if (positionMilSec == -1)
                {
                    TVKLogUtil.i(TAG,"seekForLive back to normal");
                    mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
                    playForLiveSeekByUrl(null,mVideoInfo);
                }
                else
                {
                    mIsPlayBack = true;//直播标志位为回看状态
                    TVKLogUtil.w(TAG,"seekForLive seek..");
                    if (null != mLiveVideoInfo)
                    {
                        positionMilSec = String.valueOf(positionMilSec).length() > 10 ?(positionMilSec / 1000) : positionMilSec;
                        if(!TextUtils.isEmpty(mLiveVideoInfo.getOriginalPlayUrl()))
                        {
                            mLastUrl = dealLiveUrl(mLiveVideoInfo.getOriginalPlayUrl(), positionMilSec);
                        }
                        if(mLiveVideoInfo.getBackPlayUrl() != null && mLiveVideoInfo.getBackPlayUrl().length > 0)
                        {
                            for(int i = 0; i < mLiveVideoInfo.getBackPlayUrl().length; ++i)
                            {
                                if(mLastBakUrl != null)
                                {
                                    mLastBakUrl[i] = dealLiveUrl(mLiveVideoInfo.getBackPlayUrl()[i], positionMilSec);
                                }
                            }
                        }
                    }
                    TVKLogUtil.i(TAG,"mLastUrl is " + mLastUrl);

                    if(!TextUtils.isEmpty(mLastUrl))
                    {
                        // playForLiveSeekByUrl stops and reopens the player, so the live info is
                        // held in a local and put back afterwards. The next seek can then still
                        // rebuild URLs from the original and backup play URLs.
                        TVKLiveVideoInfo liveInfo = mLiveVideoInfo;
                        playForLiveSeekByUrl(mLastUrl,mVideoInfo);
                        mLiveVideoInfo = liveInfo;
                    }
                    else
                    {
                        TVKLogUtil.w(TAG,"mLastUrl is empty");
                    }
                }
            }
        }
    }

    /**
     * Splits on "&", drops every later part that contains wsStreamTimeABS, and appends the new
     * value. For example "a?x=1&wsStreamTimeABS=5&y=2" with 60 gives
     * "a?x=1&y=2&wsStreamTimeABS=60". The first part is always kept.
     */
    private String dealLiveUrl(String url ,long positionMilSec)
    {
        String newUrl = "";
        if (!TextUtils.isEmpty(url))
        {
            String tmp[] = url.split("&");
            newUrl = tmp[0];
            for(int i = 1; i < tmp.length; i++)
            {
                if(!tmp[i].contains("wsStreamTimeABS"))
                {
                    newUrl += ("&" + tmp[i]);
                }
            }

        }
        else
        {
            newUrl = url;
        }
        newUrl += "&wsStreamTimeABS=" + String.valueOf(positionMilSec);
        return newUrl;

    }

    /*
        func:play url to seek for live
    */
    private void playForLiveSeekByUrl(String url,TVKPlayerVideoInfo videoInfo)
    {
        TVKUserInfo userInfo = mUserInfo;
        if (mOnGetUserInfoListener != null)
        {
            mUserInfo  = mOnGetUserInfoListener.onGetUserInfo(this);
            if (mUserInfo != null)
            {
                userInfo = mUserInfo;
            }
        }

        // pause() and stop(true) run between saving and restoring these values, so they are copied
        // to locals first and written back before reopening. mMediaFormat is restored only on the
        // URL path.
        float ratio = mSpeedRatio;
        String[] backupUrl = mLastBakUrl;
        String reqFormat = mReqPlayDef;
        long trialSpeedTime = mSkipEndMilsec;
        int mediaFormat = mMediaFormat;
        Context context = mContext;

        pause();
        stop(true);

        mSpeedRatio = ratio;
        mLastBakUrl = backupUrl;
        mSkipEndMilsec = trialSpeedTime;
        mReqPlayDef = reqFormat;
        if (TextUtils.isEmpty(url)) {
            openMediaPlayer(context, userInfo, videoInfo, mReqPlayDef, mStartPosition, mSkipEndMilsec);
        }
        else
        {
            mMediaFormat = mediaFormat;
            openMediaPlayerByUrl(context, url,  mStartPosition,mSkipEndMilsec ,userInfo, videoInfo);
        }
    }


    /*
        func:get download speed(vod +live and dlproxy)
    */
    @Override
    public int getDownloadSpeed(int time)
    {
        int speed = 0;

        if ((mVideoInfo == null) ||(mIDownloadProxy == null))
        {
            return speed;
        }

        // Play type 1 reads speed from the live task id; every other type reads it from the VOD
        // task id.
        if (1 == mVideoInfo.getPlayType())
        {
            if (mLivePlayID != -1)
            {
                speed = mIDownloadProxy.GetDownloadSpeed(mLivePlayID, time);
            }
        }
        else
        {
            if (mVodPlayDWID != -1)
                speed = mIDownloadProxy.GetDownloadSpeed(mVodPlayDWID, time);
        }

        return speed;
    }

    /*
        func: get video duration after open media player,return millisecond
    */
    @Override
    public long getDuration()
    {

        long duration = 0;

        try
        {
            // A positive duration is cached and returned from then on without asking the player
            // again. A result of 0 is recomputed on the next call.
            if(mVideoDuration > 0)
            {
                duration = mVideoDuration;
            }
            else
            {
                if(mMediaPlayer != null)
                {
                    duration = mMediaPlayer.getDurationMs();
                }

                // Falls back to the net info duration (seconds × 1000) for play types 2 and 3, and
                // only in states 100004 to 100006.
                if(duration <= 0 && mNetVInfo != null && (100005 == mMgrState || 100006 == mMgrState || 100004 == mMgrState))
                {
                    if(mVideoInfo != null &&(2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType()))
                    {
                        duration = mNetVInfo.getDuration() * 1000L;
                    }

                }

                if(mNetVInfo != null)
                {
                    // With a trial time and getSt() of 8, the full net info duration wins over the
                    // player's value.
                    if(mNetVInfo.getPrePlayTime() > 0 && 8 == mNetVInfo.getSt())
                    {
                        duration = mNetVInfo.getDuration() * 1000L;
                    }
                }

            }
        }catch(Exception e)
        {
            TVKLogUtil.e(TAG, e.toString());
        }

        mVideoDuration = duration;
        return duration;
    }

    /*
        func: get current position time after open media player,return millisecond
    */
    @Override
    public long getCurrentPosition()
    {
        long currentPosition = 0;

        // While continuing play or in state 100012, the last playing position is returned, or 0 if
        // it is negative.
        if(mIsContinuePlay || 100012 == mMgrState)
        {
            if(mLastPlayingPosition >= 0)
            {
                currentPosition = mLastPlayingPosition;
            }

            return currentPosition;
        }

        //播放中插广告时，返回中插广告进入时的播放位置
        if(mMgrState == 100003  && mMidAdPlayerType == 0 && mMidAdState != 200001 && mMidAdState != 200006)
        {
            currentPosition = mMidAdBreakPosition;
            return currentPosition;
        }

        if(100001 == mMgrState || 100002 == mMgrState || 100003 == mMgrState || 100004 == mMgrState){
            // 尚未开始播放时，以mStartPosition位置为基准
            currentPosition = mStartPosition;
            return currentPosition;
        }

        if(mMediaPlayer == null){
            TVKLogUtil.e(TAG, "getCurrentPositionMs, mMediaPlayer == null");
        }
        else
        {
            try{
                currentPosition = mMediaPlayer.getCurrentPositionMs();
            }catch(Exception e)
            {
                TVKLogUtil.e(TAG, e.toString());
            }

            // A negative player position falls back to the last checked position.
            if(currentPosition < 0)
            {
                currentPosition = mLastCheckPosition;
            }
        }
        return currentPosition;
    }

    /*
        func: get current position time for Ad after open media player, return millisecond
    */
    @Override
    public long getAdCurrentPosition()
    {
        // -1 means no ad is playing. If both are in 200005, a mid-roll or post-roll position
        // replaces the pre-roll one.
        long adCurrentPosition = -1;

        if(mPreAdState == 200005 && null != mVideoPreAdBase)
        {
            adCurrentPosition = mVideoPreAdBase.getAdCurrentPosition();
        }

        if(mMidAdState == 200005)
        {
            if(null != mMidAdBase)
            {
                adCurrentPosition = mMidAdBase.getAdCurrentPosition();
            }
        }
        else if(mPostRollAdState == 200005 && null != mPostRollAdBase)
        {
            adCurrentPosition = mPostRollAdBase.getAdCurrentPosition();
        }

        return adCurrentPosition;
    }
    /*
    func: get video width after open media player
    */
    @Override
    public int getVideoWidth()
    {
        return (mMediaPlayer == null) ? 0 : mMediaPlayer.getVideoWidth();
    }

    /*
    func: get video height after open media player
    */
    @Override
    public int getVideoHeight()
    {
        return (mMediaPlayer == null) ? 0 : mMediaPlayer.getVideoHeight();
    }

    /*
        func: get rotation after open media player,return degree
     */
    @Override
    public int getVideoRotation(){
        int degree = 0;
        if(mMediaPlayer != null)
            degree = mMediaPlayer.getVideoRotation();
        return degree;
    }

    /*
        func: 获取已播放的时长
    */
    @Override
    public long getPlayedTime()
    {
        if(mVideoInfo != null && mPlayTime > 0)
        {
            return mPlayTime;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public boolean isADRunning()
    {
            if (mPreAdState == 200005 || mPostRollAdState == 200005 || mMidAdState == 200005)
            {
                return true;
            }
            return false;
    }
    @Override
    public boolean isPlayingAD()
    {
            if(((mPreAdState != 200001 && mPreAdState != 200006)) || mPostRollAdState == 200005 || mMidAdState == 200005)
            {
                return true;
            }
            return false;

    }

    /*
        func:  return isPlaying
    */
    @Override
    public boolean isPlaying() {
        boolean result = false;
        try {
            // Ad states decide first. A pre-roll in any state other than 200001 or 200006 answers
            // alone. An exception here falls through to the main player check, which counts only
            // in state 100006.
            if ((mPreAdState == 200001 || mPreAdState == 200006))
            {
                if(mMidAdState == 200005)
                {
                    if(null != mMidAdBase && mMidAdBase.isPlayState())
                    {
                        return true;
                    }
                    return false;
                }

                if(mPostRollAdState == 200005)
                {
                    if(null != mPostRollAdBase && mPostRollAdBase.isPlayState())
                    {
                        return true;
                    }
                    return false;
                }
            }
            else if(null != mVideoPreAdBase  && mVideoPreAdBase.isPlayState())
            {
                return true;
            }
            else
            {
                return false;
            }
        }catch(Throwable e)
        {
            TVKLogUtil.e(TAG, e);
        }

        if (100006 == mMgrState)
        {
            try
            {
                result =  mMediaPlayer.isPlaying();
            }catch(Exception e)
            {
                TVKLogUtil.e(TAG, e.toString());
            }
        }
        return result;
    }

    /*
        func:  return is state on pause
    */
    @Override
    public boolean isPausing()
    {
        if (mPreAdState == 200005)
        {
            if(null != mVideoPreAdBase  && mVideoPreAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPreAdState == 200004)
        {
            return true;
        }

        if(mMidAdState == 200005)
        {
            if(null != mMidAdBase && mMidAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPostRollAdState == 200005)
        {
            if(null != mPostRollAdBase && mPostRollAdBase.isPauseState())
            {
                return true;
            }
            return false;
        }
        else if(mPostRollAdState == 200004)
        {
            return true;
        }

        if (100006 == mMgrState)
        {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPausing();
            }
        }
        return false;
    }

    /*
        func:  return is playing video
    */
    private boolean isPlayingVideo()
    {
        boolean result = false;
        if (100006 == mMgrState)
        {
            try
            {
                result =  mMediaPlayer.isPlaying();
            }catch (Exception e)
            {
                TVKLogUtil.e(TAG,e);
            }
        }
        return result;
    }

    /*
        func:  return is continue play
        */
    @Override
    public boolean isContinuePlaying()
    {
        // True if the manager is in 100012, an interrupted back state is set, or any ad object
        // reports continue play.
        boolean isPlaying  = (100012 == mMgrState)||mIsInterruptBackState;
        isPlaying =
        (mVideoPreAdBase != null && mVideoPreAdBase.isContinuePlaying()) ||
        (mMidAdBase != null && mMidAdBase.isContinuePlaying()) ||
        (mPostRollAdBase != null && mPostRollAdBase.isContinuePlaying()) ||
        isPlaying;

        return isPlaying;
    }

    @Override
    public boolean isAdMidPagePresent()
    {
        // Checks pre-roll, then mid-roll, then post-roll in states 200005 or 200004. Only when
        // none applies does it ask the ad manager for its landing view.
        if ((mPreAdState == 200005 || mPreAdState == 200004) && (null != mVideoPreAdBase) ) {
            return mVideoPreAdBase.isAdMidPagePresent();
        }
        else if((mMidAdState == 200005 || mMidAdState == 200004) && (null != mMidAdBase)){
            return mMidAdBase.isAdMidPagePresent();
        }
        else if((mPostRollAdState == 200005 || mPostRollAdState == 200004) && (null != mPostRollAdBase)){
            return mPostRollAdBase.isAdMidPagePresent();
        } else if(mAdMgr != null) {
            return mAdMgr.isLandingViewPresent();
        }

        return false;
    }

    @Override
    public void removeAdMidPagePresent()
    {
        // Removal acts only on an ad in 200005, while the presence check above also accepts
        // 200004.
        if(mPreAdState == 200005 && (null != mVideoPreAdBase))
        {
            mVideoPreAdBase.removeAdMidPage();
        }
        else if(mMidAdState == 200005 && (null != mMidAdBase))
        {
            mMidAdBase.removeAdMidPage();
        }
        else if(mPostRollAdState == 200005 && (null != mPostRollAdBase))
        {
            mPostRollAdBase.removeAdMidPage();
        }
        else if(mAdMgr != null)
        {
            mAdMgr.removeLandingView();
        }

    }

    @Override
    public boolean isNeedPlayPostRollAd()
    {
        return (mPostRollAdState == 200003 ||
                mPostRollAdState == 200004 ||
                mPostRollAdState == 200005);
    }

    /*
        func:  return current cashe percent
    */
    @Override
    public int getBufferPercent()
    {
        int curPercent = 0;

        // While continuing play, the last cached percent is returned unchanged.
        if(mIsContinuePlay)
        {
            curPercent = mLastCachePercent;
            return curPercent;
        }

        if( 100001 == mMgrState ||
            100002 == mMgrState ||
            100003 == mMgrState ||
            100004 == mMgrState ||
            100007 == mMgrState )
        {
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }
        else if(4 == mVideoInfo.getPlayType())
        {
            curPercent = 100;
            mLastCachePercent = curPercent;
            return curPercent;
        }
        else if ( (1 == mVideoInfo.getPlayType() )||(5 == mVideoInfo.getPlayType()))   //边下边播时，缓冲在播放器内部统计
        {
            if (mMediaPlayer != null){
                curPercent = mMediaPlayer.getBufferPercent();
                mLastCachePercent = curPercent;
                return curPercent;
            }
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }

        if (mIDownloadProxy != null && mIDownloadProxy.getDWType() == 3)
        {
            if (mMediaPlayer != null)
            {
                curPercent = mMediaPlayer.getBufferPercent();
                mLastCachePercent = curPercent;
                return curPercent;
            }
            curPercent = 0;
            mLastCachePercent = curPercent;
            return curPercent;
        }

        long curpos = 0, total = 0;

        if(mIDownloadProxy != null)
        {
            curpos = mIDownloadProxy.getCurrentOffset(mVodPlayDWID);
            total = mIDownloadProxy.getTotalOffset(mVodPlayDWID);
        }

        if(total <= 0)
        {
            curPercent = 0;
            mLastCachePercent = curPercent;

            TVKLogUtil.e(TAG, "getBufferPercent, error, current: " + curpos + " total:" + total);
            return curPercent;
        }

        // Computed in long before the cast, e.g. 3000000 of 12000000 bytes gives 25. A result
        // outside 0 to 100 is reported as 0.
        curPercent = (int)(curpos * 100/total);

        if(curPercent >= 0 && curPercent <= 100)
        {
            mLastCachePercent = curPercent;
        }
        else
        {
            curPercent = 0;
            mLastCachePercent = curPercent;
        }

        return curPercent;
    }

    /**
     * Every listener setter hands the listener to mLisMgr, which must be set before any of them is
     * called.
     */
    @Override
    public void setOnPreAdListener(OnPreAdListener listener)
    {
        mLisMgr.setOnPreAdListener(listener);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener)
    {
        mLisMgr.setOnMidAdListener(listener);
    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener listener)
    {
        mLisMgr.setOnPostRollAdListener(listener);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener)
    {
        mLisMgr.setOnVideoPreparingListener(listener);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener)
    {
        mLisMgr.setOnVideoPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener)
    {
        mLisMgr.setOnCompletionListener(listener);
    }

    @Override
    public void setOnLoopbackChangedListener(OnLoopBackChangedListener listener) {
        mLisMgr.setOnLoopbackChangedListener(listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) { mLisMgr.setOnPermissionTimeoutListener(listener); }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mLisMgr.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener)
    {
        mLisMgr.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener)
    {
        mLisMgr.setOnInfoListener(listener);
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
        mLisMgr.setOnCaptureImageListener(listener);
    }

}
