package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKEventTimer;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReportBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    //This is the most important PlayerManager
	ITVKMediaPlayerWrapper mMediaPlayer;
	// pre advertisement play module
	ITVKVideoPreAdBase     mVideoPreAdBase                         = null;
    // middle advertisement play module
	ITVKVideoMidAdBase     mMidAdBase                              = null;
    // post-roll advertisement play module
	ITVKVideoPostRollAdBase    mPostRollAdBase                     = null;
    
    
    int mPreAdState     = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState     = 200001;
    int mMidAdLastStateBeforeInterrupt =  200001;
    int mMgrState       = 100001;
    boolean mIsPauseBeforeMidAdPlay = false; 
    
    Context mContext;
    TVKPlayerVideoView mVideoView;
    TVKListenerManager mLisMgr;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    EventHandler mWorkThreadHandler;
    
    String mLastUrl     = null;
    private String mCaptureUrl = null;
    private TVKNetVideoInfo mNetVInfo = null;
    TVKVideoInfo mVodGetVInfoRet;
    TVKPlayerVideoInfo mVideoInfo  = null;
    TVKUserInfo mUserInfo = null;
    
    int  mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private int  mProxyCheckExceptionPlayerRetryTimes = 0;
    
    private ITVKPluginBase mReportV1Plugin = null;
    
    private boolean mIsSuccessReportVV           = false;
    private boolean mIsPlaySuccess               = false;
    TVKPlayerQualityReport mReport;
    
    private long    mLastCheckPosition       = 0;
    private int     mMediaFormat             = 0;
    private String  mCurAudioTrack           = null;
    private long    mAudioTrackPreviewStartPos = 0;
    int       mViewVRModel          = 0;
    
    private TVKEventTimer mTimerTaskExecutor         = null;
    private int     mCheckCount        = 0;
    private int     mPlayTime          = 0;
    private boolean mLiveBuffering     = false;
    
    int  mMidAdPlayerType = 0;
    boolean mVodBuffering  = false;

    
    /**
     * Clears the success flags, the last checked position and the proxy retry count. Play time and
     * the check counter are left as they are.
     */
    private void resetReport(){
        mIsPlaySuccess = false;
        mIsSuccessReportVV = false;

        mLastCheckPosition = 0;
        mProxyCheckExceptionPlayerRetryTimes = 0;
    }
    
    /**
     * Any earlier timer is released first, so only one timer drives the periodic work. If init
     * returns a negative value the field stays null and nothing periodic runs.
     */
    private void startStatTimer(){

        if(null != mTimerTaskExecutor){
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }

        mTimerTaskExecutor = new TVKEventTimer();

        int ret = mTimerTaskExecutor.init("TVK_TimerTask");
        if(ret<0){
            mTimerTaskExecutor = null;
        }else{

            mTimerTaskExecutor.addTimer(0, TVKMediaPlayerConfig.PlayerConfig.
                    check_buffing_time.getValue(), new ITVKTimerListener() {

                @Override
                public void onTimer(int id, Object obj, long argl) {
                    // Only timer id 0 is handled. The work is posted to the work thread handler,
                    // so it runs on that handler's thread, not the timer's.
                    if(0 == id && null != mWorkThreadHandler){
                        mWorkThreadHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Order: speed report, play time, position save, then timingTask,
                                // which may trigger timeout handling. The position is read twice,
                                // so the two values can differ slightly. Exceptions from these
                                // four calls are not caught by the try below.
                                checkNetworkSpeed();
                                playTimeCalu();
                                playPosSave(mMediaPlayer.getCurrentPositionMs());
                                timingTask(mMediaPlayer.getCurrentPositionMs());
                                try{
                                    // The view follows the player's yaw, pitch and zoom only when
                                    // mViewVRModel is -1. Failures here are logged and the tick
                                    // ends.
                                    if (-1 == mViewVRModel) 
                                	{
                                		if (mVideoView != null) 
                                		{
                                			mVideoView.scaleVideoX(mMediaPlayer.getCurrentVRYaw());
                                			mVideoView.scaleVideoY(mMediaPlayer.getCurrentVRPitch());
                                			mVideoView.scaleVideoZ(mMediaPlayer.getCurrentVRZoom());
                                		}
                                	}
                                }catch(Exception e) {
                                	TVKLogUtil.e(TAG, e);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    
    private void stopStatTimer(){
        if(null != mTimerTaskExecutor){
            // Cancel comes before release, and the field is cleared so startStatTimer does not
            // release it twice.
            mTimerTaskExecutor.cancel();
            mTimerTaskExecutor.release();
            mTimerTaskExecutor = null;
        }
    }
    
    final void checkNetworkSpeed()
    {
        if(isPlayingVideo())
        {
            ++mCheckCount;
            // Remaining time goes to the proxy only on every fifth timer tick. Ticks while no
            // video is playing do not advance the count.
            if (mCheckCount >= 5) 
            {
                try 
                {
                    // A proxy whose DW type is 3 never receives remaining-time updates.
                    if (null != mIDownloadProxy
                            && mIDownloadProxy.getDWType() != 3) {
                        long nowLen = 0;
                        // player description id 1: remaining time is derived from the buffer percent
                        if(1 == mMediaPlayer.getPlayerDescriptionId())
                        {
                            long bufferLen    = this.getDuration();
                            int  bufferPercent= mMediaPlayer.getBufferPercent();
                            long curPosition  = this.getCurrentPosition();
                            // Worked example: duration 600000 ms, buffer 50 %, position 120000 ms
                            // gives (300000 - 120000) / 1000 = 180 seconds remaining. A position
                            // beyond the buffered part gives a negative value.
                            int restTime      = (int)((bufferLen * bufferPercent / 100 - curPosition) / 1000);
                            mIDownloadProxy.setRemainTime(mVodPlayDWID,restTime);
                        }
                        else
                        {
                            // Buffer length is in milliseconds and is cut to whole seconds, so
                            // 2500 ms reports 2.
                            nowLen  = mMediaPlayer.getPlayerBufferLenMs();
                            nowLen /= 1000;
                            mIDownloadProxy.setRemainTime(mVodPlayDWID,(int)nowLen);
                        }
                    }
                } catch (Exception e) {
                }
                // The counter resets even when the proxy call threw, so a failing proxy is tried
                // again only five playing ticks later. Exceptions here are dropped without
                // logging.
                mCheckCount = 0;
            }
        }
    }
    
    final void timingTask(long currentPosition){
        
        if(null != mNetVInfo 
        		&& isPrePlay(mNetVInfo) 
        		&& null != mVideoInfo 
        		&& (2 == mVideoInfo.getPlayType() 
        				|| 3 == mVideoInfo.getPlayType())) 
        {
        	boolean isPrePlayTimeExceed = false;
        	if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
        	{
        		// Preview limits are in seconds and positions in milliseconds. Multiplying by
        		// 1000L does the math in long, so a limit of 300 means 300000 ms.
        		if(currentPosition>=mNetVInfo.getPrePlayEndPos()*1000L)
            	{
        			isPrePlayTimeExceed = true;
        		}
        	}
        	else
        	{
        		if(currentPosition>=mNetVInfo.getPrePlayTime()*1000L)
            	{
        			isPrePlayTimeExceed = true;
        		}
        	}
        	
        	if(isPrePlayTimeExceed)// PreDefined preview time
        	{
	            TVKLogUtil.i(TAG, "timingTask(), vod handlePermissionTimeout!, prePlayTime: " 
	            			+ mNetVInfo.getPrePlayTime());
	            if(null != mWorkThreadHandler){
	                mWorkThreadHandler.post(new Runnable() {
	                    
	                    @Override
	                    public void run() {
	                        handlePermissionTimeout();
	                    }
	                });
	            }
	            
	            // Returning here skips the audio track check and the timeline event and ad
	            // handling for this tick. Timeout handling is posted, not run inline.
	            return;
            }
        }
    
        // When the audio track preview has timed out, no timeline event and no ad checks run on
        // this tick.
        if(!isAudioTrackPrePlayPermissionTimeout(currentPosition)){
            //Check TimeLine
            if(null == mVideoInfo 
            		|| 2 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType() 
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()) 
            {
                
                if(isPlayingVideo())
                {
                    pushEvent(6000, 0, 0, null, currentPosition);
                    
                    dealMidAd(currentPosition);
                    dealPreloadAd(currentPosition);
                    dealPostRollAd(currentPosition);
                   
                }
            }
        }
    }
    
    private boolean isAudioTrackPrePlayPermissionTimeout(long currentPosition){
        //Add Audio Track Timer
        if(!TextUtils.isEmpty(mCurAudioTrack)
                && null != mVodGetVInfoRet
                && null != mVideoInfo
                && (2 == mVideoInfo.getPlayType() 
                        || 3 == mVideoInfo.getPlayType())){
            TVKNetVideoInfo.AudioTrackInfo result = mVodGetVInfoRet.getAudioTrackByTrackName(mCurAudioTrack);
            if(null != result && result.getAudioPrePlayTime() > 0){
                
                // The preview window starts 10 s before the recorded start, clamped at 0. A start
                // of 25000 ms gives 15000 ms, and a start of 4000 ms gives 0.
                long offset = 10 * 1000;
                long startPoint = mAudioTrackPreviewStartPos - offset >= 0?
                        (mAudioTrackPreviewStartPos - offset):0;
                
                // Seeking before the window and passing its end both count as a timeout. With a
                // start of 25000 ms and a preview time of 60 s, the end is 85000 ms.
                if(currentPosition < startPoint
                        || currentPosition >= (result.getAudioPrePlayTime() * 1000L + mAudioTrackPreviewStartPos)){
                    TVKLogUtil.i(TAG, "timingTask(), audio track handlePermissionTimeout! "
                                + "current audio track: " + mCurAudioTrack
                                + ", prePlayTime: " + result.getAudioPrePlayTime()
                                + ", startPrePlayTime:" + mAudioTrackPreviewStartPos
                                + ", currentPosition:" + currentPosition);
                    if(null != mWorkThreadHandler){
                        mWorkThreadHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                handlePermissionTimeout();
                            }
                        });
                    }
                    
                    // Reports a timeout even when there is no handler to post the handling to, so
                    // the caller still stops this tick.
                    return true;
                }
            }
        }
        return false;
    }
    
    
    
    /**
     * Play time grows by the configured timer interval per tick, not by measured time. Ticks spent
     * buffering are left out, using the VOD flag for types 2 to 5 and the live flag for types 1
     * and 8.
     */
    final void playTimeCalu(){
        
        if(isPlayingVideo()){
            if(null != mVideoInfo){
                
                if(2 == mVideoInfo.getPlayType() 
                        || 5 == mVideoInfo.getPlayType()
                        || 4 == mVideoInfo.getPlayType()
                        || 3 == mVideoInfo.getPlayType()
                        ){
                    if(!mVodBuffering)
                        mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }else if((8 == mVideoInfo.getPlayType())
                        || 1 == mVideoInfo.getPlayType()){
                    if(!mLiveBuffering)
                        mPlayTime += TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue();
                }
                
                if(null != mReportV1Plugin){
                    try{
                        // A failed cast or call on the report plugin is dropped silently.
                        TVKPlayerQualityReportBase.class.cast(mReportV1Plugin).
                            addPlayTime(TVKMediaPlayerConfig.PlayerConfig.check_buffing_time.getValue());
                    }catch(Exception e){
                        return;
                    }
                }
            }
        }
    }
    
    final void playPosSave(long currentPosition){
        if(isPlayingVideo()){
            // Only play types 2, 3, 4 and 5 record the last checked position.
            if(2 == mVideoInfo.getPlayType() 
                    || 5 == mVideoInfo.getPlayType()
                    || 4 == mVideoInfo.getPlayType()
                    || 3 == mVideoInfo.getPlayType()
                    ){
                mLastCheckPosition = currentPosition;
            }
        }
    }
    
    final void finishReport(){
        
        TVKLogUtil.i(TAG, "finishReport");
        //设置网络制式
        if(null != mReport){
            // The network type is always set when a report exists. The play URL is set only when
            // the proxy returns a non-empty CDN URL.
            mReport.setNetworkType(TVKVcSystemInfo.getNetWorkType(mContext));
            String temp = null;
    		if(null != mIDownloadProxy )
    		{
    			temp = mIDownloadProxy.getCurrentPlayCDNURL(mVodPlayDWID);
    		}     
    		if(null != temp && !TextUtils.isEmpty(temp))
    		{
    			mReport.setPlayUrl(temp);
            }
    		
        }
    }
    

    
    final void playVideoAfterAd(boolean isSkipAd)
    {
        // 900008: play the video after the ad
        TVKThreadUtil.sendMessage(mWorkThreadHandler, 900008, 
        		                  isSkipAd ? 1 : 0, 0, null);
    }
    
    
    final void handleOnReceiveNewMidAd(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType type, Object obj)
    {
        if (ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD == event 
        		&& ITVKAdMgr.AdType.VIDEO_AD_TYPE_MID == type
        		&& TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue()) {
            // A newly received mid ad is loaded only when ads are on, the manager state is 100006
            // and the mid ad state is none of 200002 to 200005. A mid ad in one of those states is
            // not replaced.
            if (200002 != mMidAdState 
            		&& 200003 != mMidAdState
                    && 200004 != mMidAdState 
                    && 200005 != mMidAdState
                    && 100006 == mMgrState)
            {
        		// The player type is set before loading, so loadMidAd sees 2.
        		mMidAdPlayerType = 2;
            	loadMidAd(0, obj, true);
            }
        }
    }

    /**
     * Checks run in this order: authorization, listener, negative size. The capture then goes to
     * whichever part is active. The pre ad in state 200005 or 200004 comes first, then the mid ad
     * in 200005, then the post-roll in 200005, and only then the main player in manager state
     * 100006. A missing ad object leaves the result at -1.
     */
    @Override
    public int captureImageInTime(int captureWidth, int captureHeight) throws IllegalStateException, IllegalArgumentException, IllegalAccessException {
        int errorCode = -1;

        // 第一步 check 断言鉴权后再来获取图片
        if (!TVKSDKMgrWrapper.isAuthorized_()) 
        {
            TVKLogUtil.e(TAG, "captureImageInTime fail, because unAuthorized or authorized failed!");
            throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
        }
        
        // 检查是否注册了回调的listener
        if(null == mLisMgr || !mLisMgr.hasOnCaptureImageListener()) 
        {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mOnCaptureImageListener is null");
            throw new IllegalArgumentException("listener is null");
        }
        
        if (captureWidth < 0 || captureHeight < 0 ) 
        {
            TVKLogUtil.i(TAG,"CaptureImageInTime, path is empty or null");
            throw new IllegalArgumentException("path is empty or null");
        }
        
        if (200005 != mPreAdState &&
            200004 != mPreAdState) 
        {
            if (200005 != mMidAdState) 
            {
                if (200005 != mPostRollAdState) 
                {
                    if (100006 != mMgrState) 
                    {
                        TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running, mgrState: " + mMgrState);
                        throw new IllegalStateException("mediaplayer is not running");
                    } 
                    else 
                    {
                        long currPos = this.getCurrentPosition();
                        TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + captureWidth +
    															" height:" + captureHeight + " position: " + currPos);
                        
                        try {
                            // A zero in either size replaces both with the video size. Only the
                            // main player path does this; ads receive the sizes as passed.
                            if (captureWidth <= 0 || captureHeight <= 0) 
                            {
                                captureWidth = this.getVideoWidth();
                                captureHeight = this.getVideoHeight();
                            }
                            errorCode = mMediaPlayer.captureImageInTime(mCaptureUrl, mMediaFormat,
                               captureWidth, captureHeight,
                               TVKMediaPlayerConfig.PlayerConfig.post_seek_search_range.getValue(),
                               TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                               TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());

                            if (errorCode < 0) 
                            {
                                throw new IllegalAccessException("Create capture image class failed");
                            }
                        } catch (Exception e) {
                            throw new IllegalAccessException("capture create failed: " + e.toString());
                        }
                    }
                } 
                else 
                {
                    if (null == mPostRollAdBase) 
                    {
                        TVKLogUtil.e(TAG, "CaptureImageInTime, postroll is null");
                    } 
                    else 
                    {
                        errorCode = mPostRollAdBase.captureImageInTime(captureWidth, captureHeight);
                    }
                }
            } 
            else 
            {
                if (null == mMidAdBase) 
                {
                    TVKLogUtil.e(TAG, "CaptureImageInTime, mid ad is null");
                } 
                else 
                {
                    errorCode = mMidAdBase.captureImageInTime(captureWidth, captureHeight);
                }
            }
        } 
        else 
        {
            if (null == mVideoPreAdBase) 
            {
                TVKLogUtil.e(TAG, "CaptureImageInTime, pre ad is null");
            } 
            else 
            {
                errorCode = mVideoPreAdBase.captureImageInTime(captureWidth, captureHeight);
            }
        }

        return errorCode;
    }
    
    //停止下载代理
    @Override
    public void pauseDownload() {
        TVKLogUtil.i(TAG, "pauseDownload,network switch");
        
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().pauseDownloadOn3G();
        }
        
        try
        {
            if(!TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1"))
            {
                //非本地代理 底层实现暂停下载
                TVKLogUtil.i(TAG, "no local proxy, so call player");
                mMediaPlayer.setExtraParam("read_pack_pause", String.valueOf(false));
            }
        }catch(Exception e){
            TVKLogUtil.e(TAG, e);
        }
    }

    //开启下载代理
    @Override
    public void resumeDownload() {
        TVKLogUtil.i(TAG, "resumeDownload,network switch");
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().resumeDownloadOn3G();
        }
        
        try
        {
            // Same local-proxy test as in pauseDownload.
            if(!TextUtils.isEmpty(mLastUrl) && !mLastUrl.startsWith("http://127.0.0.1"))
            {
                //非本地代理 底层实现恢复下载
                TVKLogUtil.i(TAG, "no local proxy, so call player");
                mMediaPlayer.setExtraParam("read_pack_pause", String.valueOf(true));
            }
        }catch(Exception e){
            TVKLogUtil.e(TAG, e);
        }
    }
    
    @Override
    public synchronized void skipAd() {
        // Always refuses; skipping goes through onSkipAdResult.
        TVKLogUtil.i(TAG, "skipAd failed, forbidden to do");
    }

    /**
     * When the result is true, the current ad is skipped. The pre ad wins unless its state is
     * 200006 or 200001, then the mid ad in 200005 or 200004, then the post-roll unless it is in
     * 200006 or 200001. A null ad config skips nothing. When the result is false, the current ad
     * is started again instead.
     */
    @Override
    public void onSkipAdResult(boolean isClickCanSkip2SkipAd) {
        TVKLogUtil.i(TAG, "OnSkipAdResult, isSucceed: " + isClickCanSkip2SkipAd);
        if(isClickCanSkip2SkipAd)
        {    
            TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(
                    null == mVideoInfo ? "" : mVideoInfo.getCid());
            if(null == config){
                TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
            }
            else if ((200006 == mPreAdState) || (200001 == mPreAdState)) 
            {
                if ((200005 != mMidAdState) && (200004 != mMidAdState))
                {
                    if(( 200006 == mPostRollAdState) || (200001 == mPostRollAdState))
                    {
                        TVKLogUtil.e(TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + 
                                     ", postrollAd: " + mPostRollAdState);
                    }
                    else
                    {
                        try
                        {
                            if(null != mPostRollAdBase)
                            {
                            	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
                            	if (mPostRollAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner)
                            	{
                            		mPostRollAdBase.startAd();
                            	} 
                            	else 
                            	{
	                                mPostRollAdBase.skipAd();
                                    mPostRollAdBase.release();
                                    mPostRollAdBase = null;
                                    // stopPostRollAdAuto sets the same state again. With the field
                                    // already null, its posted task only runs finishReport.
                                    mPostRollAdState = 200006;
                                    stopPostRollAdAuto();
                            	}
                            }
                            else
                            {
                                // With no post-roll object, the state still moves to 200006 and
                                // the auto stop still runs.
                                mPostRollAdState = 200006;
                                stopPostRollAdAuto();
                            }
                        }catch(Exception e)
                        {
                            TVKLogUtil.e(TAG, e);
                        }
                    }
                }
                else
                {
                    try 
                    {
                        // The mid ad state and interrupt bookkeeping are reset before the branch.
                        // This happens even when the ad only restarts, and event 5402 is pushed in
                        // every case.
                        mMidAdState = 200006;
                        mIsPauseBeforeMidAdPlay = false;
                        mMidAdLastStateBeforeInterrupt = 200001;
                        if(null != mMidAdBase) 
                        {
                        	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
                        	if (mMidAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) 
                        	{
                        		mMidAdBase.startAd();
                        	} 
                        	else 
                        	{
                                mMidAdBase.skipAd();
                                mMidAdBase.release();
                                mMidAdBase = null;
                                
                                if (mVideoView != null) 
                                {
                                    // The view goes back to the post-processing model kept in
                                    // mViewVRModel before the main video resumes.
                                    mVideoView.setPostProcessingModel(mViewVRModel);
                                }
                                
                                try {
                                    mMediaPlayer.start();
                                } 
                                catch (Exception e)
                                {
                                    TVKLogUtil.e(TAG, e);
                                }
                            }
                        }
                        else 
                        {
                            try 
                            {
                            	mMediaPlayer.start();
                            } 
                            catch (Exception e)
                            {
                                TVKLogUtil.e(TAG, e);
                            }
                        }
                        
                        pushEvent(5402, 0, 0, "", null);
                    }catch(Exception e){
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
            else
            {
            	// 切换到Warner的VR时无法跳过贴片广告，如果上报跳过结果后开始播放，则恢复成全景模式
        	   try 
        	   {
        		   if (null != mVideoPreAdBase) 
        		   {
        			   if (mVideoPreAdBase.isCopyRightForWarner() && config.isSpecielDealForSkipWarner) 
        			   {
                           mVideoPreAdBase.startAd();
                           
        			   } 
        			   else 
        			   {
        					mVideoPreAdBase.skipAd();
        					mVideoPreAdBase.release();
        					mVideoPreAdBase = null;
        					mPreAdState = 200006;
        	        	   
        	        	   // Same view restore as for the mid ad, done before playback is
        	        	   // requested on the work thread.
        	        	   if (mVideoView != null) 
        	        	   {
        	        		   mVideoView.setPostProcessingModel(mViewVRModel);
        	        	   }
        	        	   
        	        	   playVideoAfterAd(false);
        			   }
        		   }
        		   else 
        		   {
        			   // Without a pre ad object, the state still moves to 200006 and the main
        			   // video is requested.
        			   mPreAdState = 200006;
        			   playVideoAfterAd(false);
        		   }
    		   } catch(Exception e) {
    			   TVKLogUtil.e(TAG, e);
    		   }	           
            }
        }
        else{
            if ((200006 == mPreAdState) || (200001 == mPreAdState)) 
            {
                if(( 200005 != mMidAdState) && (200004 != mMidAdState))
                {
                    if(( 200006 == mPostRollAdState) || (200001 == mPostRollAdState))
                    {
                        TVKLogUtil.e(TAG, "OnSkipAdResult, state error, preAd: " + mPreAdState + 
                                        ", postrollAd: " + mPostRollAdState);
                    }
                    else
                    {
                        if(null != mPostRollAdBase)
                        {
                            mPostRollAdBase.startAd();
                        }
                    }
                }else{
                    if(null != mMidAdBase){
                        mMidAdBase.startAd();
                    }
                }
            }else{
                if(null != mVideoPreAdBase){
                    mVideoPreAdBase.startAd();
                }
            }
        }
    }

    
    @Override
    public void setOnGetUserInfoListener(
            OnGetUserInfoListener onGetUserInfoListener) {
        mOnGetUserInfoListener = onGetUserInfoListener;

    }
    
    /**
     * The state changes at once, while skip, release and finishReport run later on the work
     * thread. mWorkThreadHandler must be set before this is called.
     */
    private void stopPostRollAdAuto(){
        TVKLogUtil.i(TAG, "stopPostRollAdAuto");
        mPostRollAdState = 200006;
        
        mWorkThreadHandler.post(new Runnable() {
            
            @Override
            public void run() {
                try
                {
                    if(null != mPostRollAdBase)
                    {
                        mPostRollAdBase.skipAd();
                        mPostRollAdBase.release();
                    }
                    mPostRollAdBase = null;
                    
                    finishReport();
                }
                catch(Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
        });
    }
    
    public void setDWInfo()
    {
        // User data goes to the play manager only when proxy use is on and a play manager exists.
        if(TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() 
        		&& (null != TVKFactoryManager.getPlayManager()))
        {
            TVKFactoryManager.getPlayManager().setUserData(
                    TVKPlayerUtils.getUserDataMap(mUserInfo));
        }
    }
}
