package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The addresses of the cgis the SDK calls. None is built in: they come from the host config that
 * the app hands in before init (SDKMgrWrapper.setHostConfigBeforeInitSDK), from the licence, or
 * from the server's player config, each a JSON object whose keys are the field names below (or
 * such an object under "host_config"). A backup host that is not given is the main host.
 */
public class ConfigUrl {
    public static String vinfo_cgi_host = "";
    public static String vinfo_cgi_host_bk = "";
    public static String open_vinfo_cgi_host = "";
    public static String vkey_cgi_host = "";
    public static String vkey_cgi_host_bk = "";
    public static String vbkey_cgi_host = "";
    public static String vbkey_cgi_host_bk = "";
    public static String sdk_config_cgi_host = "";
    public static String ad_config_cgi_host = "";
    public static String live_cgi_host = "";
    /** The host config that the licence carries, "" when it carries none. */
    public static String licence_host_config = "";

    /** Takes the hosts that the config names; the others keep their values. */
    public static synchronized void parseHostConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        JSONObject root;
        try {
            root = new JSONObject(config);
        } catch (Exception e) {
            return;
        }
        Object inner = root.opt("host_config");
        if (inner instanceof JSONObject) {
            root = (JSONObject) inner;
        } else if (inner instanceof String) {
            try {
                root = new JSONObject((String) inner);
            } catch (Exception e) {
                return;
            }
        }
        for (Field field : ConfigUrl.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && !"licence_host_config".equals(field.getName())) {
                String value = root.optString(field.getName(), "");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        field.set(null, value);
                    } catch (IllegalAccessException e) {
                        // public static fields
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(root.optString("vinfo_cgi_host")) && TextUtils.isEmpty(root.optString("vinfo_cgi_host_bk"))) {
            vinfo_cgi_host_bk = vinfo_cgi_host;
        }
        if (!TextUtils.isEmpty(root.optString("vinfo_cgi_host")) && TextUtils.isEmpty(root.optString("open_vinfo_cgi_host"))) {
            open_vinfo_cgi_host = vinfo_cgi_host;
        }
        if (!TextUtils.isEmpty(root.optString("vkey_cgi_host")) && TextUtils.isEmpty(root.optString("vkey_cgi_host_bk"))) {
            vkey_cgi_host_bk = vkey_cgi_host;
        }
        if (!TextUtils.isEmpty(root.optString("vbkey_cgi_host")) && TextUtils.isEmpty(root.optString("vbkey_cgi_host_bk"))) {
            vbkey_cgi_host_bk = vbkey_cgi_host;
        }
    }

    /** Keeps the host config that the licence (a JSON object) carries under "host_config". */
    public static synchronized void parseLicenceConfig(String licence) {
        try {
            JSONObject root = new JSONObject(licence);
            Object hosts = root.opt("host_config");
            licence_host_config = hosts == null ? "" : hosts.toString();
        } catch (Exception e) {
            licence_host_config = "";
        }
    }
}
