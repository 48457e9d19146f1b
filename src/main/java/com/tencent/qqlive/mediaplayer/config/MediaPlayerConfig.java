/*
 * Holds the player and ad settings as public fields of nested classes, and rewrites them from JSON
 * that is read from local storage or fetched from the server. On TV builds the static initializer
 * first copies the TV defaults over the shared ones. Two throttled entry points queue work on a
 * shared thread pool. The player path applies the stored reply's local-strategy switch, loads the
 * local strategies, applies the stored reply, then fetches, stores and applies the server's reply.
 * The ad path does the same for ad settings, but only after a ret check. JSON keys are matched to
 * field names by reflection, so field names are the wire keys; ad settings end up as one global
 * config plus a per-cid list that getAdConfig searches.
 */
package com.tencent.qqlive.mediaplayer.config;

import java.util.List;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.DownloadProxyConfig;
import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategyHelper;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器的一些配置
 */
public class MediaPlayerConfig
{

	/**
	 * Passed with FILE_NAME to every log call in this class, so log lines from here can be
	 * filtered together.
	 */
	private static final String	TAG				= "MediaPlayerMgr";
	private static final String	FILE_NAME		= "MediaPlayerConfig.java";

	static
	{
		// Runs once when the class is first loaded, so the TV defaults are in place before any
		// stored or server config is parsed over them.
		init();
	}

	private static void init()
	{
		// Only the listed fields are swapped; every other setting keeps the shared default.
		// Example: on TV, buffer_timeout_1080 goes from 0 to 30000, encrypt_ver from 66 to 65 and
		// captureMode from 3 to 2. Because this runs before any parse, server keys still override
		// the TV values.
		if (PlayerStrategy.IS_TV)
		{
			MediaPlayerConfig.PlayerConfig.vod_fmt = MediaPlayerConfig.TvPlayerSpecialParams.vod_fmt;
			MediaPlayerConfig.PlayerConfig.live_player = MediaPlayerConfig.TvPlayerSpecialParams.live_player;
			MediaPlayerConfig.PlayerConfig.vod_player = MediaPlayerConfig.TvPlayerSpecialParams.vod_player;
			MediaPlayerConfig.PlayerConfig.hevc_player = MediaPlayerConfig.TvPlayerSpecialParams.hevc_player;
			MediaPlayerConfig.PlayerConfig.encrypt_ver = MediaPlayerConfig.TvPlayerSpecialParams.encrypt_ver;
			MediaPlayerConfig.PlayerConfig.is_allow_preload_video = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_preload_video;
			MediaPlayerConfig.PlayerConfig.is_allow_preload_postrollad = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_preload_postrollad;
			MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_decreases_definition;
			MediaPlayerConfig.PlayerConfig.is_allow_load_local_strategy = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_load_local_strategy;
			MediaPlayerConfig.PlayerConfig.is_use_cgi_cache_for_vod = MediaPlayerConfig.TvPlayerSpecialParams.is_use_cgi_cache_for_vod;
			MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_switch_2_soft_in_ffmpeg;
			MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr = MediaPlayerConfig.TvPlayerSpecialParams.is_allow_switch_2_soft_in_mgr;
			MediaPlayerConfig.PlayerConfig.is_use_hevc = MediaPlayerConfig.TvPlayerSpecialParams.is_use_hevc;
			MediaPlayerConfig.PlayerConfig.captureMode = MediaPlayerConfig.TvPlayerSpecialParams.captureMode;
			MediaPlayerConfig.PlayerConfig.buffer_timeout_1080 = MediaPlayerConfig.TvPlayerSpecialParams.buffer_timeout_1080;
			MediaPlayerConfig.PlayerConfig.buffer_timeout_1080_below = MediaPlayerConfig.TvPlayerSpecialParams.buffer_timeout_1080_below;

			// The ad player choices are static fields of AdConfig, so this single copy applies to
			// the global config and to every per-cid config alike.
			MediaPlayerConfig.AdConfig.pre_ad_player = MediaPlayerConfig.TvAdSpecialParams.pre_ad_player;
			MediaPlayerConfig.AdConfig.mid_ad_player = MediaPlayerConfig.TvAdSpecialParams.mid_ad_player;
			MediaPlayerConfig.AdConfig.postroll_ad_player = MediaPlayerConfig.TvAdSpecialParams.postroll_ad_player;
		}
	}

