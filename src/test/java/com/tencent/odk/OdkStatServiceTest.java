package com.tencent.odk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.ServerSettings;
import com.tencent.odk.client.db.LocalDbStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A recorded stats event is posted to the report server that the setting names; an event that
 * finds no server is kept and sent after the next one that gets through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OdkStatServiceTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Test
    public void eventReachesServerAndUnsentEventFollowsLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + port);
        Odk.setChannel("appstore");

        // no server yet: the event is kept
        OdkStatService.trackEvent(context, "offline_event", "a", "b");
        long deadline = System.currentTimeMillis() + 10000;
        while (LocalDbStore.getInstance(context).getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, LocalDbStore.getInstance(context).getCount());

        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/odk/report", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            received.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        Properties props = new Properties();
        props.setProperty("vid", "v1001");
        OdkStatService.trackKVEvent(context, "play_start", props);

        String first = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);
        JSONObject event = new JSONObject(first);
        assertEquals("play_start", event.getString("ei"));
        assertEquals("v1001", event.getJSONObject("kv").getString("vid"));
        assertEquals("appstore", event.getString("ch"));

        String kept = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(kept);
        JSONObject keptEvent = new JSONObject(kept);
        assertEquals("offline_event", keptEvent.getString("ei"));
        assertEquals("b", keptEvent.getJSONArray("ar").getString(1));
        deadline = System.currentTimeMillis() + 5000;
        while (LocalDbStore.getInstance(context).getCount() != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(LocalDbStore.getInstance(context).getCount() == 0);
    }
}
