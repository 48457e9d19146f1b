package com.tencent.qqlive.multimedia.tvkplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_BaseInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatDetail;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLItem;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_VidNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Playing an on-demand video by its id without the native download proxy: behind the licence
 * check (which refuses every key, see TVKMediaPlayerManagerTest), the player the SDK's factory
 * makes sends the video-info request to the CGI host of the settings (a small server here), plays
 * the url of its answer with the system player, and goes through its states to the completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TVKVodPlayTest {
    private HttpServer mServer;
    private final List<String> mRequestedVids = new CopyOnWriteArrayList<String>();
    private String mHost;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/getvinfo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            TVK_GetInfoRequest request = new TVK_GetInfoRequest();
            JceInputStream jin = new JceInputStream(body.toByteArray());
            jin.setServerEncoding("UTF-8");
            request.readFrom(jin);
            mRequestedVids.add(request.video.vid);
            byte[] answer = encode(answerFor(request.video.vid, request.video.defn));
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        mServer.start();
        mHost = "http://127.0.0.1:" + mServer.getAddress().getPort();
        TVKMediaPlayerConfig.setCgiHost(mHost);
    }

    @After
    public void tearDown() {
        TVKMediaPlayerConfig.setCgiHost(null);
        mServer.stop(0);
    }

    private String playUrl(String vid) {
        return mHost + "/video/" + vid + ".mp4";
    }

    private TVK_GetInfoResponse answerFor(String vid, String defn) {
        TVK_GetInfoResponse response = new TVK_GetInfoResponse();
        response.baseInfo = new TVK_BaseInfo();
        response.vidNode = new TVK_VidNode();
        response.vidNode.vid = vid;
        response.vidNode.title = "title of " + vid;
        response.vidNode.containerType = 1;
        response.vidNode.clipNum = 1;
        response.vidNode.totalTime = 60;
        TVK_FormatNode format = new TVK_FormatNode();
        format.name = defn;
        format.selected = 1;
        format.detail = new TVK_FormatDetail();
        format.detail.width = 1280;
        format.detail.height = 720;
        response.formatList = new ArrayList<TVK_FormatNode>();
        response.formatList.add(format);
        TVK_URLNode node = new TVK_URLNode();
        node.duration = 60;
        node.urlList = new ArrayList<TVK_URLItem>();
        TVK_URLItem item = new TVK_URLItem();
        item.url = playUrl(vid);
        node.urlList.add(item);
        response.urlList = new ArrayList<TVK_URLNode>();
        response.urlList.add(node);
        return response;
    }

    private static byte[] encode(TVK_GetInfoResponse response) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        response.writeTo(out);
        return out.toByteArray();
    }

    /** Runs the main looper, its clock on, until check holds, or fails after a few seconds. */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!check.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void videoIdPlaysThroughTheManagerBehindTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "an-app-key", "");
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        // as the app's PlayerPoolManager makes its players
        ITVKVideoViewBase view = factory.createVideoView_Scroll(context);
        final TVKMediaPlayerManager player = (TVKMediaPlayerManager) factory.createMediaPlayer(context, view);
        // The device's part: the view's texture gets its surface.
        TextureView texture = (TextureView) ((ViewGroup) view).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playUrl("v100")), new ShadowMediaPlayer.MediaInfo(2000, 50));
        final List<String> events = new CopyOnWriteArrayList<String>();
        player.setOnVideoPreparingListener(mp -> events.add("preparing"));
        player.setOnNetVideoInfoListener((mp, info) -> events.add("netinfo:" + info.getCurDefinition().getDefn()));
        player.setOnVideoPreparedListener(mp -> {
            events.add("prepared");
            mp.start();
        });
        player.setOnCompletionListener(mp -> events.add("completion"));
        player.setOnErrorListener((mp, model, what, position, detailInfo, info) -> {
            events.add("error:" + model + "/" + what);
            return false;
        });

        // What openMediaPlayer sets once its licence check has passed, then its request task.
        HandlerThread workThread = new HandlerThread("test_work");
        workThread.start();
        player.mContext = context;
        player.mWorkThreadHandler = player.new EventHandler(workThread.getLooper());
        player.mVideoInfo = new TVKPlayerVideoInfo(2, "v100", "c1");
        player.mUserInfo = new TVKUserInfo();
        player.mReqPlayDef = "hd";
        player.mReport.setUserInfo(player.mUserInfo);
        player.mReport.setPlayerVideoInfo(player.mVideoInfo);
        player.mMgrState = 100002;
        player.mWorkThreadHandler.post(() -> player.cgiRequest("flow1"));

        waitFor("prepared", () -> events.contains("prepared") || events.toString().contains("error"));
        assertEquals("v100", mRequestedVids.get(0));
        assertTrue(events.toString(), events.indexOf("preparing") < events.indexOf("prepared"));
        assertTrue(events.toString(), events.contains("netinfo:hd"));
        waitFor("completion", () -> events.contains("completion"));
        assertTrue(events.toString(), events.indexOf("prepared") < events.indexOf("completion"));
        // at the end the manager has stopped the play and is ready for the next open
        assertEquals(100001, player.mMgrState);
        assertFalse(player.isPlaying());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
        workThread.quit();
    }

    @Test
    public void unmuteDuringThePlayTakesTheMuteOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "an-app-key", "");
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        ITVKVideoViewBase view = factory.createVideoView_Scroll(context);
        final TVKMediaPlayerManager player = (TVKMediaPlayerManager) factory.createMediaPlayer(context, view);
        TextureView texture = (TextureView) ((ViewGroup) view).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playUrl("v101")), new ShadowMediaPlayer.MediaInfo(2000, 50));
        final List<String> events = new CopyOnWriteArrayList<String>();
        // as the feed mutes its player and the immersive view unmutes it
        player.setOnVideoPreparedListener(mp -> {
            mp.setOutputMute(true);
            events.add("muted:" + mp.getOutputMute());
            mp.setOutputMute(false);
            events.add("unmuted:" + mp.getOutputMute());
        });
        player.setOnErrorListener((mp, model, what, position, detailInfo, info) -> {
            events.add("error:" + model + "/" + what);
            return false;
        });

        HandlerThread workThread = new HandlerThread("test_work");
        workThread.start();
        player.mContext = context;
        player.mWorkThreadHandler = player.new EventHandler(workThread.getLooper());
        player.mVideoInfo = new TVKPlayerVideoInfo(2, "v101", "c1");
        player.mUserInfo = new TVKUserInfo();
        player.mReqPlayDef = "hd";
        player.mReport.setUserInfo(player.mUserInfo);
        player.mReport.setPlayerVideoInfo(player.mVideoInfo);
        player.mMgrState = 100002;
        player.mWorkThreadHandler.post(() -> player.cgiRequest("flow1"));

        waitFor("prepared", () -> events.toString().contains("unmuted") || events.toString().contains("error"));
        assertTrue(events.toString(), events.contains("muted:true"));
        assertTrue(events.toString(), events.contains("unmuted:false"));
        workThread.quit();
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
        assertTrue(mRequestedVids.isEmpty());
    }
}
