/*
 * Runs on PushNotifier's worker thread and turns queued messages into notifications. Message code
 * 201600, posted by PushNotifier.startNotification with a NotificationItem as obj, calls
 * showNotification.
 */
package com.tencent.synopsis.component.push.service;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class NotificationHandler implements Handler.Callback {
    final PushNotifier notifier;

    NotificationHandler(PushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case 201600:
                Logger.verbose("zpush.PushNotifier", "handleMessage, SHOW_NOTIFICATION");
                notifier.showNotification((PushNotifier.NotificationItem) msg.obj);
                break;

            default:
                // Returning false for any other code lets the Handler fall back to its own
                // handleMessage.
                result = false;
                break;
        }

        return result;
    }
}
