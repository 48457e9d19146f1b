/*
 * Keeps the login state in shared preferences and mirrors it in the fields of one eagerly created
 * instance: the major login type, the inner id and session, and the QQ and WX accounts. Each
 * account is kept as one JSON string in its own preference file. The constructor loads every value
 * once, and after that the setters queue a write with apply() and then update the field, so
 * getters return the cached copy. Saving or clearing a QQ account writes the JSON and then reloads
 * it, while a WX save keeps the object it was given.
 */
package com.tencent.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import org.json.JSONObject;

public class LoginSpConfig {
    /**
     * Created when the class loads, so the preference read in the constructor happens at that
     * moment; the QQ read uses AccountConfig.context, and any failure there is logged and leaves
     * an empty account.
     */
    private static LoginSpConfig instance = new LoginSpConfig();

    private String LOG_SOURCE = "zlogin.LoginSpConfig";

    private static final String KEY_QQ_ACCOUNT = "account_json";
    private static final String ACCOUNT_FILE = "account_xml";

    private static final String KEY_WX_ACCOUNT = "wx_account_json";
    private static final String WX_ACCOUNT_FILE = "wx_account_xml";

    /**
     * Null if the default preferences were missing at load. Otherwise a restore gives an empty
     * QQAccount when nothing is stored or the JSON fails to parse.
     */
    private QQAccount qqUserAccount;
    /**
     * Holds the object passed to saveWXUserAccount, or a restored copy after loading or clearing.
     */
    private WxAccount wxUserAccount;

    private LoginSpConfig() {
        loadFromPrefs();
    }

    public static LoginSpConfig getInstance() {
        return instance;
    }

    /**
     * Absent keys give type 0 and a null id and session. When the default preferences are null, no
     * field is set, both accounts included.
     */
    private void loadFromPrefs() {
        SharedPreferences prefs = SharedPrefUtil.getDefaultPrefs();
        if (prefs != null) {
            majorLoginType = prefs.getInt(KEY_MAJOR_LOGIN_TYPE, 0);
            innerId = prefs.getString(KEY_INNER_ID, null);
            innerSession = prefs.getString(KEY_INNER_SESSION, null);

            qqUserAccount = restoreQQUserAccount();
            wxUserAccount = restoreWXUserAccount();
        }
    }


    private static final String KEY_MAJOR_LOGIN_TYPE = "major_login_type";
    /**
     * Set to 1 by saveWXUserAccount, to 2 by saveQQUserAccount and to 0 by either clear; other
     * classes branch on these values.
     */
    private int majorLoginType;

    public int getMajorLoginType() {
        return majorLoginType;
    }

