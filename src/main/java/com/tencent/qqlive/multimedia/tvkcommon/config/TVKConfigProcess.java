/*
 * Fetches the player configuration and the ad configuration from remote endpoints, keeps the last
 * good response of each in TVKConfigStorage, and applies them to the static settings in
 * TVKMediaPlayerConfig. Public entry points hand the work to TVKThreadUtil's pool, and the player
 * and ad fetches are each throttled by their own timestamp. Each fetch first applies the stored
 * copy, then downloads a fresh one, stores it and applies it. Player JSON is copied into
 * PlayerConfig fields by reflection, gated by a privilege mask and a level, while ad JSON rebuilds
 * AdPlayerConfig's global entry and its per-cid list. Configs passed in by the app reuse the
 * player path with a higher privilege value, 2, than downloads, 1.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKHttpReporter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK配置文件更新
 */

public class TVKConfigProcess
{
    private static final String TAG = "MediaPlayerMgr[TVKConfigProcess.java]";

    /**
     * Request code passed to TVKConfigFetch.downloadConfig for the player config; the code below
     * it is the one reported when that response fails to parse.
     */
    private static final int GET_PLAYER_CONFIG = 243; // 获取播放器配置
    // 获取播放器配置时，解析json异常
    private static final int GET_PLAYER_CONFIG_JSON_EXCEPTION = 244;

    /**
     * Request code passed to TVKConfigFetch.downloadConfig for the ad config; the code below it is
     * the one reported when that response fails to parse.
     */
    private static final int GET_AD_CONFIG = 309; // 获取广告配置

    // 获取广告配置时，解析json异常
    private static final int GET_AD_CONFIG_JSON_EXCEPTION = 310;

    /**
     * 8 * 1000 = 8000 ms. A request for the ad config that arrives within 8000 ms of the last
     * accepted one is dropped.
     */
    private static final long AD_CONFIG_UPDATE_INTERVAL = 8 * 1000; // 仅在大于该间隔时间才更新广告配置策略
    // 上一次更新广告配置策略的时间
    private static long lastGetRemoteConfigTime = 0;

    /**
     * Same 8000 ms window for player config requests, tracked by its own timestamp so the two
     * throttles never block each other.
     */
    private static final long PLAYER_CONFIG_UPDATE_INTERVAL = 8 * 1000; // 仅在大于该间隔时间才更新播放器配置策略
    // 上一次更新播放器配置策略的时间
    private static long lastGetPlayerConfigTime = 0;

    // 是否初始化过广告配置
    private static boolean isAdConfigInit = false;

