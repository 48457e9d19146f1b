/*
 * Process-wide push settings, held in memory and mirrored to the "push_config" preferences file.
 * The single instance is created at class load and reads each stored value once; the getters then
 * return the in-memory copies. The account id and channel are the exception: they come from
 * GuidManager and OmgIdWrapper on each call. updateConfig applies a map of changes to both memory
 * and preferences, while the private-list methods read and write preferences directly without
 * caching.
 */
package com.tencent.synopsis.component.push.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PushConfig {

    /**
     * Created eagerly, so the constructor's preference reads happen on first use of the class, on
     * whatever thread that is.
     */
    private static PushConfig instance = new PushConfig();

    public static PushConfig getInstance() {
        return instance;
    }

    private boolean allowPush;
    private boolean allowOperatePush;
    private String token;
    private String qqId;
    private String wxId;
    private long alarmInterval;
    private String host;
    private int port;
    private boolean pinLastTop;

    private PushConfig() {
        SharedPreferences prefs = SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE);
        this.allowPush = prefs.getBoolean("key_allow_push", false);
        this.allowOperatePush = prefs.getBoolean("key_allow_operate_push", false);
        this.token = prefs.getString("", "");
        this.qqId = prefs.getString("key_qq_id", "");
        this.wxId = prefs.getString("key_wx_id", "");
        // Defaults when nothing is stored: push off, operate push off, a 180,000 ms (3 minute)
        // alarm interval, an empty host, port 10010, and pin-last-top on.
        this.alarmInterval = prefs.getLong("key_push_alarm_interval", 3 * 60 * 1000L);
        this.host = prefs.getString("key_push_host", "");
        this.port = prefs.getInt("key_push_port", 10010);
        this.pinLastTop = prefs.getBoolean("key_pin_last_top", true);
    }

    /**
     * Example: a stored "a;b" under key "key_private_list_x" gives [a, b] for type "x". An empty
     * type or a missing key gives an empty list, never null.
     */
    public List<String> getPrivateList(String type) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(type)) {
            String key = "key_private_list_" + type;
            SharedPreferences prefs = SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE);
            String listStr = prefs.getString(key, null);
            if (listStr != null) {
                String[] ss = listStr.split(";");
                if (ss.length > 0) {
                    list.addAll(Arrays.asList(ss));
                }
            }
        }
        return list;
    }

    /**
     * Null or empty ids remove the key. Otherwise empty ids are skipped and the rest are joined
     * with ';', so ["a", "", "b"] stores "a;b". An id that contains ';' would come back split by
     * getPrivateList. apply writes asynchronously.
     */
    public void setPrivateList(String type, List<String> ids) {
        if (!TextUtils.isEmpty(type)) {
            String key = "key_private_list_" + type;
            SharedPreferences.Editor editor = SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE).edit();
            if (ids == null || ids.size() == 0) {
                editor.remove(key);
            } else {
                StringBuilder builder = new StringBuilder();
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        if (builder.length() > 0) {
                            builder.append(';');
                        }
                        builder.append(id);
                    }
                }
                editor.putString(key, builder.toString());
            }
            editor.apply();
        }
    }

    public boolean isAllowPush() {
        return this.allowPush;
    }

    public boolean isAllowOperatePush() {
        return this.allowOperatePush;
    }

    /**
     * Not stored in preferences; read from GuidManager on every call.
     */
    public String getAccountId() {
        return GuidManager.getInstance().getGuid();
    }

    public String getChannel() {
        return OmgIdWrapper.getOmgId();
    }

    public long getAlarmInterval() {
        return this.alarmInterval;
    }

    public String getPushHost() {
        return this.host;
    }

    public int getPushPort() {
        return this.port;
    }

    /**
     * Values are cast per key, so a value of the wrong type throws ClassCastException, which is
     * caught and logged. Changes made before the exception stay in memory and are still saved,
     * because apply runs after the catch.
     */
    public void updateConfig(Map config) {
        if (config == null || config.size() == 0) {
            return;
        }

        boolean changed = false;
        SharedPreferences.Editor editor = SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE).edit();
        try {
            // A missing boolean keeps the current value; only a different value is written.
            Boolean allow = (Boolean) config.get("key_allow_push");
            if (allow != null && allow != this.allowPush) {
                Logger.infoFormatted("zpush.PushConfig", "updateConfig() allowPush=%b", allow);
                this.allowPush = allow;
                editor.putBoolean("key_allow_push", allow);
                changed = true;
            }

            Boolean allowOperate = (Boolean) config.get("key_allow_operate_push");
            if (allowOperate != null && allowOperate != this.allowOperatePush) {
                Logger.infoFormatted("zpush.PushConfig", "updateConfig() allowOperatePush=%b", allowOperate);
                this.allowOperatePush = allowOperate;
                editor.putBoolean("key_allow_operate_push", allowOperate);
                changed = true;
            }

            // An empty or missing token is ignored, so the token can be replaced but not cleared.
            String token = (String) config.get("");
            if (!TextUtils.isEmpty(token) && !token.equals(this.token)) {
                this.token = token;
                editor.putString("", token);
                changed = true;
            }

            // Unlike the token, a missing qq id clears the stored one and marks the config changed
            // even when it was already empty; the wx id below works the same way.
            token = (String) config.get("key_qq_id");
            if (token == null) {
                this.qqId = "";
                editor.remove("key_qq_id");
                changed = true;
            } else if (!token.equals(this.qqId)) {
                this.qqId = token;
                editor.putString("key_qq_id", token);
                changed = true;
            }

            token = (String) config.get("key_wx_id");
            if (token == null) {
                this.wxId = "";
                editor.remove("key_wx_id");
                changed = true;
            } else if (!token.equals(this.wxId)) {
                this.wxId = token;
                editor.putString("key_wx_id", token);
                changed = true;
            }

            Boolean pinTop = (Boolean) config.get("key_pin_last_top");
            // pinLastTop is assigned before it is written, so the new value is what gets saved.
            if (pinTop != null && pinTop != pinLastTop) {
                this.pinLastTop = pinTop;
                editor.putBoolean("key_pin_last_top", pinLastTop);
                changed = true;
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable("zpush.PushConfig", e);
        }

        // Nothing is written unless some key changed.
        if (changed) {
            editor.apply();
        }
    }
}
