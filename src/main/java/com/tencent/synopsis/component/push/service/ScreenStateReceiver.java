/*
 * Handles screen broadcasts for the push service. Screen off starts the application's keep-alive
 * activity. Screen on or user present finishes that activity and then sends a start intent to
 * PushService. Every failure is caught and only printed, so a broken step never stops the
 * receiver.
 */
package com.tencent.synopsis.component.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;

class ScreenStateReceiver extends BroadcastReceiver {
    final PushService service;

    ScreenStateReceiver(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("zpush.PushService", "[BroadcastReceiver]onReceive");
        String action = intent.getAction();
        if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
            Logger.debug("zpush.PushService", "[BroadcastReceiver]onReceive, Screen On/Off, start KeepAliveActivity");
            try {
                SYNApplication app = SYNApplication.getInstance();
                app.startKeepAliveActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(Intent.ACTION_USER_PRESENT) || action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
            Logger.debug("zpush.PushService", "[BroadcastReceiver]onReceive, User Present, finish KeepAliveActivity");
            try {
                SYNApplication app = SYNApplication.getInstance();
                app.finishKeepAliveActivity();
                try {
                    Intent intent1 = new Intent(context, PushService.class);
                    // Inside this branch the action is screen on or user present, so the alarm
                    // extra is sent as false.
                    boolean alarm = "alarm.push.timer.action".equals(intent.getAction());
                    intent1.putExtra("alarm.push.timer.action", alarm);
                    // startService delivers the intent to PushService and creates the service if
                    // it is not running. The inner catch means a start failure is not reported as
                    // a failed finish.
                    context.startService(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
