/*
 * Static helpers that route video playback through a local caching proxy obtained from
 * VideoProxyFactory.createVideoProxy(), with almost every entry point gated on
 * PlayerConfig.is_shouq. Three static fields are shared by all methods: isDownloadInit and
 * mCurrentServerType record whether and for which service type the proxy was initialised, and
 * playDataId holds the most recently started play session, which getDownloadPercent, setPlayState
 * and stopProxy later act on. getProxyUrl and getProxyThirdPartUrl initialise or re-initialise the
 * proxy as needed, start a session keyed by a cache file name built from the vid and a definition
 * or "msd" suffix, and return a proxy URL or an XML clip list. getPrePlayUrl only starts sessions
 * for clips already complete on disk, the cache probes read without starting sessions, and
 * parseDownloadXmlDetail turns proxy timing JSON into report properties.
 */
package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.DefinitionUtils;
import com.tencent.qqlive.mediaplayer.logic.ReportTime;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.io.File;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoProxyUtils {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "VideoProxyUtils.java";
	/**
	 * Id of the single tracked play session; -1 until a start call, overwritten by every start
	 * call and reset to 0 by stopProxy, so starting a second session loses the handle to the
	 * first.
	 */
	private static int playDataId = -1;
	/**
	 * Becomes true only after an init call returns 0 and is cleared whenever the callback listener
	 * is removed, so a later URL builder call runs init again.
	 */
	public static boolean isDownloadInit = false;
	/**
	 * Service type the proxy was last initialised with; URL builders compare it to the requested
	 * type to decide whether init must run again.
	 */
	public static int mCurrentServerType = PlayerConfig.cache_default_service_type;
	
	/**
	 * Initialises the proxy with the default service type and the preload cache folder; on a
	 * non-zero init result or a null folder the shared state is left unchanged, and any exception
	 * is logged and swallowed.
	 */
	public static void initVideoProxy(Context context, TVK_IDownloadMgr.ICallBackListener mCallBackListener){
		if (PlayerConfig.is_shouq) {
			try {
				File cacheDir = FileSystem.getProperCacheDirectory(context, PlayerConfig.preload_download_folder);
				if (null != cacheDir) {
					int result = VideoProxyFactory.createVideoProxy().init(context,
							PlayerConfig.cache_default_service_type,
							cacheDir.getAbsolutePath());
					if (result == 0) {
						isDownloadInit = true;
						mCurrentServerType = PlayerConfig.cache_default_service_type;
						// The listener is registered under the same type used for init, so
						// removeCallBack and the re-init paths can unregister it through
						// mCurrentServerType.
						VideoProxyFactory.createVideoProxy().setCallBackListener(mCurrentServerType,mCallBackListener);
					}
				} else {
					QLogUtil.printTag("VideoProxyFactory.java", 0, 10, TAG,
							"cacheDir error ,is null");
				}
			} catch (Exception e) {
				QLogUtil.e(TAG, e);
			}
		}
	}
	
	// Returns 2 when the clip is complete on disk, 1 when partly cached, 0 otherwise.
	static public int isVideoCached(Context context,String url,TVK_UserInfo userInfo,TVK_PlayerVideoInfo playerVideoInfo,String optionalParams) {
		QLogUtil.printTag("VideoProxyFactory.java", 0, 40, TAG, "isVideoCached ");
		int ret = 0;
		try {						
			if (isDownloadInit) {
				// The cache file name is vid + "." + optionalParams, or vid + ".msd" when no
				// params are given; for example vid "abc" with params "p1" gives "abc.p1". Without
				// a vid the MD5 of url is used, and with neither the method returns 0.
				String msdFile = "";
				if (playerVideoInfo != null
						&& !TextUtils.isEmpty(playerVideoInfo.getVid())) {
					if (!TextUtils.isEmpty(optionalParams)) {
						msdFile = playerVideoInfo.getVid() + "."
								+ optionalParams;
					} else {
						msdFile = playerVideoInfo.getVid() + ".msd";
					}
				} else if (!TextUtils.isEmpty(url)) {
					msdFile = Utils.getMd5(url);
				} else {
					return ret;
				}
				// The probe uses the "cache_servers_type" config entry, with the default service
				// type as Utils.optInt's fallback, rather than mCurrentServerType.
				int currentServerType = Utils.optInt(playerVideoInfo == null ? "" : playerVideoInfo
						.getConfigMapValue("cache_servers_type", ""),
						PlayerConfig.cache_default_service_type);
				if (VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(
						currentServerType, msdFile, 1)) {
					ret = 2;
				} else {
					// A partly written clip counts as cached only when its size on disk is above
					// zero; a size of 0 or less keeps the result at 0.
					long clipLength = VideoProxyFactory.createVideoProxy().getClipFileSizeOnDisk(currentServerType, msdFile, 1);
					if(clipLength > 0){
						ret = 1;
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged, and ret is still 0 because it is only assigned after the
			// proxy calls return.
			QLogUtil.printTag("VideoProxyFactory.java", 0, 10,
					TAG, e.toString());
		}
		return ret;
	}
	
	/**
	 * Looks up a stored VideoInfo under the key "Vod_<vid>_<optionalParam>"; returns false when
	 * the feature flag is off, when nothing is stored, or when anything throws, including a null
	 * playerVideoInfo.
	 */
	static public boolean isCgiCached(Context context,TVK_UserInfo userInfo,TVK_PlayerVideoInfo playerVideoInfo, String optionalParam) {
		
		if (PlayerConfig.is_use_cgi_cache_for_vod) {
			try {
				VideoInfo videoInfo = null;
				// A stored object of another type makes the cast throw ClassCastException, which
				// the catch below turns into false.
				videoInfo = (VideoInfo) LocalCache.get(context)
						.getAsObject(
								"Vod_" + playerVideoInfo.getVid() + "_"
										+ optionalParam);
				if (videoInfo != null) {
					QLogUtil.printTag("VideoProxyFactory.java", 0, 40, TAG,
							"isCgiCached, have local cache ");
					return true;
				}
			} catch (Exception e) {
				QLogUtil.printTag("VideoProxyFactory.java", 0, 40,
						TAG, "isCgiCached, local cache : " + e.toString());
			}
		}
		return false;
	}
	
	/**
	 * Returns a proxy URL only for playmode "cache_video" or "cache_extend_video" and only when a
	 * matching clip is already complete on disk; it uses the default service type instead of
	 * mCurrentServerType and does not check isDownloadInit.
	 */
	static public String getPrePlayUrl(Context context, TVK_PlayerVideoInfo playerVideoInfo,String optionalParams){
		if (PlayerConfig.is_shouq && playerVideoInfo != null
				&& (playerVideoInfo.getConfigMapValue("playmode", "").equals("cache_video")
				|| playerVideoInfo.getConfigMapValue("playmode", "").equals("cache_extend_video"))) {
			try {
					String msdFile = "";
					if(!TextUtils.isEmpty(optionalParams)){
						msdFile = playerVideoInfo.getVid() +"."+ optionalParams ;
					}else{
						msdFile = playerVideoInfo.getVid() +"."+ "msd";
					}
					if (VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(PlayerConfig.cache_default_service_type, msdFile, 1)) {
						// The new session id replaces playDataId, so a later stopProxy stops this
						// session.
						playDataId = VideoProxyFactory.createVideoProxy().startPlay(PlayerConfig.cache_default_service_type,PlayerConfig.preload_default_url,1,msdFile,0,0);																										
						return VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
					} else {
						boolean isNetworkAvailable = VcSystemInfo.isNetworkAvailable(context);
						// Offline: fall back to any default definition that is fully cached
						if (!isNetworkAvailable && DefinitionUtils.getDefaultDefList() != null && DefinitionUtils.getDefaultDefList().size() > 0) {
							// Default definitions are tried in list order and the first one
							// complete on disk wins; with list ["d1","d2"] and both cached, vid.d1
							// is played.
							for (int j = 0; j < DefinitionUtils.getDefaultDefList()
								.size(); j++) {
								msdFile = playerVideoInfo.getVid() +"."+ DefinitionUtils.getDefaultDefList().get(j) ;
								if (VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(PlayerConfig.cache_default_service_type, msdFile, 1)) {
									playDataId = VideoProxyFactory.createVideoProxy().startPlay(PlayerConfig.cache_default_service_type,PlayerConfig.preload_default_url,1,msdFile,0,0);																											
									return VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
								}
							}
						}
					}
			} catch (Throwable e) {
				QLogUtil.e(TAG, e);
			}
		}
		// Empty string when the flag or playmode does not match, no clip is complete, or an error
		// was logged.
		return "";
	}
	/**
	 * Computes the download percent of session playDataId from its current and total offsets;
	 * returns 0 unless playmode is "cache_extend_video", play type is 4 and the proxy is
	 * initialised.
	 */
	static public int getDownloadPercent(Context context, TVK_PlayerVideoInfo playerVideoInfo){
		int mCachePercent = 0;
		if (PlayerConfig.is_shouq) {
			try {
				if ("cache_extend_video".equalsIgnoreCase(playerVideoInfo.getConfigMapValue("playmode", ""))) {
					if (playerVideoInfo.getPlayType() == 4) {
						if (isDownloadInit) {
							long mCurrentOffset = VideoProxyFactory.createVideoProxy().getCurrentOffset(playDataId);
							long mTotalOffset = VideoProxyFactory.createVideoProxy().getTotalOffset(playDataId);
							// A total of zero or less would divide by zero or give a meaningless
							// ratio, so it is logged and reported as 0.
							if (mTotalOffset <= 0) {						
								QLogUtil.printTag(FILE_NAME, 0, 10,  TAG,
										"getBufferPercent, proxy error, current: " + mCurrentOffset + " total:" + mTotalOffset);
								return 0;
							}
							// The multiply happens in long arithmetic before the division, so
							// current 250 and total 1000 give 25000 / 1000 = 25 instead of
							// truncating to 0.
							mCachePercent = (int) (100 * mCurrentOffset / mTotalOffset);
							QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
									"getBufferPercent, mCachePercent:" + mCachePercent + " current: " + mCurrentOffset + " total:" + mTotalOffset);
							// A result outside 0..100, from negative offsets or a current offset
							// beyond the total, is reported as 0.
							if (mCachePercent < 0 || mCachePercent > 100) {
								mCachePercent = 0;
								return mCachePercent;
							}
						}
					}
				}
			} catch (Exception e) {
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, e.toString());
				mCachePercent = 0;
			}
		}
		return mCachePercent;
	}
	
	static public String getProxyThirdPartUrl(Context context, TVK_PlayerVideoInfo playerVideoInfo, String videoinfo,String[] keyList,TVK_IDownloadMgr.ICallBackListener mCallBackListener){
		String strPlayURL = "";
		if(PlayerConfig.is_shouq){
			try {			
				boolean yunbo = false;
				if (playerVideoInfo != null && playerVideoInfo.getConfigMapValue("playmode", "").equals("yunbo")) {
					yunbo = true;
				}

				if (!TextUtils.isEmpty(videoinfo)
						&& videoinfo.contains("127.0.0.1")) {
					yunbo = true;
				}
				if (playerVideoInfo == null) {
					playerVideoInfo = new TVK_PlayerVideoInfo();
				}
				if (null != playerVideoInfo && playerVideoInfo.getPlayType() != 4 && playerVideoInfo.getPlayType() != 1 && !yunbo) {							
					int serversType = PlayerConfig.cache_default_service_type;
					String cachefile = "";
					// Both "cache_filedir" and "cache_servers_type" must be non-empty to override
					// the defaults; otherwise cachefile stays "" and the default service type is
					// used.
					if (null != playerVideoInfo && !TextUtils.isEmpty(playerVideoInfo
							.getConfigMapValue("cache_filedir", "")) && !TextUtils
							.isEmpty(playerVideoInfo.getConfigMapValue(
									"cache_servers_type", ""))) {
						cachefile = playerVideoInfo.getConfigMapValue("cache_filedir", "");
						serversType = Utils.optInt(
								playerVideoInfo.getConfigMapValue("cache_servers_type", ""),
								PlayerConfig.cache_default_service_type);
					}
					QLogUtil.printTag(FILE_NAME, 0,
							40, TAG,
							"OpenMediaPlayerByUrl:serversType = " + serversType
									+ ";cachefile==" + cachefile+ ";current="+mCurrentServerType);
					// Re-initialisation runs only for a different service type together with a
					// non-empty cachefile; the old listener is removed first. This init gets an
					// empty directory, and cachefile is passed later to startPlayWithSavePath.
					if (mCurrentServerType != serversType && !TextUtils.isEmpty(cachefile)) {
						if (isDownloadInit) {
							VideoProxyFactory.createVideoProxy().removeCallBackListener(mCurrentServerType);
							isDownloadInit = false;
						}
						QLogUtil.printTag(FILE_NAME, 0,
								40, TAG,
								"OpenMediaPlayerByUrl:serversType = " + serversType
										+ ";cachefile==" + cachefile);
						int result = VideoProxyFactory.createVideoProxy().init(context, serversType, "");
						if (result == 0) {
							isDownloadInit = true;
							mCurrentServerType = serversType;
							VideoProxyFactory.createVideoProxy().setCallBackListener(mCurrentServerType, mCallBackListener);
						}
					} else {
						// Otherwise the proxy is initialised lazily with the default type and
						// preload folder, and only if it is not already initialised.
						if (!isDownloadInit) {							
							File cacheDir = FileSystem
									.getProperCacheDirectory(context, PlayerConfig.preload_download_folder);
							if (null != cacheDir) {
								int result = VideoProxyFactory.createVideoProxy().init(
										context,
										PlayerConfig.cache_default_service_type,
										cacheDir.getAbsolutePath());
								if (result == 0) {
									isDownloadInit = true;
									mCurrentServerType = PlayerConfig.cache_default_service_type;
									VideoProxyFactory.createVideoProxy().setCallBackListener(mCurrentServerType,mCallBackListener);
								}
							}
						}
					}
					QLogUtil.printTag(FILE_NAME, 0,
							40, TAG, "OpenMediaPlayerByUrl vid = "
									+ playerVideoInfo.getVid()+"isDownloadInit"+isDownloadInit);
					String vid = "";
					// The save-path session needs an initialised proxy, a cachefile, playmode
					// "cache_extend_video" and a non-empty vid.
					if (isDownloadInit && !TextUtils.isEmpty(cachefile)) {
						if (playerVideoInfo
								.getConfigMapValue("playmode", "")
								.equals("cache_extend_video")
								&& !TextUtils.isEmpty(playerVideoInfo
										.getVid())) {
							vid = playerVideoInfo.getVid();
								String cdnString = videoinfo;
								if (keyList != null) {
									// keyList[0] is skipped and the rest are appended with ";";
									// videoinfo "u" with keyList ["a","b","c"] gives "u;b;c".
									for (int i = 1; i < keyList.length; i++) {
										cdnString = cdnString + ";"
												+ keyList[i];
									}
								}
								QLogUtil.printTag(FILE_NAME,
										0, 40, TAG,
										"OpenMediaPlayerByUrl:cdnString = "
												+ cdnString + ";vid==" + vid);
								int fileduration = Utils.optInt(playerVideoInfo
										.getConfigMapValue(
												"cache_fileduration", ""), 0);
								// Size and duration come from the config map and are 0 when
								// absent; both are handed to the proxy together with the cache
								// path.
								long filesize = Utils.optLong(playerVideoInfo
										.getConfigMapValue(
												"cache_filesize", ""), 0l);
								playDataId = VideoProxyFactory
										.createVideoProxy().startPlayWithSavePath(
												mCurrentServerType, cdnString, vid,
												filesize, fileduration,
												cachefile, 1);
								VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType,playDataId,6);
								strPlayURL = VideoProxyFactory
										.createVideoProxy().buildPlayURLMp4(
												playDataId);
							// Returning here keeps the generic startPlay path below from also
							// running and replacing playDataId.
							return strPlayURL;
						}
					}
					if(isDownloadInit){
						String msdFile = "";
						// playerVideoInfo was replaced with a new object when null, so the MD5 of
						// videoinfo is used only when the vid is empty.
						if(null != playerVideoInfo && !TextUtils.isEmpty(playerVideoInfo.getVid())){
							msdFile = playerVideoInfo.getVid() +"."+ "msd";
						}else{
							msdFile = Utils.getMd5(videoinfo);
						}
		    				// The session must be started first, because setClipInfo registers
		    				// clip 1 under the returned playDataId.
		    				playDataId = VideoProxyFactory.createVideoProxy().startPlay(mCurrentServerType,1, msdFile, true, 0);
		    				VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType,playDataId, 6);
		    				String cdnString = videoinfo;
							if (keyList != null) {
								for (int i = 1; i < keyList.length; i++) {
									cdnString = cdnString + ";" + keyList[i];
								}
							}
							int fileduration = Utils.optInt(playerVideoInfo.getConfigMapValue("cache_fileduration", ""), 0);
							long filesize = Utils.optLong(playerVideoInfo.getConfigMapValue("cache_filesize", ""), 0l);
		    				VideoProxyFactory.createVideoProxy().setClipInfo(playDataId, 1, cdnString, filesize, fileduration);
		    				strPlayURL = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
		    				return strPlayURL;
					}else {
						QLogUtil.printTag(FILE_NAME, 0,
								40, TAG,
								"OpenMediaPlayerByUrl: by original url == " + videoinfo);
						// An empty result tells the caller to play the original url.
						return "";
					}
				}				
			} catch (Exception e) {
						
			}
		}
		// Reached when the flag is off, the play type or "yunbo" mode excludes proxying, or an
		// exception was swallowed.
		return "";
	}
	
	/**
	 * Stops session playDataId under mCurrentServerType when the proxy is initialised, and also
	 * for playmode "cache_video" even if it is not; any throwable is logged.
	 */
	static public void stopProxy(TVK_PlayerVideoInfo playerVideoInfo){
		if (PlayerConfig.is_shouq
				&& ((isDownloadInit && playerVideoInfo != null) || (playerVideoInfo != null && playerVideoInfo
						.getConfigMapValue("playmode", "").equals(
								"cache_video")))) {
			try {
				VideoProxyFactory.createVideoProxy().stopPlay(mCurrentServerType, playDataId);
				// Reset to 0 rather than -1 once stopped.
				playDataId = 0;
			} catch (Throwable e) {
				QLogUtil.e(TAG, e);
			}
		}
	}
	
	/**
	 * Forwards a player state to the current session only for playmode "cache_extend_video" with
	 * an initialised proxy; exceptions are ignored.
	 */
	static public void setPlayState(TVK_PlayerVideoInfo playerVideoInfo, int state){
		if (PlayerConfig.is_shouq && playerVideoInfo != null) {
			try {
				if (playerVideoInfo.getConfigMapValue("playmode", "").equals(
						"cache_extend_video")) {
					if(isDownloadInit){
						VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType, playDataId, state);
					}
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Unregisters the listener and clears isDownloadInit, so the next URL builder call initialises
	 * the proxy again.
	 */
	static public void removeCallBack(){
		if (PlayerConfig.is_shouq) {
			try {
				if (isDownloadInit) {
					VideoProxyFactory.createVideoProxy().removeCallBackListener(mCurrentServerType);
					isDownloadInit = false;
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns a proxy URL, a CLIPMP4 XML document, or url unchanged when the proxy cannot be
	 * initialised or the url is already XML; returns "" when the flag is off. After an exception,
	 * playurl keeps its last assigned value.
	 */
	static public String getProxyUrl(Context context, TVK_PlayerVideoInfo playVideoInfo,VideoInfo videoInfo,String url,TVK_IDownloadMgr.ICallBackListener mCallBackListener) {
		String playurl = url;
		if (PlayerConfig.is_shouq) {
			try {
							
				int serversType = PlayerConfig.cache_default_service_type;
				String cachefile = "";
				
				if (null != playVideoInfo && !TextUtils.isEmpty(playVideoInfo
						.getConfigMapValue("cache_filedir", "")) && !TextUtils
						.isEmpty(playVideoInfo.getConfigMapValue(
								"cache_servers_type", ""))) {
					cachefile = playVideoInfo.getConfigMapValue("cache_filedir", "");
					serversType = Utils.optInt(
							playVideoInfo.getConfigMapValue("cache_servers_type", ""),
							PlayerConfig.cache_default_service_type);
				}
				
				// Unlike getProxyThirdPartUrl, this re-initialises whenever the type differs, even
				// with an empty cachefile, and passes cachefile as the directory.
				if (mCurrentServerType != serversType) {
					if (isDownloadInit) {
						VideoProxyFactory.createVideoProxy().removeCallBackListener(mCurrentServerType);
						isDownloadInit = false;
					}
					int result = VideoProxyFactory.createVideoProxy().init(
							context, serversType, cachefile);
					if (result == 0) {
						isDownloadInit = true;
						mCurrentServerType = serversType;
						VideoProxyFactory.createVideoProxy().setCallBackListener(mCurrentServerType,mCallBackListener);
					}
				
				} else {				
					if (!isDownloadInit) {	
						File cacheDir = FileSystem.getProperCacheDirectory( context, PlayerConfig.preload_download_folder);
						
						if (null != cacheDir) {
							int result = VideoProxyFactory.createVideoProxy().init(
									context,
									PlayerConfig.cache_default_service_type,
									cacheDir.getAbsolutePath());
							if (result == 0) {
								isDownloadInit = true;
								mCurrentServerType = PlayerConfig.cache_default_service_type;
								VideoProxyFactory.createVideoProxy().setCallBackListener(
										mCurrentServerType,mCallBackListener);
							
							}
						}
					}
				}

				if (isDownloadInit) {
					String msdFile = "";
					long filesize = 0l;
					int fileduration = 0;
					String optionalParams = "";
					// The definition name becomes the cache file suffix; size and duration stay 0
					// when videoInfo is null.
					if (videoInfo != null) {
						if (videoInfo.getCurDefinition() != null && !TextUtils
								.isEmpty(videoInfo.getCurDefinition().getmDefn())) {													
							optionalParams = videoInfo.getCurDefinition().getmDefn();
						}
						filesize = videoInfo.getFileSize();
						fileduration = videoInfo.getDuration();
					}
					// msdFile stays "" when playVideoInfo is null.
					if(null != playVideoInfo){
						if(!TextUtils.isEmpty(optionalParams)){
							msdFile = playVideoInfo.getVid() +"."+ optionalParams ;
						}else{
							msdFile = playVideoInfo.getVid() +"."+ "msd";
						}
					}
					
					// In the cache playmodes a plain, non-XML url is proxied as a single clip,
					// numbered 1.
					if (playVideoInfo != null && (playVideoInfo.getConfigMapValue("playmode", "").equals(
								"cache_video") || playVideoInfo.getConfigMapValue("playmode", "").equals(
								"cache_extend_video")) && !TextUtils.isEmpty(url)
								&& !url.contains("<?xml")) {
						if (playVideoInfo != null && playVideoInfo.getConfigMapValue("keep_last_frame", "").equalsIgnoreCase("true")) {
							playDataId = VideoProxyFactory.createVideoProxy()
									.startPlay(mCurrentServerType, 1, msdFile, true,0);																											
							VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType, playDataId, 6);
							VideoProxyFactory.createVideoProxy().setClipInfo(playDataId, 1, url, filesize,fileduration);									
							playurl = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
						} else {								
							playDataId = VideoProxyFactory.createVideoProxy()
									.startPlay(mCurrentServerType, 1, msdFile, true,0);;																											
							VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType, playDataId, 6);
							VideoProxyFactory.createVideoProxy().setClipInfo(playDataId, 1, url, filesize,fileduration);									
							playurl = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
						}
					} else {							
						// A non-empty section list takes precedence over url in the non-cache
						// playmodes.
						if (videoInfo != null && videoInfo.getSectionList() != null
								&& videoInfo.getSectionList().size() > 0) {								
							// Multi-section video: register every clip and describe them in a CLIPMP4 document
							playDataId = VideoProxyFactory.createVideoProxy()
									.startPlay(mCurrentServerType, 1, msdFile, true,0);																										
							VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType, playDataId, 6);
							// The loop runs over the clip-url array but reads the section at the
							// same index, so the section list must be at least as long; otherwise
							// get(i) throws and the catch leaves playurl at url.
							for (int i = 0; i < videoInfo.getClipUrl().length; i++) {
								// Clip numbers are 1-based here and must match the index later
								// passed to buildClipPlayURL.
								VideoProxyFactory
										.createVideoProxy()
										.setClipInfo(
												playDataId,
												i + 1,
												videoInfo.getClipUrl()[i],
												videoInfo.getSectionList()
														.get(i).getSize(),
												(int)videoInfo.getSectionList().get(i)
														.getDuration());
							}
							StringBuffer sb = new StringBuffer();
							sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
							sb.append("<CLIPMP4><VERSION>2</VERSION><CLIPSINFO>");
							for (int i = 0; i < videoInfo.getClipUrl().length; i++) {
								// Each section duration is scaled by 1,000,000 into a long; 12.5
								// becomes 12500000.
								long duration = (long) (videoInfo.getSectionList().get(i).getDuration() * 1000.0 * 1000.0);
								sb.append("<CLIPINFO>");
								sb.append("<DURATION>");
								sb.append(String.valueOf(duration));
								sb.append("</DURATION>");
								sb.append("<CLIPSIZE>");
								sb.append(String.valueOf(videoInfo.getSectionList().get(i).getSize()));
								sb.append("</CLIPSIZE>");
								sb.append("<URL>");
								String url1 = VideoProxyFactory.createVideoProxy().buildClipPlayURL(playDataId, i+1);									
								// Wrapping in CDATA keeps characters such as & in the clip URL
								// from breaking the XML.
								sb.append("<![CDATA["+ url1 + "]]>");
								sb.append("</URL>");
								sb.append("</CLIPINFO>");
							}
							sb.append("</CLIPSINFO></CLIPMP4>");
							playurl = sb.toString();
						} else if(TextUtils.isEmpty(url) || !url.contains("<?xml")){
							playDataId = VideoProxyFactory.createVideoProxy()
									.startPlay(mCurrentServerType, 1, msdFile, true,0);																											
							VideoProxyFactory.createVideoProxy().setPlayerState(mCurrentServerType, playDataId, 6);
							VideoProxyFactory.createVideoProxy().setClipInfo(playDataId, 1, url, filesize,fileduration);
							playurl = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(playDataId);
						}
					}

				} 

			} catch (Throwable e) {
				QLogUtil.e(TAG, e);
			}
		} else {
			// With the flag off the caller gets "" rather than the original url.
			playurl = "";
		}
		return playurl;
	}
	
	/**
	 * Parses a JSON string despite the parameter name, copies each key present into time, then
	 * writes seven timing values as strings. Malformed JSON is logged and the properties are still
	 * filled from whatever time already holds; time must be non-null, since only JSONException is
	 * caught.
	 */
	public static Properties parseDownloadXmlDetail(ReportTime time,String xml) {
		Properties detail = new Properties();
		try {
			if (!TextUtils.isEmpty(xml)) {
				JSONObject json = new JSONObject(xml);
				if (json.has("httpRedirectCostMs")) {
					time.setmHttpRedirectTimeMs(json.optLong("httpRedirectCostMs"));
				}
				if (json.has("httpDNSCostMs")) {
					time.setmHttpDNSTimeMs(json.optLong("httpDNSCostMs"));
				}
				if (json.has("httpFirstRecvCostMs")) {
					time.setmHttpFirstRecvTimeMs(json.optLong("httpFirstRecvCostMs"));
				}
				if (json.has("errorCode")) {
					time.setmErrorCode(json.optInt("errorCode"));
				}
				if (json.has("httpConnectCostMs")) {
					time.setmConnectTimeMs(json.optLong("httpConnectCostMs"));
				}
				if (json.has("speedKBS")) {
					time.setmDownloadSpeed(json.optInt("speedKBS"));
				}
			}
		} catch (JSONException e) {
			QLogUtil.e(TAG, e);
		}
		
		// These entries are written even when xml is empty, so the result always has all seven
		// keys.
		detail.put("vidtourlMS", String.valueOf(time.getmVidtoUrlTime()));
		detail.put("getmp4headerMS", String.valueOf(time.getmGetMp4HeaderTime()));
		detail.put("cacheframeMS", String.valueOf(time.getmPrePareFrameTime()));
		detail.put("httpredirectMS", String.valueOf(time.getmHttpRedirectTimeMs()));
		detail.put("httpfirstrecvMS", String.valueOf(time.getmHttpFirstRecvTimeMs()));
		detail.put("httpconnectMS", String.valueOf(time.getmConnectTimeMs()));
		detail.put("httpdnsMS", String.valueOf(time.getmHttpDNSTimeMs()));
		return detail;
	}
	
	/**
	 * The network state reaches the proxy only after successful initialisation; exceptions are
	 * ignored.
	 */
	public static void setNetState(int state) {
		if (isDownloadInit)
			try {
				VideoProxyFactory.createVideoProxy().setNetWorkState(state);
			} catch (Exception e) {
				
			}
	}
	
	private String getProxyUrl(String agreementAndIP,VideoInfo vi) {
		return null;
	}
}
