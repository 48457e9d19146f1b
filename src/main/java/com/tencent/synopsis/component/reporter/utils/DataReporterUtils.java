/*
 * Fills a java.util.Properties map with the common fields attached to reported events.
 * fillBaseProperties adds fixed app and platform ids, the GUID, the IMSI and the OS name.
 * fillExtendedProperties adds account ids, the app version, the channel, the omgid, device details
 * and the network type. Device values that rarely change are looked up once and kept in private
 * static fields for later calls. Strings that may be null pass through nullToEmpty, because
 * Properties, being a Hashtable, throws on null values.
 */
package com.tencent.synopsis.component.reporter.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.account.AccountManager;
import com.tencent.common.account.AccountHelper;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.DeviceUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.AppUtils;
import com.tencent.qqlivebroadcast.log.BroadcastLog;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.reporter.base.ExposureReporter;
import com.tencent.synopsis.config.ChannelConfig;

import java.util.Properties;

public final class DataReporterUtils
{

    /**
     * The caller must pass a non-null map, since it is used without a check.
     */
    public static void fillBaseProperties(Properties properties)
    {
        properties.put("iAppid", 1200002);
        properties.put("iPlatform", 1);
        properties.put("sGuid", AccountManager.getInstance().getGuid());
        // The IMSI is looked up again only while the cached value is null. A null result is
        // therefore retried on the next call, while any non-null result, even an empty one, is
        // kept.
        if(imsi == null)
            imsi = DeviceUtils.getImsi();
        properties.put("sIMSI", nullToEmpty(imsi));
        properties.put("sOs", "android");
    }

    /**
     * Logs a message and adds nothing when properties is null. Otherwise it fills four groups in
     * order: account ids, app and channel data, device data, and then network type and operator.
     */
    public static void fillExtendedProperties(Properties properties)
    {
        Context context;
        String network;
        if(properties == null)
        {
            BroadcastLog.log("properties is null!");
        } else
        {
            if(properties == null)
            {
                BroadcastLog.log("properties is null!");
            } else
            {
                AccountHelper.getInstance();
                properties.put("iQQ", nullToEmpty(AccountHelper.getQQ()));
                AccountHelper.getInstance();
                properties.put("sWXOpenId", nullToEmpty(AccountHelper.getWxOpenId()));
                AccountHelper.getInstance();
                properties.put("vuid", nullToEmpty(AccountHelper.getVuid()));
            }
            if(properties == null)
            {
                BroadcastLog.log("properties is null!");
            } else
            {
                // Unlike imei and imsi, these string caches are tested with isEmpty, so an empty
                // result is fetched again on every call.
                if(TextUtils.isEmpty(appVersion))
                    appVersion = AppUtils.getAppVersion();
                properties.put("av", nullToEmpty(appVersion));
                properties.put("iChannelId", ChannelConfig.getInstance().getChannelId());
                properties.put("omgid", nullToEmpty(ExposureReporter.getOmgId()));
            }
            if(properties == null)
            {
                BroadcastLog.log("properties is null!");
            } else
            {
                context = SYNApplication.getAppContext();
                if(imei == null)
                    imei = DeviceUtils.getImei();
                properties.put("sIMEI", nullToEmpty(imei));
                if(TextUtils.isEmpty(deviceModel))
                    deviceModel = (new StringBuilder()).append(Build.BRAND).append("|").append(Build.MODEL).toString();
                properties.put("sDevice", deviceModel);
                if(TextUtils.isEmpty(screenSize))
                    screenSize = (new StringBuilder()).append(ScreenUtil.getScreenWidth(context)).append("*").append(ScreenUtil.getScreenHeight(context)).toString();
                properties.put("sScreen", screenSize);
                // The GUID is added again here under the key guid, separate from the sGuid key
                // that fillBaseProperties writes.
                properties.put("guid", AccountManager.getInstance().getGuid());
                if(TextUtils.isEmpty(sdkVersion))
                    sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
                properties.put("osVersion", sdkVersion);
            }
            if(properties == null)
            {
                BroadcastLog.log("properties is null!");
            } else
            {
                network = NetworkUtil.getNetTypeName(SYNApplication.getAppContext());
                int netType;
                // Names are matched exactly and case-sensitively, so any other name, including an
                // uppercase one, falls through to UNKNOW.
                if(network.equals("wifi"))
                    netType = com.tencent.synopsis.component.reporter.utils.NetType.WIFI.ordinal();
                else
                if(network.equals("2g"))
                    netType = com.tencent.synopsis.component.reporter.utils.NetType.MOBILE_2G.ordinal();
                else
                if(network.equals("3g"))
                    netType = com.tencent.synopsis.component.reporter.utils.NetType.MOBILE_3G.ordinal();
                else
                if(network.equals("4g"))
                    netType = com.tencent.synopsis.component.reporter.utils.NetType.MOBILE_4G.ordinal();
                else
                    netType = com.tencent.synopsis.component.reporter.utils.NetType.UNKNOW.ordinal();
                // iNet holds the enum ordinal; for example, "3g" maps to MOBILE_3G at position 3.
                // Reordering NetType would change the values that get reported.
                properties.put("iNet", netType);
                properties.put("iOper", DeviceUtils.getOperator());
            }
        }
    }

    public static String nullToEmpty(String s)
    {
        // Returns s itself when it is not null, and otherwise the empty string, so the result is
        // never null.
        return s != null ? s : "";
    }

    /**
     * Cached device values. imei and imsi start as null and the others as empty strings, to match
     * the null and isEmpty checks used to refresh them.
     */
    private static String imei = null;
    private static String imsi = null;
    private static String screenSize = "";
    private static String appVersion = "";
    private static String deviceModel = "";
    private static String sdkVersion = "";

}
