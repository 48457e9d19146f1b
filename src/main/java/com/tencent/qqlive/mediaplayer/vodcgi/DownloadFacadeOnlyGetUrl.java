/*
 * Gets video info and play URLs from the VOD service for the player, without downloading any media
 * itself. setNextVid, getDlnaUrl and startOnlineOrOfflinePlay each take a new play ID from a
 * static counter. They may serve a VideoInfo from LocalCache; otherwise they build VodRequestParas
 * and pass a callback to VodService. The startOnlineOrOfflinePlay and getDlnaUrl callbacks store
 * results per play ID in mVideoInfoMap, and all callbacks forward data or errors to mPlayListener.
 * buildPlayURLMP4 records the URLs that the later getters return. The cookie, open API credentials
 * and VIP flag are set separately and shape both requests and cache keys, and most remaining
 * methods are empty or return fixed values.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodRequestParas.OpenApiParam;
import com.tencent.qqlive.mediaplayer.vodcgi.VodRequestParas.VodRequestParasBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public  class DownloadFacadeOnlyGetUrl  implements IPlayManager
{
	/**
	 * Passed to QLogUtil.printTag as the source name on every log line.
	 */
	private static final String FILE_NAME = "DownloadFacadeOnlyGetUrl.java";
	
	/**
	 * Callbacks read mVid and mDef when they fire, not the values they had when the request was
	 * made.
	 */
	String mVid ;
	String mDef;
	private static final String TAG = "MediaPlayerMgr";	
	IPlayListener mPlayListener;	
	/**
	 * Written by instance() and read nowhere else in this class.
	 */
	private DownloadFacadeOnlyGetUrl mInstance;
	private static final int INTERNAL_MSG_FAIL = 1;
	private static final int INTERRAL_MSG_SUCCEED = 2; 
	/**
	 * ID of the latest request; getCurrentPlayURL, getCurrentPlayCDNURL and the cached-delivery
	 * runnable read it rather than a passed ID.
	 */
	int mCurrentPlayId = 0;
	/**
	 * Static, so all instances in the process share one sequence. Because of the post-increment,
	 * the first ID handed out is 0x4E20 (20000), then 20001, and so on.
	 */
	private static int mPlayerIDBase = 0x00004E20;
	
	Context mContext;
	/**
	 * Only the callback made by startOnlineOrOfflinePlay is kept here, so it is the only one
	 * stopPlay can cancel.
	 */
	private VideoInfoCallBack videoInfoCallBack;
	/**
	 * CGI code per play ID, written only when a failure comes with a non-null VideoInfo.
	 */
	SparseIntArray mErrorCodeMap = new SparseIntArray();
	/**
	 * VideoInfo per play ID; looking up an ID with no entry gives null, which every getter treats
	 * as having no info.
	 */
	SparseArray<VideoInfo> mVideoInfoMap = new SparseArray<>();

	/**
	 * Builds a fresh object on every call and stores it on the receiver; being an instance method,
	 * it needs an existing object to call it.
	 */
	public synchronized DownloadFacadeOnlyGetUrl instance()
	{

		mInstance =  new DownloadFacadeOnlyGetUrl();		 
		return mInstance;
	}
	
	@Override
	public void setPlayCapacity(int playCapacity) {
	}

	/**
	 * Only together with a non-empty cookie does this select cookie-specific cache keys. stopPlay
	 * resets it to false, so setIsVip must be called again before each request that needs it.
	 */
	boolean mIsVip = false;
	@Override
	public int setNextVid(Context context, 
			String vid, 
			String def, 
			boolean isCharge,
			boolean unUse1,
			boolean isDrm, 
			long startPlayTime,long endPlayTime,Map<String, String> extraRequestParamsMap)
	{
		// Returns -1 before a play ID is consumed when there is no application context.
		if(TencentVideo.getApplicationContext()==null)
		{
			QLogUtil.printTag(FILE_NAME, 0,10,TAG," TencentVideo getapplication is null return! " );
			return  -1;			
		}	
		
		// The ID is taken before the cache check, so a cache hit still consumes and returns an ID.
		mCurrentPlayId = mPlayerIDBase++;
		int android_dl_type;
		mContext = context;
		mVid = vid;
		mDef = def;
		
		// This TVK_PlayerVideoInfo exists only to ask PlayerStrategy for the download type and
		// format; the request uses the derived f, not the def argument.
		TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo(2, vid, "");
		android_dl_type = PlayerStrategy.getFirstTryFormatForVOD(context, playerVideoInfo, def);
	    String f = PlayerStrategy.getPlayerDef(context, playerVideoInfo, def);
	    
	    
	    if(MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_vod)
	    {
	    	
	    	VideoInfo localVideoInfo = null;
	    	LocalCache cache = LocalCache.get(mContext);
	    	try {
	    		// Hashing the cookie into the key keeps logged-in VIP users from sharing entries;
	    		// both key forms also carry the device IP.
	    		if(!TextUtils.isEmpty(mCookie) && mIsVip)
	    		{
	    			 localVideoInfo = (VideoInfo) cache.getAsObject(
						    		"Vod_" + mVid + "_" + f + "_" + Utils.getMd5(mCookie) + "_" + VcSystemInfo.getIP(mContext));
	    		}
	    		else
	    		{
	    		   localVideoInfo = (VideoInfo) cache.getAsObject(
					"Vod_" + mVid + "_" + f  + "_" + VcSystemInfo.getIP(mContext));
	    		}
	    		// A hit that fits the player returns without a request and without notifying the
	    		// listener. A hit that does not fit falls through to the network request.
	    		if(localVideoInfo!=null)
	    		{
	    		  QLogUtil.printTag(FILE_NAME, 0,40,TAG,"setNextVid, have local cache, need not preload" );
	    		  // The cached info is only usable if its format (xml or not) matches the player in use
	    		  if(!(localVideoInfo.getPlayUrl().contains("<?xml")) && !PlayerStrategy.isSelfPlayerAvailable(mContext)
	    				  ||(localVideoInfo.getPlayUrl().contains("<?xml")) && PlayerStrategy.isSelfPlayerAvailable(mContext))  
	    		  {
	    			return mCurrentPlayId;
	    		  }
	    		}
	    	
	    	}
	    	catch (Throwable e)
	    	{
				// Any cache error is logged and the method continues to the network request.
				QLogUtil.e(TAG,e);
			}
	    }
	    
		
		// This preload callback is not kept in videoInfoCallBack, so stopPlay cannot cancel it. It
		// also does not write mVideoInfoMap, so the URL getters never see preloaded info.
		VideoInfoCallBack getUrlCallBack = new VideoInfoCallBack() {  
			
			  @Override  
			    public void onSuccess(int playId, VideoInfo videoInfo)  
			    { 
				  // A null result ends here: nothing is cached and the listener hears nothing.
				  if(videoInfo == null)
					{
						QLogUtil.printTag(FILE_NAME, 0,10,TAG, "preload onSuccess, videoInfo is null: "+mVid + ",def: "+mDef + ", playID: " + playId);
						return ;
					}
				  if(MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_vod)
				    {
				    	LocalCache cache = null;
				    	try
				    	{
				    		 cache = LocalCache.get(mContext);
				    		 // The key is built from mVid and mDef as they are when the callback
				    		 // runs, and the entry expires after cgi_cache_save_time_for_vod.
				    		 if(!TextUtils.isEmpty(mCookie) && mIsVip)
				    		 {
				    			 cache.put("Vod_" + mVid + "_" + mDef + "_" +Utils.getMd5(mCookie) + "_"+
				    					  VcSystemInfo.getIP(mContext), videoInfo, MediaPlayerConfig.PlayerConfig.cgi_cache_save_time_for_vod);
				    		 }
				    		 else
				    		 {
				    		   cache.put("Vod_" + mVid + "_" + mDef + "_" + VcSystemInfo.getIP(mContext),
						    	videoInfo, MediaPlayerConfig.PlayerConfig.cgi_cache_save_time_for_vod);
				    		 }
				    	}
				    	catch(Throwable e)
				    	{
				    		QLogUtil.e(TAG,e);
				    	}
				    }
			 	  QLogUtil.printTag(FILE_NAME, 0,40,TAG, "preload onSuccess, save cache: "+mVid + ",def: "+mDef + ", playID: " + playId);
			       // With a network listener and JCE enabled, the VideoInfo object itself is
			       // delivered; otherwise its XML string is delivered.
			       if(TencentVideo.getNetworkUtilsListener()!=null&&MediaPlayerConfig.PlayerConfig.is_use_jce )
					{
						if(mPlayListener!=null)
							 mPlayListener.onPlayInfoData(playId, videoInfo, null);
					}
					else
					{
						if(mPlayListener!=null)				
					   	 mPlayListener.onPlayInfoData(playId, videoInfo.getXml(), null);			
					}
					
			    }  
			  
			  
			  
			    @Override  
			    public void onFailure(int playId, int error, VideoInfo videoInfo)  
			    {  
				QLogUtil.printTag(FILE_NAME,0,10,TAG, "preload getUrlCallBack, onFailure: "+ playId);		
				// A failure that carries a JCE response is forwarded as data, not as an error, so
				// the listener gets the server payload to parse.
				if(TencentVideo.getNetworkUtilsListener()!=null&&MediaPlayerConfig.PlayerConfig.is_use_jce
						&& videoInfo!=null && videoInfo.getJceresponse()!=null)
				{
					 if(mPlayListener!=null)
						 mPlayListener.onPlayInfoData(playId, videoInfo.getJceresponse(), null);
				}
				else
				{
					if(mPlayListener!=null)
						 mPlayListener.onPlayInfoError(playId, Integer.toString(error),"");
				}
				
			    }  
			  };
			  // A non-empty access token adds open API parameters. Both branches use request
			  // target type 0 and isDrm false, whatever the isDrm argument is.
			  VodRequestParas vodRequestParas;
			  if (!TextUtils.isEmpty(mAccessToken)) {
					OpenApiParam openApi = new OpenApiParam(mOpenId, mAccessToken, mOauthConsumerKey, mPf);
					VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(mVid)
							.dlType(android_dl_type).format(f).isCharge(isCharge).loginCookie(mCookie).isDrm(false)
							.openApi(openApi).extraParamsMap(extraRequestParamsMap)
							.requestUrlTargetType(0);
					vodRequestParas = vodRequestParasBuilder.build();

				} else {
					VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(mVid)
							.dlType(android_dl_type).format(f).isCharge(isCharge).loginCookie(mCookie).isDrm(false)
							.extraParamsMap(extraRequestParamsMap).requestUrlTargetType(0);
					vodRequestParas = vodRequestParasBuilder.build();

				}

			  
			  
			  // The callback receives the play ID passed here, which lets results be matched to
			  // this request.
			  VodService.getInstance().getVideoInfo(mCurrentPlayId,vodRequestParas, getUrlCallBack);
			  
	      return mCurrentPlayId;
	      
	}

	@Override
	public int setNextVidByVinfo(Context context, int dlType, String payinfo, String def, boolean isCharge,
			boolean unUse1, boolean isDrm, long startPlayTime, long endPlayTime,
			Map<String, String> extraRequestParamsMap, String strDownloadPath) {
		// Does nothing and returns 0.
		return 0;
	}
	
	
	@Override
    public int getDlnaUrl(Context context,  IPlayListener listener ,int dlType,
    		String subuin,
    		String vid,
    		String def, boolean isCharge ,boolean isDrm ,String strDownloadPath ,Map<String, String> extraRequestParamsMap){
		//一个ID标识一次播放行为
		if(TencentVideo.getApplicationContext()==null)
		{
			QLogUtil.printTag(FILE_NAME, 0,10,TAG," TencentVideo getapplication is null return! " );
			return  -1;
		}
		// Replaces the shared listener, so later callbacks from any request go to this one.
		mCurrentPlayId = mPlayerIDBase++;
		mPlayListener = listener;
		
		VideoInfoCallBack getUrlCallBack = new VideoInfoCallBack() {  
			
			  @Override  
			    public void onSuccess(int playId, VideoInfo videoInfo)  
			    {  
				  // Storing the info lets buildPlayURLMP4 and the other getters read it by play
				  // ID. The following stopPlay cancels only the callback held in videoInfoCallBack
				  // and clears mIsVip.
				  mVideoInfoMap.put(playId, videoInfo);
					
				   if(mPlayListener!=null)				
					   	 mPlayListener.onPlayInfoData(playId, videoInfo.getXml(), null);			
					
					
					stopPlay(playId);
					
			    }  
			  
			    @Override  
			    public void onFailure(int playId, int error, VideoInfo videoInfo)  
			    {  
			    	if(videoInfo!=null)
					{
						 mVideoInfoMap.put(playId, videoInfo);
						 // Recorded so getErrorCode can report the CGI code for this play ID.
						 mErrorCodeMap.put(playId, videoInfo.getCgiCode());
					}
					if(mPlayListener!=null)
							 mPlayListener.onPlayInfoError(playId, Integer.toString(error),"");
							stopPlay(playId);
			    }  
			  };
			  // Built the same way as in startOnlineOrOfflinePlay, except that the request target
			  // type here is 1.
			  VodRequestParas vodRequestParas;
			  if (!TextUtils.isEmpty(mAccessToken)) {
					OpenApiParam openApi = new OpenApiParam(mOpenId, mAccessToken, mOauthConsumerKey, mPf);
					VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(vid)
							.dlType(dlType).format(def).isCharge(isCharge).loginCookie(mCookie).isDrm(isDrm)
							.openApi(openApi).extraParamsMap(extraRequestParamsMap)
							.requestUrlTargetType(1);
					vodRequestParas = vodRequestParasBuilder.build();

				} else {
					VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(vid)
							.dlType(dlType).format(def).isCharge(isCharge).loginCookie(mCookie).isDrm(isDrm)
							.extraParamsMap(extraRequestParamsMap).requestUrlTargetType(1);
					vodRequestParas = vodRequestParasBuilder.build();

				}

			  
			  
			  VodService.getInstance().getVideoInfo(mCurrentPlayId,vodRequestParas, getUrlCallBack);
   	     return mCurrentPlayId;
	}
		

	
	
	
	@Override
	public int startOnlineOrOfflinePlay(Context context,
			int dlType, String subuin, String vid, String def, boolean isCharge, boolean isDrm,
			int androidDownLoadType, IPlayListener listener,
			Map<String, String> hstConfig, Map<String, String> extraRequestParamsMap) {
		
		//一个ID标识一次播放行为
		if(TencentVideo.getApplicationContext()==null)
		{
			QLogUtil.printTag(FILE_NAME, 0,10,TAG," TencentVideo getapplication is null return! " );
			return  -1;
			
		}	
		mCurrentPlayId = mPlayerIDBase++;
		// A null context falls back to the application context, which was checked to be non-null
		// just above.
		if(context==null)
		{
			context = TencentVideo.getApplicationContext();
		}
		mPlayListener = listener;
		mContext = context;
		mVid = vid;
		mDef = def;
		
		// When the map is null, mHevc and mIsUseCache keep the values from the previous call. For
		// example, a "previd" key turns off both the cache read below and the cache write in the
		// callback.
		if(extraRequestParamsMap != null)
		{
			if(extraRequestParamsMap.containsKey("hevclv"))
			{
				mHevc = "hevclv";
			}
			else
			{
				mHevc = "";
			}
			
			if(extraRequestParamsMap.containsKey("previd"))
			{
				mIsUseCache = false;
			}
			else
			{
				mIsUseCache = true;
			}
	    }
		
		 if(MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_vod && mIsUseCache)
		   {
		    	
		    	VideoInfo localVideoInfo = null;
		    	LocalCache cache = LocalCache.get(mContext);
		    	try {
		    		// getCacheKey includes the hevc marker, so entries requested with and without
		    		// "hevclv" are kept apart.
		    		localVideoInfo = (VideoInfo) cache.getAsObject(getCacheKey( mVid,  mDef, mHevc));
			    	if(localVideoInfo!=null)
			    	{
			    	// The cached info is only usable if its format (xml or not) matches the player in use
			    	  if(!(localVideoInfo.getPlayUrl().contains("<?xml")) && !PlayerStrategy.isSelfPlayerAvailable(mContext)
			    		  ||(localVideoInfo.getPlayUrl().contains("<?xml")) && PlayerStrategy.isSelfPlayerAvailable(mContext))  
			    	{
			    	QLogUtil.printTag(FILE_NAME, 0,40,TAG,"startOnlineOrOfflinePlay, have local cache, return " );
			    			
		    		// Storing the cached info under the new ID lets the URL getters work on a
		    		// cache hit just as after a network success.
		    		mVideoInfoMap.put(mCurrentPlayId, localVideoInfo);
		    		
		    		
		    		// Delivery runs on a scheduled executor after 10 ms, so the caller gets the ID
		    		// back first. The VideoInfo object is sent whatever the JCE setting is, and
		    		// mCurrentPlayId is read only when the task runs.
		    		ThreadUtil.getScheduledExecutorServiceInstance().schedule(new Runnable() {                             
					                  
					public void run() { 	
						if(mPlayListener!=null)
							 mPlayListener.onPlayInfoData(mCurrentPlayId, mVideoInfoMap.get(mCurrentPlayId), null);
					}                       
					},10,TimeUnit.MILLISECONDS); 
		    		
		    		
		    		return mCurrentPlayId;
			    	  }
			    	else
			    		 QLogUtil.printTag(FILE_NAME, 0,40,TAG,"startOnlineOrOfflinePlay, have local cache, but cannot use");
			    	}	    	
		    	}
		    	catch (Throwable e)
		    	{
					QLogUtil.e(TAG,e);
				}
		    }
		 
		// Kept in a field so stopPlay can cancel it; each call replaces the previous reference.
		videoInfoCallBack = new VideoInfoCallBack() {  
			
			@Override
			public void onSuccess(int playId, VideoInfo videoInfo) {
				mVideoInfoMap.put(playId, videoInfo);
				
				  // mIsUseCache and mHevc are read when the callback fires, so a later call can
				  // change whether and where this result is cached.
				  if(MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_vod && mIsUseCache)
			    {
			    	
			    	LocalCache cache = null;
			    	try {
			    		 cache = LocalCache.get(mContext);
			    		 cache.put(getCacheKey(mVid,  mDef,  mHevc), videoInfo, MediaPlayerConfig.PlayerConfig.cgi_cache_save_time_for_vod);
			    	}
			    	catch (Throwable e)
			    	{
						QLogUtil.e(TAG,e);
					}
			    	
			    }
			 	 
			 	  QLogUtil.printTag(FILE_NAME, 0,40,TAG, "onSuccess, save cache: "+mVid + ",def: "+mDef + ", playID: " + playId);
			    
			    if(TencentVideo.getNetworkUtilsListener()!=null&&MediaPlayerConfig.PlayerConfig.is_use_jce )
				{
					if(mPlayListener!=null)
						 mPlayListener.onPlayInfoData(playId, videoInfo.getJceresponse(), null);
				}
				else
				{
					if(mPlayListener!=null)				
					   	 mPlayListener.onPlayInfoData(playId, videoInfo.getXml(), null);			
				}
				
				
				// Runs after delivery: it cancels and drops this callback and resets mIsVip.
				stopPlay(playId);
				
				
			}
			
			@Override  
			public void onFailure(int playId, int error, VideoInfo videoInfo)  
			{  
				if(videoInfo!=null)
				{
					 mVideoInfoMap.put(playId, videoInfo);
					 mErrorCodeMap.put(playId, videoInfo.getCgiCode());
					 QLogUtil.printTag(FILE_NAME, 0,10,TAG, "getUrlCallBack, onFailure: "+ videoInfo.getErrMsg());
				}
				// In JCE mode the error string is fixed text plus the error: for error 5 it
				// becomes "111;1403000.5".
				if(TencentVideo.getNetworkUtilsListener()!=null&&MediaPlayerConfig.PlayerConfig.is_use_jce )
				{
					if(mPlayListener!=null)
						 mPlayListener.onPlayInfoError(playId, String.valueOf("111") +";1403000."+String.valueOf(error),null);
				}
				else
				{
					if(mPlayListener!=null)
					{
						// The server XML goes along when a VideoInfo came back; otherwise null is
						// passed.
						String strXml =null;
						if(videoInfo != null)
						{
							strXml = videoInfo.getXml();
						}
						
						 mPlayListener.onPlayInfoError(playId, Integer.toString(error),strXml);
					} 
				}
				
					stopPlay(playId);
			}  
	  };
	  VodRequestParas vodRequestParas;
	  if (!TextUtils.isEmpty(mAccessToken)) {
			OpenApiParam openApi = new OpenApiParam(mOpenId, mAccessToken, mOauthConsumerKey, mPf);
			VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(vid)
					.dlType(dlType).format(def).isCharge(isCharge).loginCookie(mCookie).isDrm(isDrm)
					.openApi(openApi).extraParamsMap(extraRequestParamsMap)
					.requestUrlTargetType(0);
			vodRequestParas = vodRequestParasBuilder.build();

		} else {
			VodRequestParasBuilder vodRequestParasBuilder = new VodRequestParasBuilder(vid)
					.dlType(dlType).format(def).isCharge(isCharge).loginCookie(mCookie).isDrm(isDrm)
					.extraParamsMap(extraRequestParamsMap).requestUrlTargetType(0);
			vodRequestParas = vodRequestParasBuilder.build();

		}

	  VodService.getInstance().getVideoInfo(mCurrentPlayId,vodRequestParas, videoInfoCallBack);
	  
      return mCurrentPlayId;
	}

	
	
	@Override
	public int startPlayByVinfo(Context context, int dlType, int type,
			String subuin, String payinfo, String def, IPlayListener listener,
			Map<String, String> hstConfig, String strDownloadPath) {
		// Does nothing and returns 0.
		return 0;
	}

	/**
	 * Both start empty and are written by buildPlayURLMP4; the getters also fill mFirstClipUrl
	 * from the current play's clips.
	 */
	private String mCurrentUrl = "";
	private String mFirstClipUrl = "";
	/**
	 * This has a side effect: it records the play URL and first clip URL that the get methods
	 * return later. An unknown playID returns the last recorded URL unchanged. mFirstClipUrl is
	 * cleared when the info has no clips.
	 */
	@Override
	public String buildPlayURLMP4(int playID,boolean bUseP2P) {

		VideoInfo videoInfo = mVideoInfoMap.get(playID);
		if(videoInfo!=null)
		{
			mCurrentUrl = videoInfo.getPlayUrl();
			mFirstClipUrl = "";
			try {
				// A failure while reading clips is swallowed and leaves mFirstClipUrl empty.
				if(videoInfo.getClipUrl()!=null&&videoInfo.getClipUrl().length>0)
				 mFirstClipUrl = videoInfo.getClipUrl()[0];
			} catch(Exception e) {
			}
		}
		
		return mCurrentUrl;
	}
	
	
	/**
	 * Returns the first clip url, or the current play url if there is none.
	 */
	@Override
	public String getCurrentPlayURL() {
		// The fallback looks up mCurrentPlayId, not any passed ID. A clip it finds is kept in
		// mFirstClipUrl, and later calls return it at once.
		String ret = mFirstClipUrl;
		if(!TextUtils.isEmpty(ret))
		{
			return ret;
		}
		else
		{
			VideoInfo videoInfo = mVideoInfoMap.get(mCurrentPlayId);
			if(videoInfo!=null)
			{
				try {
					if(videoInfo.getClipUrl()!=null&&videoInfo.getClipUrl().length>0)
					 mFirstClipUrl = videoInfo.getClipUrl()[0];
				} catch (Exception e) {
				}
				if(!TextUtils.isEmpty(mFirstClipUrl))
				return mFirstClipUrl;
			}
		}
		return mCurrentUrl;
	}
	
	/**
	 * Returns the first clip url, or the current play url if there is none.
	 */
	@Override
	public String getCurrentPlayCDNURL(int playID) {
		// The playID argument is ignored; the lookup uses mCurrentPlayId exactly as
		// getCurrentPlayURL does.
		String ret = mFirstClipUrl;
		if(!TextUtils.isEmpty(ret))
		{
			return ret;
		}
		else
		{
			VideoInfo videoInfo = mVideoInfoMap.get(mCurrentPlayId);
			if(videoInfo!=null)
			{
				try {
					if(videoInfo.getClipUrl()!=null&&videoInfo.getClipUrl().length>0)
					 mFirstClipUrl = videoInfo.getClipUrl()[0];
				} catch (Exception e) {
				}
			}
			if(!TextUtils.isEmpty(mFirstClipUrl))
				return mFirstClipUrl;
		}
		return mCurrentUrl;
	}
	
	
	
	@Override
	public String 	startAdvPlay(String strVid){
		return null;
	}
	
	
	@Override
	public String buildCaptureImageURLMP4(int playID,boolean bUseP2P) {
		return null;
	}

	
	@Override
	public void prepareMP4(int playID) {
	
	}

	@Override
	public void stopPlay(int playID) {
		// The playID argument is ignored. Only the stored callback is cancelled, and the field is
		// nulled only if cancell does not throw, so a repeat call just resets mIsVip.
		if(videoInfoCallBack!=null)
		{
			try {
				videoInfoCallBack.cancell();
				videoInfoCallBack=null;
			} catch (Exception e) {
			}
		}
		
		mIsVip = false;
		
	}

	@Override
	public String[] buildPlayURLMP4Back(int playID) {
		// Gives the backup URLs of that play, or null when no info is stored.
		VideoInfo videoInfo = mVideoInfoMap.get(playID);
		return videoInfo!=null?videoInfo.getBackPlayUrl():null;
	}
	
	@Override
	public int getErrorCode(int playId)
	{
		// SparseIntArray returns 0 for any play ID with no recorded failure.
		return mErrorCodeMap.get(playId);	
	}
	
	@Override
	public void setAdvDownloadListener(IAdvDownloadListener listener)
	{
	}
	

	
	@Override
	public void setPrepareListener(IPrepareListener listener)
	{
	}

	
	@Override
	public boolean isLocalVideo(int playID)
	{
		return false;
	}
	@Override
	public boolean		isPermitForceOnline(int playID)
	{
		return false;
	}
	
	@Override
	public long getCurrentOffset(int playId){
		return 0;
	}
	@Override
	public long getTotalOffset(int playId){
		return 0;
	}
	
	@Override
	public void			setMaxUseMemory(int maxMemory)
	{
	
	}
	
	@Override
	public ITimecostReport getTimecostReport(int playID) {
		// Wraps the stored info in a TimecostReport, or returns null when there is none.
		VideoInfo videoInfo = mVideoInfoMap.get(playID);
		if(videoInfo!=null)
			return new TimecostReport(videoInfo);
		else
			return null;
	}

	@Override
	public boolean isExistP2P() {
		return false;
	}
	
	@Override
	public boolean isOfflineRecord(String videoId,String ext){ 		
	    return false;
	}
	
	@Override
	public void setCookie(String cookie) {
		// The cookie goes into every request. Together with mIsVip it also goes, hashed, into
		// cache keys.
		mCookie = cookie;
	}

	/**
	 * A non-empty access token switches all later requests to include these open API values.
	 */
	@Override
	public void setOpenApi(String openid,String accessToken,String oauth_consumer_key,String pf){
		mOpenId = openid;
		mAccessToken = accessToken;
		mOauthConsumerKey = oauth_consumer_key;
		mPf = pf;
	}
	

	String mCookie = "";
	private String mOpenId = "";
	private String mPf = "";
	private String mAccessToken = "";
	private String mOauthConsumerKey = "";
	@Override
	public void setUserData(Map<String, Object> userData) 
	{
	}

	
	@Override
	public int getRecordDuration(String videoId,String ext){ 		
	    return 0;
	}
	

	@Override
	public int				getDWType(){
		return 3;
	}
	
	@Override
	public int 	 GetDownloadSpeed(int fd, int bps){
		return 0;
	}

	@Override
	public long getCurrentDuration(int playId) {
		return 0;
	}
	
	
	@Override
	public void 			setUpc(String strUpc){
	}
	
	@Override
	public String			getCurrentVersion(){
		return null;
	}
	
	@Override
	public  void			setIsVip(boolean isVip){
		// The flag lasts only until the next stopPlay.
		mIsVip = isVip;
	}
	
	@Override
	public void				setPlayListener(IPlayListener listener)
	{
		// getDlnaUrl and startOnlineOrOfflinePlay also replace this listener.
		mPlayListener =  listener;
	}
	@Override
	public void 			deinit(){
		
	}
	
	
	
	@Override
	public void				setServerConfig(String strServerConfig)
	{
		
		
	}
	
	@Override
	public 	int         	getCkeyVer()
	{
		return 0;
	}
	
	@Override
	public void				setModuleUpdateP2PVersion(String strVodVersion)
	{
	}

	@Override
	public void clearChargeVideoInfo() {
	}
	
	@Override
	public void setRemainTime(int playId,int remainTime) {

	}
	@Override
	public void setPlayingState(int playId,int state) {

	}

	@Override
	public void			setUpdateModleServerConfig(String strServerConfig){
		
	}
	
	@Override
	public int				setLiveLibraryPath(String libpath){
		return 0;
	}
	
	
	@Override
	public int				setErrorCode(int errorCode,int errorRet){
		return 0;
	}
	
	
	@Override
	public void 			pushEvent(int keyCode){
		
	}
	
	@Override
	public void 			appToBack(){
		
	}
	@Override
	 public void 			appToFront(){
		
	}
	
	/**
	 * Set only by startOnlineOrOfflinePlay from its extra map, and kept between calls.
	 */
	String mHevc = "";
	boolean mIsUseCache = true;

	
	/**
	 * Reads mCookie, mIsVip and mContext at call time and hashes the whole key. Example: vid "v1",
	 * def "hd", no cookie, IP ip and hevc "" give the MD5 of "Vod_v1_hd_ip_".
	 */
	final String getCacheKey(String vid, String def, String hevc)
	{
		if(!TextUtils.isEmpty(mCookie) && mIsVip)
		{
			 return Utils.getMd5(  "Vod_" + vid + "_" + def + "_" +Utils.getMd5(mCookie) + "_"+ VcSystemInfo.getIP(mContext) + "_" + hevc);
		}
		else
		{
		   return Utils.getMd5("Vod_" + vid + "_" + def + "_" + VcSystemInfo.getIP(mContext) + "_" + hevc );
		}
	}

	@Override
	public void pauseDownloadOn3G() {
		
	}

	@Override
	public void resumeDownloadOn3G() {
		
	}
	
	
	/**************************************直播***************************************/

	@Override
	public int StartPlayByUrl(int androidPlayFormat, int withPreview, int type, String sUin, String sUrl, int nCtime,
			boolean bIsVertical, String strDownloadPath, int sumofads, int decode, String config) {
		// The live-play methods here all return 0, null or nothing.
		return 0;
	}

	@Override
	public int setNextVidByUrl(int preparetime, int timeout, String vid, String uin, int androidPlayFormat,
			boolean bIsurl, String keys, String extra) {
		return 0;
	}

	@Override
	public int startLivePlay(String strUrl, String strPlayType, String sid, int sumofads, String strVodVersion) {
		return 0;
	}

	@Override
	public void stopLivePlay(int playId) {
		
	}
	
	@Override
	public String getPlayInfo(int playId, String key) {
		
		return null;
	}
	
	

    @Override
    public int getAppCurrentSpeed(){
        return 0;
    }

	/** Nothing is downloaded ahead here: the player fetches the media itself. */
	@Override
	public int getBufferLengthInSec(int playId) {
		return 0;
	}

	@Override
	public int getPlayPropertyInfo(int playId, int flag) {
		return 0;
	}

	@Override
	public void setPlayInfo(int playId, String key, String value) {
		
	}

	@Override
	public String getPlayErrorCodeStr(int playId) {
		// Unknown play IDs give "". The checks run in order and the first match wins. With model
		// code m: CGI code -10007 gives "m;1401007"; CGI code 5 gives "m;1300005"; module code
		// 30001 gives "m;1300401.m". Zero and other negative codes give "".
		String ret = "";
		VideoInfo videoInfo = mVideoInfoMap.get(playId);
		if(videoInfo!=null)
		{
			int modelCode = videoInfo.getModelCode();
			int cgiCode = videoInfo.getCgiCode();
			int moduleCode = videoInfo.getModuleCode();
			
			if(cgiCode==-10007)
			{
				ret = String.valueOf(modelCode) + ";" + String.valueOf(1401007);
			}
			else if(cgiCode==-11102)
			{
				ret = String.valueOf(modelCode) + ";" + String.valueOf(1200009);
			}
			else if(cgiCode==-11100)
			{
				ret = String.valueOf(modelCode) + ";" + String.valueOf(1401001);
			}
			else if(moduleCode==30001)
			{
				ret = String.valueOf(modelCode) + ";" + "1300401."+String.valueOf(videoInfo.getModelCode());
			}
			else if(cgiCode>0)
			{
				ret = String.valueOf(modelCode) + ";" + String.valueOf(1300000 + cgiCode);
			}
		}
		
		return ret;
		
	}

	@Override
	public void stopAllPlay() {
		
	}

	@Override
	public boolean isCanDonwloadAndPlay(String vid, String def) {
		// Always false here: nothing is stored for download.
		return false;
	}
	
	@Override
	public String getSubTitlePath(int playId, String lang)
	{
		return null;
	}

}