    public void setMajorLoginType(int magjorLoginType) {
        Logger.info(LOG_SOURCE, "setMagjorLoginType:" + magjorLoginType);
        try {
            // If the default preferences are null, edit() throws and the stack trace is printed.
            // The cached type then keeps its old value, because the field is assigned only after
            // apply().
            SharedPreferences.Editor editor = SharedPrefUtil.getDefaultPrefs().edit();
            editor.putInt(KEY_MAJOR_LOGIN_TYPE, magjorLoginType);
            editor.apply();
            majorLoginType = magjorLoginType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String innerId;
    private static final String KEY_INNER_ID = "video_circel_user_id";

    public void setInnerId(String id) {

        Logger.info(LOG_SOURCE, "setInnerId:" + id);
        // A null or empty id is ignored, so this setter cannot clear the id; clearing goes through
        // clearInnerToken.
        if (!TextUtils.isEmpty(id)) {
            try {
                SharedPreferences.Editor editor = SharedPrefUtil.getDefaultPrefs().edit();
                editor.putString(KEY_INNER_ID, id);
                editor.apply();
                innerId = id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getInnerId() {
        return innerId;
    }

    private String innerSession;
    private static final String KEY_INNER_SESSION = "video_circel_user_session";

    public void setInnerSession(String inner) {
        // The session value is left out of the log, unlike the id in setInnerId.
        Logger.verbose(LOG_SOURCE, "setInnerSession:");

        if (!TextUtils.isEmpty(inner)) {
            try {
                SharedPreferences.Editor editor = SharedPrefUtil.getDefaultPrefs().edit();
                editor.putString(KEY_INNER_SESSION, inner);
                editor.apply();
                innerSession = inner;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getInnerSession() {
        // Returns "" instead of null. getInnerId can still return null, which TextUtils.isEmpty
        // treats as empty.
        return innerSession != null ? innerSession : "";
    }

    public boolean hasInnerSession() {
        return !TextUtils.isEmpty(getInnerSession());
    }

    public boolean hasInnerLogin(){
        // True only when both the id and the session are non-empty.
        return !TextUtils.isEmpty(getInnerId()) && !TextUtils.isEmpty(getInnerSession());
    }
    /**
     * Resets the type, id and session both in preferences and in the fields. On an exception the
     * fields keep their old values.
     */
    public void clearInnerToken() {
        Logger.verbose(LOG_SOURCE, "clearInnerToken");
        try {
            SharedPreferences.Editor editor = SharedPrefUtil.getDefaultPrefs().edit();
            editor.putInt(KEY_MAJOR_LOGIN_TYPE, 0);
            // On an Android editor, putString with a null value removes the key, so the next load
            // reads the null default.
            editor.putString(KEY_INNER_ID, null);
            editor.putString(KEY_INNER_SESSION, null);
            editor.apply();
            majorLoginType = 0;
            innerId = null;
            innerSession = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the type to 2, stores the account, then reloads it. The cached account therefore holds
     * only the fields that survive the JSON round trip: the refresh token and uid set by
     * parseUserSigInfo are not written, so they are absent from the reloaded copy.
     */
    public void saveQQUserAccount(QQAccount qqAccount) {
        Logger.verbose(LOG_SOURCE, "saveQQUserAccount");
        setMajorLoginType(2);
        storeQQUserAccount(qqAccount);
        qqUserAccount = restoreQQUserAccount();
    }

    /**
     * Stores "", so the reload yields an empty QQAccount rather than null. The inner id and
     * session are left in place.
     */
    public void clearQQUserAccount() {
        Logger.verbose(LOG_SOURCE, "clearQQUserAccount!");
        setMajorLoginType(0);
        storeQQUserAccount(null);
        qqUserAccount = restoreQQUserAccount();
    }

    public QQAccount getQQUserAccount() {
        return qqUserAccount;
    }

    /**
     * JSON keys do not match the setters they fill: for example, "qq" carries the token and "skey"
     * the inner vuid. storeQQUserAccount uses the same pairs, so the two methods must change
     * together.
     */
    private QQAccount restoreQQUserAccount() {
        Logger.verbose(LOG_SOURCE, "restoreQQUserAccount:");
        QQAccount val = new QQAccount();
        try {
            SharedPreferences prefs = AccountConfig.context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE);
            String data = prefs.getString(KEY_QQ_ACCOUNT, "");
            // optString gives "" and optLong gives 0 for missing keys. A malformed string throws
            // in the JSONObject constructor, before any setter runs, so an empty account is
            // returned.
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                val.setToken(obj.optString("qq"));
                val.setInnerVuid(obj.optString("skey"));
                val.setVsessionKey(obj.optString("lskey"));
                val.setNickName(obj.optString("nickName"));
                val.setHeadImgUrl(obj.optString("headImgUrl"));

                val.setLoginTime(obj.optLong("skeyCreateTime"));
                val.setExpireTime(obj.optLong("skeyExpireTime"));
                val.setInnerExpireTime(obj.optLong("innerCreateTime"));
                val.setInnerValidPeriod(obj.optLong("innerExpireTime"));
                val.setInnerLastRefresh(obj.optLong("lastRefreshTime"));
            }
        } catch (Exception e) {
            Logger.error(LOG_SOURCE, e.toString());
        }
        return val;
    }

    /**
     * A null account writes "", which restore treats as no account.
     */
    private void storeQQUserAccount(QQAccount qqAccount) {
        Logger.verbose(LOG_SOURCE, "setQQUserAccount " + (qqAccount != null ? qqAccount.toString() : ""));
        try {
            SharedPreferences.Editor editor = SharedPrefUtil.getPrefs(ACCOUNT_FILE, Context.MODE_PRIVATE).edit();
            String json = "";
            // If put throws, the exception is logged and nothing is written, so the earlier stored
            // JSON stays.
            if (qqAccount != null) {
                JSONObject obj = new JSONObject();
                obj.put("qq", qqAccount.getToken());
                obj.put("skey", qqAccount.getInnerVuid());
                obj.put("lskey", qqAccount.getVsessionKey());
                obj.put("nickName", qqAccount.getNickName());
                obj.put("headImgUrl", qqAccount.getHeadImgUrl());

                obj.put("skeyCreateTime", qqAccount.getLoginTime());
                obj.put("skeyExpireTime", qqAccount.getExpireTime());
                obj.put("innerCreateTime", qqAccount.getInnerExpireTime());
                obj.put("innerExpireTime", qqAccount.getInnerValidPeriod());
                obj.put("lastRefreshTime", qqAccount.getInnerLastRefresh());
                json = obj.toString();
            }
            editor.putString(KEY_QQ_ACCOUNT, json);
            editor.apply();
        } catch (Exception e) {
            Logger.error(LOG_SOURCE, e.toString());
        }
    }

    public void saveWXUserAccount(WxAccount account) {
        Logger.verbose(LOG_SOURCE, "saveWXUserAccount");
        // account must not be null. Unlike the QQ path, the passed object itself is held. The id
        // and session fields change only through the setters, so an empty value or a failed write
        // leaves both memory and the stored value as they were.
        wxUserAccount = account;
        setInnerId(wxUserAccount.getInnerVuid());
        setInnerSession(wxUserAccount.getInnerVsession());
        storeWXUserAccount(wxUserAccount);
        setMajorLoginType(1);
    }

    public WxAccount getWXUserAccount() {
        return wxUserAccount;
    }

    /**
     * Stores an empty account and reloads it, then clearInnerToken wipes the type, id and session;
     * the last call writes 0 to the type again. The stored QQ account is left untouched.
     */
    public void clearWXAccount() {
        Logger.info(LOG_SOURCE, "clearWXAccount()");
        storeWXUserAccount(null);
        wxUserAccount = restoreWXUserAccount();
        clearInnerToken();
        setMajorLoginType(0);
    }

    /**
     * Uses the same empty-string rule as the QQ store. The inner id and session sit inside this
     * JSON and also under their own keys, through saveWXUserAccount.
     */
    private void storeWXUserAccount(WxAccount account) {
        Logger.info(LOG_SOURCE, "setWxUserAccount");
        try {
            SharedPreferences.Editor editor = SharedPrefUtil.getPrefs(WX_ACCOUNT_FILE, Context.MODE_PRIVATE).edit();
            String json = "";
            if (account != null) {
                JSONObject obj = new JSONObject();
                obj.put("openid", account.getOpenId());
                obj.put("accessToken", account.getAccessToken());
                obj.put("refreshToken", account.getRefreshToken());
                obj.put("createTime", account.getCreateTime());
                obj.put("expiresIn", account.getExpiresIn());

                obj.put("innerTokenId", account.getInnerVuid());
                obj.put("innerTokenValue", account.getInnerVsession());
                obj.put("innerExpireTime", account.getInnerExpire());

                obj.put("nickName", account.getNickName());
                obj.put("headImgUrl", account.getHeadImgUrl());
                json = obj.toString();
            }
            editor.putString(KEY_WX_ACCOUNT, json);
            editor.apply();
        } catch (Exception e) {
            Logger.error(LOG_SOURCE, e.toString());
        }
    }

    /**
     * Missing keys give "" or 0. A read or parse failure is logged and an empty WxAccount is
     * returned, never null.
     */
    private WxAccount restoreWXUserAccount() {
        WxAccount val = new WxAccount();
        try {
            SharedPreferences prefs = SharedPrefUtil.getPrefs(WX_ACCOUNT_FILE, Context.MODE_PRIVATE);
            String data = prefs.getString(KEY_WX_ACCOUNT, "");
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);

                val.setOpenId(obj.optString("openid"));
                val.setAccessToken(obj.optString("accessToken"));
                val.setRefreshToken(obj.optString("refreshToken"));
                val.setCreateTime(obj.optLong("createTime"));
                val.setExpiresIn(obj.optLong("expiresIn"));

                val.setInnerVuid(obj.optString("innerTokenId"));
                val.setInnerVsession(obj.optString("innerTokenValue"));
                val.setInnerExpire(obj.optLong("innerExpireTime"));

                val.setNickName(obj.optString("nickName"));
                val.setHeadImgUrl(obj.optString("headImgUrl"));
            }
        } catch (Exception e) {
            Logger.error(LOG_SOURCE, e.toString());
        }
        return val;
    }
}
