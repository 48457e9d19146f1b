/*
 * Broadcast receiver that acts only on the delete-push-message action, matched case-insensitively,
 * and forwards the deleted notification's type and id to PushNotifier. Other actions are logged
 * and ignored.
 */
package com.tencent.synopsis.component.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        Logger.info("zpush.MessageReceiver", "start onReceive");
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger.info("zpush.MessageReceiver", "onReceive action = " + action);
        if ("com.tencent.wseals.ACTION_DELETE_PUSH_MSG_RECEIVE".equalsIgnoreCase(action)) {
            // If the extras are missing, msgType defaults to 0 and notifyId to -1; both are passed
            // on unchanged.
            int msgType = intent.getIntExtra("msgType", 0);
            int notifyId = intent.getIntExtra("notifyId", -1);
            Logger.info("zpush.MessageReceiver", "1. msgType : " + msgType + ",notifyId : " + notifyId + " is deleted");
            PushNotifier.getInstance().onNotificationEvent(msgType, notifyId);
        }
    }
}
