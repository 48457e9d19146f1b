/*
 * Helpers for the push component that classify the active network into a numeric type and a flag,
 * check and format strings, and turn push payloads into jump URLs. For the network, getNetworkFlag
 * calls getNetworkType2, which asks isFastNetwork about the radio only for mobile links without a
 * proxy. For URLs, both builders run parseMsg to read a JSON payload into a Msg. They then pass
 * its action, seq and data to appendPushParams, which adds the push tracking query parameters.
 */
package com.tencent.synopsis.component.push.service;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.push.manu.PushConnectType;
import com.tencent.synopsis.component.push.service.bean.Msg;
import com.tencent.synopsis.util.UriCodecUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {
    private static final String TAG = "zpush.PushUtils";

    // Not read anywhere in this class.
    private static String sPrimaryValue = "";
    private static String sSecondaryValue = "";

    /**
     * Maps the telephony radio type to fast or slow. EVDO 0/A/B, HSDPA, HSPA, HSUPA, HSPAP, UMTS,
     * EHRPD and LTE count as fast. 1xRTT, CDMA, EDGE, GPRS and IDEN count as slow, and any type
     * not listed, including unknown, falls through to false.
     */
    private static boolean isFastNetwork(Context pContext) {
        TelephonyManager manager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        int type = manager.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
            default:
                return false;
        }
    }

    /**
     * Returns 0 when no network is connected or its type name is neither WIFI nor MOBILE, and 4
     * for Wi-Fi. For mobile it returns 1 when a default proxy host is set, otherwise 3 for a fast
     * radio and 2 for a slow one. Example: mobile, no proxy, LTE gives 3.
     */
    public static int getNetworkType2(Context pContext) {
        int netWorkTypeValue = 0;
        NetworkInfo mConnectivityActiveNetworkInfo = NetworkStatus.getActiveNetworkInfo(pContext);
        if (mConnectivityActiveNetworkInfo != null && mConnectivityActiveNetworkInfo.isConnected()) {
            String mNetworkType = mConnectivityActiveNetworkInfo.getTypeName();
            if (mNetworkType.equalsIgnoreCase("WIFI")) {
                netWorkTypeValue = 4;
            } else if (mNetworkType.equalsIgnoreCase("MOBILE")) {
                String defaultProxy = Proxy.getDefaultHost();
                // A proxy host settles the value as 1 before the radio type is checked.
                if (TextUtils.isEmpty(defaultProxy)) {
                    if (isFastNetwork(pContext)) {
                        netWorkTypeValue = 3;
                    } else {
                        netWorkTypeValue = 2;
                    }
                } else {
                    netWorkTypeValue = 1;
                }
            }
        }
        return netWorkTypeValue;
    }

    /**
     * Converts the network type into a flag: 4 (Wi-Fi) becomes 2, 3 (fast mobile) becomes 4 and 2
     * (slow mobile) becomes 8. Type 0, type 1 (proxied mobile) and any other value give 0. An
     * exception while reading the network state is treated as no network, so that lookup never
     * escapes this method.
     */
    public static int getNetworkFlag(Context pContext) {
        int flag = 0;
        int netWorkTypeValue = 0;
        try {
            netWorkTypeValue = PushUtils.getNetworkType2(pContext);
        } catch (Exception e) {
            netWorkTypeValue = 0;
        }
        switch (netWorkTypeValue) {
            case 0:
                break;
            case 4:
                flag = 2;
                break;
            case 2:
                flag = 8;
                break;
            case 3:
                flag = 4;
                break;
            case 1:
                flag = 0;
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 是否大小写字母与数字组合
     */
    public static boolean isAlphanumeric(String str) {
        // Null or empty input returns false. Character.isLetter and isDigit accept any Unicode
        // letter or digit, not only ASCII, so CJK text passes. The first other character, such as
        // a space or '-', returns false.
        if(!TextUtils.isEmpty(str)){
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (Character.isLetter(ch)) {
                    continue;
                }else if(Character.isDigit(ch)){
                    continue;
                }else{
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 将以“.”分隔的版本号各段补零后拼接成字符串
     */
    public static String formatVersion(String browserVersion) {
        // Splits on dots and adds a leading zero only to segments of exactly 1 or 5 characters;
        // other lengths are kept as they are. Example: "1.23.45678" gives "01", "23" and "045678",
        // joined as "0123045678". Null returns null. A string made only of dots splits to an empty
        // array, so it is returned unchanged.
        String result = null;
        if (browserVersion != null) {
            StringBuilder bv = new StringBuilder(browserVersion);
            String[] bvs = browserVersion.split("\\.");
            if (bvs.length > 0) {
                bv = new StringBuilder();
                for (int i = 0; i < bvs.length; i++) {
                    if (bvs[i].length() == 1) {
                        bvs[i] = "0" + bvs[i];
                    } else if(bvs[i].length() == 5){
                        bvs[i] = "0" + bvs[i];
                    }
                    bv.append(bvs[i]);
                }
            }
            result = bv.toString();
        }
        return result;
    }

    /**
     * Returns null for null or empty input, or when the text is not a valid JSON object. Otherwise
     * it returns a Msg whose missing fields take the opt defaults: null for the text fields and
     * action, 0 for seq and badge, and -1 for type. Data is read without a default, so a missing
     * one becomes an empty string.
     */
    public static Msg parseMsg(String pJsonData) {
        PushLog.logInfo(TAG, "aaa58 : " + pJsonData);

        Msg msg = null;
        JSONObject jsonObject;
        if (!TextUtils.isEmpty(pJsonData)) {
            try {
                jsonObject = new JSONObject(pJsonData);
                PushLog.logInfo(TAG, "aaa60 : " + jsonObject);

                msg = new Msg();
                msg.setTitle(jsonObject.optString("title", null));
                PushLog.logInfo(TAG, "aaa59 : " + msg.getTitle());
                msg.setSubTitle(jsonObject.optString("subTitle", null));
                msg.setBody(jsonObject.optString("body", null));
                msg.setSound(jsonObject.optString("sound", null));
                msg.setPic(jsonObject.optString("pic", null));
                msg.setSeq(jsonObject.optInt("seq", 0));
                msg.setBadge(jsonObject.optInt("badge", 0));
                msg.setMsgType(jsonObject.optInt("type", -1));
                msg.setData(jsonObject.optString("data"));
                msg.setAction(jsonObject.optString("action", null));
                PushLog.logInfo(TAG, "aaa61 : " + msg.getData());
            } catch (JSONException e) {
            	Logger.errorWithThrowable(TAG, e);
            }
        }

        return msg;
    }

    /**
     * Parses the jump action's query, treats its "param" value as the JSON payload and builds the
     * URL from that payload's action. Returns null when the query yields no map or the payload
     * does not parse. The message type passed on is always 1.
     */
    public static String buildPushUrl(String jumpAction, String from) {
        String jumpUrl = null;
        HashMap<String, String> params = ActionManager.parseQuery(jumpAction);
        if (params != null) {
            String fromInAction = params.get("from");
            int pushConnectType = PushConnectType.TYPE_THIRD_APP.getValue();
            // One specific "from" value in the action selects its own connect type and leaves the
            // caller's from untouched. For any other value, the action's from is used only when
            // the caller passed none, and the third-app type stays.
            if ("huawei".equals(fromInAction)) {
                pushConnectType = PushConnectType.TYPE_HUAWEI.getValue();
            }else if (TextUtils.isEmpty(from) && !TextUtils.isEmpty(fromInAction)){
               from = fromInAction;
            }
            Msg msg = parseMsg(params.get("param"));
            if (msg != null) {
                jumpUrl = PushUtils.appendPushParams(msg.getAction(), 1, msg.getSeq(),
                        pushConnectType, from, msg.getData());
            }
        }
        return jumpUrl;
    }

    /**
     * Like buildPushUrl, but the argument is the JSON payload itself. The connect type is a fixed
     * PushConnectType value and from is null, so push_msg_from ends up empty.
     */
    public static String buildOppoPushUrl(String pJsonData) {
        String jumpUrl = null;
        if (!TextUtils.isEmpty(pJsonData)) {
            Msg msg = parseMsg(pJsonData);
            if (msg != null) {
                jumpUrl = PushUtils.appendPushParams(msg.getAction(), 1, msg.getSeq(),
                        PushConnectType.TYPE_OPPO.getValue(), null, msg.getData());
            }
        }
        return jumpUrl;
    }

    public static String appendPushParams(String url, int msgType, long msgSeq, int src, String from, String data) {
        if (url == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(url);
        boolean isParamsExist = false;
        HashMap<String, String> map = ActionManager.parseQuery(url);

        if (!StringUtil.isEmptyMap(map)) {
            isParamsExist = true;
        }
        // A url without "?" gets one added. A url with "?" gets "&" only when parseQuery found
        // parameters, so for a trailing bare "?" sender follows it directly.
        if (!url.contains("?")) {
            result.append("?");
        }
        else if (isParamsExist) {
            result.append("&");
        }
        result.append("sender").append("=").append("push");
        result.append("&").append("push_msg_type").append("=").append(msgType);
        result.append("&").append("push_msg_seq").append("=").append(msgSeq);
        result.append("&").append("push_msg_src").append("=").append(src);
        // Only data goes through UriCodecUtils.encode. From is appended as given, and a null from
        // gives an empty value.
        result.append("&").append("push_msg_data").append("=").append(UriCodecUtils.encode(data));
        result.append("&").append("push_msg_from").append("=").append(from != null ? from : "");
        return result.toString();
    }
}
