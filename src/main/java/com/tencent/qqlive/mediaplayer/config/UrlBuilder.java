/*
 * Builds request URLs for the player-config and ad-config CGIs, plus query suffixes for other
 * requests. Both URL builders gather device, app and user fields from TencentVideo and
 * VcSystemInfo into a HashMap. They then URL-encode each key and value in UTF-8 and join the pairs
 * with '&' after the host and '?'. Because HashMap iteration order is unspecified, the order of
 * parameters in these URLs is not fixed. The suffix methods instead append fields in a fixed order
 * as strings that begin with '&'.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.os.Build;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class UrlBuilder {
        public static final String ANDROID_PLATFORM = "2";
        public static final String CMD_CGI_AD_CONFIG = "36";
        public static final String CMD_CGI_AD_CONFIG_SDK = "50";
        public static final String OS_CGI_AD_CONFIG = "2";

        public static final String APPVER_KEY = "&appver=";
        public static final String MARKET_ID_KEY = "&market_id=";
        public static final String QQLOG_KEY = "&qqlog=";
        
        public static  final String CMD_ANDROID_FOMAT = "get_android_fomat"; 
        
        public static String makeGetPlayerConfigUrl(){
            
            // Loads the stored guid with over=false before the map reads it, so it fills only an
            // empty cache. getStaGuid below can then return the stored value instead of hashing
            // device data when init's background task has not finished yet.
            TencentVideo.setStaGuid(VcSystemInfo.getGuidFromStorage(TencentVideo.getApplicationContext()), false);
            
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("appver",   PlayerStrategy.getPlayerVersion()); 
            map.put("platform", "aphone");
            map.put("cmd",      CMD_ANDROID_FOMAT);
            // uin and qqlog both carry the same qq value, and sysver and osver both carry the
            // release string.
            map.put("uin",      TencentVideo.getQQ());      
            map.put("submodel", TencentVideo.getSubModel());
            map.put("model",    android.os.Build.MODEL);    
            map.put("sysver",   android.os.Build.VERSION.RELEASE);    
            map.put("osver",    android.os.Build.VERSION.RELEASE);      
            map.put("otype",    "json");   
            map.put("width",    Integer.toString(VcSystemInfo.getScreenWidth(TencentVideo.getApplicationContext())));
            map.put("height",   Integer.toString(VcSystemInfo.getScreenHeight(TencentVideo.getApplicationContext())));
            map.put("guid",     TencentVideo.getStaGuid());
            map.put("qqlog",    TencentVideo.getQQ());
            map.put("install_time", VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext()) + "");
            map.put("market_id", String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())));
            map.put("network_type", Integer.toString(VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext())));
            map.put("device_id", VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
            map.put("imsi", VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()));
            map.put("mac", VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()));
            map.put("numofcpucore", String.valueOf(VcSystemInfo.getNumCores()));
            // Integer division by 1000, so a reading of 1800000 is sent as 1800.
            map.put("cpufreq", String.valueOf(VcSystemInfo.getCurrentCpuFreq() / 1000L));
            map.put("cpuarch", String.valueOf(VcSystemInfo.getCpuArchitecture() ));
            map.put("player_channel_id", PlayerStrategy.getPlayerChannelId());
        	  map.put("cpuname", VcSystemInfo.getCpuHarewareName());
            // A fresh random double on each call, so two URLs built for the same device still
            // differ.
            map.put("randnum", String.valueOf(Math.random()));
            
            // native_version is added only when the proxy is enabled in config and the play
            // manager exists and reports P2P. If getCurrentVersion throws, the error is logged and
            // the key is left out.
            if(MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isExistP2P()) {
                try {
                    map.put("native_version", FactoryManager.getPlayManager().getCurrentVersion());
                } catch (Throwable e) { // 捕获getCurrentVersion抛出的异常
                    QLogUtil.printTag("SdkConfigHelper.java", 0, 10, "MediaPlayerMgr", e.toString());
                }
            }

            String url = ConfigUrl.sdk_config_cgi_host + "?";
            StringBuilder builder = new StringBuilder();
            // Every pair except the first is preceded by '&'. For example, a map {otype=json,
            // platform=aphone} yields "otype=json&platform=aphone" or the reverse, depending on
            // HashMap order.
            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {                
                String key = keys.next();
                if (builder.length() != 0) {
                    builder.append('&');
                }
                String value = map.get(key);
                // A null lookup result is sent as an empty value; otherwise value.toString() below
                // would throw a NullPointerException.
                if (value == null) {
                    value = "";
                }
                try {
                    builder.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    QLogUtil.printTag("SdkConfigHelper.java", 0, 40, "MediaPlayerMgr", "[makeGetPlayerConfigUrl] " + e.toString());
                }
            }
            return url + builder.toString();
        }
        
        public static String makeGetAdConfigUrl(){
            // Unlike makeGetPlayerConfigUrl, no stored guid is loaded first, so selfguid may come
            // from getStaGuid's device hash if nothing has set the guid yet.
            HashMap<String, String> map = new HashMap<String, String>();
            // Sends CMD_CGI_AD_CONFIG_SDK, whose value is 50.
            map.put("cmd",                CMD_CGI_AD_CONFIG_SDK);
            map.put("playerver", PlayerStrategy.getPlayerVersion());
            map.put("player_channel_id", PlayerStrategy.getPlayerChannelId());
            map.put("os",                 OS_CGI_AD_CONFIG);
            // os_version is the numeric API level, while sysver below is the release string, so
            // both forms of the OS version are sent.
            map.put("os_version",  Build.VERSION.SDK_INT + "");
            map.put("device_type", android.os.Build.MODEL);
            
            map.put("qqlog",       TencentVideo.getQQ());
            map.put("appver",      VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
            map.put("market_id",  VcSystemInfo.getMarketId(TencentVideo.getApplicationContext()) + "");
            map.put("install_time", VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext()) + "");
            // guid here is the device ID and selfguid is the statistic guid, so the two keys carry
            // different identifiers.
            map.put("guid", VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
            map.put("selfguid", TencentVideo.getStaGuid());

            map.put("sysver",      android.os.Build.VERSION.RELEASE);
            map.put("device",      android.os.Build.MODEL);
            map.put("lang",        Locale.getDefault().getLanguage());
            map.put("platform",    ANDROID_PLATFORM);
            map.put("randnum", String.valueOf(Math.random()));

            String url = ConfigUrl.ad_config_cgi_host + "?";
            StringBuilder builder = new StringBuilder();
            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {                
                String key = keys.next();
                if (builder.length() != 0) {
                    builder.append('&');
                }
                String value = map.get(key);
                if (value == null) {
                    value = "";
                }
                try {
                    builder.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    QLogUtil.printTag("SdkConfigHelper.java", 0, 40, "MediaPlayerMgr", "[makeGetPlayerConfigUrl] " + e.toString());
                }
            }
            return url + builder.toString();
        }
        
        public static String commonSuffix(int platform) {
            // Fields are appended in a fixed order. Apart from the part from getCommonCgiParams,
            // values are added without URL encoding, so a value containing '&' or a space goes
            // into the query unchanged.
            StringBuilder builder = new StringBuilder();
            // The result begins with '&', as in
            // "&qqlog=123&appver=1.0&market_id=0&install_time=...&sysver=...&platform=2&guid=...&selfguid=...",
            // so it can follow an existing query.
            builder.append(QQLOG_KEY).append(TencentVideo.getQQ());
            builder.append(APPVER_KEY).append(VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
            builder.append(MARKET_ID_KEY).append(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext()));

            builder.append("&install_time=").append(VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext()));
            // Inserts the cached sysver, device and lang fields followed by the platform number.
            builder.append(TencentVideo.getCommonCgiParams(platform));
            builder.append("&guid=").append(VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
            builder.append("&selfguid=").append(TencentVideo.getStaGuid());
            
            return builder.toString(); 
        }

        public static String specialSuffix(int platform) {
            // Returns the same string as commonSuffix for the same platform.
            StringBuilder builder = new StringBuilder();
            builder.append(commonSuffix(platform));
            return builder.toString(); 
        }
    }
