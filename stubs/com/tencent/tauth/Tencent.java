/*
 * Stand-in for the QQ open SDK (outside, the maker's, not served). It plays the QQ app for one
 * local user: a share to QQ (request code 10103) or QZone (10104) is answered the way the QQ app
 * does, through the calling activity's onActivityResult on the main looper, with the listener
 * registered to hear it; the answer is a success unless a test's own call to cancelNextShare or
 * failNextShare asked for a cancel or an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.d;

import java.lang.reflect.Method;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static boolean cancelNext;
    private static int failCode;
    private static String failMessage;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** A test's call: the user cancels the next share in QQ. */
    public static synchronized void cancelNextShare() {
        cancelNext = true;
    }

    /** A test's call: the next share fails with this code and message. */
    public static synchronized void failNextShare(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, REQUEST_QZONE_SHARE, params, listener);
    }

    /** Opens a QQ group by its key; the held QQ app always can. */
    public boolean joinQQGroup(Activity activity, String groupKey) {
        return activity != null && groupKey != null && groupKey.length() > 0;
    }

    private void share(final Activity activity, final int requestCode, Bundle params, IUiListener listener) {
        d.a().a(requestCode, listener);
        final Intent data = new Intent();
        final int resultCode;
        synchronized (Tencent.class) {
            resultCode = cancelNext ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            data.putExtra(c.EXTRA_RET, failCode);
            data.putExtra(c.EXTRA_MSG, failMessage);
            cancelNext = false;
            failCode = 0;
            failMessage = null;
        }
        data.putExtra(c.EXTRA_RESPONSE, "{\"ret\":0,\"appid\":\"" + appId + "\"}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> k = activity.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
