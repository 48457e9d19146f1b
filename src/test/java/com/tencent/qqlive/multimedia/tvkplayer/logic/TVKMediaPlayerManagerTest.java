package com.tencent.qqlive.multimedia.tvkplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.ServerSettings;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The player the app gets from the SDK's factory. Its open passes the app-key licence check
 * first; the licence service refuses every key here, so an open ends with the licence error
 * (what the video info, url and player states behind it do is TVKVodPlayTest's). The SDK's init
 * also turns the player's stats on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TVKMediaPlayerManagerTest {

    @Test
    public void openThroughTheFactoryIsRefusedByTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "an-app-key", "");
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        assertNotNull("the SDK's factory", factory);
        ITVKVideoViewBase view = factory.createVideoView(context);
        ITVKMediaPlayer player = factory.createMediaPlayer(context, view);
        assertEquals("TVKMediaPlayerManager", player.getClass().getSimpleName());

        final int[] error = {0, 0};
        player.setOnErrorListener((mp, model, what, position, detailInfo, info) -> {
            error[0] = model;
            error[1] = what;
            return false;
        });
        player.openMediaPlayer(context, new TVKUserInfo(), new TVKPlayerVideoInfo(2, "v300", "c1"), "hd", 0, 0);
        long end = System.currentTimeMillis() + 5000;
        while (error[1] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // the open module (200) with the manager's 10000 offset, and the licence error
        assertEquals(10200, error[0]);
        assertEquals(111005, error[1]);
    }

    @Test
    public void playerReportsReachTheStatsServerOnceTheSdkIsInitialised() throws Exception {
        assertEquals("boss_cmd_vv", sentPlayCountReport(new TVKUserInfo()));
    }

    @Test
    public void aPlayCountReportWithoutUserInfoIsStillSent() throws Exception {
        // reported before any user info was set, as after a reset between plays
        assertEquals("boss_cmd_vv", sentPlayCountReport(null));
    }

    /** The event the stats server gets for a play-count report with this user info, or null. */
    private static String sentPlayCountReport(TVKUserInfo userInfo) throws Exception {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/odk/mkvcollect", exchange -> {
            try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
                JSONArray sent = new JSONArray(in.useDelimiter("\\A").next());
                for (int i = 0; i < sent.length(); i++) {
                    events.add(sent.getJSONObject(i).getString("ei"));
                }
            } catch (Exception e) {
                events.add("unreadable");
            }
            byte[] answer = "{\"ret\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            TVKSDKMgr.initSdk(context, "an-app-key", "");
            // the play-count report the manager sends once the video info is in
            TVKPlayerQualityReport report = new TVKPlayerQualityReport(context);
            report.setUserInfo(userInfo);
            report.reportVV(context, null, 2, 8, 0, 0, 0);
            String event;
            do {
                event = events.poll(10, TimeUnit.SECONDS);
            } while (event != null && !event.equals("boss_cmd_vv"));
            return event;
        } finally {
            System.clearProperty(ServerSettings.PROPERTY);
            server.stop(0);
        }
    }
}
