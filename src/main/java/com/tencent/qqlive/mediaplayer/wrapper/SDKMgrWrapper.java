/*
 * Initializes the media player SDK once and answers queries about it through a lazily created
 * singleton. The work runs in a fixed order: authorization and video identity first, then a host
 * config taken from the licence, then stored server config loaded on a thread pool. Next come log
 * adapters for the module updater, video proxy and download proxy, then reporting, ad and player
 * config requests with a repeating server-time timer, ckey setup, and a background check for a
 * full player core. Static fields (hostConfig, isHostSet, the log report listener, isDebug) hold
 * state that static accessors expose to callbacks created during init.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.IUtilsObject;
import com.tencent.httpproxy.api.IUtils;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.DownloadProxyConfig;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.moduleupdate.IModuleUpdateLog;
import com.tencent.qqlive.moduleupdate.ModuleUpdateLog;
import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.logic.PlayerUtils;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.ReportOptions;
import com.tencent.qqlive.mediaplayer.uicontroller.api.UIFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.ServerTimeProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SDKMgrWrapper implements TVK_ISDKInitBridge{

	/**
	 * Synchronized so concurrent first calls still create one instance; the constructor is
	 * private, so this is the only way to get one.
	 */
	public static synchronized SDKMgrWrapper getSdkMgrWarpperInstance(){
		if(sdkMgrWrapper==null){
			sdkMgrWrapper=new SDKMgrWrapper();
		}
		return sdkMgrWrapper;
	}
	private SDKMgrWrapper(){
	}

	private static SDKMgrWrapper sdkMgrWrapper=null;
	
	/**
	 * Both strings are used as log categories and tags throughout; FILE_NAME does not match this
	 * class's name.
	 */
	static String FILE_NAME = "TVK_SDKMgr.java", TAG = "MediaPlayerMgr";

	@Override
	public synchronized void initSdk(final Context context,
			final String openId, final String platformId) {
		// isInit is set to true before any work, so if a step throws, later calls still see true
		// and skip initialization entirely.
		if (isInit == false) {
			long start = System.currentTimeMillis();
			isInit = true;
			// AppKeyManager must be initialized first because the licence read just below comes
			// from it.
			AppKeyManager.init(context, openId);
			TencentVideo.init(context, platformId);
	        // use the default host if licence haven't been obtained.
			String licence = AppKeyManager.getLicence();
	        if(!licence.equals(""))
	        {
	            ConfigUrl.parseLicenceConfig(licence);
	        }

	        // Licence parsing may fill licence_host_config; it goes through
	        // setHostConfigBeforeInitSDK, which ignores it if the caller already set a host.
	        if(!ConfigUrl.licence_host_config.equals(""))
	        {
				QLogUtil.printTag("SDKMgr", 0, 40, TAG, "initSdk licence_host_config: "+ConfigUrl.licence_host_config);
	        	setHostConfigBeforeInitSDK(ConfigUrl.licence_host_config);
	        }
	        
	        // Returns immediately; the stored config is applied later on a pool thread, so later
	        // steps here cannot rely on it being loaded.
	        initConfig(context);
	        long end1 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 1 auth, times: "+(end1-start));
	        
	        
			// Maps Android log priorities to player levels: VERBOSE→60, DEBUG→50, INFO→40,
			// WARN→20, ERROR→10; other values pass through unchanged, e.g. 3 (DEBUG) becomes 50.
			ModuleUpdateLog.setUtils(new IModuleUpdateLog() {
				
				@Override
				public void printLog(String category, int type, int level, String TAG, String msg) {
					// map android log priorities to player log levels
					switch (level) {
					case Log.VERBOSE:
						level = 60;
						break;
					case Log.DEBUG:
						level = 50;
						break;
					case Log.INFO:
						level = 40;
						break;
					case Log.WARN:
						level = 20;
						break;
					case Log.ERROR:
						level = 10;
						break;
					default:
						break;
					}
					QLogUtil.printTag(category, type, level, TAG, msg);
					
				}
			});	        
			// The update library is initialized only after its logger is installed.
			UpdateLibHelper.initUpdateLib(context);
	        
	        long end2 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 2 update, times: "+(end2-end1));
			
			// 初始化日志
			if (MediaPlayerConfig.PlayerConfig.is_shouq) {
				// Runs only for the is_shouq configuration; any exception is logged so the
				// remaining init steps still run.
				try {
					VideoProxyFactory.createVideoProxy().setUtilsObject(
							new IUtilsObject() {

								@Override
								public void downloadCallBack(String msg) {
								}

								@Override
								public void httpproxyReport(String... params) {
								}

								@Override
								public void idKeyReport(String id, String key,
										String value) {
								}

								// Only this callback does anything; it ignores nLogLevel and
								// always logs at level 40, and the other callbacks are empty.
								@Override
								public void javaUtilLog(int nLogLevel,
										String sTag, String sLog) {
									QLogUtil.printTag(FILE_NAME, 0,
											40, sTag, sLog);

								}

								@Override
								public void kvReport(String... params) {
								}
							});
				} catch (Exception e) {
					QLogUtil.printTag(FILE_NAME, 0,
							40, TAG, e.toString());
				}
			}

			// Adapter handed to the download proxy; each method reads current static state when
			// called, so later changes to host config, authorization or GUID are seen without
			// re-registering.
			IUtils utils = new IUtils() {

				@Override
				public void printLog(String category, int type, int level, String TAG, String msg) {
					// map android log priorities to player log levels
					switch (level) {
					// Same priority-to-level mapping as the module update logger above; keep the
					// two in sync.
					case Log.VERBOSE:
						level = 60;
						break;
					case Log.DEBUG:
						level = 50;
						break;
					case Log.INFO:
						level = 40;
						break;
					case Log.WARN:
						level = 20;
						break;
					case Log.ERROR:
						level = 10;
						break;
					default:
						break;
					}
					QLogUtil.printTag(category, type, level, TAG, msg);
				}

				@Override
				public String getStaGuid() {
					return TencentVideo.getStaGuid();
				}

				@Override
				public String getPlatfrom() {
					return PlayerStrategy.getPlatform();
				}

				@Override
				public String getPlayerVersion() {
					return PlayerStrategy.getPlayerVersion();
				}

				@Override
				public String getAppVer() {
					return VcSystemInfo.getAppVersionName(context);
				}

				@Override
				public boolean isAuthorized() {
					return SDKMgrWrapper.isAuthorized_();
				}

				@Override
				public String getHostConfig() {
					return SDKMgrWrapper.getHostConfig();
				}

				@Override
				public int getEncryptVer() {
					return PlayerConfig.encrypt_ver;
				}

				@Override
				public int getDownloadType() {
					// Passes null, so the download type is chosen without a specific video
					// context.
					return PlayerStrategy.getDownloadType(null);
				}

				@Override
				public String getOnlineSdtfrom() {
					return PlayerStrategy.getSdtfrom();
				}
			};
			// When the download proxy runs in a service, only the utils are attached; otherwise
			// the proxy is fully initialized here with the platform id.
			if (!FactoryManager.getIsUseService()) {
				TencentDownloadProxy.init(context, platformId, utils, null);
			}
			else {
				TencentDownloadProxy.setUtils(utils);
			}
	        long end4 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 4 download, times: "+(end4-end2));
			
			ReportOptions.init(context);
	        long end5 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 5 static, times: "+(end5-end4));
			
	        // Starts the ad and player config requests and the server-time timer.
	        getAdAndSDKConfig();

	        
	        long end6 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 6 get config, times: "+(end6-end5));
			
			
			// 初始化ckey
			CKeyFacade.instance().init(context, TencentVideo.getStaGuid());
	        long end7 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 7 ckey, times: "+(end7-end6));
	
			// Submits the full-core check to the thread pool; the timing logged below therefore
			// covers only the submission, not the check itself.
			checkPlayersoUpdate();
	        long end8 = System.currentTimeMillis();
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 8 check full so update, times: "+(end8-end7));
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK all times: "+(end8-start));

		}
	}
	
	/**
	 * The GUID is stored before initSdk so ckey init, which reads getStaGuid, uses it; if the SDK
	 * is already initialized, only the GUID changes.
	 */
	@Override
	public synchronized void initSdkWithGuid(final Context context,
			final String openId, final String platformId, final String guid) {
		TencentVideo.setStaGuid(guid,true);
		initSdk(context, openId, platformId);
	}

	@Override
	public void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
		QLogUtil.setOnLogLisener(listener);
	}
	/**
	 * Only clears the log listener; isInit stays true, so a later initSdk call does nothing.
	 */
	public synchronized void  unInitSdk() {
		QLogUtil.setOnLogLisener(null);
	}
	@Override
	public boolean isAuthorized() {
		return AppKeyManager.isValid();
	}

	@Override
	public String getSdkVersion() {
		return PlayerStrategy.getPlayerVersion();
	}

	/**
	 * Derives the core type from the native FFmpeg version string: empty or null gives 1,
	 * containing "min" gives 2, containing "full" gives 3, anything else 0. "min" is tested first,
	 * so a string with both gives 2.
	 */
	@Override
	public int getPlayerCoreType() {
		int result = 0;
		String playerCoreVersion = PlayerNative.getFFmpegVersion();
		if (TextUtils.isEmpty(playerCoreVersion)) {
			result = 1;
		} else if (playerCoreVersion.contains("min")) {
			result = 2;
		} else if (playerCoreVersion.contains("full")) {
			result = 3;
		} else {
			result = 0;
		}
		
		return result;
	}

	/**
	 * For types 0 and 1 a placeholder version is returned per CPU architecture code (1 and 2 have
	 * their own prefix); otherwise the native core reports its version. getPlayerCoreType runs the
	 * native query on each call.
	 */
	@Override
	public String getPlayerCoreVersion() {
		if (getPlayerCoreType() == 0
				|| getPlayerCoreType() == 1) {
			if (VcSystemInfo.getCpuArchitecture() == 1) {
				return "V_X860.0.0.0";
			} else if (VcSystemInfo.getCpuArchitecture() == 2) {
				return "V_MIPS0.0.0.0";
			}
			return "V0.0.0.0";
		}
		return PlayerNative.getPlayerCoreVersion(0);
	}
	
	/**
	 * Architecture code mapping: 1→x86, 2→mips, 7→neon or 64 depending on
	 * is_use_neonso_for_arch64, any other code ≥6→neon, everything else→c. For example code 6
	 * yields player_core_neon. checkPlayersoUpdate repeats this mapping.
	 */
	@Override
	public String getPlayerCoreModuleName() {
		if (VcSystemInfo.getCpuArchitecture() == 1) {
			return "player_core_x86";
		} else if (VcSystemInfo.getCpuArchitecture() == 2) {
			return "player_core_mips";
		}
		else if ( VcSystemInfo.getCpuArchitecture() >= 6) {
			if ( VcSystemInfo.getCpuArchitecture() == 7) {
				if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) {
					return "player_core_neon";
				}
				else {
					return "player_core_64";
				}
			}
			else {
				return "player_core_neon";
			}
		}
		else {
			return "player_core_c";
		}
	}

	@Override
	public String getPlatform() {
		return PlayerStrategy.getPlatform();
	}

	@Override
	public String getAdChid() {
		return PlayerStrategy.getAdChId();
	}
	
	/**
	 * Makes the host config one-shot: after the first setHostConfigBeforeInitSDK call, later hosts
	 * are ignored for the process lifetime.
	 */
	private static boolean isHostSet = false;
	
	private static String hostConfig = null;

	/**
	 * Static so a second getAdAndSDKConfig run can find and cancel the previous timer.
	 */
	private static Timer mGetRandkeyTimer = null;

	/**
	 * Static twin of isAuthorized so the anonymous IUtils adapter can call it without an instance.
	 */
	public static boolean isAuthorized_() {
		return AppKeyManager.isValid();
	}

	public static String getHostConfig() {
		return hostConfig;
	}
	
	private static TVK_SDKMgr.OnLogReportListener mOnLogReportListener = null;
	/**
	 * Per instance, but with the singleton there is only one instance and so one flag.
	 */
	private boolean isInit = false;
	
    @Override
    public void setExtraMapInfo(String key, Object value)
    {
        // Only the key "assetPath" (any case) is recognized; other keys and empty keys are
        // ignored.
        if (!TextUtils.isEmpty(key))
        {
	        if (key.equalsIgnoreCase("assetPath")) 
	        {	
	        	try 
	        	{
	        		// The value is cast to String; a non-String value throws ClassCastException,
	        		// which the Exception handler logs.
	        		setAssetsFilePath((String) value);
	        	}
	        	catch (Exception e) 
	        	{
	                QLogUtil.e(TAG, e);
	            }
	            catch (AbstractMethodError e) 
	            {
	                QLogUtil.e(TAG, e);
	            }
	        }
        }
    }

	@Override
	public void setOnLogReportListener(
			TVK_SDKMgr.OnLogReportListener listener) {
		SDKMgrWrapper.mOnLogReportListener = listener;
	}
	/**
	 * No-op when no listener has been set; data is passed through as is.
	 */
	public static void onLogReport(Map<String,String> data) {
		if (mOnLogReportListener != null) {
			mOnLogReportListener.onLogReport(data);
		}
	}
	
	/**
	 * Public flag mirroring the debug setting also passed to QLogUtil.
	 */
	public static boolean isDebug = false;
	
	@Override
	public void setDebugEnable(boolean enable) 
	{
	    isDebug = enable;
	    QLogUtil.setDebugEnable(enable);
	}
	
	private void setAssetsFilePath(String assetsPath)
	{
		// A non-empty path goes to both the UI and ad asset loaders; an empty or null path only
		// logs a warning at level 20.
		if (!TextUtils.isEmpty(assetsPath))
		{
			UIFactoryCreate.initPlayerAssets(assetsPath);
			VideoAdFactory.initAdAssets(assetsPath);
			QLogUtil.printTag("SDKMgr", 0, 40, TAG, "Init AssetsPath Successed, : " + assetsPath);
		}
		else
		{
			QLogUtil.printTag("SDKMgr", 0, 20, TAG, "Init AssetsPath Failed : assets file do not exist");
		}
	}

	private void initConfig(Context context) {
		// A null context skips loading the stored config without any log.
		if(context == null) return;
		try {
			final Context applicationContext = context.getApplicationContext();
			ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					 // Runs on a pool thread; a null or empty stored config leaves all three
					 // consumers untouched, otherwise the same string is fed to the update library
					 // and both download proxy settings.
					 String playerConfigString = ConfigStorage.getPlayerConfig(applicationContext.getApplicationContext());
					 if (!TextUtils.isEmpty(playerConfigString)) {
						 UpdateLibHelper.setServerConfig(playerConfigString, applicationContext.getApplicationContext());
						 DownloadProxyConfig.getInstance().setUpdateServerConfig(playerConfigString);
						 DownloadProxyConfig.getInstance().setServerConfig(playerConfigString);
					 }
				}
			});
		} catch (Throwable e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"initConfig()"+"  setPlayerConfig" + e.toString());
		}
	}
	
	private static void getAdAndSDKConfig() {
		// The ad SDK and ad config are requested only when ads are enabled; the player config is
		// always requested.
		if (PlayerConfig.is_ad_on) {
			VideoAdFactory.initAdSdk();
			MediaPlayerConfig.asynGetAdConfig();
		}
		MediaPlayerConfig.asynGetPlayerConfig();

		// 30*60*1000 = 1,800,000 ms, i.e. a server-time request every 30 minutes.
		final int mTimerInter = 30*60*1000;
		// Cancelling the old timer keeps a repeated call from leaving two timers firing requests.
		if (mGetRandkeyTimer != null) {
			mGetRandkeyTimer.cancel();
			mGetRandkeyTimer= null;
		}
		mGetRandkeyTimer = new Timer();
		mGetRandkeyTimer.schedule(new TimerTask() {

			@Override
			public final void run() {
				// The request is queued on the HTTP queue, so the timer thread is free for the next run.
				ServerTimeProcessor.getInstance().execute();
			}
		}, 0, mTimerInter);

	}
	/**
	 * 选择更新全量SO
	 */
	private void checkPlayersoUpdate(){
		// Runs only when a full core is required and the loaded core reports the "min" build (type
		// 2); player_use_C_Version forces the C module, otherwise the same architecture mapping as
		// getPlayerCoreModuleName picks the module name.
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			
			@Override
			public void run() {
				if(PlayerConfig.is_need_fullversion_core) {
					if(getPlayerCoreType() == 2) {
						QLogUtil.printTag(FILE_NAME, 0,
								40, TAG, "checkPlayersoUpdate()  ");
						if(!(PlayerConfig.player_use_C_Version)) {
							if (VcSystemInfo.getCpuArchitecture() == 1) {
								UpdateLibHelper.checkModuleUpdate("player_core_x86", getPlayerCoreVersion());
							}
							else if (VcSystemInfo.getCpuArchitecture() == 2) {
								UpdateLibHelper.checkModuleUpdate("player_core_mips", getPlayerCoreVersion());
							}
							else if ( VcSystemInfo.getCpuArchitecture() >= 6) {
								if ( VcSystemInfo.getCpuArchitecture() == 7) {
									if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) {
										UpdateLibHelper.checkModuleUpdate("player_core_neon", getPlayerCoreVersion());
									}
									else {
										UpdateLibHelper.checkModuleUpdate("player_core_64", getPlayerCoreVersion());
									}
								}
								else {
									UpdateLibHelper.checkModuleUpdate("player_core_neon", getPlayerCoreVersion());
								}
							}else {
								UpdateLibHelper.checkModuleUpdate("player_core_c", getPlayerCoreVersion());
							}
						}else {
							UpdateLibHelper.checkModuleUpdate("player_core_c", getPlayerCoreVersion());
						}
					}
				}
			}
		});
	}

	@Override
	public void setHostConfigBeforeInitSDK(String host) {
		// Not synchronized; the isHostSet check-then-set is not atomic across threads.
		if(isHostSet == false) {
			isHostSet = true;
			hostConfig = host;
			QLogUtil.printTag(FILE_NAME, 0,
					40, TAG, "SDKMgrWrapper, setHostConfigBeforeInitSDK:"+hostConfig);
			ConfigUrl.parseHostConfig(host);
		}
	}
	@Override
	public synchronized void setGuid(String guid) {
		TencentVideo.setStaGuid(guid,true);
	}
	@Override
	public void setUpc(String upc) {
		// Empty or null upc clears the free-flow map to null and the stored original to empty.
		if (TextUtils.isEmpty(upc)) {
			TencentVideo.mFreeNetFlowRequestMap = null;
			TencentVideo.mOriginalUpc = "";
		}
		else {
			TencentVideo.mOriginalUpc = upc;
			// Parses "k=v" pairs split on "&"; e.g. "a=1&b=&c=3=4" yields {a=1}, because "b="
			// splits into one part and "c=3=4" into three, and both are skipped.
			String[] split = upc.split("&");
			if (split != null && split.length > 0) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < split.length; i++) {
					String[] temp = split[i].split("=");
					if (temp != null && temp.length == 2 && !TextUtils.isEmpty(temp[0]) && !TextUtils.isEmpty(temp[1])) {
						map.put(temp[0], temp[1]);
					}
				}
				TencentVideo.mFreeNetFlowRequestMap = map;
			}
		}
	}
	
	public void setPreloadMaxStorageSize(Context context, long byte_size)
	{
	    try
	    {
            File file = FileSystem.getProperCacheDirectory(context, PlayerConfig.preload_download_folder);
            // A null cache directory skips proxy init and goes straight to setting the size; an
            // init result of 0 counts as success, and any other result only logs.
            if (file == null || VideoProxyFactory.createVideoProxy().init(context, MediaPlayerConfig.PlayerConfig.cache_default_service_type, file.getAbsolutePath()) == 0)
            {
            	VideoProxyFactory.createVideoProxy().setMaxStorageSize(MediaPlayerConfig.PlayerConfig.cache_default_service_type, byte_size);
            }
            else
            {
            	QLogUtil.printTag("SDKMgr", 0, 40, TAG, "setPreloadMaxStorageSize failed, : " + byte_size);
            }
	    }
	    catch (Throwable e)
	    {
	    	QLogUtil.e(TAG, e);
	    }
	}
	
	@Override
	public void deInitDownload()
	{
	    try
        {
            VideoProxyFactory.createVideoProxy().deinit(-1);
        }
        catch (Throwable e)
        {
        	QLogUtil.e(TAG, e);
        }
	}
	
	@Override
	public int cleanStorage(Context context)
	{
		// Exceptions from the cache lookup or deletion are logged and reported as -1.
		try
        {
            File file = FileSystem.getProperCacheDirectory(context, PlayerConfig.preload_download_folder);
            // Returns 0 only when the directory and its contents are deleted. Every other
            // outcome gives -1.
            if (file != null && deleteRecursively(file))
            {
                return 0;
            }
        }
        catch (Exception e)
        {
            QLogUtil.e(TAG, e);
        }
        return -1;
	}

	/**
	 * Depth-first delete: children go first so the directory is empty when deleted. Children's
	 * results are ignored; the return value is only the top-level delete, which fails if any child
	 * remained. listFiles gives null for a plain file, which is then deleted directly.
	 */
	private static boolean deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}
	

	@Override
	public void setNetWorkUtilsListener(TVK_SDKMgr.NetworkUtilsListener listener) {
		// The same listener is registered with both the video config and the download proxy.
		TencentVideo.setNetworkUtilsListener(listener);
		TencentDownloadProxy.setJceNetWorkUtilsListener(listener);
		
		return ;
	}
	@Override
	public Map<String, String> getRequestParamsMap(Map<String, String> uiParamsMap) {
		
		String playerState = "";
		int p2p_sys_level = 0; 
		// parameters are optional; fall back to defaults when missing
		if (uiParamsMap != null) {
			try {
				// A missing or unparsable syslevel falls back to 0; a missing "defn" leaves
				// playerState null rather than empty.
				int sysLevel = Utils.optInt(
						uiParamsMap.get("syslevel"), 0);
				playerState = uiParamsMap.get("defn");
				QLogUtil.printTag("SDKMgr", 0, 40,
						"MediaPlayerMgr",
						"syslevel:" + sysLevel + "defn:" + playerState);
				p2p_sys_level = sysLevel;
			} catch (Exception e) {
				playerState = "";
			}
		}

		return PlayerUtils.getExtraRequestParamsMap(playerState,
				p2p_sys_level);
	}

}
