package com.tencent.synopsis.component.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.tencent.common.account.GuidManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.server.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The push connection against the local push server: the pushes it sends become notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushesFromTheServerAreShownAsNotifications() throws Exception {
        PushServer server = PushServer.fromProject(new File(System.getProperty("user.dir")));
        List<String> shown = new ArrayList<>();
        try {
            for (Notification n : notificationsFrom(server.start(0), 2)) {
                shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        } finally {
            server.stop();
        }
        Collections.sort(shown);
        assertEquals("[今日推荐: 猫咪第一次见到雪, 小城影评更新了: 三分钟看完经典科幻片]", shown.toString());
    }

    /**
     * A device that has its guid, with push settings that point at the push server on port, starts
     * its push connection as the home screen's start-up task does; gives the notifications shown
     * once count of them are, or after a bounded wait.
     */
    public static List<Notification> notificationsFrom(int port, int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File guid = new File(Environment.getDataDirectory(), "data/com.tencent.synopsis/files/guid");
        guid.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(guid)) {
            out.write("a1b2c3d4");
        }
        GuidManager.getInstance().init();
        SharedPrefUtil.getPrefs("push_config", Context.MODE_PRIVATE).edit().putString("key_push_host", "127.0.0.1")
                .putInt("key_push_port", port).commit();
        // the system's part: the app's bind to its push service reaches the service
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
                service.get().onBind(null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            PushManager.init();
            for (int i = 0; i < 100 && shadowOf(manager).size() < count; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } finally {
            service.destroy();
        }
        return shadowOf(manager).getAllNotifications();
    }
}
