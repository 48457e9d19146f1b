package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.DownloadProxyConfig;
import com.tencent.moduleupdate.UpdateLibHelper;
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

	private static final String	TAG				= "MediaPlayerMgr";
	private static final String	FILE_NAME		= "MediaPlayerConfig.java";

	/**
	 * Runs once when the class is first initialised. TV defaults are therefore in place before any
	 * parse method here can apply server values over them.
	 */
	static
	{
		init();
	}

	/**
	 * On TV, copies the TV values over the listed PlayerConfig fields and the three static ad
	 * player fields of AdConfig. Elsewhere the declared defaults stay. Fields not listed here have
	 * one default for both.
	 */
	private static void init()
	{
		if (PlayerStrategy.IS_TV)
		{
			MediaPlayerConfig$PlayerConfig.vod_fmt = MediaPlayerConfig$TvPlayerSpecialParams.vod_fmt;
			MediaPlayerConfig$PlayerConfig.live_player = MediaPlayerConfig$TvPlayerSpecialParams.live_player;
			MediaPlayerConfig$PlayerConfig.vod_player = MediaPlayerConfig$TvPlayerSpecialParams.vod_player;
			MediaPlayerConfig$PlayerConfig.hevc_player = MediaPlayerConfig$TvPlayerSpecialParams.hevc_player;
			MediaPlayerConfig$PlayerConfig.encrypt_ver = MediaPlayerConfig$TvPlayerSpecialParams.encrypt_ver;
			MediaPlayerConfig$PlayerConfig.is_allow_preload_video = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_preload_video;
			MediaPlayerConfig$PlayerConfig.is_allow_preload_postrollad = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_preload_postrollad;
			MediaPlayerConfig$PlayerConfig.is_allow_decreases_definition = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_decreases_definition;
			MediaPlayerConfig$PlayerConfig.is_allow_load_local_strategy = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_load_local_strategy;
			MediaPlayerConfig$PlayerConfig.is_use_cgi_cache_for_vod = MediaPlayerConfig$TvPlayerSpecialParams.is_use_cgi_cache_for_vod;
			MediaPlayerConfig$PlayerConfig.is_allow_switch_2_soft_in_ffmpeg = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_switch_2_soft_in_ffmpeg;
			MediaPlayerConfig$PlayerConfig.is_allow_switch_2_soft_in_mgr = MediaPlayerConfig$TvPlayerSpecialParams.is_allow_switch_2_soft_in_mgr;
			MediaPlayerConfig$PlayerConfig.is_use_hevc = MediaPlayerConfig$TvPlayerSpecialParams.is_use_hevc;
			MediaPlayerConfig$PlayerConfig.captureMode = MediaPlayerConfig$TvPlayerSpecialParams.captureMode;
			MediaPlayerConfig$PlayerConfig.buffer_timeout_1080 = MediaPlayerConfig$TvPlayerSpecialParams.buffer_timeout_1080;
			MediaPlayerConfig$PlayerConfig.buffer_timeout_1080_below = MediaPlayerConfig$TvPlayerSpecialParams.buffer_timeout_1080_below;

			MediaPlayerConfig$AdConfig.pre_ad_player = MediaPlayerConfig$TvAdSpecialParams.pre_ad_player;
			MediaPlayerConfig$AdConfig.mid_ad_player = MediaPlayerConfig$TvAdSpecialParams.mid_ad_player;
			MediaPlayerConfig$AdConfig.postroll_ad_player = MediaPlayerConfig$TvAdSpecialParams.postroll_ad_player;
		}
	}

	/**
	 * Copies keys of root.player_config onto static fields of PlayerConfig, and keys of
	 * root.ad_config onto static fields of AdConfig, matched by exact field name. Keys with no
	 * matching public field are ignored, and fields with no key keep their value. Only long, int,
	 * boolean, String and double fields are parsed.
	 */
	@SuppressWarnings("unchecked")
	public static void parsePlayerConfig(JSONObject root)
	{
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ParsePlayerConfig ");
		// A player_config that is present but not an object gives a null conf, so this section is
		// skipped. ad_config is still read.
		if (root.has("player_config"))
		{
			JSONObject conf = root.optJSONObject("player_config");
			if (conf != null)
			{
				try
				{
					String className = "com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig";
					Class playerConfigClass = Class.forName(className);
					Field[] fields = playerConfigClass.getFields();
					if (fields != null && fields.length > 0)
					{
						for (int i = 0; i < fields.length; i++)
						{
							@SuppressWarnings("rawtypes")
							Class typeClass = fields[i].getType();
							String fieldName = fields[i].getName();

							fields[i].setAccessible(true);

							if (conf.has(fieldName))
							{
								if (typeClass.equals(long.class))
								{
									long value = fields[i].getLong(null);
									// The current value is the fallback, so a value that can't be
									// converted, such as "abc" for an int, leaves the field
									// unchanged.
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
									QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "ParsePlayerConfig this type is not parsed:" + typeClass);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// A reflection failure ends this section only; ad_config below is still
					// processed.
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}
		}

		if (root.has("ad_config"))
		{
			JSONObject conf = root.optJSONObject("ad_config");
			if (conf == null)
			{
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

					// Only static AdConfig fields such as pre_ad_player or use_joint_play can be
					// set here. An instance field name like use_ad makes the null-target access
					// throw, and the catch then ends the loop for all later fields.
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
	 * Replaces the whole ad configuration with the one in strAdConfig. Input that is null, not
	 * JSON, or has a non-zero ret is rejected before anything is reset, so the previous
	 * configuration stays.
	 */
	@SuppressWarnings("unused")
	public static void parseAdConfig(String strAdConfig)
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
				// replace drops every occurrence of the marker. isValidJsonData strips it the same
				// way, so both parse the same text.
				strAdConfig = strAdConfig.replace("QZOutputJson=", "");
			}

			JSONObject root = new JSONObject(strAdConfig);

			// reset the global config first
			MediaPlayerConfig$AdPlayerConfig.globalConfig = new MediaPlayerConfig$AdConfig();

			// The reset happens before the adver_list check. A valid reply without adver_list
			// therefore leaves default instance values and no per-cid entries. Static AdConfig
			// fields are not reset here.
			if (MediaPlayerConfig$AdPlayerConfig.singleConfigs != null)
			{
				MediaPlayerConfig$AdPlayerConfig.singleConfigs.clear();
			}

			if (!root.has("adver_list"))
			{
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "ParseAdConfig not adver list ");
				return;
			}

			JSONArray adverArray = root.getJSONArray("adver_list");

			for (int i = 0; i < adverArray.length(); i++)
			{

				// An entry that is not an object throws ClassCastException. That is not caught
				// here and leaves this method; synGetADConfig catches Throwable.
				JSONObject oneAdver = (JSONObject) adverArray.opt(i);

				if (oneAdver == null || !oneAdver.has("cid"))
				{
					continue;
				}

				// Every empty-cid entry merges into the same globalConfig. Later keys override
				// earlier ones, and regex lists append.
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
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "ParseAdConfig exception: " + e.toString());
		}
	}

	/**
	 * Time in ms of the last queued ad config fetch. Since it starts at 0, the first call always
	 * queues. Calls at t and t+5000 give one fetch; a call at t+8001 queues another.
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
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastGetRemoteConfigTime) > internal)
			{
				// Stamped when the task is queued, not when it ends, so a slow fetch does not hold
				// back the next window.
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
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while asyn update ad config, " + e.toString());
		}
	}

	/**
	 * Set once the stored ad config has been read. The stored copy is then parsed at most once per
	 * process, before the first network reply.
	 */
	private static boolean	isAdConfigInit	= false;

	/**
	 * 同步获取广告配置
	 */
	static void synGetADConfig()
	{
		String localAdConfig = null;
		// Without a context the stored copy is skipped. The flag stays false, so the next call
		// tries again.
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

		String adConfigUrl = TencentVideo$UrlBuilder.makeGetAdConfigUrl();
		
		QLogUtil.printTag(FILE_NAME,0,40,TAG,"adConfigUrl = "+adConfigUrl);

		String response = null;
		try {
			response = HttpApi.fetchTextFromUrl(309, adConfigUrl);
			
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "adConfigUrl result= "+response);

			if (!TextUtils.isEmpty(response) && TencentVideo.getApplicationContext() != null)
			{
				// The raw reply is stored before parsing. A reply with a non-zero ret or bad JSON
				// therefore also replaces the stored copy.
				ConfigStorage.setAdConfig(TencentVideo.getApplicationContext(), response);

				parseAdConfig(response);
			}
			
		} catch (Throwable e) {
			if (e instanceof JSONException) {
				// json 解析失败，需要单独地上报，对数据进行分析
				HttpReporter.reportException(310, adConfigUrl, e, true, 1);
			}
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while update ad config. adConfigUrl = " + adConfigUrl);
		}
		
	}

	/**
	 * Same throttle as the ad path: at most one player config fetch is queued per 8000 ms.
	 */
	private static long	lastGetPlayerConfigTime	= 0;

	// 播放器配置更新
	private static final long	playerConfigUpdateInterval	= 8000;

	/**
	 * Queues synGetPlayerConfig on the shared pool unless one was queued within the last 8000 ms.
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

					if (root.has("player_config"))
					{
						JSONObject conf = root.optJSONObject("player_config");
						if (null != conf)
						{
							if (conf.has("is_allow_load_local_strategy"))
							{
								MediaPlayerConfig$PlayerConfig.is_allow_load_local_strategy = conf.optBoolean("is_allow_load_local_strategy", false);
							}
						}
					}
				}
				catch (Exception e)
				{
					QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "is_allow_load_local_strategy, " + e.toString());
				}
			}

			// On TV this flag is already true from init, so the local strategy loads even with no
			// stored config. A stored value read above can switch it either way first.
			if (MediaPlayerConfig$PlayerConfig.is_allow_load_local_strategy)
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
			// The full stored config is applied after the strategy step. The network reply below
			// is then applied over it.
			if (!TextUtils.isEmpty(localPlayerConfig))
			{
				setPlayerConfig(localPlayerConfig);
			}
		}
		catch (Throwable e)
		{
			QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "throw exception while update player config,  " + e);
		}
		
		String playerConfigUrl = TencentVideo$UrlBuilder.makeGetPlayerConfigUrl();
		
		QLogUtil.printTag(FILE_NAME,0,40,TAG,"playerConfigUrl = "+playerConfigUrl);
		String response =null;
		try {
			response = HttpApi.fetchTextFromUrl(243, playerConfigUrl);
			
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "playerConfigUrl result= "+response);

			if (!TextUtils.isEmpty(response))
			{
				if (TencentVideo.getApplicationContext() != null)
				{
					// Saved before setPlayerConfig runs. A reply that fails to parse is still
					// stored, and it fails again in the local step of the next fetch.
					ConfigStorage.setPlayerConfig(TencentVideo.getApplicationContext(), response);
				}

				setPlayerConfig(response);
			}
			
		} catch (Exception e) {
			// setPlayerConfig throws JSONException for a reply that is not a JSON object; that
			// case is reported under 244.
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
		// Order matters: need_take_sample is set from the top level first, then parsePlayerConfig
		// can overwrite it from player_config.
		// {"need_take_sample":1,"player_config":{"need_take_sample":0}} ends at 0.
		JSONObject root = new JSONObject(playerConfig);

		if (root.has("guid"))
		{
			String guid = root.getString("guid");
			// Written to storage only when it differs from the current guid.
			if (!guid.equals(TencentVideo.getStaGuid()))
			{
				TencentVideo.setStaGuid(guid, false);
				VcSystemInfo.writeGuidToStorage(TencentVideo.getApplicationContext(), guid);
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[synGetPlayerConfig] guid = " + guid);
			}
		}

		if (root.has("player_confid"))
		{
			// getInt throws for a non-integer player_confid. That stops everything after it,
			// including parsePlayerConfig and the modules below.
			TencentVideo.setPlayerConfId(root.getInt("player_confid"));
		}

		if (root.has("need_take_sample"))
		{
			MediaPlayerConfig$PlayerConfig.need_take_sample = root.optInt("need_take_sample");
		}

		parsePlayerConfig(root);

		// Each of these receives the whole raw string, not just a section.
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

							// Field get and set ignore the target for static fields. A gController
							// key like pre_ad_player therefore changes the shared static value,
							// not only globalConfig.
							if (conf.has(fieldName))
							{
								if (typeClass.equals(long.class))
								{
									long value = fields[i].getLong(MediaPlayerConfig$AdPlayerConfig.globalConfig);
									value = conf.optLong(fieldName, value);
									fields[i].setLong(MediaPlayerConfig$AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(int.class))
								{
									int value = fields[i].getInt(MediaPlayerConfig$AdPlayerConfig.globalConfig);
									value = conf.optInt(fieldName, value);

									fields[i].setInt(MediaPlayerConfig$AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(boolean.class))
								{
									boolean value = fields[i].getBoolean(MediaPlayerConfig$AdPlayerConfig.globalConfig);
									value = conf.optBoolean(fieldName, value);

									fields[i].setBoolean(MediaPlayerConfig$AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(String.class))
								{
									String value = (String) fields[i].get(MediaPlayerConfig$AdPlayerConfig.globalConfig);
									value = conf.optString(fieldName, value);

									fields[i].set(MediaPlayerConfig$AdPlayerConfig.globalConfig, value);
								}
								else if (typeClass.equals(double.class))
								{
									double value = fields[i].getDouble(MediaPlayerConfig$AdPlayerConfig.globalConfig);
									value = conf.optDouble(fieldName, value);

									fields[i].setDouble(MediaPlayerConfig$AdPlayerConfig.globalConfig, value);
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
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}
		}

		try
		{
			if (adver != null && adver.has("gDL"))
			{
				if (adver.getJSONObject("gDL").has("type"))
				{
					// gDL must be an object. Otherwise getJSONObject throws, the rest of gDL is
					// skipped, and the values set before it stay.
					MediaPlayerConfig$AdPlayerConfig.globalConfig.url_list_type = adver.getJSONObject("gDL").getInt("type");
				}

				if (adver.getJSONObject("gDL").has("regexList"))
				{
					JSONArray regexArray = adver.getJSONObject("gDL").getJSONArray("regexList");
					for (int i = 0; i < regexArray.length(); i++)
					{
						// Appends, so regexList values from several empty-cid entries accumulate
						// until parseAdConfig creates a new globalConfig.
						MediaPlayerConfig$AdPlayerConfig.globalConfig.url_list.add(regexArray.getString(i));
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
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "addAdSingleConfig");
		try
		{
			// Each cid entry starts from AdConfig defaults, not from globalConfig. An exception
			// outside the reflective block drops the whole entry.
			MediaPlayerConfig$AdConfig singleConfig = new MediaPlayerConfig$AdConfig();

			if (adver.has("cid"))
			{
				singleConfig.cid = adver.getString("cid");
			}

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

							fields[i].setAccessible(true);

							// Static fields are shared here too: a cid entry that sets
							// pre_ad_player changes it for every cid.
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
					QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "parsePlayerConfig()" + e.toString());
				}
			}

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

			if (MediaPlayerConfig$AdPlayerConfig.singleConfigs == null)
			{
				MediaPlayerConfig$AdPlayerConfig.singleConfigs = new ArrayList<MediaPlayerConfig$AdConfig>();
			}

			// Duplicate cids are all kept; getAdConfig returns the first one added.
			MediaPlayerConfig$AdPlayerConfig.singleConfigs.add(singleConfig);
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
		// Null or non-JSON input is caught and reported invalid. A missing ret counts as valid,
		// and a non-integer ret throws and counts as invalid. {"ret":0} and {} pass; {"ret":-1}
		// fails.
		boolean isValid = false;
		try
		{
			if (data.startsWith("QZOutputJson="))
			{
				data = data.replace("QZOutputJson=", "");
			}

			JSONObject root = new JSONObject(data);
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
	public static MediaPlayerConfig$AdConfig getAdConfig(String cid)
	{
		// The match ignores case and the first match wins. A null or empty cid, or no match,
		// returns the shared globalConfig instance itself, so changes to the returned object are
		// seen by later callers.
		if (!TextUtils.isEmpty(cid) && MediaPlayerConfig$AdPlayerConfig.singleConfigs != null)
		{
			for (int i = 0; i < MediaPlayerConfig$AdPlayerConfig.singleConfigs.size(); i++)
			{
				MediaPlayerConfig$AdConfig singleConfig = MediaPlayerConfig$AdPlayerConfig.singleConfigs.get(i);
				if (cid.equalsIgnoreCase(singleConfig.cid))
				{
					return singleConfig;
				}
			}
		}

		return MediaPlayerConfig$AdPlayerConfig.globalConfig;
	}
}
