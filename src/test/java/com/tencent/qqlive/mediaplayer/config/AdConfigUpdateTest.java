package com.tencent.qqlive.mediaplayer.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The ad config that the server sends is stored for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigUpdateTest {
    private final String host = ConfigUrl.ad_config_cgi_host;
    private HttpServer server;

    @After
    public void tearDown() {
        ConfigUrl.ad_config_cgi_host = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void errorReplyKeepsTheStoredAdConfig() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adconfig", exchange -> {
            byte[] body = "{\"ret\":-1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigUrl.ad_config_cgi_host = "http://127.0.0.1:" + server.getAddress().getPort() + "/adconfig";
        Application app = RuntimeEnvironment.getApplication();
        TencentVideo.init(app, "");
        String stored = "{\"ret\":0,\"adver_list\":[{\"cid\":\"c1\"}]}";
        ConfigStorage.setAdConfig(app, stored);

        MediaPlayerConfig.synGetADConfig();

        assertEquals(stored, ConfigStorage.getAdConfig(app));
    }
}
