package com.tencent.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The device guid that every request head carries, asked of the server until it hands one out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceGuidTest {
    private HttpServer failing;
    private ContentServer server;

    @After
    public void stopServers() {
        if (failing != null) {
            failing.stop(0);
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Test
    public void aFailedGuidRequestIsAskedAgain() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        AccountConfig.setContext(RuntimeEnvironment.getApplication());
        // a new device: no guid kept by an earlier run
        new File(Environment.getDataDirectory(), "data/com.tencent.synopsis/files/guid").delete();
        new File(Environment.getExternalStorageDirectory(), "synopsis/guid").delete();
        AtomicInteger failed = new AtomicInteger();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            failed.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        ServerConfig.serverType = 0;
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + failing.getAddress().getPort());
        ServerConfig.primary = ServerSettings.serverAddress(1);

        // the first request goes to a server that fails it
        assertEquals("", GuidManager.getInstance().getGuid());
        for (int i = 0; i < 400 && failed.get() == 0; i++) {
            Thread.sleep(50);
        }
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        ServerConfig.primary = ServerSettings.serverAddress(1);

        String guid = "";
        for (int i = 0; i < 400 && guid.isEmpty(); i++) {
            Thread.sleep(50);
            guid = GuidManager.getInstance().getGuid();
        }
        assertEquals(1, failed.get());
        assertTrue(guid, guid.matches("[0-9a-f]{32}"));
    }
}
