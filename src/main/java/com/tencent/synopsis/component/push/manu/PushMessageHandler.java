/*
 * Static entry points that turn raw push payloads into app actions. A received payload is parsed
 * as JSON and its msgtext becomes a Msg; the connect type's value is appended to the Msg's action
 * as a query parameter. The Msg is then shown as a notification if push is allowed, and reported
 * through PushReport. A clicked payload becomes a deep link carrying the push seq, type, data and
 * source, and openUrl hands it to UriLaunchTask on the main thread. A malformed JSON payload is
 * logged and dropped.
 */
package com.tencent.synopsis.component.push.manu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.push.service.PushConfig;
import com.tencent.synopsis.component.push.service.PushNotifier;
import com.tencent.synopsis.component.push.service.PushUtils;
import com.tencent.synopsis.component.push.service.bean.Msg;
import com.tencent.synopsis.util.UriCodecUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {
    public static void handleReceived(String message, int seq, PushConnectType type) {
        Logger.info("PushMessageHandler", "onMessageReceived message is:" + message);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject object = new JSONObject(message);

                Object msgTextObj = object.opt("msgtext");
                if (msgTextObj != null) {
                    Msg msg = PushUtils.parseMsg(msgTextObj.toString());
                    if (msg != null) {
                        String obj = type.getValue() + "";
                        if (msg.getAction() != null) {
                            String action = msg.getAction();
                            action += action.indexOf("?") > 0 ? "&" + obj : "?" + obj;
                            msg.setAction(action);
                        }
                    }
                    // The report below runs whether or not the notification was shown, and it
                    // still runs with a null msg when parsing fails.
                    if (PushConfig.getInstance().isAllowPush()) {
                        PushNotifier.getInstance().startNotification(msg, 0);
                    }
                    PushReport.reportMessage(msg, seq, type);
                }
            } catch (JSONException e) {
                Logger.errorWithThrowable("PushMessageHandler", e);
            }
        }
    }

    public static void openWithSource(String data, PushConnectType type) {
        // Same append rule as handleReceived; data must be non-null or indexOf throws.
        String uriBuilder = type.getValue() + "";
        uriBuilder = data.indexOf("?") > 0 ? data + "&" + uriBuilder : data + "?" + uriBuilder;
        if (!TextUtils.isEmpty(uriBuilder)) {
            openUrl(uriBuilder);
        }
    }

    public static void handleClicked(String message, PushConnectType type) {
        Logger.info("PushMessageHandler", "onMessageClicked message is:" + message);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject object = new JSONObject(message);
                String action = object.optString("action");
                String seq = object.optString("seq");
                String messageType = object.optString("type");
                String sender = object.optString("data");
                if (!TextUtils.isEmpty(action)) {
                    String params = seq + "&push_msg_type=" + messageType + "&push_msg_data=" + UriCodecUtils.encode(sender) + "&push_msg_src=" + type.getValue();
                    action += action.indexOf("?") > 0 ? "&push_msg_seq=" + params : "?push_msg_seq=" + params;
                    openUrl(action);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only reports the click, with seq -1 because none is known here; it opens nothing.
     */
    public static void handleClickedMsg(String message, PushConnectType type) {
        Logger.info("PushMessageHandler", "onMessageClicked message is:" + message);
        if (!TextUtils.isEmpty(message)) {
            Msg msg = PushUtils.parseMsg(message);
            PushReport.reportMessage(msg, -1, type);
        }
    }

    /**
     * The launch is posted to the main looper so callers on any thread can open a URL.
     */
    private static void openUrl(String url) {
        new Handler(Looper.getMainLooper()).post(new UriLaunchTask(url));
    }
}
