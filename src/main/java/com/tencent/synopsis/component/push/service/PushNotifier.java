/*
 * Turns push messages into system notifications. startNotification filters messages by type,
 * copies the Msg into a NotificationItem, may update the launcher badge, and posts the item to a
 * background HandlerThread. There, NotificationHandler calls showNotification, which builds the
 * notification with createNotification and posts it under an increasing id. The singleton owns the
 * worker thread, the notification channel and the id counter; the badge sequence is static and
 * shared across calls.
 */
package com.tencent.synopsis.component.push.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.push.manu.PushConnectType;
import com.tencent.synopsis.component.push.service.bean.Msg;
import com.tencent.synopsis.util.ListUtil;

import java.util.Calendar;
import java.util.HashSet;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushNotifier {

    /**
     * A snapshot of the Msg fields needed to build one notification, passed to the worker thread
     * as the Message obj. buildItem does not assign subTitle, so it reaches setSubText as null.
     */
    class NotificationItem {
        String videoId;
        int seqId;
        int msgType;
        String title;
        String subTitle;
        String content;
        String messageId;
        String sound;
        String extra;
        int badge;

        private NotificationItem() {
        }
    }

    private static volatile PushNotifier instance;

    /**
     * Only these two message types pass the supportedTypes check in startNotification; any other
     * msgType is dropped.
     */
    private static int modeDefault = 1;
    private static int modeSound = 2;
    /**
     * Sequence number of the last message that set the badge; it stays -1 until the first
     * badge-bearing message after process start.
     */
    private static int lastBadgeCount = -1;

    HashSet<Integer> supportedTypes = new HashSet<>();
    /**
     * Starting notification id, incremented after each posted notification. The same id is the
     * request code of that notification's PendingIntents, so each notification gets its own
     * intents.
     */
    private int notificationId = 1047483637;
    private NotificationManager notificationManager;
    private Handler workerHandler;
    private HandlerThread workerThread;

    /**
     * Runs once, through getInstance. It creates the channel before any notification can be built
     * and starts the worker thread whose looper backs workerHandler.
     */
    private PushNotifier() {
        notificationManager = (NotificationManager) SYNApplication.getAppContext().
                getSystemService(Context.NOTIFICATION_SERVICE);

        supportedTypes.add(modeDefault);
        supportedTypes.add(modeSound);
        createChannel();

        this.workerThread = new HandlerThread("Push Notify Thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper(), new NotificationHandler(this));
    }

    /**
     * Double-checked locking; instance is volatile, so another thread never sees a half-built
     * notifier.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * Copies fields one to one; the message action becomes videoId, which createNotification later
     * turns into the click URI.
     */
    private NotificationItem buildItem(Msg msg) {
        Logger.info("zpush.PushNotifier", "start buildSeqVideoItem, msg : " + msg);
        NotificationItem item = new NotificationItem();
        item.seqId = msg.getSeq();
        item.msgType = msg.getMsgType();
        item.videoId = msg.getAction();
        item.title = msg.getTitle();
        item.content = msg.getBody();
        item.messageId = msg.getPic();
        item.sound = msg.getSound();
        item.badge = msg.getBadge();
        item.extra = msg.getData();
        Logger.info("zpush.PushNotifier", "end buildSeqVideoItem : " + item);
        return item;
    }

    /**
     * Runs on the caller's thread. Only the type check and badge handling happen here; building
     * and posting the notification is left to the worker thread.
     */
    public void startNotification(Msg msg, int connectType) {
        Logger.info("zpush.PushNotifier", "start startNotification, msg : " + msg);
        if (msg == null) {
            Logger.error("zpush.PushNotifier", "invalid msg info");
            return;
        }

        if (!supportedTypes.contains(msg.getMsgType())) {
            Logger.error("zpush.PushNotifier", "no suppot Notification type = " + msg.getMsgType());
            return;
        }

        NotificationItem item = buildItem(msg);
        if (item == null) {
            Logger.error("zpush.PushNotifier", "build information failed");
            return;
        }

        // Badges are applied only on non-Xiaomi devices and only for a newer sequence. Example:
        // after start, the first message with seq 10 only records 10; seq 12 with badge 3 then
        // sets the badge to 3 and records 12; a repeated 12 or an older 9 is ignored.
        if (msg.getBadge() > 0) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                if (lastBadgeCount == -1) {//第一次只保存ID，此时是app启动之后
                    lastBadgeCount = msg.getSeq();
                } else {
                    if (msg.getSeq() > lastBadgeCount) {
                        ShortcutBadger.applyCount(SYNApplication.getAppContext(), msg.getBadge());
                        lastBadgeCount = msg.getSeq();
                    }
                }
            }
        }

        // Code 201600 is the one NotificationHandler routes to showNotification.
        workerHandler.obtainMessage(201600, item).sendToTarget();
        Logger.info("zpush.PushNotifier", "end startNotification");
    }

    /**
     * The channel id must match the one passed to Notification.Builder in createNotification;
     * below API 26 no channel is created.
     */
    public void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel("com.tencent.synopsis.ONE", "Channel_One", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Called only from the worker thread. Items with an empty title or empty content are dropped
     * without a log. The id advances only after a post succeeds, and catching Throwable keeps the
     * worker looper alive.
     */
    void showNotification(NotificationItem item) {
        Logger.info("zpush.PushNotifier", "show showNotification");
        try {
            if (!TextUtils.isEmpty(item.title) && !TextUtils.isEmpty(item.content)) {
                Notification notification = createNotification(item, notificationId);
                if (notification != null) {
                    notificationManager.notify(notificationId, notification);
                    notificationId++;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info("zpush.PushNotifier", "showNotification Throwable:" + e);
        }
    }

    /**
     * Returns null on any failure, which showNotification treats as nothing to post.
     */
    private Notification createNotification(NotificationItem item, int notificationId) {
        int msgType = item.msgType;
        String pushVideoId = item.videoId;
        String title = item.title;
        String subtitle = item.subTitle;
        String content = item.content;
        String sound = item.sound;
        long seq = item.seqId;

        // Keeps the action non-null for the StringBuilder constructor, which would throw on null,
        // and for appendPushParams.
        if (pushVideoId == null) {
            pushVideoId = "";
        }

        Logger.info("zpush.PushNotifier", "create showNotification");
        Context context = SYNApplication.getAppContext();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Notification.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder = new Notification.Builder(TVKCommParams.getApplicationContext(), "com.tencent.synopsis.ONE");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(R.mipmap.app_icon, 0);
            builder.setWhen(currentTimeMillis);
            builder.setAutoCancel(true);

            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(defaultUri);
            builder.setLargeIcon(BitmapFactory.decodeResource(SYNApplication.getAppContext().getResources(), R.mipmap.app_icon));

            StringBuilder urlExtraBuilder = new StringBuilder(pushVideoId);
            // The click URI is the action string plus push parameters (message type, seq, the OMG
            // connect type and the extra data) appended by PushUtils.
            String pushVideoIdNew = PushUtils.appendPushParams(pushVideoId, msgType, seq, PushConnectType.TYPE_OMG.getValue(), null, item.extra);

            Intent notificationIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(pushVideoIdNew));

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("com.tencent.qqlivecore.pushmessage.PMService", true);

            // The request code is the notification id, so FLAG_UPDATE_CURRENT does not overwrite
            // the click intent of an earlier notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //删除Intent
            Intent intentCancel = new Intent(context, MessageReceiver.class);
            intentCancel.setAction("com.tencent.wseals.ACTION_DELETE_PUSH_MSG_RECEIVE");
            intentCancel.putExtra("notifyId", notificationId);
            intentCancel.putExtra("msgType", msgType);
            // Dismissing the notification broadcasts its id and type to MessageReceiver, keyed by
            // the same id.
            PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(context, notificationId, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(pendingIntentCancel);

            builder.setContentIntent(pendingIntent);

            // Falls back to the app name for an empty title and to an empty string for empty
            // content.
            title = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
            String msgContent = ListUtil.isEmpty(content) ? "" : content;
            builder.setContentTitle(title);
            builder.setSubText(subtitle);
            builder.setContentText(msgContent);
            Notification nativeNotification = builder.build();

            int defaults = nativeNotification.defaults;
            // -1 stays when sound is non-numeric or null, because Integer.valueOf throws
            // NumberFormatException in both cases.
            int soundId = -1;
            try {
                soundId = Integer.valueOf(sound);
            } catch (NumberFormatException e) {
                Logger.error("zpush.PushNotifier", "createDefaultNotification sound is illegal");
            }

            // Code 2 adds vibration only. Code 1 adds the default sound except in quiet hours. Any
            // other value, including -1, always adds the sound. Example: sound "1" at 23:30 adds
            // nothing, while at 14:00 it adds DEFAULT_SOUND.
            if (soundId == 2) {
                defaults |= Notification.DEFAULT_VIBRATE;
            } else if (soundId != 1 || !isQuietHours()) {
                defaults |= Notification.DEFAULT_SOUND;
            }

            // OR-ed in, so defaults already set by the builder are kept.
            nativeNotification.defaults |= defaults;

            return nativeNotification;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info("zpush.PushNotifier", "showNotification Throwable:" + e);
        }

        return null;
    }

    public void onNotificationEvent(int eventId, int notificationId) {

    }

    /**
     * Quiet hours run from 23:00 to 08:59 by the device clock: hours 23 and 0 through 8 return
     * true, so 08:59 is quiet and 09:00 is not.
     */
    public static boolean isQuietHours() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 23 || hour <= 8) {
            return true;
        } else {
            return false;
        }
    }
}