	/**
	 * Copies the player_config object into the static fields of PlayerConfig, and the ad_config
	 * object into AdConfig's fields, matching each JSON key to a public field of the same name.
	 * Called from setPlayerConfig after the top-level keys are handled. Errors are logged and not
	 * thrown, so a bad section never stops the caller.
	 */
	@SuppressWarnings("unchecked")
	public static void parsePlayerConfig(JSONObject root)
	{
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ParsePlayerConfig ");
		// When player_config is absent or is not an object, the player section is skipped and
		// ad_config is still read below.
		if (root.has("player_config"))
		{
			JSONObject conf = root.optJSONObject("player_config");
			if (conf != null)
			{
				try
				{
					String className = "com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig";
					Class playerConfigClass = Class.forName(className);
					// getFields returns only public fields, so a field must stay public to be
					// settable from the server. No order is guaranteed, so no field may rely on
					// another being set first.
					Field[] fields = playerConfigClass.getFields();
					if (fields != null && fields.length > 0)
					{
						for (int i = 0; i < fields.length; i++)
						{
							@SuppressWarnings("rawtypes")
							Class typeClass = fields[i].getType();
							String fieldName = fields[i].getName();

							fields[i].setAccessible(true);

							// Keys with no matching field are ignored, and fields whose key is
							// absent keep their current value.
							if (conf.has(fieldName))
							{
								if (typeClass.equals(long.class))
								{
									// The current value is the fallback for each opt call, so a
									// value that cannot be coerced leaves the field unchanged.
									// Example: with max_retry_times at 5, the value "8" gives 8,
									// but "x" keeps 5.
									long value = fields[i].getLong(null);
									value = conf.optLong(fieldName, value);
									fields[i].setLong(null, value);
								}
								else if (typeClass.equals(int.class))
								{
									int value = fields[i].getInt(null);
									value = conf.optInt(fieldName, value);

									fields[i].setInt(null, value);
								}
								else if (typeClass.equals(boolean.class))
								{
									// optBoolean accepts true or false, or the strings "true" and
									// "false" in any case. Anything else keeps the current value.
									boolean value = fields[i].getBoolean(null);
									value = conf.optBoolean(fieldName, value);

									fields[i].setBoolean(null, value);
								}
								else if (typeClass.equals(String.class))
								{
									String value = (String) fields[i].get(null);
									// optString turns non-string JSON values into text. For
									// example, the number 30 becomes "30".
									value = conf.optString(fieldName, value);

									fields[i].set(null, value);
								}
								else if (typeClass.equals(double.class))
								{
									double value = fields[i].getDouble(null);
									value = conf.optDouble(fieldName, value);

									fields[i].setDouble(null, value);
								}
								else
								{
									// Fields of any other type are skipped with a log line. Adding
									// such a field means adding a branch here and in the three
									// other reflection loops in this class, which share this type
									// switch.
									QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "ParsePlayerConfig this type is not parsed:" + typeClass);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// Any exception ends the loop at once. Fields already written keep their new
					// values, and the remaining fields keep their old ones.
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}
		}

		// The same copy is done here for AdConfig with a null target, so only its static fields,
		// such as the ad player choices, take values on this path. Per-instance ad settings come
		// from the adver_list handled by parseAdConfig.
		if (root.has("ad_config"))
		{
			JSONObject conf = root.optJSONObject("ad_config");
			if (conf == null)
			{
				// Returning is equivalent to skipping here, because nothing follows this section
				// in the method.
				return;
			}

			try
			{
				String className = "com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig";
				Class adConfigClass = Class.forName(className);
				Field[] fields = adConfigClass.getFields();
				if (fields == null || fields.length <= 0)
				{
					return;
				}

				for (int i = 0; i < fields.length; i++)
				{
					Class typeClass = fields[i].getType();
					String fieldName = fields[i].getName();

					fields[i].setAccessible(true);

					if (conf.has(fieldName))
					{
						if (typeClass.equals(long.class))
						{
							long value = fields[i].getLong(null);
							value = conf.optLong(fieldName, value);
							fields[i].setLong(null, value);
						}
						else if (typeClass.equals(int.class))
						{
							int value = fields[i].getInt(null);
							value = conf.optInt(fieldName, value);

							fields[i].setInt(null, value);
						}
						else if (typeClass.equals(boolean.class))
						{
							boolean value = fields[i].getBoolean(null);
							value = conf.optBoolean(fieldName, value);

							fields[i].setBoolean(null, value);
						}
						else if (typeClass.equals(String.class))
						{
							String value = (String) fields[i].get(null);
							value = conf.optString(fieldName, value);

							fields[i].set(null, value);
						}
						else if (typeClass.equals(double.class))
						{
							double value = fields[i].getDouble(null);
							value = conf.optDouble(fieldName, value);

							fields[i].setDouble(null, value);
						}
						else
						{
							QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "ParseAdConfig this type is not parsed:" + typeClass);
						}
					}
				}
			}
			catch (Exception e)
			{
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
			}
		}
	}

	/**
	 * Rebuilds the global and per-cid ad configs from one reply. It is static synchronized, so it
	 * holds the class lock; getAdConfig takes the same lock and waits until a rebuild is done.
	 * Input that fails isValidJsonData returns before the reset, so the previous configs stay in
	 * force. A null string also fails that check, because the resulting exception is caught there.
	 */
	@SuppressWarnings("unused")
	public static synchronized void parseAdConfig(String strAdConfig)
	{
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ParseAdConfig : " + strAdConfig);
		try
		{
			if (!isValidJsonData(strAdConfig))
			{
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "ParseAdConfig not valid: ");
				return;
			}

			// 裁剪json数据
			if (strAdConfig.startsWith("QZOutputJson="))
			{
				// replace removes every occurrence of the prefix, not just the leading one. This
				// matches isValidJsonData, so both parse the same text.
				strAdConfig = strAdConfig.replace("QZOutputJson=", "");
			}

			JSONObject root = new JSONObject(strAdConfig);

			// reset the global config first
			MediaPlayerConfig.AdPlayerConfig.globalConfig = new MediaPlayerConfig.AdConfig();

			// The list is cleared rather than replaced. After the first cid entry it is never null
			// again, only empty. Callers still holding the old globalConfig object keep its old
			// values; only later getAdConfig calls see the new one.
			if (MediaPlayerConfig.AdPlayerConfig.singleConfigs != null)
			{
				MediaPlayerConfig.AdPlayerConfig.singleConfigs.clear();
			}

			// The reset above happens before this check. A valid reply without adver_list
			// therefore leaves the defaults in place and no per-cid configs.
			if (!root.has("adver_list"))
			{
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "ParseAdConfig not adver list ");
				return;
			}

			JSONArray adverArray = root.getJSONArray("adver_list");

			for (int i = 0; i < adverArray.length(); i++)
			{

				JSONObject oneAdver = (JSONObject) adverArray.opt(i);

				// Entries that are not objects with a cid key are skipped without a log line.
				if (oneAdver == null || !oneAdver.has("cid"))
				{
					continue;
				}

				// An entry with an empty cid feeds the global config. Several such entries all
				// merge into the same globalConfig, with later keys winning.
				if (TextUtils.isEmpty(oneAdver.getString("cid")))
				{
					addAdGlobalConfig(oneAdver);
				}
				else
				{
					addAdSingleConfig(oneAdver);
				}
			}
		}
		catch (JSONException e)
		{
			// Only JSONException is caught here. Since the reset has already happened, a failure
			// partway through keeps the entries added up to that point.
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "ParseAdConfig exception: " + e.toString());
		}
	}

