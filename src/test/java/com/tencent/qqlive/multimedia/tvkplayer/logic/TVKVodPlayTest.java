package com.tencent.qqlive.multimedia.tvkplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.player.system.TVKSystemMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Playing an on-demand video by its id without the download proxy: the video-info request goes
 * to the CGI host of the settings (the content server replacement), its answer gives the play url, and the
 * system player opens, prepares, starts and stops that url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TVKVodPlayTest {
    private ContentServer mServer;
    private String mHost;

    @Before
    public void setUp() throws Exception {
        // the app's content server replacement, which also answers the video-info CGI
        mServer = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        mHost = "http://127.0.0.1:" + mServer.start(0);
        TVKMediaPlayerConfig.setCgiHost(mHost);
    }

    @After
    public void tearDown() {
        TVKMediaPlayerConfig.setCgiHost(null);
        mServer.stop();
    }

    /** Runs the main looper until check holds, or fails after a few seconds. */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!check.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A surface that is always ready and draws nowhere, as a view off screen. */
    private static class OffScreenSurface implements ITVKRenderSurface {
        @Override public boolean isSurfaceReady() { return true; }
        @Override public void readyRender() { }
        @Override public void setFixedSize(int w, int h) { }
        @Override public Object getRenderObject() { return null; }
        @Override public int getViewRenderMode() { return 0; }
        @Override public void addSurfaceCallBack(IVideoSurfaceCallBack callBack) { }
        @Override public void removeSurfaceCallBack(IVideoSurfaceCallBack callBack) { }
        @Override public View getCurrentDisplayView() { return null; }
        @Override public boolean isCurrentRenderObjectReleased() { return false; }
        @Override public boolean setDegree(int degree) { return true; }
        @Override public void setRadio(int width, int height) { }
    }

    @Test
    public void videoIdGetsItsUrlFromTheCgiAndThePlayerGoesThroughItsStates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final TVKVideoInfo[] got = new TVKVideoInfo[1];
        ITVKGetVideoVInfo listener = new ITVKGetVideoVInfo() {
            @Override
            public void onPlayInfoDataPlayer(int playId, TVKVideoInfo videoInfo) {
                got[0] = videoInfo;
            }

            @Override
            public void onPlayInfoErrorPlayer(int playId, int errorCode, Object errorInfo) {
                throw new AssertionError("video info failed: " + errorCode);
            }
        };

        ITVKPlayManager manager = TVKGetVodUrlFactory.getDownloadManager();
        int playId = manager.startOnlineOrOfflinePlay(context, 0, "c1", "v1001", "hd", false, false, 0,
                new TVKGetVideoInfoWrapper(listener), new HashMap<String, String>(), new HashMap<String, String>());
        waitFor("video info", () -> got[0] != null);

        assertEquals("v1001", got[0].getVid());
        // the clip that the server ships, in its one definition
        assertEquals(mHost + "/video/clip.mp4", got[0].getPlayUrl());
        assertEquals("mp4", got[0].getCurDefinition().getDefn());
        assertEquals(mHost + "/video/clip.mp4", manager.buildPlayURLMP4(playId, false));

        String url = manager.buildPlayURLMP4(playId, false);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<Integer> events = new CopyOnWriteArrayList<Integer>();
        TVKSystemMediaPlayer player = new TVKSystemMediaPlayer(context, new OffScreenSurface());
        player.setPlayerCallBack((what, extra, extra2, extra3) -> events.add(what));
        // As the manager does, the player is told the length the video info gave.
        player.setCgiDurationMs(got[0].getDuration() * 1000);
        player.openPlayerByURL(url, null, 0, 0);
        waitFor("prepared", () -> events.contains(ITVKPlayerBase.IPlayerBaseCallBack.PLAYER_EVENT_PREPARED));

        player.start();
        waitFor("playing", player::isPlaying);
        // the length the video info gave: v1001 lasts 185 s in the server's data
        assertEquals(185000, player.getDurationMs());
        player.stop();
        waitFor("stopped", () -> !player.isPlaying());
        assertNotNull(got[0].getCurDefinition());
        assertTrue(events.indexOf(ITVKPlayerBase.IPlayerBaseCallBack.PLAYER_EVENT_PREPARED) >= 0);
    }

    @Test
    public void withoutCgiHostTheRequestFailsInsteadOfCallingAFixedAddress() throws Exception {
        TVKMediaPlayerConfig.setCgiHost(null);
        final int[] error = {0};
        ITVKGetVideoVInfo listener = new ITVKGetVideoVInfo() {
            @Override
            public void onPlayInfoDataPlayer(int playId, TVKVideoInfo videoInfo) {
                throw new AssertionError("got video info without a host");
            }

            @Override
            public void onPlayInfoErrorPlayer(int playId, int errorCode, Object errorInfo) {
                error[0] = errorCode;
            }
        };
        TVKGetVodUrlFactory.getDownloadManager().startOnlineOrOfflinePlay(
                RuntimeEnvironment.getApplication(), 0, "c1", "v200", "hd", false, false, 0,
                new TVKGetVideoInfoWrapper(listener), new HashMap<String, String>(), new HashMap<String, String>());
        waitFor("error", () -> error[0] != 0);
        assertEquals(TVKGetVideoInfoWrapper.ERR_GET_VINFO_FAILED, error[0]);
    }
}
