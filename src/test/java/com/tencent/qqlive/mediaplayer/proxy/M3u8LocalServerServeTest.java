package com.tencent.qqlive.mediaplayer.proxy;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;

/**
 * The local server hands an offline playlist to the system player over http.
 */
@RunWith(RobolectricTestRunner.class)
public class M3u8LocalServerServeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        M3u8LocalServer.finish();
    }

    @Test
    public void playlistIsServedAfterARequestForAFileNamedWithAPercentSign() throws Exception {
        File playlist = folder.newFile("v1.m3u8");
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            out.write("#EXTM3U\n".getBytes("UTF-8"));
        }
        M3u8LocalServer.execute();

        get(new File(folder.getRoot(), "50%off.m3u8").getPath());
        String answer = get(playlist.getPath());

        assertTrue(answer, answer.startsWith("HTTP/1.0 200 OK") && answer.endsWith("#EXTM3U\n"));
    }

    private static String get(String path) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", M3u8LocalServer.PORT)) {
            socket.setSoTimeout(10000);
            socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes("UTF-8"));
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                answer.write(buf, 0, n);
            }
            return answer.toString("UTF-8");
        }
    }
}
