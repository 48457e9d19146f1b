package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    /**
     * Manager states use the 1000xx range and ad states the 2000xx range, so a manager state never
     * equals an ad state.
     */
    public static int STATE_CGIING = 100002;
    public static int STATE_CGIED = 100003;
    public static int STATE_PREPARING = 100004;
    public static int STATE_PREPARED = 100005;
    public static int STATE_RUNNING = 100006;
    public static int STATE_STOPPED_CAN_CONTINUE = 100012;
    public static int AD_STATE_NONE = 200001;
    public static int AD_STATE_CGIING = 200002;
    public static int AD_STATE_PREPARING = 200003;
    public static int AD_STATE_PREPARED = 200004;
    public static int AD_STATE_PLAYING = 200005;
    public static int AD_STATE_DONE = 200006;
    private IPlayerImageCapture mImageCap;
    IPlayerBase mMediaPlayer;
    IVideoMidAdBase mMidAdBase;
    ArrayList<Integer> mPlayerTryList;
    IVideoPostrollAdBase mPostrollAdBase;
    private long mStartTimeStmp;
    IVideoPreAdBase mVideoPreAdBase;
    EventHandler mWorkThreadHandler;
    String TAG = "MediaPlayerMgr";
    private IGetLiveInfo mGetLiveInfo = null;
    /**
     * Download-proxy play ID; -1 means none, and callers only stop it when it is above 0.
     */
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    IPlayManager mIDownloadProxy = null;
    GetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_UserInfo mUserInfo = null;
    long mStartPosition = 0L;
    long mSkipEndMilsec = 0L;
    String mReqPlayDef = "";
    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    volatile int mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
    IPlayerBase.PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
    private long mLastPlayingPosition = 0L;
    int mMgrState = MediaPlayerManager.STATE_IDLE;
    int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
    boolean mIsContinuePlay = false;
    private boolean mIsInterruptBackState = false;
    boolean mIsNeedNotifyUISkipAdForVIP = false;
    private boolean mIsDolby2Aac = false;
    int mPlayerDescID = 1;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    private long mUserStartTime = 0L;
    private boolean mRealStartPlay = false;
    TVK_NetVideoInfo mNetVInfo = null;
    private int mMgrStateBeforeInterrupt;
    Context mContext;
    ListenerManager mLisMgr;
    PlayerEnumUtil mPlayerEnumUtil;
    PlayerQualityReport mReport;

    /**
     * Runs when the rendering surface goes away. The first active item wins, in this order: the
     * pre-roll ad, the mid-roll ad, a playing post-roll ad, then the main video. It saves the
     * manager and mid-ad states first, so they survive the changes made below.
     */
    final synchronized void handleSurfaceDestory() {
        mMgrStateBeforeInterrupt = mMgrState;
        mMidAdLastStateBeforeInterrunpt = mMidAdState;

        if((mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED)
                && mVideoPreAdBase != null)
        {
            if(mVideoPreAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mPreAdState:"+mPreAdState+", PreAd.getAdCurrentPosition():"+mVideoPreAdBase.getAdCurrentPosition());
                    // Ad play duration is reported only if the ad was actually playing and had
                    // advanced past 0.
                    if(mPreAdState == AD_STATE_PLAYING)
                    {
                        if(mVideoPreAdBase.getAdCurrentPosition() > 0)
                        {
                            mReport.setAd_playDuration((int)mVideoPreAdBase.getAdCurrentPosition());
                        }
                    }
                    mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }

            try 
            {
                // The main video has not started behind a pre-roll ad, so its resume point is the
                // requested start position.
                mLastPlayingPosition = mStartPosition;
                if((mMgrState != STATE_PREPARED && mMgrState != STATE_PREPARING) || mMediaPlayer == null)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, pread, stop player, mgrState: "+mMgrState);
                }
                else
                {
                    stopStatTimer();
                    // This drops back to STATE_CGIED, not STATE_STOPPED_CAN_CONTINUE, because the
                    // pre-roll flow still owns the restart of the main video.
                    mMgrState = STATE_CGIED;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, pread, stop player, lastPosition: "+mLastPlayingPosition 
                                                                            +" isPaused: "+mMediaPlayer.isPauseing());
                    mRealStartPlay = false;
                    
                    // Puts the current player type back at the head of the try list, so the same
                    // player is tried first when the video is prepared again.
                    if(mPlayerTryList != null)
                        mPlayerTryList.add(0, mPlayerDescID);
                    // An exception from pause is swallowed, so stopAsync and clearing the
                    // reference always follow. Later calls then see no player.
                    try
                    {
                        mMediaPlayer.pause();
                    }
                    catch(Exception e){
                    }
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
            }
        }
        else if((mMidAdState == AD_STATE_PLAYING || mMidAdState == AD_STATE_CGIING || mMidAdState == AD_STATE_PREPARING || mMidAdState == AD_STATE_PREPARED)
                && mMidAdBase != null)
        {
            if(mMidAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, midAdBase pointer is null");
            }
            else
            {
                try {
                    mMidAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
    
            try {
                
                // A prepared player has not rendered yet, so it resumes from the requested start.
                // Otherwise it resumes from the live playback position.
                if(mMgrState == STATE_PREPARED)
                {
                    mLastPlayingPosition = mStartPosition;
                }
                else
                {
                    mLastPlayingPosition = (int)mMediaPlayer.getCurrentPostion();
                }
                stopStatTimer();
                mMgrState = STATE_STOPPED_CAN_CONTINUE;
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, midad, stop player, lastPosition: "+mLastPlayingPosition 
                                                                        +" isPaused: "+mMediaPlayer.isPauseing());
                mRealStartPlay = false;
                
                // Screen capture is stopped before the player it reads from is torn down.
                if(mImageCap != null)
                {
                    mImageCap.stopCaptureImage();
                }
                try
                {
                    mMediaPlayer.pause();
                }
                catch(Exception e){
                }
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
            }
        }
        else if(mPostrollAdState == AD_STATE_PLAYING && mPostrollAdBase != null)
        {
            if(mPostrollAdBase == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnSurfaceDestory, pointer is null");
            }
            else
            {
                try {
                    mPostrollAdBase.closeAdVideoBySurfaceDestroy();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }
        else
        {
            try {
                // If the surface dies while the video info request is in flight, the URLs are
                // cleared. continueLastPlay then sees an empty mLastUrl and requests the info
                // again instead of reopening a stale URL.
                if (mMgrState == STATE_CGIING || mMgrState == STATE_CGIED) {
                    mLastUrl = "";
			        mLastBakUrl =null;
			        mCaptureUrl = "";
                    mMgrState = STATE_STOPPED_CAN_CONTINUE;
                } else {
                    if (mMediaPlayer == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "OnSurfaceDestory,Pointer 'mMediaPlayer' is NullPointer!!");
                    } else {
                        // Before playback has begun, the requested start position is kept. For
                        // example, a resume at 95000 ms that is interrupted again while preparing
                        // still resumes at 95000 ms.
                        if(mMgrState == STATE_CGIING || mMgrState == STATE_CGIED || mMgrState == STATE_PREPARING)
                        {
                            mLastPlayingPosition = mStartPosition;
                        }
                        else if (mMgrState == STATE_PREPARED) {
                            mLastPlayingPosition = mStartPosition;
                        }
                        else {
                            mLastPlayingPosition = (int) mMediaPlayer.getCurrentPostion();
                        }
                        stopStatTimer();
                        mMgrState = STATE_STOPPED_CAN_CONTINUE;
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnSurfaceDestory, stop player, lastPosition: "+mLastPlayingPosition 
                                                                                +" isPaused: "+mMediaPlayer.isPauseing());
                        mRealStartPlay = false;
                        
                        if(mImageCap != null)
                        {
                            mImageCap.stopCaptureImage();
                        }
                        try
                        {
                            mMediaPlayer.pause();
                        }
                        catch(Exception e){
                        }
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                        
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, 
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "+e.toString());
                QLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Restarts playback after handleSurfaceDestory. It only acts in STATE_STOPPED_CAN_CONTINUE;
     * any other state is logged and ignored.
     */
    private void continueLastPlay() {
        if(mMgrState != STATE_STOPPED_CAN_CONTINUE)
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ContinueLastPlay, state error: "+mMgrState);
            return;
        }
        // For paid live content with live_complete configured, completion is reported instead of
        // reconnecting.
        if(mLisMgr != null && mVideoInfo.getPlayType() == 1
        && mNetVInfo != null && mNetVInfo.getNeedPay() > 0 && MediaPlayerConfig.PlayerConfig.live_complete)
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "###ContinueLastPlay, complete ");
            mLisMgr.onCompletion(this);
            return;
        }
        
        // The preparing callback is withheld while any ad is in progress, so the UI is not told
        // the main video is loading over an ad.
        if(mLisMgr != null && mMidAdState != AD_STATE_PLAYING && mPreAdState != AD_STATE_CGIING && mPreAdState != AD_STATE_PREPARING
                && mPreAdState != AD_STATE_PREPARED && mPreAdState != AD_STATE_PLAYING)
            mLisMgr.onVideoPreparing(this);
        mIsInterruptBackState = true;
        // A resume is not a player or definition switch, so both switch flags are cleared.
        mIsSwitchPlayer = false;
        mIsInnerSwitchDef = false;
        if(TextUtils.isEmpty(mLastUrl))
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ContinueLastPlay, url is null, try again cgi ");
			mMgrState = STATE_CGIING;
        	// Any earlier proxy session is stopped before a new one is requested, and -1 marks it
        	// as gone. This keeps two sessions from running at once.
        	if(mVodPlayDWID > 0 && mIDownloadProxy != null)
        	{
        		QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
        		mIDownloadProxy.stopPlay(mVodPlayDWID);
        		mVodPlayDWID = -1;
        	}
			// The timestamp is reset so timing for the new request starts now.
			mStartTimeStmp = System.currentTimeMillis();
			if (1 == mVideoInfo.getPlayType()) {
				int playFormat = PlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
				boolean needPlayDolby = PlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac);
				mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo, mVideoInfo, mReqPlayDef, playFormat, needPlayDolby);
			} else {
				int format = PlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo, mReqPlayDef);
				QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ContinueLastPlay, Send out request... | vid=" + mVideoInfo.getVid() + " | def="
						           + mReqPlayDef + " | type=" + mPlayerEnumUtil.enumKey2Value(4, format));
				if (MediaPlayerConfig.PlayerConfig.use_proxy) {
					if (FactoryManager.getPlayManager() != null) {
						FactoryManager.getPlayManager().pushEvent(6);
					}
				}
				setDWInfo();
				try {
				    // The usecacheflag entry is read as an int, with 0 as the fallback.
				    int use_cache = Utils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
					mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, format, 
							mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(), false, use_cache,
				    		mGetVideoInfoWrapper, mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());
				} catch (Throwable e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay, download start failed, "+e.toString());
					callOnErrorCB(123, 100, 0, (int) mStartPosition, "", null);
					return;
				}
				if (mReport != null) {
					if (MediaPlayerConfig.PlayerConfig.use_proxy) {
						if (FactoryManager.getPlayManager() != null) {
							mReport.setProxyVersion(FactoryManager.getPlayManager().getCurrentVersion());
						}
					}
				}
			}
        }
        else {
            try
            {
                mIsContinuePlay = true;
                // The state is set before createPlayer, so callbacks from the new player see the
                // preparing state.
                mMgrState = STATE_PREPARING;
                // Reuses the player type that was active before the interruption.
                int tryPlayerID = mPlayerDescID;
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ContinueLastPlay, startpos: "+mLastPlayingPosition+", url: "+mLastUrl);
                // play types 1 (live) and 8 restart from 0, others resume from the last position
                long startPos =    (mVideoInfo.getPlayType() == 1 || mVideoInfo.getPlayType() == 8)? 0: mLastPlayingPosition;
                createPlayer(tryPlayerID);
                mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, startPos, mSkipEndMilsec);
                if(mIDownloadProxy != null)
                {
                	mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }
                
                // The resume point becomes the start position, so a second interruption before the
                // player is prepared resumes from the same place.
                mStartPosition = mLastPlayingPosition;
                startStatTimer();
            }
            catch(InternException e){
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay error: "+e.getErrDetail());
                if(mVodPlayDWID > 0 && mIDownloadProxy != null)
                {
                	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                	mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, e.getErrCode(), 0, (int) mLastPlayingPosition, "", null);
            }
            catch (Exception e)
            {
                QLogUtil.e(TAG, e);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ContinueLastPlay error: "+e.toString());
                if(mVodPlayDWID > 0 && mIDownloadProxy != null)
                {
                	QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                	mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, 102, 0, (int) mLastPlayingPosition, "", null);
            }
        }
    }
    
    @Override
    public void start() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "start, state: " + mMgrState 
                            + "preAdstate: " + mPreAdState + ", midAdState: " + mMidAdState
                            + ", postrollAdState: " + mPostrollAdState);
        // A pending pre-roll or prepared post-roll ad takes priority; startVideo is used for it.
        if (mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED || mPostrollAdState == AD_STATE_PREPARED) {
            startVideo();
        }
        else if((AD_STATE_PREPARED == mMidAdState || AD_STATE_PLAYING == mMidAdState) && mMidAdBase != null && mMidAdBase.isReadyToStart())
        {
            startVideo();
        }
        else {
            // The main video starts only when it is prepared and no pre-roll or post-roll ad is
            // pending. Every other case is treated as a resume.
            if (STATE_PREPARED == mMgrState && (mPreAdState == AD_STATE_NONE || mPreAdState == AD_STATE_DONE) &&
                (mPostrollAdState == AD_STATE_NONE || mPostrollAdState == AD_STATE_DONE)) {
                // Keeps the time of the first user start. Later starts do not overwrite it.
                if (mUserStartTime == 0) {
                    mUserStartTime = System.currentTimeMillis();
                }
                startVideo();
                if(this.mIsNeedNotifyUISkipAdForVIP){
                    // Posted to the work thread. Ad views are hidden unless the config says ads
                    // are shown before the media player is opened.
                    mWorkThreadHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            if(!MediaPlayerConfig.PlayerConfig.playeradsetvisiblebeforemediaplayeropened)
                            {
                                if(mVideoPreAdBase != null)
                                    mVideoPreAdBase.setAdVisibility(false);
                                if(mPostrollAdBase != null)
                                    mPostrollAdBase.setAdVisibility(false);
                                if(mMidAdBase != null)
                                    mMidAdBase.setAdVisibility(false);
                            }
                            
                            if(mLisMgr != null)
                            {
                                mLisMgr.onNotifyInfo(MediaPlayerMgrProxy.CURRENT_PLAYER_ID,
                                        IPlayerBase.MEDIA_INFO_NOTIFY_SKIP_AD, 0, this);
                            }
                        }
                    });
                }
            }
            else 
            {
                resumeVideo();
            }
        }
    }

    /**
     * An active ad is paused instead of the main video and the method returns. An exception while
     * pausing the ad falls through and pauses the main player as well.
     */
    @Override
    public void pause() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "Pause");
        
        try{
            if(mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING 
                                || mPreAdState == AD_STATE_PREPARED) {
                if(mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, state is error");
                    return;
                }
                mVideoPreAdBase.pauseAd();
                return;
            }
            else if(mMidAdState == AD_STATE_PLAYING) {
                if(mMidAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, mMidAdBase is null");
                    return;
                }
                mMidAdBase.pauseAd();
                return;
            }
            else if(mPostrollAdState == AD_STATE_PLAYING) {
                if(mPostrollAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Pause, state is error");
                    return;
                }
                mPostrollAdBase.pauseAd();
                return;
            }
            
        } catch(Exception e) {
            QLogUtil.e(TAG, e);
        }
        
        try {
            if(mMediaPlayer == null)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, mMediaPlayer is null ");
            }
            else
            {
                mMediaPlayer.pause();
                // During a player or definition switch, the paused state is recorded, so the
                // player that takes over restores it as running but paused.
                if (mIsInnerSwitchDef || mIsSwitchPlayer) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.PAUSED;
                }
                if(mIDownloadProxy != null)
                {
                	// Passes state 5 to the download proxy for this session along with the pause.
                	mIDownloadProxy.setPlayingState(mVodPlayDWID, 5);
                }
                mReport.onPause();
                pushEvent(104, 0, 0, "", null);
            }
        } catch (Exception e) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, Exception happened: "+e.toString());
        }
    }
}
