package com.tencent.qqlive.mediaplayer.vodcgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.VideoInfoServer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.logic.GetVideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.logic.GetVodUrlFactory;
import com.tencent.qqlive.mediaplayer.logic.IGetVideoVinfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;

/**
 * The on-demand video info of a play: asked of the video-info cgi whose address the host-config
 * setting names, answered to the play's listener as a VideoInfo with its play url, or as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFacadeOnlyGetUrlTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = VideoInfoServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void videoInfoOfVidComesFromTheConfiguredCgi() throws Exception {
        VideoInfoServer.answer = VideoInfoServer.okAnswer("v1001", 12);
        Result result = request("v1001");

        assertEquals("v1001", VideoInfoServer.lastQuery.get("vid"));
        assertEquals("hd", VideoInfoServer.lastQuery.get("defn"));
        assertNotNull(result.info);
        assertEquals(12, result.info.getDuration());
        assertEquals("hd", result.info.getCurDefinition().getmDefn());
        String url = result.manager.buildPlayURLMP4(result.playId, false);
        assertTrue(url, url.startsWith(base + "/video/v1001.mp4?"));
        assertTrue(url, url.contains("vkey=KEY1"));
        assertTrue(url, url.contains("fmt=hd"));
    }

    @Test
    public void cgiErrorReachesTheListenerAsItsCode() throws Exception {
        VideoInfoServer.answer = "QZOutputJson={\"s\":\"f\",\"em\":61,\"msg\":\"no such video\"};";
        Result result = request("v404");

        assertNull(result.info);
        assertEquals(61, result.errorCode);
    }

    @Test
    public void failedClipKeyLookupReachesTheListenerUnderThePlaysId() throws Exception {
        VideoInfoServer.answer = VideoInfoServer.okAnswer("v2002", 12).replace("\"wl\":",
                "\"lnk\":\"v2002\",\"cl\":{\"fc\":2,\"ci\":[{\"idx\":1,\"cd\":6},{\"idx\":2,\"cd\":6}]},\"wl\":");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String host = ConfigUrl.vbkey_cgi_host;
        String backupHost = ConfigUrl.vbkey_cgi_host_bk;
        ConfigUrl.vbkey_cgi_host = "http://127.0.0.1:" + closedPort + "/getvbkey";
        ConfigUrl.vbkey_cgi_host_bk = ConfigUrl.vbkey_cgi_host;
        try {
            Result result = request("v2002");

            assertNull(result.info);
            assertEquals(10001, result.errorCode);
            assertEquals(result.playId, result.errorPlayId);
        } finally {
            ConfigUrl.vbkey_cgi_host = host;
            ConfigUrl.vbkey_cgi_host_bk = backupHost;
        }
    }

    @Test
    public void playUrlOfAVideoWithoutClipsIsItsOwnAfterAClippedOne() {
        DownloadFacadeOnlyGetUrl manager = new DownloadFacadeOnlyGetUrl();
        VideoInfo clipped = new VideoInfo();
        clipped.setPlayUrl(base + "/video/v2002.mp4");
        clipped.setClipUrl(new String[] {base + "/video/v2002.1.mp4", base + "/video/v2002.2.mp4"});
        VideoInfo whole = new VideoInfo();
        whole.setPlayUrl(base + "/video/v1001.mp4");
        manager.mVideoInfoMap.put(1, clipped);
        manager.mVideoInfoMap.put(2, whole);

        manager.buildPlayURLMP4(1, false);
        assertEquals(base + "/video/v2002.1.mp4", manager.getCurrentPlayURL());
        manager.buildPlayURLMP4(2, false);
        assertEquals(base + "/video/v1001.mp4", manager.getCurrentPlayURL());
    }

    private Result request(String vid) throws Exception {
        Result result = new Result();
        IGetVideoVinfo listener = new IGetVideoVinfo() {
            @Override
            public void onPlayInfoDataPlayer(int playId, VideoInfo videoInfo) {
                result.info = videoInfo;
                result.done = true;
            }

            @Override
            public void onPlayInfoErrorPlayer(int playId, int errCode, Object info) {
                result.errorPlayId = playId;
                result.errorCode = errCode;
                result.done = true;
            }
        };
        TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo(2, vid, "");
        IPlayManager manager = GetVodUrlFactory.getDownloadManager(videoInfo, "hd");
        result.manager = manager;
        int playId = manager.startOnlineOrOfflinePlay(RuntimeEnvironment.getApplication(), 1, vid, vid,
                "hd", false, false, 0, new GetVideoInfoWrapper(listener), null, new HashMap<String, String>());
        assertTrue(playId > 0);
        result.playId = playId;
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result {
        volatile boolean done;
        volatile VideoInfo info;
        volatile int errorCode;
        volatile int errorPlayId;
        IPlayManager manager;
        int playId;
    }
}
