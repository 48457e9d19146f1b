package com.tencent.synopsis.component.protocol.http;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A request that HttpManager runs against a server on this machine, and what the manager keeps of
 * it once its answer is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aFinishedRequestIsNoLongerHeld() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        HttpManager manager = HttpManager.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        int id = manager.get("http://127.0.0.1:" + server.getAddress().getPort() + "/a",
                (requestId, result, headers, data) -> done.countDown());

        assertTrue(done.await(10, TimeUnit.SECONDS));
        synchronized (manager.tasks) {
            assertNull(manager.tasks.get(id));
        }
    }
}
