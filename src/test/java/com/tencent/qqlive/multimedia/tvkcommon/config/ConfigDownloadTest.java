package com.tencent.qqlive.multimedia.tvkcommon.config;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/** The SDK's config download from a server that compresses its reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigDownloadTest {

    @Test
    public void aDeflateCompressedReplyIsReadAsItsText() throws Exception {
        final String config = "{\"ret\":0,\"logo\":\"on\"}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "deflate");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new DeflaterOutputStream(exchange.getResponseBody())) {
                out.write(config.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            assertEquals(config, TVKConfigFetch.downloadConfig(url));
        } finally {
            server.stop(0);
        }
    }
}