    /**
     * Starts an ad config refresh on the thread pool unless one was accepted in the last 8000 ms,
     * and returns at once.
     */
    public static void asynGetAdConfig()
    {
        long now = System.currentTimeMillis();
        // The difference must be strictly greater than 8000: a call made 8000 ms after the last
        // accepted one is still dropped, while one made at 8001 ms goes through.
        if (now - lastGetRemoteConfigTime > AD_CONFIG_UPDATE_INTERVAL)
        {
            // The timestamp is set before the task is queued, so a submit that throws or a
            // download that fails still blocks further calls for the full interval.
            lastGetRemoteConfigTime = now;
            try
            {
                // The network fetch runs off the caller's thread. A rejected submit is caught
                // below and only logged.
                TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        synGetADConfig();
                    }
                });

            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Starts a player config refresh on the thread pool unless one was accepted in the last 8000
     * ms. It follows the same throttle pattern as asynGetAdConfig.
     */
    public static void asynGetPlayerConfig()
    {
        long now = System.currentTimeMillis();
        if (now - lastGetPlayerConfigTime > PLAYER_CONFIG_UPDATE_INTERVAL)
        {
            // Stamped before submitting, so even a request that fails to queue counts against the
            // interval.
            lastGetPlayerConfigTime = now;
            try
            {
                TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        syncGetPlayerConfig();
                    }
                });

            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    // 设置传入的SDK配置
    public static void appSetSDKConfig(final String config)
    {
        // Applies a config string supplied by the app on the pool thread. This path does not
        // throttle, does not store the string and does not download anything.
        try
        {
            TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Privilege value 2 marks the string as app-supplied. Downloads and stored
                        // copies use 1, so in parsePlayerConfJson a field set here keeps its value
                        // when a later download arrives. Invalid JSON only gets logged.
                        setPlayerConfig(config, 2);
                    }
                    catch (JSONException e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Returns the ad config for a content id. It shares the class lock with parseAdConfig, so a
     * lookup never runs while that method is rebuilding the list.
     */
    public static synchronized TVKMediaPlayerConfig.AdConfig getAdConfig(String cid)
    {
        // With a null or empty cid, or before any per-cid entry has been created, the global entry
        // is returned directly.
        if (!TextUtils.isEmpty(cid) && (TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs != null))
        {
            for (int i = 0; i < TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs.size(); i++)
            {
                TVKMediaPlayerConfig.AdConfig singleConfig = TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs.get(i);
                // Matching ignores case, and the first entry in list order wins. For example, with
                // entries for "A1" and then "a1", looking up "a1" returns the "A1" entry.
                if (cid.equalsIgnoreCase(singleConfig.cid))
                {
                    return singleConfig;
                }
            }

            // No per-cid entry matched, so the caller falls back to the shared global settings.
            return TVKMediaPlayerConfig.AdPlayerConfig.globalConfig;
        }
        else
        {
            return TVKMediaPlayerConfig.AdPlayerConfig.globalConfig;
        }
    }

    /**
     * Loads the stored ad config the first time it runs, then downloads a fresh copy. A new copy
     * that passes validation is stored and parsed.
     */
    static void synGetADConfig()
    {
        // The stored copy is applied at most once per process. If no application context exists
        // yet, the flag stays false and the load is tried again on the next call.
        if ((!isAdConfigInit) && (TVKCommParams.getApplicationContext() != null))
        {
            String localAdConfig = TVKConfigStorage.getAdConfig(TVKCommParams.getApplicationContext());
            TVKLogUtil.i(TAG, "[getAdConfig]localAdConfig = " + localAdConfig);
            if (!TextUtils.isEmpty(localAdConfig))
            {
                try
                {
                    // A broken stored copy is only logged, so the download below still proceeds.
                    parseAdConfig(localAdConfig);
                }
                catch (Throwable e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            // Set even when the stored copy was empty or failed to parse, so a bad stored copy is
            // not parsed again on later refreshes.
            isAdConfigInit = true;
        }

        // The URL is built from TVKConfigUrl.ad_config_cgi_host, which setPlayerConfig may have
        // changed through parseHostConfig.
        String adConfigUrl = UrlBuilder.makeGetAdConfigUrl();

        TVKLogUtil.i(TAG, "adConfigUrl = " + adConfigUrl);
        try
        {
            // A network failure may show up as an exception or as an empty result; both leave the
            // stored and in-memory config unchanged.
            String strResult = TVKConfigFetch.downloadConfig(GET_AD_CONFIG, adConfigUrl);
            // 可能存在网络异常的情况
            TVKLogUtil.i(TAG, "adConfigUrl result= " + strResult);
            // The downloaded text is stored before it is parsed and replaces the stored copy. It
            // is stored only when non-empty, valid and a context exists.
            if ((!TextUtils.isEmpty(strResult)) && (TVKCommParams.getApplicationContext() != null)
                    && isValidJsonData(strResult))
            {
                TVKConfigStorage.setAdConfig(TVKCommParams.getApplicationContext(), strResult);
                // parseAdConfig runs isValidJsonData again and resets the global entry and the
                // per-cid list before reading the new list.
                parseAdConfig(strResult);
            }
        }
        catch (Throwable e)
        {
            // Only JSON parse failures are reported with the ad config error code. Any other
            // Throwable is just logged as a warning.
            if (e instanceof JSONException)
            {
                // json解析异常
                TVKHttpReporter.reportException(GET_AD_CONFIG_JSON_EXCEPTION, adConfigUrl, e, true, 1);
            }

            TVKLogUtil.w(TAG, "throw exception while update ad config. adConfigUrl = " + adConfigUrl);
        }

    }

    /**
     * Applies the stored player config, then downloads a new one. A response that parses as a JSON
     * object is stored and applied. Unlike the ad path, the stored copy is reapplied on every
     * call.
     */
    static void syncGetPlayerConfig()
    {
        // The context is passed even when it is null. The ad path checks for null before this kind
        // of read.
        String localPlayerConfig = TVKConfigStorage.getPlayerConfig(TVKCommParams.getApplicationContext());
        TVKLogUtil.i(TAG, "[PlayerConfig]localPlayerConfig = " + localPlayerConfig);
        if (!TextUtils.isEmpty(localPlayerConfig))
        {
            try
            {
                // The stored copy is applied with privilege 1, the same value a download uses, so
                // it cannot replace fields that an app-supplied config has raised to level 2.
                setPlayerConfig(localPlayerConfig, 1);
            }
            catch (JSONException e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

        String playerConfigUrl = UrlBuilder.makeGetPlayerConfigUrl();

        TVKLogUtil.i(TAG, "playerConfigUrl = " + playerConfigUrl);
        try
        {
            // A network failure may show up as an exception or as an empty result, and both leave
            // the previous settings in place.
            String strResult = TVKConfigFetch.downloadConfig(GET_PLAYER_CONFIG, playerConfigUrl);
            // 可能存在网络异常的情况
            TVKLogUtil.i(TAG, "playerConfigUrl result= " + strResult);
            if (!TextUtils.isEmpty(strResult))
            {
                // 判断是否是一个合法的json字符串
                JSONObject jsonObj = null;
                try
                {
                    // This is only a validity check; the object is parsed again inside
                    // setPlayerConfig. No "QZOutputJson=" prefix is stripped on this path.
                    jsonObj = new JSONObject(strResult);
                }
                catch (Exception e)
                {
                    TVKLogUtil.i(TAG, "playerConfigUrl result is not a legal json object, " + e.toString());
                }

                // A response that is not a JSON object is dropped without being stored or applied,
                // so the previously stored copy stays.
                if (jsonObj == null)
                {
                    return;
                }

                if (TVKCommParams.getApplicationContext() != null)
                {
                    // Stored before it is applied, so the stored copy is replaced even if applying
                    // it later throws.
                    TVKConfigStorage.setPlayerConfig(TVKCommParams.getApplicationContext(), strResult);
                }

                setPlayerConfig(strResult, 1);
            }
        }
        catch (Exception e)
        {
            // A JSONException is reported with the player config error code. Other exceptions are
            // only logged.
            if (e instanceof JSONException)
            {
                // json解析异常
                TVKHttpReporter.reportException(GET_PLAYER_CONFIG_JSON_EXCEPTION, playerConfigUrl, e, true, 1);
            }

            TVKLogUtil.w(TAG, "throw exception while update player config. playerConfigUrl = " + playerConfigUrl);
        }
    }

    /**
     * Parses a player config string and applies it, in order: server guid, sampling flag,
     * PlayerConfig and global ad fields, then the raw string handed to the update helper, the
     * download proxy and the host parser. Invalid JSON throws before anything is changed.
     */
    static void setPlayerConfig(String playerConfig, int priv) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(playerConfig);

        // 保存服务端下发的guid
        if (jsonObject.has("guid"))
        {
            // The server-sent guid is written to TVKCommParams and to storage only when it differs
            // from the current one, which avoids a storage write on every refresh.
            String staGuid = jsonObject.getString("guid");
            String oldGuid = TVKCommParams.getStaGuid();
            if (!staGuid.equals(oldGuid))
            {
                TVKCommParams.setStaGuid(staGuid, false);
                // 写入本地存储
                TVKVcSystemInfo.writeGuidToStorage(TVKCommParams.getApplicationContext(), staGuid);
                TVKLogUtil.i(TAG, "[synGetPlayerConfig] guid = " + staGuid);
            }
        }
        // 是否走采样逻辑
        if (jsonObject.has("need_take_sample"))
        {
            // Written directly, with no privilege or level check. optInt yields 0 when the value
            // is not numeric.
            int need_take_sample = jsonObject.optInt("need_take_sample");
            // Because parsePlayerConfJson runs after this and uses the same field names, a
            // need_take_sample key inside player_config may override this value.
            TVKMediaPlayerConfig.PlayerConfig.need_take_sample.setValue(need_take_sample);
        }

        // 解析player config策略
        parsePlayerConfig(jsonObject, priv);

        // 更新UpdateSDK的策略
        UpdateLibHelper.setServerConfig(playerConfig, TVKCommParams.getApplicationContext());

        // 将配置文件传给下载工程
        TVKDownloadProxyConfig.getInstance().setUpdateServerConfig(playerConfig);
        // 将配置文件传给下载工程
        TVKDownloadProxyConfig.getInstance().setServerConfig(playerConfig);

        // 解析域名cgi
        TVKConfigUrl.parseHostConfig(playerConfig);

    }

    /**
     * Returns true only when the text, after the "QZOutputJson=" prefix is removed, parses as a
     * JSON object whose "ret", if present, equals 0. For example, {"ret":0} and {} pass,
     * {"ret":-1} fails, and a non-numeric ret or a parse error also fails.
     */
    private static boolean isValidJsonData(String oData)
    {
        boolean isOK = false;
        try
        {
            String json = oData;
            if (json.startsWith("QZOutputJson="))
            {
                // replace() removes every occurrence of the prefix text, not only the leading one.
                json = json.replace("QZOutputJson=", "");
            }
            JSONObject jsonObj;
            jsonObj = new JSONObject(json);
            // 存在非0的ret时视为无效数据
            if (jsonObj.has("ret") && (0 != jsonObj.getInt("ret")))
            {
                // isOK is still false here, so a nonzero ret reports the data as invalid without
                // reaching the assignment below.
                return isOK;
            }
            isOK = true;
        }
        catch (Exception e)
        {
            // Any parse or type error lands here and leaves the result false.
            TVKLogUtil.e(TAG, "isValidJsonData json exception: " + e.toString());
        }
        return isOK;
    }

    /**
     * 解析播放器配置和广告配置
     *
     * @param jsonObject
     */
    private static void parsePlayerConfig(JSONObject jsonObject, int priv)
    {
        // priv is passed only to the PlayerConfig step. The ad_config step writes onto the global
        // ad entry without a privilege check.
        TVKLogUtil.i(TAG, "ParsePlayerConfig, type:" + priv);
        parsePlayerConfJson(jsonObject, priv);
        parseAdConfJson(jsonObject);
    }

    /**
     * Copies each key of "player_config" into the public static PlayerConfig field of the same
     * name, using the field's first generic type argument to pick the matching opt method.
     */
    @SuppressWarnings("rawtypes")
    private static void parsePlayerConfJson(JSONObject jsonObject, int priv)
    {
        // With no player_config object, no field and no level changes.
        if (jsonObject.has("player_config"))
        {
            JSONObject playerConfigObject = jsonObject.optJSONObject("player_config");
            if (playerConfigObject != null)
            {
                TVKLogUtil.i(TAG, "parsePlayerConf:" + playerConfigObject.toString());
                try
                {
                    // Loaded by name, so renaming the nested class or moving its package silently
                    // turns this step into a logged exception.
                    Class playerConfigClass = Class
                            .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$PlayerConfig");
                    // getFields returns only public fields, including inherited ones. Non-public
                    // settings are never touched from JSON.
                    Field[] fArray = playerConfigClass.getFields();
                    if ((null != fArray) && (fArray.length > 0))
                    {
                        for (int fidx = 0; fidx < fArray.length; fidx++)
                        {
                            Type type = fArray[fidx].getGenericType();
                            String key = fArray[fidx].getName();
                            // The key-presence check follows, so fields absent from the JSON keep
                            // both their value and their level.
                            fArray[fidx].setAccessible(true);
                            // 跳过配置中没有的字段
                            if (!playerConfigObject.has(key))
                            {
                                continue;
                            }
                            // Only static fields are read, with get(null). A parameterized
                            // instance field would be skipped.
                            if (Modifier.isStatic(fArray[fidx].getModifiers()))
                            {
                                if (type instanceof ParameterizedType)
                                {
                                    ParameterizedType ptype = (ParameterizedType) type;
                                    Type retype[] = ptype.getActualTypeArguments();

                                    // The first type argument decides how the JSON value is read.
                                    // Each branch casts the field value to TVKConfigField and
                                    // unboxes its current value to use as the fallback.
                                    if (retype[0].equals(Long.class))
                                    {
                                        TVKConfigField field = ((TVKConfigField) fArray[fidx].get(null));
                                        // The update happens only when priv shares a bit with the
                                        // field's privilege mask and is at least its current
                                        // level. For example, a field with mask 3 and level 1
                                        // accepts app config 2 and moves to level 2; a later
                                        // download with priv 1 fails 1 >= 2 and leaves it alone.
                                        if (((priv & field.getConfigPrivilege()) != 0)
                                                && (priv >= field.getConfigLevel()))
                                        {
                                            // The level is raised before the value is read. A JSON
                                            // value of the wrong type therefore still locks the
                                            // level even though the opt call below falls back to
                                            // the current value.
                                            field.setConfigLevel(priv);
                                            // The current value becomes the fallback, so a value
                                            // of the wrong type, such as "abc" for a Long field,
                                            // leaves the setting unchanged instead of zeroing it.
                                            long default_value = (Long) field.getValue();
                                            field.setValue(playerConfigObject.optLong(key, default_value));
                                        }
                                    }
                                    else if (retype[0].equals(Integer.class))
                                    {
                                        TVKConfigField field = ((TVKConfigField) fArray[fidx].get(null));
                                        if (((priv & field.getConfigPrivilege()) != 0)
                                                && (priv >= field.getConfigLevel()))
                                        {
                                            field.setConfigLevel(priv);
                                            int default_value = (Integer) field.getValue();
                                            field.setValue(playerConfigObject.optInt(key, default_value));
                                        }
                                    }
                                    else if (retype[0].equals(Boolean.class))
                                    {
                                        TVKConfigField field = ((TVKConfigField) fArray[fidx].get(null));
                                        if (((priv & field.getConfigPrivilege()) != 0)
                                                && (priv >= field.getConfigLevel()))
                                        {
                                            field.setConfigLevel(priv);
                                            boolean default_value = (Boolean) field.getValue();
                                            field.setValue(playerConfigObject.optBoolean(key, default_value));
                                        }
                                    }
                                    else if (retype[0].equals(String.class))
                                    {
                                        TVKConfigField field = ((TVKConfigField) fArray[fidx].get(null));
                                        if (((priv & field.getConfigPrivilege()) != 0)
                                                && (priv >= field.getConfigLevel()))
                                        {
                                            field.setConfigLevel(priv);
                                            String default_value = (String) field.getValue();
                                            field.setValue(playerConfigObject.optString(key, default_value));
                                        }
                                    }
                                    else if (retype[0].equals(Double.class))
                                    {
                                        TVKConfigField field = ((TVKConfigField) fArray[fidx].get(null));
                                        if (((priv & field.getConfigPrivilege()) != 0)
                                                && (priv >= field.getConfigLevel()))
                                        {
                                            field.setConfigLevel(priv);
                                            double default_value = (Double) field.getValue();
                                            field.setValue(playerConfigObject.optDouble(key, default_value));
                                        }
                                    }
                                    else
                                    {
                                        // Types other than Long, Integer, Boolean, String and
                                        // Double are logged and skipped.
                                        TVKLogUtil.i(TAG, "ParsePlayerConfig this type is not parsed:" + type);
                                    }
                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    // One try block surrounds the whole loop, so an exception on one field, for
                    // example a failed cast to TVKConfigField, stops the fields after it from
                    // being applied.
                    TVKLogUtil.e(TAG, "parsePlayerConfig()" + e.toString());
                }
            }

        }
    }

    /**
     * Copies keys of "ad_config" onto the current global AdConfig instance, choosing the accessor
     * by the field's primitive or String type. Values set here last only until parseAdConfig
     * replaces the global instance with a new object.
     */
    @SuppressWarnings("rawtypes")
    private static void parseAdConfJson(JSONObject jsonObject)
    {
        // With no ad_config object, this step does nothing.
        if (jsonObject.has("ad_config"))
        {
            JSONObject adConfigObject = jsonObject.optJSONObject("ad_config");
            if (adConfigObject != null)
            {
                TVKLogUtil.i(TAG, "parseAdConf:" + adConfigObject.toString());
                try
                {
                    // Loaded by name, like PlayerConfig above, so a rename turns this step into a
                    // logged exception.
                    Class adConfgClass = Class
                            .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
                    Field[] fAdArray = adConfgClass.getFields();

                    if ((null != fAdArray) && (fAdArray.length > 0))
                    {
                        for (int aidx = 0; aidx < fAdArray.length; aidx++)
                        {
                            // Here the raw field type decides the accessor, so only long, int,
                            // boolean, String and double fields are filled.
                            Class type = fAdArray[aidx].getType();
                            String key = fAdArray[aidx].getName();
                            fAdArray[aidx].setAccessible(true);
                            // 跳过配置中没有的字段
                            if (!adConfigObject.has(key))
                            {
                                continue;
                            }

                            // Each branch reads the field's current value on globalConfig as the
                            // fallback, so a value of the wrong type leaves it unchanged.
                            if (type.equals(long.class))
                            {
                                // If globalConfig is null, the primitive getters throw, and the
                                // catch below ends the loop.
                                long default_value = fAdArray[aidx].getLong(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                fAdArray[aidx].setLong(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig, adConfigObject.optLong(key, default_value));

                            }
                            else if (type.equals(int.class))
                            {
                                int default_value = fAdArray[aidx].getInt(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                fAdArray[aidx].setInt(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig, adConfigObject.optInt(key, default_value));
                            }
                            else if (type.equals(boolean.class))
                            {
                                boolean default_value = fAdArray[aidx].getBoolean(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                fAdArray[aidx].setBoolean(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig,
                                        adConfigObject.optBoolean(key, default_value));
                            }
                            else if (type.equals(String.class))
                            {
                                String default_value = (String) fAdArray[aidx].get(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                fAdArray[aidx].set(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig,
                                        adConfigObject.optString(key, default_value));
                            }
                            else if (type.equals(double.class))
                            {
                                double default_value = fAdArray[aidx].getDouble(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                fAdArray[aidx].setDouble(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig,
                                        adConfigObject.optDouble(key, default_value));
                            }
                            else
                            {
                                // Other field types are logged and left as they were.
                                TVKLogUtil.i(TAG, "ParseAdConfig this type is not parsed:" + type);
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    // The catch covers the whole loop, so an exception on one field leaves later
                    // fields with their previous values.
                    TVKLogUtil.e(TAG, "parsePlayerConfig()" + e.toString());
                }
            }

        }
    }

    /**
     * Applies an adver_list entry with an empty cid to the shared global AdConfig. The
     * "gController" object fills fields by reflection and the "gDL" object fills url_list_type and
     * url_list. Each entry with an empty cid is applied on top of the same instance, so later
     * entries overwrite fields and add to the regex list.
     */
    @SuppressWarnings("rawtypes")
    private static void addAdGlobalConfig(JSONObject adConfigObject)
    {
        TVKLogUtil.i(TAG, "addAdGlobalConfig");
        // The caller always passes an object taken from the list. This null check only guards a
        // direct call.
        if (adConfigObject != null)
        {
            // The gController part and the gDL part have separate try blocks, so a failure in one
            // still lets the other run.
            if (adConfigObject.has("gController"))
            {
                JSONObject gControllerObject = adConfigObject.optJSONObject("gController");
                if (gControllerObject != null)
                {
                    try
                    {
                        Class playerConfigClass = Class
                                .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
                        TVKLogUtil.w(TAG, "addAdGlobalConfig() (playerConfigClass == null):"
                                + (playerConfigClass == null));

                        // The same public fields as in parseAdConfJson, copied from gController
                        // with the current global value as the fallback for each key.
                        Field[] fArray = playerConfigClass.getFields();

                        if ((null != fArray) && (fArray.length > 0))
                        {
                            for (int i = 0; i < fArray.length; i++)
                            {
                                // Only the long, int, boolean, String and double branches below
                                // are filled; other types are logged as warnings.
                                Class type = fArray[i].getType();
                                String key = fArray[i].getName();
                                fArray[i].setAccessible(true);
                                // 跳过配置中没有的字段
                                if (!gControllerObject.has(key))
                                {
                                    continue;
                                }
                                if (type.equals(long.class))
                                {
                                    long default_value = fArray[i].getLong(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                    fArray[i].setLong(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig, gControllerObject.optLong(key, default_value));

                                }
                                else if (type.equals(int.class))
                                {
                                    int default_value = fArray[i].getInt(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                    fArray[i].setInt(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig, gControllerObject.optInt(key, default_value));
                                }
                                else if (type.equals(boolean.class))
                                {
                                    boolean default_value = fArray[i].getBoolean(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                    fArray[i].setBoolean(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig,
                                            gControllerObject.optBoolean(key, default_value));
                                }
                                else if (type.equals(String.class))
                                {
                                    String default_value = (String) fArray[i].get(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                    fArray[i]
                                            .set(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig, gControllerObject.optString(key, default_value));
                                }
                                else if (type.equals(double.class))
                                {
                                    double default_value = fArray[i].getDouble(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig);
                                    fArray[i]
                                            .setDouble(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig,
                                                    gControllerObject.optDouble(key, default_value));
                                }
                                else
                                {
                                    TVKLogUtil.w(TAG, "addAdGlobalConfig() this type is not parsed:" + type);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, "parsePlayerConfig()" + e.toString());
                    }
                }
            }
            try
            {
                // gDL is read with the throwing getJSONObject, so a gDL value that is not an
                // object ends this block in the catch below.
                if (adConfigObject.has("gDL"))
                {
                    if (adConfigObject.getJSONObject("gDL").has("type"))
                    {
                        // getInt accepts numbers and numeric strings; anything else throws and
                        // also skips the regexList below.
                        TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.url_list_type = adConfigObject.getJSONObject("gDL").getInt("type");
                    }

                    if (adConfigObject.getJSONObject("gDL").has("regexList"))
                    {
                        // The regex strings are added to the existing url_list. Nothing is removed
                        // first, so the list only grows until parseAdConfig replaces globalConfig.
                        JSONArray regexList = adConfigObject.getJSONObject("gDL").getJSONArray("regexList");
                        for (int i = 0; i < regexList.length(); i++)
                        {
                            // If an element cannot be read as a string, getString throws, and the
                            // elements before it stay in the list.
                            TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.url_list.add(regexList.getString(i));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                TVKLogUtil.e(TAG, "addAdGlobalConfig exception: " + e.toString());
            }

        }
    }

    /**
     * Builds a new AdConfig for one cid from the entry's gController and gDL objects and appends
     * it to the per-cid list. Unset fields keep AdConfig's own defaults, not the global values.
     */
    @SuppressWarnings("rawtypes")
    private static void addAdSingleConfig(JSONObject adConfigObject)
    {
        TVKLogUtil.i(TAG, "addAdSingleConfig");
        try
        {
            // A fresh instance is used, so settings from the global entry are not inherited. Each
            // key must appear in this entry's own gController to differ from the defaults.
            TVKMediaPlayerConfig.AdConfig singleConfig = new TVKMediaPlayerConfig.AdConfig();
            // The caller only sends entries whose cid is present and non-empty, so in practice
            // this branch always runs.
            if (adConfigObject.has("cid"))
            {
                singleConfig.cid = adConfigObject.getString("cid");
            }

            // Any error during the reflective copy is caught locally, so the entry is still added
            // with whatever fields were set before the error.
            if (adConfigObject.has("gController"))
            {
                JSONObject gControllerObject = adConfigObject.optJSONObject("gController");
                if (gControllerObject != null)
                {
                    try
                    {
                        Class playerConfigClass = Class
                                .forName("com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig$AdConfig");
                        // The same reflective copy as in addAdGlobalConfig, except that the target
                        // is the new per-cid instance.
                        Field[] fArray = playerConfigClass.getFields();

                        if ((null != fArray) && (fArray.length > 0))
                        {
                            for (int i = 0; i < fArray.length; i++)
                            {
                                Class type = fArray[i].getType();
                                String key = fArray[i].getName();
                                fArray[i].setAccessible(true);
                                // 跳过配置中没有的字段
                                if (!gControllerObject.has(key))
                                {
                                    continue;
                                }
                                if (type.equals(long.class))
                                {
                                    // The new instance's default value is the fallback, so a value
                                    // of the wrong type keeps the default.
                                    long default_value = fArray[i].getLong(singleConfig);
                                    fArray[i].setLong(singleConfig, gControllerObject.optLong(key, default_value));

                                }
                                else if (type.equals(int.class))
                                {
                                    int default_value = fArray[i].getInt(singleConfig);
                                    fArray[i].setInt(singleConfig, gControllerObject.optInt(key, default_value));
                                }
                                else if (type.equals(boolean.class))
                                {
                                    boolean default_value = fArray[i].getBoolean(singleConfig);
                                    fArray[i].setBoolean(singleConfig, gControllerObject.optBoolean(key, default_value));
                                }
                                else if (type.equals(String.class))
                                {
                                    String default_value = (String) fArray[i].get(singleConfig);
                                    fArray[i].set(singleConfig, gControllerObject.optString(key, default_value));
                                }
                                else if (type.equals(double.class))
                                {
                                    double default_value = fArray[i].getDouble(singleConfig);
                                    fArray[i].setDouble(singleConfig, gControllerObject.optDouble(key, default_value));
                                }
                                else
                                {
                                    TVKLogUtil.w(TAG, "addAdSingleConfig() this type is not parsed:" + type);
                                }

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, "parsePlayerConfig()" + e.toString());
                    }
                }
            }
            // Unlike the global path, the gDL part sits in the outer try block. A malformed gDL
            // therefore drops the whole entry, because the add below is never reached.
            if (adConfigObject.has("gDL"))
            {
                if (adConfigObject.getJSONObject("gDL").has("type"))
                {
                    // Overrides the default list type for this cid only.
                    singleConfig.url_list_type = adConfigObject.getJSONObject("gDL").getInt("type");
                }

                if (adConfigObject.getJSONObject("gDL").has("regexList"))
                {
                    JSONArray regexList = adConfigObject.getJSONObject("gDL").getJSONArray("regexList");
                    for (int i = 0; i < regexList.length(); i++)
                    {
                        // This instance is new, so its list holds only the entries from this gDL.
                        singleConfig.url_list.add(regexList.getString(i));
                    }
                }
            }
            // Created lazily on the first per-cid entry. Until then getAdConfig always returns the
            // global entry.
            if (TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs == null)
            {
                TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs = new ArrayList<>();
            }
            // Appended without a duplicate check. If two entries share a cid, getAdConfig returns
            // the one added first.
            TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs.add(singleConfig);
        }
        catch (Exception e)
        {
            TVKLogUtil.e(TAG, "addAdSingleConfig exception: " + e.toString());
        }

    }

    /**
     * Rebuilds the whole ad config from one response: validates it, resets the global entry and
     * the per-cid list, then sends each adver_list entry either to the global or to the per-cid
     * handler. It holds the class lock, so getAdConfig waits until the rebuild is done.
     */
    private static synchronized void parseAdConfig(String strValue) throws Exception
    {
        TVKLogUtil.i(TAG, "ParseAdConfig : " + strValue);
        // Invalid text returns here before the reset, so the current ad config stays in use.
        if (!isValidJsonData(strValue))
        {
            TVKLogUtil.e(TAG, "ParseAdConfig not valid: ");
            return;
        }

        String oData = strValue;
        // The same prefix removal as in isValidJsonData, so the parser below sees the same text
        // that passed validation.
        if (oData.startsWith("QZOutputJson="))
        {
            oData = oData.replace("QZOutputJson=", "");
        }
        try
        {
            JSONObject jsonObj = new JSONObject(oData);
            // A new global instance takes effect before the list is read, so any values set
            // earlier through parseAdConfJson are dropped here.
            TVKMediaPlayerConfig.AdPlayerConfig.globalConfig = new TVKMediaPlayerConfig.AdConfig();

            // Cleared in place, not replaced. The list stays non-null once created, and
            // getAdConfig sees it empty until the entries are added again.
            if (TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs != null)
            {
                TVKMediaPlayerConfig.AdPlayerConfig.singleConfigs.clear();
            }

            // A valid response without adver_list still leaves the defaults in place, because the
            // reset above has already happened.
            if (!jsonObj.has("adver_list"))
            {
                TVKLogUtil.e(TAG, "ParseAdConfig not adver list ");
                return;
            }

            JSONArray adList = (JSONArray) jsonObj.getJSONArray("adver_list");

            for (int i = 0; i < adList.length(); i++)
            {
                // Elements that are null are skipped.
                JSONObject adConfigObject = (JSONObject) adList.opt(i);
                if (adConfigObject == null)
                {
                    continue;
                }

                // Entries without a cid key are ignored completely, not treated as global.
                if (!adConfigObject.has("cid"))
                {
                    continue;
                }

                // An empty cid marks the settings shared by every content; a non-empty one creates
                // an entry that getAdConfig matches by cid.
                if (TextUtils.isEmpty(adConfigObject.getString("cid")))
                {
                    addAdGlobalConfig(adConfigObject);
                }
                else
                {
                    addAdSingleConfig(adConfigObject);
                }
            }
        }
        catch (JSONException e)
        {
            TVKLogUtil.e(TAG, "ParseAdConfig exception: " + e.toString());
            // Rethrown so that synGetADConfig can report it with the ad config JSON error code. At
            // that point the global entry may already have been reset.
            throw e;
        }

    }

    /**
     * Builds the query URLs for the two config endpoints from device, app and player details. Keys
     * and values are URL-encoded as UTF-8 and joined with '&'.
     */
    private static class UrlBuilder
    {

        /**
         * Sent as the cmd parameter of the player config request.
         */
        private static final String CMD_ANDROID_FOMAT = "get_android_fomat";

        /**
         * The value of the cmd parameter for the ad request is CMD_CGI_AD_CONFIG_SDK below, not
         * this one.
         */
        private static final String CMD_CGI_AD_CONFIG = "36";
        private static final String CMD_CGI_AD_CONFIG_SDK = "50";

        private static final String OS_CGI_AD_CONFIG = "2";

        /**
         * Sent as the platform parameter of the ad request. The player request sends "aphone"
         * instead.
         */
        private static final String ANDROID_PLATFORM = "2";

        /**
         * 拼接获取广告配置url
         * 
         * @return 拼接好的url
         */
        private static String makeGetAdConfigUrl()
        {
            // A HashMap does not keep insertion order, so the parameter order in the URL is not
            // fixed. Each key appears once, because a second put would replace the first.
            Map<String, String> kvs = new HashMap<String, String>();

            // The ad request sends two device-id values: guid from TVKVcSystemInfo.getDeviceID and
            // selfguid from the stored or server guid.
            kvs.put("cmd", CMD_CGI_AD_CONFIG_SDK);
            kvs.put("playerver", TVKVersion.getPlayerVersion());
            kvs.put("player_channel_id", TVKVersion.getPlayerChannelId());
            kvs.put("os", OS_CGI_AD_CONFIG);
            kvs.put("os_version", "" + Build.VERSION.SDK_INT);
            kvs.put("device_type", Build.MODEL);
            kvs.put("qqlog", TVKCommParams.getQQ());
            kvs.put("appver", TVKVcSystemInfo.getAppVersionName(TVKCommParams.getApplicationContext()));
            kvs.put("market_id", "" + TVKVcSystemInfo.getMarketId(TVKCommParams.getApplicationContext()));
            kvs.put("install_time", "" + TVKVcSystemInfo.getAppInstallTime(TVKCommParams.getApplicationContext()));
            kvs.put("guid", TVKVcSystemInfo.getDeviceID(TVKCommParams.getApplicationContext()));
            kvs.put("selfguid", TVKCommParams.getStaGuid());
            kvs.put("sysver", Build.VERSION.RELEASE);
            kvs.put("device", Build.MODEL);
            kvs.put("lang", Locale.getDefault().getLanguage());
            kvs.put("platform", ANDROID_PLATFORM);
            // A fresh random number gives every request a different query string.
            kvs.put("randnum", String.valueOf(Math.random()));

            // The host comes from TVKConfigUrl, which the player config may change through
            // parseHostConfig.
            String url = TVKConfigUrl.ad_config_cgi_host + "?";
            StringBuilder parameterBuilder = new StringBuilder();
            // A '&' goes before every pair except the first, so the result is a string such as
            // host?cmd=50&os=2, in whatever order the map yields.
            Iterator it = kvs.entrySet().iterator();
            while (it.hasNext())
            {
                if (parameterBuilder.length() != 0)
                {
                    parameterBuilder.append('&');
                }
                Map.Entry map = (Map.Entry) it.next();
                Object key = map.getKey();
                Object value = map.getValue();
                // A null value becomes an empty string, giving "key=" rather than the text "null".
                if (null == value)
                {
                    value = "";
                }

                try
                {
                    // If encoding throws, the '&' already written stays in place but no pair is
                    // added.
                    parameterBuilder.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    TVKLogUtil.i(TAG, "[makeGetPlayerConfigUrl] " + e.toString());
                }
            }

            url += parameterBuilder.toString();

            return url;
        }

        /**
         * 拼接获取播放配置url
         * 
         * @return 拼接好的url
         */
        private static String makeGetPlayerConfigUrl()
        {
            // 先使用本地存储的GUID，而不是播放器重新生成的
            TVKCommParams.setStaGuid(TVKVcSystemInfo.getGuidFromStorage(TVKCommParams.getApplicationContext()), false);

            // Built after the guid is set above, so the guid parameter carries the stored value.
            Map<String, String> kvs = new HashMap<String, String>();

            // Here appver holds the player version. The ad request sends the app's own version
            // name under the same key.
            kvs.put("appver", TVKVersion.getPlayerVersion());
            kvs.put("platform", "aphone");
            kvs.put("cmd", CMD_ANDROID_FOMAT);
            kvs.put("uin", TVKCommParams.getQQ());
            kvs.put("submodel", Build.MODEL);
            kvs.put("model", Build.MODEL);
            kvs.put("sysver", Build.VERSION.RELEASE);
            kvs.put("osver", Build.VERSION.RELEASE);
            kvs.put("otype", "json");
            kvs.put("width", Integer.toString(TVKVcSystemInfo.getScreenWidth(TVKCommParams.getApplicationContext())));
            kvs.put("height", Integer.toString(TVKVcSystemInfo.getScreenHeight(TVKCommParams.getApplicationContext())));
            kvs.put("guid", TVKCommParams.getStaGuid());
            kvs.put("qqlog", TVKCommParams.getQQ());
            kvs.put("install_time", "" + TVKVcSystemInfo.getAppInstallTime(TVKCommParams.getApplicationContext()));
            kvs.put("market_id", String.valueOf(TVKVcSystemInfo.getMarketId(TVKCommParams.getApplicationContext())));
            kvs.put("network_type", Integer.toString(TVKVcSystemInfo.getNetWorkType(TVKCommParams.getApplicationContext())));
            kvs.put("device_id", TVKVcSystemInfo.getDeviceID(TVKCommParams.getApplicationContext()));
            kvs.put("imsi", TVKVcSystemInfo.getDeviceIMSI(TVKCommParams.getApplicationContext()));
            kvs.put("mac", TVKVcSystemInfo.getDeviceMacAddr(TVKCommParams.getApplicationContext()));
            kvs.put("numofcpucore", String.valueOf(TVKVcSystemInfo.getNumCores()));
            // The CPU frequency is divided by 1000 with integer math, so a reading of 1800000 is
            // sent as 1800.
            kvs.put("cpufreq", String.valueOf((TVKVcSystemInfo.getCurrentCpuFreq() / 1000L)));
            kvs.put("cpuarch", String.valueOf(TVKVcSystemInfo.getCpuArchitecture()));
            kvs.put("player_channel_id", TVKVersion.getPlayerChannelId());
            kvs.put("cpuname", TVKVcSystemInfo.getCpuHarewareName());
            kvs.put("randnum", String.valueOf(Math.random()));

            // The native_version parameter is added only when use_proxy is on and a play manager
            // with P2P exists.
            if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && (TVKFactoryManager.getPlayManager() != null)
                    && (TVKFactoryManager.getPlayManager().isExistP2P()))
            {
                try
                {
                    // A failure while reading the version is logged, and the request goes out
                    // without this parameter.
                    kvs.put("native_version", TVKFactoryManager.getPlayManager().getCurrentVersion());
                }
                catch (Throwable e)
                {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }

            // The player host comes from TVKConfigUrl as well, so a host set by the last applied
            // player config is used on the next request.
            String url = TVKConfigUrl.sdk_config_cgi_host + "?";
            StringBuilder parameterBuilder = new StringBuilder();
            Iterator it = kvs.entrySet().iterator();
            while (it.hasNext())
            {
                // The same joining and encoding as in the ad URL: null values become empty, and an
                // encoding failure leaves a '&' without a pair.
                if (parameterBuilder.length() != 0)
                {
                    parameterBuilder.append('&');
                }
                Map.Entry map = (Map.Entry) it.next();
                Object key = map.getKey();
                Object value = map.getValue();
                if (null == value)
                {
                    value = "";
                }

                try
                {
                    parameterBuilder.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    TVKLogUtil.i(TAG, "[makeGetPlayerConfigUrl] " + e.toString());
                }
            }

            url += parameterBuilder.toString();

            return url;
        }
    }

}