	/**
	 * Starts at 0, so the first call in a process always schedules a fetch.
	 */
	private static long	lastGetRemoteConfigTime	= 0;

	// 广告配置更新
	private static final long	internal	= 8000;

	/**
	 * 异步下载广告配置
	 */
	public static void asynGetAdConfig()
	{
		try
		{
			// Example: with the last fetch at t=10000 ms, a call at 15000 is dropped (5000 is not
			// over 8000), while a call at 18001 schedules one.
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastGetRemoteConfigTime) > internal)
			{
				// The time is stamped before the task runs, so even a fetch that fails blocks
				// another attempt for 8000 ms.
				lastGetRemoteConfigTime = currentTime;

				ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
				{
					@Override
					public final void run()
					{
						synGetADConfig();
					}
				});
			}
		}
		catch (Throwable e)
		{
			// Catches anything thrown while scheduling, for example by execute, so callers never
			// see an exception from this method.
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while asyn update ad config, " + e.toString());
		}
	}

	/**
	 * Makes the stored ad config get parsed at most once per process. The flag is set after the
	 * first attempt that has a context, whether or not stored text was found.
	 */
	private static boolean	isAdConfigInit	= false;

	/**
	 * 同步获取广告配置
	 */
	static void synGetADConfig()
	{
		String localAdConfig = null;
		// With no application context yet, the stored config is skipped and the flag stays false,
		// so the next run tries again.
		if (!isAdConfigInit && (TencentVideo.getApplicationContext() != null))
		{
			localAdConfig = ConfigStorage.getAdConfig(TencentVideo.getApplicationContext());
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[getAdConfig]localAdConfig = " + localAdConfig);

			if (!TextUtils.isEmpty(localAdConfig))
			{
				// 有本地配置，就解析。
				try
				{
					parseAdConfig(localAdConfig);
				}
				catch (Throwable e)
				{
					QLogUtil.e(TAG, e);
				}
			}

			isAdConfigInit = true;
		}

		// The server is asked on every run, including the first one, so a fresh reply replaces
		// whatever was parsed from storage.
		String adConfigUrl = UrlBuilder.makeGetAdConfigUrl();
		
		QLogUtil.printTag(FILE_NAME,0,40,TAG,"adConfigUrl = "+adConfigUrl);

		String response = null;
		try {
			response = HttpApi.fetchTextFromUrl(309, adConfigUrl);
			
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "adConfigUrl result= "+response);

			// An empty reply, a missing context, or a reply that fails the ret check is neither
			// stored nor parsed, so the configs already in place stay.
			if (!TextUtils.isEmpty(response) && TencentVideo.getApplicationContext() != null
					&& isValidJsonData(response))
			{
				// The raw reply is stored before parsing, only when it is valid JSON with ret 0 or no ret.
				ConfigStorage.setAdConfig(TencentVideo.getApplicationContext(), response);

				parseAdConfig(response);
			}
			
		} catch (Throwable e) {
			// A JSONException is also reported with the URL; every other throwable is only logged.
			if (e instanceof JSONException) {
				// json 解析失败，需要单独地上报，对数据进行分析
				HttpReporter.reportException(310, adConfigUrl, e, true, 1);
			}
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while update ad config. adConfigUrl = " + adConfigUrl);
		}
		
	}

	/**
	 * Works like lastGetRemoteConfigTime: it starts at 0, and each scheduled fetch holds off the
	 * next one for 8000 ms.
	 */
	private static long	lastGetPlayerConfigTime	= 0;

	// 播放器配置更新
	private static final long	playerConfigUpdateInterval	= 8000;

	/**
	 * Same throttle as asynGetAdConfig, but it queues synGetPlayerConfig. The timestamp is set
	 * before the task runs, so failures are not retried sooner.
	 */
	public static void asynGetPlayerConfig()
	{
		try
		{
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastGetPlayerConfigTime) > playerConfigUpdateInterval)
			{
				lastGetPlayerConfigTime = currentTime;

				ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
				{
					@Override
					public final void run()
					{
						synGetPlayerConfig();
					}
				});
			}
		}
		catch (Throwable e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while asyn update player config, " + e.toString());
		}
	}

	/**
	 * 同步获取播放参数配置
	 */
	static void synGetPlayerConfig()
	{
		// The order is fixed: first the stored local-strategy switch, then the local strategies,
		// then the full stored config, then the server reply. Any throwable in the stored part is
		// logged, and the network fetch below still runs.
		try
		{
			String localPlayerConfig = ConfigStorage.getPlayerConfig(TencentVideo.getApplicationContext());
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[PlayerConfig]localPlayerConfig = " + localPlayerConfig);
			if (!TextUtils.isEmpty(localPlayerConfig))
			{
				/*
				 * 有本地配置，就解析。 这个的目的，是为了is_allow_load_local_strategy，需要先载入本地文件。
				 * 需要在后面载入player_config的时候重置。
				 */
				try
				{
					JSONObject root = new JSONObject(localPlayerConfig);

					// Only the one switch is read here, because the strategy loading below must
					// see the stored value before the full stored config is applied. The full
					// config sets the same switch again from the same text, so both agree.
					if (root.has("player_config"))
					{
						JSONObject conf = root.optJSONObject("player_config");
						if (null != conf)
						{
							if (conf.has("is_allow_load_local_strategy"))
							{
								MediaPlayerConfig.PlayerConfig.is_allow_load_local_strategy = conf.optBoolean("is_allow_load_local_strategy", false);
							}
						}
					}
				}
				catch (Exception e)
				{
					QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "is_allow_load_local_strategy, " + e.toString());
				}
			}

			// On TV this switch starts as true, so local strategies are loaded even when no config
			// has been stored, unless a stored reply turns it off.
			if (MediaPlayerConfig.PlayerConfig.is_allow_load_local_strategy)
			{
				try
				{
					QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "is_allow_load_local_strategy ");
					String localStrategy = VcSystemInfo.readPlayerStrategy(TencentVideo.getApplicationContext());
					PlayerStrategyHelper.parseStrategys(localStrategy);
				}
				catch (Throwable e)
				{
					QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "parseStrategys(), " + e.toString());
				}
			}
			// The full stored config is applied only after the strategies have loaded, and the
			// server reply is applied last, so server values win.
			if (!TextUtils.isEmpty(localPlayerConfig))
			{
				setPlayerConfig(localPlayerConfig);
			}
		}
		catch (Throwable e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while update player config,  " + e);
		}
		
		String playerConfigUrl = UrlBuilder.makeGetPlayerConfigUrl();
		
		QLogUtil.printTag(FILE_NAME,0,40,TAG,"playerConfigUrl = "+playerConfigUrl);
		String response =null;
		try {
			response = HttpApi.fetchTextFromUrl(243, playerConfigUrl);
			
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "playerConfigUrl result= "+response);

			// Any non-empty reply is stored before it is applied; unlike the ad path, there is no
			// ret check. setPlayerConfig may then throw JSONException, which is reported below.
			if (!TextUtils.isEmpty(response))
			{
				if (TencentVideo.getApplicationContext() != null)
				{
					ConfigStorage.setPlayerConfig(TencentVideo.getApplicationContext(), response);
				}

				setPlayerConfig(response);
			}
			
		} catch (Exception e) {
			// A JSONException is reported with the URL; other exceptions are only logged.
			if (e instanceof JSONException) {
				// json 解析失败，需要单独地上报，对数据进行分析
				HttpReporter.reportException(244, playerConfigUrl, e, true, 1);
			}
			
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while update player config. playerConfigUrl = " + playerConfigUrl);
		}
		
	}

	/**
	 * 应用服务端下发的播放器配置
	 */
	public static void setPlayerConfig(String playerConfig) throws JSONException
	{
		// If the text is not a JSON object, the constructor throws JSONException before any
		// setting changes, and the caller handles it.
		JSONObject root = new JSONObject(playerConfig);

		if (root.has("guid"))
		{
			String guid = root.getString("guid");
			// The guid is set in memory and written to storage only when it differs from the
			// current one, so an unchanged guid costs no write.
			if (!guid.equals(TencentVideo.getStaGuid()))
			{
				TencentVideo.setStaGuid(guid, false);
				VcSystemInfo.writeGuidToStorage(TencentVideo.getApplicationContext(), guid);
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[synGetPlayerConfig] guid = " + guid);
			}
		}

		if (root.has("player_confid"))
		{
			// getInt throws JSONException when the value cannot be read as an int. That stops this
			// method before parsePlayerConfig and before the raw text reaches the other modules.
			TencentVideo.setPlayerConfId(root.getInt("player_confid"));
		}

		if (root.has("need_take_sample"))
		{
			// Read from the top level here. parsePlayerConfig runs afterwards and also sets this
			// field if player_config holds the same key, so the nested value wins when both are
			// present.
			MediaPlayerConfig.PlayerConfig.need_take_sample = root.optInt("need_take_sample");
		}

		// parsePlayerConfig catches its own errors, so the modules below still receive the text
		// even if some fields failed.
		parsePlayerConfig(root);

		// The whole raw text, not the parsed object, goes to each of these consumers; each reads
		// whatever keys it uses.
		UpdateLibHelper.setServerConfig(playerConfig, TencentVideo.getApplicationContext());
		DownloadProxyConfig.getInstance().setUpdateServerConfig(playerConfig);
		DownloadProxyConfig.getInstance().setServerConfig(playerConfig);
		ConfigUrl.parseHostConfig(playerConfig);
	}

	/**
	 * cid为空的广告配置作为全局配置
	 */
	private static void addAdGlobalConfig(JSONObject adver)
	{
		// Merges one empty-cid adver entry into the shared globalConfig, which parseAdConfig has
		// just reset. The gController object sets AdConfig fields by name, and gDL sets
		// url_list_type and adds to url_list. Each part has its own try, so a bad gController does
		// not stop gDL from being read.
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "addAdGlobalConfig");
		if (adver != null && adver.has("gController"))
		{
			JSONObject conf = adver.optJSONObject("gController");
			if (conf != null)
			{
				try
				{
					String className = "com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig";
					Class adConfigClass = Class.forName(className);
					QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "addAdGlobalConfig() (playerConfigClass == null):" + (adConfigClass == null));
					Field[] fields = adConfigClass.getFields();
					if (fields != null && fields.length > 0)
					{
						for (int i = 0; i < fields.length; i++)
						{
							Class typeClass = fields[i].getType();
							String fieldName = fields[i].getName();

							fields[i].setAccessible(true);

							if (conf.has(fieldName))
							{
								if (typeClass.equals(long.class))
								{
									// The target is the globalConfig instance, so instance fields
									// change only there. For static fields the target is ignored,
									// and the shared value changes.
									long value = fields[i].getLong(MediaPlayerConfig.AdPlayerConfig.globalConfig);
									value = conf.optLong(fieldName, value);
									fields[i].setLong(MediaPlayerConfig.AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(int.class))
								{
									int value = fields[i].getInt(MediaPlayerConfig.AdPlayerConfig.globalConfig);
									value = conf.optInt(fieldName, value);

									fields[i].setInt(MediaPlayerConfig.AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(boolean.class))
								{
									boolean value = fields[i].getBoolean(MediaPlayerConfig.AdPlayerConfig.globalConfig);
									value = conf.optBoolean(fieldName, value);

									fields[i].setBoolean(MediaPlayerConfig.AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(String.class))
								{
									String value = (String) fields[i].get(MediaPlayerConfig.AdPlayerConfig.globalConfig);
									value = conf.optString(fieldName, value);

									fields[i].set(MediaPlayerConfig.AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(double.class))
								{
									double value = fields[i].getDouble(MediaPlayerConfig.AdPlayerConfig.globalConfig);
									value = conf.optDouble(fieldName, value);

									fields[i].setDouble(MediaPlayerConfig.AdPlayerConfig.globalConfig, value);
								}
								else
								{
									QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "addAdGlobalConfig() this type is not parsed:" + typeClass);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// Any exception ends this loop; fields written before it keep their new
					// values.
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}
		}

		// Runs whether or not gController was usable, in its own try, so its failures are logged
		// separately.
		try
		{
			if (adver != null && adver.has("gDL"))
			{
				if (adver.getJSONObject("gDL").has("type"))
				{
					// type replaces the previous value, while regexList entries are appended. Two
					// global entries therefore end with the last type and both lists combined.
					MediaPlayerConfig.AdPlayerConfig.globalConfig.url_list_type = adver.getJSONObject("gDL").getInt("type");
				}

				if (adver.getJSONObject("gDL").has("regexList"))
				{
					JSONArray regexArray = adver.getJSONObject("gDL").getJSONArray("regexList");
					for (int i = 0; i < regexArray.length(); i++)
					{
						MediaPlayerConfig.AdPlayerConfig.globalConfig.url_list.add(regexArray.getString(i));
					}
				}
			}
		}
		catch (Exception e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "addAdGlobalConfig exception: " + e.toString());
			QLogUtil.e(TAG, e);
		}
	}

	/**
	 * 按cid单独配置的广告配置
	 */
	private static void addAdSingleConfig(JSONObject adver)
	{
		// Builds one per-cid config from an adver entry and appends it to singleConfigs. The
		// config starts from AdConfig's defaults, not from globalConfig. Example: if the global
		// entry sets get_ad_timeout to 6 and a cid entry leaves it out, the cid config still has
		// 4.
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "addAdSingleConfig");
		try
		{
			MediaPlayerConfig.AdConfig singleConfig = new MediaPlayerConfig.AdConfig();

			if (adver.has("cid"))
			{
				singleConfig.cid = adver.getString("cid");
			}

			// optJSONObject gives null when gController is missing or is not an object, and the
			// entry then keeps all the defaults.
			JSONObject conf = adver.optJSONObject("gController");
			if (conf != null)
			{
				try
				{
					String className = "com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig";
					Class adConfigClass = Class.forName(className);
					Field[] fields = adConfigClass.getFields();
					if (fields != null && fields.length > 0)
					{
						for (int i = 0; i < fields.length; i++)
						{
							Class typeClass = fields[i].getType();
							String fieldName = fields[i].getName();

							// setAccessible is not needed for these public fields, but it does no
							// harm. A key that names a static field such as pre_ad_player changes
							// the shared value for every config, because the target is ignored for
							// static fields.
							fields[i].setAccessible(true);

							if (conf.has(fieldName))
							{
								if (typeClass.equals(long.class))
								{
									long value = fields[i].getLong(singleConfig);
									value = conf.optLong(fieldName, value);
									fields[i].setLong(singleConfig, value);
								}
								else if (typeClass.equals(int.class))
								{
									int value = fields[i].getInt(singleConfig);
									value = conf.optInt(fieldName, value);

									fields[i].setInt(singleConfig, value);
								}
								else if (typeClass.equals(boolean.class))
								{
									boolean value = fields[i].getBoolean(singleConfig);
									value = conf.optBoolean(fieldName, value);

									fields[i].setBoolean(singleConfig, value);
								}
								else if (typeClass.equals(String.class))
								{
									String value = (String) fields[i].get(singleConfig);
									value = conf.optString(fieldName, value);

									fields[i].set(singleConfig, value);
								}
								else if (typeClass.equals(double.class))
								{
									double value = fields[i].getDouble(singleConfig);
									value = conf.optDouble(fieldName, value);

									fields[i].setDouble(singleConfig, value);
								}
								else
								{
									QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "addAdSingleConfig() this type is not parsed:" + typeClass);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// A failed field copy is only logged; the config is still completed with gDL
					// and added below.
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}

			// getJSONObject throws when gDL is not an object. The whole entry is then dropped,
			// because the add at the end is never reached.
			if (adver.has("gDL"))
			{
				if (adver.getJSONObject("gDL").has("type"))
				{
					singleConfig.url_list_type = adver.getJSONObject("gDL").getInt("type");
				}

				if (adver.getJSONObject("gDL").has("regexList"))
				{
					JSONArray regexArray = adver.getJSONObject("gDL").getJSONArray("regexList");
					for (int i = 0; i < regexArray.length(); i++)
					{
						singleConfig.url_list.add(regexArray.getString(i));
					}
				}
			}

			// Created on the first cid entry. parseAdConfig later clears it rather than setting it
			// back to null.
			if (MediaPlayerConfig.AdPlayerConfig.singleConfigs == null)
			{
				MediaPlayerConfig.AdPlayerConfig.singleConfigs = new ArrayList<MediaPlayerConfig.AdConfig>();
			}

			// Duplicate cids are all kept. getAdConfig returns the first one added.
			MediaPlayerConfig.AdPlayerConfig.singleConfigs.add(singleConfig);
		}
		catch (Exception e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "addAdSingleConfig exception: " + e.toString());
			QLogUtil.e(TAG, e);
		}
	}

	/**
	 * ret字段存在且不为0时视为无效数据
	 */
	private static boolean isValidJsonData(String data)
	{
		// Accepts text that parses as a JSON object, after the prefix is stripped, and has either
		// no ret key or a ret of 0. Examples: {"ret":0} and {} pass; {"ret":-1} fails, and so do
		// text that is not an object and null input. Each failure is caught and logged.
		boolean isValid = false;
		try
		{
			if (data.startsWith("QZOutputJson="))
			{
				data = data.replace("QZOutputJson=", "");
			}

			JSONObject root = new JSONObject(data);
			// A ret that cannot be read as an int throws, and that also yields false.
			if (root.has("ret") && root.getInt("ret") != 0)
			{
				return isValid;
			}

			isValid = true;
		}
		catch (Exception e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "isValidJsonData json exception: " + e.toString());
			QLogUtil.e(TAG, e);
		}
		return isValid;
	}

	/**
	 * 按cid查找广告配置，找不到时返回全局配置
	 */
	public static synchronized MediaPlayerConfig.AdConfig getAdConfig(String cid)
	{
		// The comparison ignores case, so "ABC" finds a config stored as "abc". An empty or null
		// cid, or no match, returns the live globalConfig object, not a copy. Callers should not
		// change it, since every other lookup sees the same object.
		if (!TextUtils.isEmpty(cid) && MediaPlayerConfig.AdPlayerConfig.singleConfigs != null)
		{
			for (int i = 0; i < MediaPlayerConfig.AdPlayerConfig.singleConfigs.size(); i++)
			{
				MediaPlayerConfig.AdConfig singleConfig = MediaPlayerConfig.AdPlayerConfig.singleConfigs.get(i);
				if (cid.equalsIgnoreCase(singleConfig.cid))
				{
					return singleConfig;
				}
			}
		}

		return MediaPlayerConfig.AdPlayerConfig.globalConfig;
	}

    /**
     * One set of ad settings. The static fields are shared by all instances and are set by TV
     * init, by ad_config in parsePlayerConfig, or by any reflection copy. The instance fields hold
     * the global or per-cid values. Field names are the gController keys, so renaming a field
     * changes the key the server must send.
     */
    public static class AdConfig {
        public static String pre_ad_player = "self";

        public static String postroll_ad_player = "self";
        public static String mid_ad_player = "self";

        public static boolean use_joint_play = true;
        public String cid;
        public boolean use_ad = true;
        public boolean pre_ad_on = true;
        public boolean offline_video_use_ad = true;
        public boolean pause_use_ad = true;
        public boolean ivb_use_ad = true;
        public boolean super_ivb_use_ad = true;
        public boolean loop_ad_on = false;
        public boolean postroll_use_ad = true;
        public boolean mid_ad_on = true;
        public int get_ad_timeout = 4;
        public int offline_get_ad_timeout = 2;
        public int num_of_ad_for_one_video = -1;
        public int ad_times_one_day = -1;
        public int min_interval_ad = 0;
        public int min_interval_thesame_ad = 0;
        public int min_videosize_for_show_skip_button = 36000;
        public boolean is_show_ad_detail = true;
        public int show_ad_detail_time = 0;
        public int show_ad_mode = 1;
        public int min_videosize_for_play_ad = 0;
        public int min_videosize_for_can_skip_video = 0;
        public boolean full_screen_can_click = true;
        public boolean is_use_mma = true;
        public boolean isSpecielDealForSkipWarner = true;
        public int max_adplay_timeout = 3;
        public int max_adretry_times = 1;
        public boolean is_use_download = true;
        public int get_postroll_ad_time = 4;
        public int preload_nextad_beforetimes = 120;
        public int get_mid_ad_active_time = 15;
        public int play_mid_ad_countdown_time = 10;
        public int get_ivb_ad_active_time = 10;
        public String skip_ad_text = "";
        public boolean show_return = true;
        public boolean show_countdown = true;
        public boolean show_skip = true;
        public boolean show_outputmute = true;
        public boolean show_detail = true;
        public boolean show_fullscreen = true;
        public boolean use_fullscreen_click_detail = false;
        public int pause_ad_captureimage_timeout = 3;
        // 长链接域名类型
        public int url_list_type = 0;
        /**
         * Always starts empty in a new instance and is only appended to. Fresh instances per parse
         * are what keep old regexes from carrying over.
         */
        public List<String> url_list = new ArrayList<String>();
    }

    /**
     * Player settings, all static. Each public field name is a player_config key read by
     * parsePlayerConfig, so renaming a field silently drops the server value for it. Only long,
     * int, boolean, String and double fields can be set from JSON.
     */
    public static class PlayerConfig {
        public static boolean is_use_new_def_switch = false; // 是否使用新式的切换

        public static boolean use_proxy = true;
        public static boolean live_use_proxy = false; // 默认直播不走proxy

        public static boolean is_only_audio_support = false;
        public static boolean is_shouq = false;
        public static boolean is_need_fullversion_core = false;

        public static String live_fmt = "hls";
        /**
         * On TV, init replaces vod_fmt, live_player, vod_player and hevc_player with the TV values
         * before any config is applied.
         */
        public static String vod_fmt = "auto";
        public static String live_player = "self";
        public static String vod_player = "auto";
        public static String loop_player = "system";
        public static String hevc_player = "self";

        public static boolean is_ad_on = true;
        public static boolean player_use_C_Version = false; // "false" means not use
                                                            // c version. others
                                                            // true.
        public static int vod_device_level = 0; // vod播放器的设备级别
        public static int buffer_pool_avgSize = 150;
        public static int buffer_pool_higSize = 300;
        public static int buffer_pool_liveStreaming = 250;
        public static int buffer_pool_ad = 600;
        public static int preload_buffer_size_vod = 5;
        public static int preload_buffer_size_livestreaming = 20;

        public static int post_seek_search_range = 12;
        public static int ad_post_seek_search_range = 100;

        public static int max_retry_times = 5;
        public static int max_play_timeout = 5;
        public static String ha_test_list = "ha_auto";
        public static int ha_crash_retry_interval = 30;
        public static int ha_crash_retry_count = 2;
        public static int ha_crash_reset_interval = 100;
        public static boolean is_ad_use_ha = true;
        public static boolean is_mid_ad_use_ha = true;

        public static int min_buffering_time = 1000;
        public static int max_buffering_time = 8000;

        /* 加密串的版本号 */
        public static int encrypt_ver = 66;
        public static int primary_url_retry_times = 1;
        public static int bak_url_retry_times = 1;
        public static int max_retry_times_once = 2;

        public static int ad_primary_url_retry_times = 0;
        public static int ad_bak_url_retry_times = 0;
        public static int ad_max_retry_times_once = 0;

        public static boolean is_allow_preload_video = true;
        public static boolean is_allow_preload_postrollad = true;

        public static boolean is_allow_system_2_self = true;
        public static boolean is_allow_self_2_system = false;

        public static int log_auto_upload_sample = 0;
        public static int log_auto_update_error_code = 0;

        public static boolean is_dolby_on = true;
        public static int least_buffer_size_for_seeking = 0;// seek点之前最少缓存量
        public static boolean is_use_dolby_ha = true;

        /* 捕获与截图的方式控制 */
        public static int captureMode = 3;

        /**
         * 60 * 1000 = 60000.
         */
        public static int on_completion_threshold = 60 * 1000;
        /* crash日志上报的KEY字段 */
        public static String crash_upload_log_keys = "PlayerCore,TxCodec,MediaCodec,stagefright,HWDec,qqlive.mediaplayer";
        public static boolean check_buffer_by_position = true;

        public static boolean is_use_neonso_for_arch64 = true;
        public static int java_cgi_fenpian_size = 10;

        public static boolean sys_player_asyn_stop = true;

        public static boolean is_use_hevc = true;
        public static int hevclv = 0;
        public static int download_hevclv = 0;

        public static int use_self_max_retry = 2;

        public static boolean is_need_update_crash_log = true;
        /**
         * Held as a string, so the server value is taken through optString; a JSON number here is
         * turned into its text form.
         */
        public static String update_log_endtime = "1546721986";
        public static String update_log_starttime = "0";

        /* 自有内核硬解中的软解切换开关 */
        public static boolean is_allow_switch_2_soft_in_ffmpeg = true;
        public static boolean is_allow_switch_2_soft_in_mgr = false;

        public static boolean set_display_mul_times_surfaceCreate = true;
        public static boolean set_display_mul_times_surfacechange = false;

        public static boolean system_player_set_surface_on_open = true;

        public static boolean hls_keep_alive = false;
        public static boolean is_calculate_sample_diff = true;
        public static boolean reset_del_view = false;
        /* 是否使用cgi缓存 */
        public static boolean is_use_cgi_cache_for_vod = true;
        /**
         * 2 * 1 * 3600 = 7200, against 600 for live at cgi_cache_save_time_for_live.
         */
        public static int cgi_cache_save_time_for_vod = 2 * 1 * 3600;

        /*
         * 直播的cgi缓存默认为false
         */
        public static boolean is_use_cgi_cache_for_live = false;

        public static int cgi_cache_save_time_for_live = 10 * 60;

        /* ff的try again的缓存 */
        public static boolean enable_ffmpeg_cache = false;
        /**
         * 20 * 1024 * 1024 = 20971520.
         */
        public static int max_cache_size_byte = 20 * 1024 * 1024;

        /* 时长异常的过滤比例 */
        public static int duration_error_ignore_ratio = 15;

        /* 日志上报的类型 */
        public static int report_log = 0;
        /* 日志上报起播时间缓冲时间最大阈值 */
        public static int report_log_first_loading_time_max = 30000;
        /* 日志上报二次缓冲次数最大阈值 */
        public static int report_log_second_buffering_times_max = 1;

        /**
         * Set both from the top-level need_take_sample key in setPlayerConfig and from
         * player_config; the player_config value is applied second.
         */
        public static int need_take_sample = 0;

        /* mediaCodec set inputbuffer size属性 */
        public static boolean mediacodec_set_input_buffer_size = false;

        /* 多解码器配置开关项 */
        public static boolean enable_multi_decode_thread = true;
        public static int fetch_loop_vinfo_delay_time = 3000;
        /* 系统解码器硬解失败的重试次数 */
        public static int system_max_retry = 2;
        public static int system_max_retry_hevc = 2;
        /* buffering超时时长 */
        public static int buffer_timeout_1080 = 0;
        /* buffering超时时长 */
        public static int buffer_timeout_1080_below = 18000;
        /* 起播自动seek播放时长 */
        public static long start_auto_seek_delay_time = 2000;
        /* 对应checkpreparing的时长 */
        public static int time_interval_checkpreparing = 25 * 1000;
        // 超过控制重试次数，判断是否是异常Proxy，反馈后重试
        public static int proxy_check_exception_player_retry_times = 1;
        // 是否允许超过重试次数，返回异常到卡顿帮助
        public static boolean is_allow_proxy_check_exception = true;
        /* 起播强制用户指定清晰度播放 */
        public static String force_definition = "";
        /* 缓冲失败时降低清晰度重新播放 */
        public static boolean is_allow_decreases_definition = false;
        /* 加载本地播放器策略开关 */
        public static boolean is_allow_load_local_strategy = false;
        /* self软解hevc支持的播放区域 */
        public static String self_soft_hevc_definition = "hd";
        /* self软解hevc最低支持setting等级 */
        public static int self_soft_hevc_least_level = 16;
        /* 预下载文件保存的文件夹名 */
        public static String preload_download_folder = "tencent_sdk_download";
        /* 日志打印等级 */
        public static int log_print_level = 0x00000028;
        public static int player_buffer_min_size = 100;
        public static int cache_default_service_type = 20160511;
        public static String preload_default_url = "http://test:test/test.mp4";
        public static int preload_default_time = 10;
        public static String first_try_back_player = "";
        /*
         * 向服务端取playerinfo失败的最大重试次数
         */
        public static int play_info_error_retry_times = 2;
        public static boolean is_cache_video_fenpian = true;
        // 最低可用机器的内存
        public static int hd_hevc_least_mem = 1024;
        // 最低可用机器的核数
        public static int hd_hevc_least_cores = 4;
        // SHD区域的机器hevc支持最低等级（qualcomm）
        public static int shd_hevc_qualcomm_index = 32;
        // 非SHD区域的机器hevc支持最低等级（qualcomm）
        public static int hd_hevc_qualcomm_index = 20;
        // SHD区域的机器hevc支持最低等级（MTK）
        public static int shd_hevc_mtk_index = 12;
        // 非SHD区域的机器hevc支持最低等级（MTK）
        public static int hd_hevc_mtk_index = 8;
        // SHD区域的机器hevc支持最低等级（HiSilion）
        public static int shd_hevc_hisi_index = 8;
        // 非SHD区域的机器hevc支持最低等级（HiSilion）
        public static int hd_hevc_hisi_index = 3;
        // SHD区域的机器hevc支持最低等级（Sumsing）
        public static int shd_hevc_sumsing_index = 8;
        // 非SHD区域的机器hevc支持最低等级（Sumsing）
        public static int hd_hevc_sumsing_index = 5;
        // 自有内核crash次数，达到后进行切换
        public static int self_player_crash_count_to_switch = 2;
        // 是否使用比例来切换来源。
        public static boolean use_ratio = true;
        // 是否使用caps 的硬件解码等级
        public static boolean is_use_cache_hwlevel = true;
        public static int buffer_report_interval = 0;
        public static String force_player_list = "";
        public static boolean is_use_logo = true;
        public static int equal_max_times = 3;
        public static int check_buffing_time = 400;
        public static int no_buffering_interval_to_end = 5000;
        // 音频模式
        public static String player_audio_decode_mode = "software";

        public static boolean live_complete = false;
        // 给内核寻址完成后就pause
        public static boolean seek_complete_pause = false;

        public static boolean is_need_update_java_crash_log = false;
        public static String upload_java_crash_keys = "";

        public static boolean is_need_update_secondbuffer_log = false;

        public static int update_java_crash_log_sample = 10;
        public static int update_secondbuffer_log_sample = 10;
        /*
         * 体外TVK加载so库时，仅加载TVK内置的so库，不对so库进行更新
         */
        public static boolean need_update_so_when_load = false;

        public static boolean use_postprocessing_model = true;
        public static boolean use_beautifyface = true;
        public static boolean is_private_data_report = true;
        /*
         * 在自有内核的进度条预览中，跳过的帧数量
         */
        public static int skip_max_frame = 50;
        /*
         * 在自有内核的进度条预览中，每次seek的间隔时长
         */
        public static int skip_internal_time = 5000;
        /*
         * 是否使用JCE上报
         */
        public static boolean is_use_jce = true;
        /*
         * JCE上报开关，默认是false
         */
        public static boolean report_log_enable = false;
    	public static int report_log_sample = 0;
    	/*log上报的时候是否路由拆包*/
    	public static boolean upload_log_in_sets = true;
    	public static String upload_log_errcode = "";

        /*
         * 是否使用句柄池
         */
        public static boolean is_use_handler_pool = true;
        /*
         * 是否接入内核字幕
         */
        public static boolean is_use_subtitle = true;

        /*
         * 杜比视界配置
         */
        public static boolean is_support_dolby_vision = true;
        /**
         * Like every boolean here, a value the server sends as the string "false" is still
         * accepted, because optBoolean reads strings too.
         */
        public static boolean is_reset_last_pos = true;

        public static int buffer_pool_livestreaming_dati=40;
        public static int max_retry_times_dati = 5;
        public static int max_play_timeout_dati = 2;

        public static int primary_url_retry_times_dati = 5;
        public static int bak_url_retry_times_dati = 1;
        public static int max_retry_times_once_dati = 6;
        /*
         * 新的完播上报
         */
        public static boolean is_use_new_vod_report = false;
        /*
         * 当前终端是否支持log打印
         */
        public static boolean is_print_log = true;

        public static boolean is_recommend_on = false;

        /** The system player reports a data error (not a prepare timeout) when it got no data. */
        public static boolean is_send_errmsg_when_data_err = false;
        /** The system player is started by itself once prepared. */
        public static boolean is_start_by_player_inner = false;
        /** Non-zero: the system player reports its profile after prepare and seek. */
        public static int enable_report_profile = 0;
        /** A seek sends a buffering end even when no buffering start came. */
        public static boolean is_buffering_postive_event_after_seek = false;
        /** The system player gets its surface set on open. */
        public static boolean player_set_surface_Enable = false;
    }

    /**
     * The ad configs from the server: the one for all videos, and those for single cids.
     */
    public static class AdPlayerConfig {
        /**
         * Replaced with a fresh instance at the start of each parseAdConfig that passes the
         * validity check, and then filled from the empty-cid entries.
         */
        public static AdConfig globalConfig = new AdConfig();
        /**
         * Null until the first cid entry is parsed; getAdConfig treats null the same as empty.
         */
        public static ArrayList<AdConfig> singleConfigs = null;
    }

    public static class PreFetchedParams {
        public static String sRandKey;
        public static long sElapsedRealTime;
        public static long sServerTime;
    }

    /**
     * Read only by init on TV builds. The values are copied once when the class loads, so later
     * changes here do not reach AdConfig.
     */
    public static class TvAdSpecialParams {
        public static String pre_ad_player = "system";

        public static String mid_ad_player = "self_auto";

        public static String postroll_ad_player = "system";
    }

    /**
     * Read only by init on TV builds and copied once when the class loads. Fields here whose value
     * matches the shared default, such as is_use_hevc and buffer_timeout_1080_below, change
     * nothing when copied.
     */
    public static class TvPlayerSpecialParams {
        public static String vod_fmt = "hls";
        public static String live_player = "system";
        public static String vod_player = "system";
        public static String hevc_player = "system";
        public static int encrypt_ver = 65;
        public static boolean is_allow_preload_video = false;
        public static boolean is_allow_preload_postrollad = false;

        public static boolean is_allow_decreases_definition = true;

        public static boolean is_allow_load_local_strategy = true;

        public static boolean is_use_cgi_cache_for_vod = false;

        public static boolean is_allow_switch_2_soft_in_ffmpeg = false;// 电视默认使用硬解码
        public static boolean is_allow_switch_2_soft_in_mgr = true;// 电视默认使用ffmpeg默认解码的状态切换

        public static boolean is_use_hevc = true;
        public static int captureMode = 2;
        public static int buffer_timeout_1080 = 30000;
        public static int buffer_timeout_1080_below = 18000;
    }
}
