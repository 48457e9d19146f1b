/*
 * Stand-in for the Weibo SDK's share handler (outside, not served). It plays the Weibo app: a
 * share is answered the way the Weibo app does, by handing the calling activity a result intent
 * through its onNewIntent on the main looper, which doResultIntent reads. The answer is a success
 * unless a test's own call to cancelNextShare or failNextShare asked for a cancel or a failure.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {
    private static final String EXTRA_RESULT = "weibo.share.result";
    private static final int OK = 0;
    private static final int CANCEL = 1;
    private static final int FAIL = 2;

    private static int nextResult = OK;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public static synchronized void cancelNextShare() {
        nextResult = CANCEL;
    }

    public static synchronized void failNextShare() {
        nextResult = FAIL;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public boolean isWbAppInstalled() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        final Intent answer = new Intent();
        synchronized (WbShareHandler.class) {
            boolean empty = message == null || (message.textObject == null && message.imageObject == null && message.mediaObject == null);
            answer.putExtra(EXTRA_RESULT, !registered || empty ? FAIL : nextResult);
            nextResult = OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
                    try {
                        Method m = c.getDeclaredMethod("onNewIntent", Intent.class);
                        m.setAccessible(true);
                        m.invoke(activity, answer);
                        return;
                    } catch (NoSuchMethodException e) {
                        // look in the superclass
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, FAIL)) {
            case OK:
                callback.onWbShareSuccess();
                break;
            case CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
