/*
 * Holds a wake lock, then starts PushService with a boolean extra that says whether the broadcast
 * carried the timer action.
 */
package com.tencent.synopsis.component.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * push定时器广播的接收器，这里只做一个中转，交给PushService处理<br>
 */
public class PushAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("zpush.PushAlarmReceiver", "PushAlarmReceiver.onReceive()");
        //创建一个wakelock防止cpu进入休眠状态
        WakeLockUtil.acquire(context);
        // The wake lock is released here only when starting the service throws; otherwise it is
        // still held when onReceive returns.
        try {
            Intent serviceIntent = new Intent(context, PushService.class);
            // True only for the exact timer action; any other action routed here passes false.
            serviceIntent.putExtra("alarm.push.timer.action",
                    ("alarm.push.timer.action".equals(intent.getAction())));
            context.startService(serviceIntent);
        } catch (Exception e) {
            //释放WakeLock
            WakeLockUtil.release();
        }
    }
}
