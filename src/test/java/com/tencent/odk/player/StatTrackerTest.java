package com.tencent.odk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.ServerSettings;
import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.repository.ReportStrategyStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A player event goes out in a JSON array to the report address of the server setting; a batch
 * the server refuses ("ret" not 0) is kept and goes out after the next accepted one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatTrackerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Test
    public void customEventReachesServerAndRefusedBatchFollowsLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] refuse = {true};
        final LinkedBlockingQueue<JSONObject> accepted = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/odk/mkvcollect", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            boolean no = refuse[0];
            try {
                JSONArray events = new JSONArray(body.toString("UTF-8"));
                for (int i = 0; !no && i < events.length(); i++) {
                    accepted.add(events.getJSONObject(i));
                }
            } catch (Exception e) {
                no = true;
            }
            byte[] answer = (no ? "{\"ret\":1}" : "{\"ret\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        StatConfig.setReportEnabled(true);

        Properties first = new Properties();
        first.setProperty("vid", "v1");
        StatTracker.trackCustomEvent(context, "boss_cmd_vv", first, null);
        long deadline = System.currentTimeMillis() + 10000;
        while (EventStore.getInstance(context).getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, EventStore.getInstance(context).getCount());

        refuse[0] = false;
        Properties second = new Properties();
        second.setProperty("vid", "v2");
        StatTracker.trackCustomEvent(context, "boss_cmd_vv", second, null);
        JSONObject sent = nextPlayerEvent(accepted);
        assertEquals("v2", sent.getJSONObject("kv").getString("vid"));
        assertEquals("boss_cmd_vv", sent.getString("ei"));
        JSONObject kept = nextPlayerEvent(accepted);
        assertEquals("v1", kept.getJSONObject("kv").getString("vid"));
        deadline = System.currentTimeMillis() + 5000;
        while (EventStore.getInstance(context).getCount() != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(0, EventStore.getInstance(context).getCount());
    }

    @Test
    public void underTheBatchStrategyAnEventWaitsForItsCycle() throws Exception {
        LinkedBlockingQueue<Long> sent = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/odk/mkvcollect", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (body.contains("boss_cmd_vv")) {
                sent.add(System.currentTimeMillis());
            }
            byte[] answer = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        StatConfig.setReportEnabled(true);
        ReportStrategyStore.load("{\"rs\":3,\"bd\":1500}");
        try {
            long start = System.currentTimeMillis();
            StatTracker.trackCustomEvent(RuntimeEnvironment.getApplication(), "boss_cmd_vv", new Properties(), null);
            Long at = sent.poll(10, TimeUnit.SECONDS);
            assertNotNull(at);
            assertTrue("sent after " + (at - start) + " ms", at - start >= 1500);
        } finally {
            ReportStrategyStore.load("{\"rs\":0,\"bd\":30000}");
        }
    }

    /** The next accepted event other than the stats' own error reports. */
    private static JSONObject nextPlayerEvent(LinkedBlockingQueue<JSONObject> accepted) throws Exception {
        while (true) {
            JSONObject event = accepted.poll(10, TimeUnit.SECONDS);
            assertNotNull(event);
            if (!"player_odk_error".equals(event.getString("ei"))) {
                return event;
            }
        }
    }
}
