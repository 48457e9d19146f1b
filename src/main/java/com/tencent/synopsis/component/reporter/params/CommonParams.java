/*
 * Fills a caller-supplied Properties with the common report parameters: account ids, app version
 * and channel, device and screen, GUID and OS level, and network type and operator. Values that do
 * not change while the process runs are fetched once into static fields and reused. Every put
 * method returns early when the Properties is null. putAll combines the account, app, device and
 * network groups but not putFixedInfo, and several alias methods only delegate to putAll. Helpers
 * for null-to-empty conversion, URL encoding and MD5 hex digests sit alongside.
 */
package com.tencent.synopsis.component.reporter.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.config.ChannelConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * 公共参数
 */
public final class CommonParams {

    /**
     * Here null means not yet fetched, so a fetched empty string stays cached. The ""-initialised
     * fields below are fetched again for as long as they remain empty.
     */
    private static String imei = null;
    private static String imsi = null;
    private static String screen = "";
    private static String appVersion = "";
    private static String device = "";
    private static String osVersion = "";

    /**
     * 保存应用信息
     * <p>
     * iChannelId:渠道Id
     * av:App version
     * omgid:OMG ID
     */
    public static void putAppInfo(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        // Looked up once; after that the cached version name is reused.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppInfo.getVersionName();
        }

        // Properties is a Hashtable, which throws on a null value, so values that may be null pass
        // through orEmpty first.
        properties.put("av", orEmpty(appVersion));

        properties.put("iChannelId", ChannelConfig.getInstance().getChannelId());
        properties.put("omgid", orEmpty(ReportManager.getOmgId()));
    }

    /**
     * 保存设备信息
     * <p>
     * sIMEI:IMEI
     * sDevice:设备信息
     * sScreen:屏幕分辨率
     * guid: guid
     */
    public static void putDeviceInfo(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        Context context = SYNApplication.getAppContext();

        if (imei == null) {
            imei = DeviceInfo.getImei();
        }
        properties.put("sIMEI", orEmpty(imei));

        if (TextUtils.isEmpty(device)) {
            // Brand and model are joined with '|'.
            device = Build.BRAND + "|" + Build.MODEL;
        }
        properties.put("sDevice", device);

        if (TextUtils.isEmpty(screen)) {
            // Width and height are joined with '*', e.g. 1080 and 1920 give "1080*1920".
            screen = DisplayUtils.getScreenWidth(context) + "*"
                    + DisplayUtils.getScreenHeight(context);
        }

        properties.put("sScreen", screen);

        // 添加guid
        properties.put("guid", GuidManager.getInstance().getGuid());

        // 添加osVersion sOs
        if (TextUtils.isEmpty(osVersion)) {
            // The API level as text, e.g. 28 becomes "28". The same value is stored under both
            // osVersion and sOs.
            osVersion = String.valueOf(Build.VERSION.SDK_INT);
        }

        properties.put("osVersion", osVersion);
        properties.put("sOs", osVersion);
    }

    /**
     * 添加账号信息
     *
     * @param properties
     */
    public static void putAccountInfo(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        // 添加QQ号
        properties.put("iQQ", orEmpty(LoginManager.getInstance().getCurrentLoginId()));

        // 添加微信Id
        properties.put("sWXOpenId", orEmpty(LoginManager.getInstance().getWXLoginId()));

        properties.put("vuid", orEmpty(LoginManager.getInstance().getInnerUserId()));
    }

    /**
     * 添加网络相关信息
     *
     * @param properties
     */
    public static void putNetworkInfo(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        // 网络环境
        properties.put("iNet", NetworkStatus.getApn(SYNApplication.getAppContext()).getValue());

        // 运营商信息
        properties.put("iOper", DeviceInfo.getOperatorType());
    }

    /**
     * 添加固定的Info
     *
     * @param properties
     */
    public static void putFixedInfo(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        // Constant app id and platform. This group is not part of putAll, so callers that need
        // these keys call putFixedInfo separately.
        properties.put("iAppid", 10035);
        properties.put("iPlatform", 1);
        properties.put("sGuid", GuidManager.getInstance().getGuid());

        if (imsi == null) {
            imsi = DeviceInfo.getImsi();
        }
        properties.put("sIMSI", orEmpty(imsi));
    }

    /**
     * 保存所有公共参数 默认值
     */
    public static void putAll(Properties properties) {
        if (properties == null) {
            Logger.debugMessage("properties is null!");
            return;
        }

        // The four groups write disjoint keys, so their order does not change the result. Entries
        // already present under the same keys are overwritten.
        putAccountInfo(properties);

        putAppInfo(properties);

        putDeviceInfo(properties);

        putNetworkInfo(properties);
    }

    public static String orEmpty(String s) {
        return (s == null ? "" : s);
    }

    // putAll and orEmpty under the names the reporters and screens call.
    public static void addCommonParams(Properties properties) {
        putAll(properties);
    }

    public static void fillCommonParams(Properties properties) {
        putAll(properties);
    }

    public static void fillProperties(Properties properties) {
        putAll(properties);
    }

    public static void addJceParams(Properties properties) {
        putAll(properties);
    }

    public static String nullToEmpty(String s) {
        return orEmpty(s);
    }

    /** A value made safe for a url query: UTF-8 url-encoded, null as "". */
    public static String encodeValue(String value) {
        // Java always supports UTF-8, so the catch only satisfies the checked exception. Spaces
        // become '+' and "a&b" becomes "a%26b".
        try {
            return URLEncoder.encode(orEmpty(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return orEmpty(value);
        }
    }

    /**
     * An account id as the server is given it instead of the plain id: the MD5 digest of its
     * UTF-8 bytes in 32 lowercase hex digits; null or empty gives "".
     */
    public static String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first. Masking with 0xf drops the
                // sign extension of negative bytes, so byte 0xF0 gives "f0" and 0x0A gives "0a".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both exceptions are checked; failing yields the same "" as empty input.
            return "";
        }
    }
}
