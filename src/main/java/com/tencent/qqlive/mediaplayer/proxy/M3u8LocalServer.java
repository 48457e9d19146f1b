package com.tencent.qqlive.mediaplayer.proxy;

import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * Serves local files (an offline play's m3u8 and its segments) over HTTP on 127.0.0.1:10000, so
 * the system player, which plays hls only from http, can play them. A GET of /path answers the
 * file /path.
 */
public class M3u8LocalServer {
    public static final int PORT = 10000;
    private static final String TAG = "MediaPlayerMgr";
    private static ServerSocket sServer;
    private static Thread sThread;

    /** Starts the server if it is not running. */
    public static synchronized void execute() {
        if (sServer != null) {
            return;
        }
        try {
            final ServerSocket server = new ServerSocket(PORT, 8, InetAddress.getByName("127.0.0.1"));
            sServer = server;
            sThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!server.isClosed()) {
                        try {
                            serve(server.accept());
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "TVK_M3u8LocalServer");
            sThread.start();
        } catch (IOException e) {
            QLogUtil.printTag("M3u8LocalServer.java", 0, 10, TAG, "local server not started: " + e);
            sServer = null;
        }
    }

    /** Stops the server; nothing happens when it is not running. */
    public static synchronized void finish() {
        if (sServer != null) {
            try {
                sServer.close();
            } catch (IOException e) {
                // closing
            }
            sServer = null;
            sThread = null;
        }
    }

    private static void serve(Socket socket) {
        InputStream in = null;
        OutputStream out = null;
        InputStream file = null;
        try {
            in = socket.getInputStream();
            out = socket.getOutputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                line.append((char) c);
            }
            String[] parts = line.toString().trim().split(" ");
            String path = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            File target = new File(path);
            if (!"GET".equals(parts[0]) || !target.isFile()) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            String type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + target.length()
                    + "\r\n\r\n").getBytes("UTF-8"));
            file = new FileInputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = file.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | IllegalArgumentException e) {
            QLogUtil.printTag("M3u8LocalServer.java", 0, 20, TAG, "serve failed: " + e);
        } finally {
            IOUtil.close(file);
            IOUtil.close(out);
            IOUtil.close(in);
            try {
                socket.close();
            } catch (IOException e) {
                // closing
            }
        }
    }
}
