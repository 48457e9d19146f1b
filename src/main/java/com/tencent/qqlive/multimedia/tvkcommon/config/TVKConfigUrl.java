package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Where the player asks for its configs: the ad config and SDK (player) config CGIs. They stand
 * on the CGI host of the settings (TVKMediaPlayerConfig.getCgiHost), never on a fixed address; a
 * player config that names other hosts (keys ad_config_cgi_host, sdk_config_cgi_host) moves them.
 */
public class TVKConfigUrl {

    public static String ad_config_cgi_host = onCgiHost("/getadconfig");
    public static String sdk_config_cgi_host = onCgiHost("/getplayerconfig");

    private static String onCgiHost(String path) {
        String host = TVKMediaPlayerConfig.getCgiHost();
        return TextUtils.isEmpty(host) ? "" : host + path;
    }

    public static void parseHostConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            ad_config_cgi_host = json.optString("ad_config_cgi_host", ad_config_cgi_host);
            sdk_config_cgi_host = json.optString("sdk_config_cgi_host", sdk_config_cgi_host);
        } catch (Exception e) {
            // not a JSON object: the hosts stay
        }
    }
}
