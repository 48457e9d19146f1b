package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.VideoInfoServer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A player made by the SDK's factory plays a video id: behind the licence check (which refuses
 * every key in this build, see ProxyFactoryTest), the open's work-thread task gets the video info
 * from the cgi, the system player opens the play url, and the listeners see preparing, the net
 * video info, prepared and, after start, the completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerManagerPlayTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HandlerThread workThread;

    @Before
    public void setUp() throws Exception {
        VideoInfoServer.start(RuntimeEnvironment.getApplication());
        // The media "device": the clip plays for 2 s after a short preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 50));
    }

    @After
    public void tearDown() {
        if (workThread != null) {
            workThread.quit();
        }
    }

    @Test
    public void videoIdPlaysThroughItsStates() throws Exception {
        open();
        assertEquals("v2002", VideoInfoServer.lastQuery.get("vid"));
        assertTrue(events.toString(), events.indexOf("preparing") < events.indexOf("prepared"));
        assertTrue(events.toString(), events.contains("netinfo:hd"));
        waitFor("completion", 10000);
        assertTrue(events.toString(), events.indexOf("prepared") < events.indexOf("completion"));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
    }

    @Test
    public void theIvbAdsLandingViewResumesOnlyWhatItPaused() throws Exception {
        MediaPlayerManager player = open();
        waitUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        // the user pauses, then the ad's landing view opens and closes: the video stays paused
        player.pause();
        assertTrue(player.isPauseing());
        player.mVideoIvbAdListener.onLandingViewWillPresent();
        player.mVideoIvbAdListener.onLandingViewClosed();
        waitUntil(() -> !player.isPauseing());
        assertTrue("closing the landing view undid the user's pause", player.isPauseing());
        // playing when the view opens: it pauses for the view and plays again when it closes
        player.start();
        waitUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        player.mVideoIvbAdListener.onLandingViewWillPresent();
        assertTrue(player.isPauseing());
        player.mVideoIvbAdListener.onLandingViewClosed();
        waitUntil(player::isPlaying);
        assertTrue(player.isPlaying());
    }

    /**
     * Lets the system player's own thread carry out what was asked of it, until the state holds or
     * about three seconds have passed.
     */
    private static void waitUntil(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 100 && !state.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    /** Opens the video v2002 as the player's open does, and waits until it is prepared (and asked to start). */
    private MediaPlayerManager open() throws Exception {
        VideoInfoServer.answer = VideoInfoServer.okAnswer("v2002", 2);
        Application app = RuntimeEnvironment.getApplication();
        final MediaPlayerManager player = (MediaPlayerManager) TVK_SDKMgr.getProxyFactory().createMediaPlayer(app, null);
        player.setOnVideoPreparingListener(mp -> events.add("preparing"));
        player.setOnNetVideoInfoListener((mp, info) -> events.add("netinfo:" + info.getCurDefinition().getmDefn()));
        player.setOnVideoPreparedListener(mp -> {
            events.add("prepared");
            mp.start();
        });
        player.setOnCompletionListener(mp -> events.add("completion"));
        player.setOnErrorListener((mp, model, what, detail, extra, info) -> {
            events.add("error:" + model + "/" + what);
            return false;
        });

        // What openMediaPlayer sets up once the licence check is passed, then its task.
        workThread = new HandlerThread("test_work");
        workThread.start();
        player.mContext = app;
        player.mWorkThreadHandler = new EventHandler(player, workThread.getLooper());
        player.mVideoInfo = new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAY_TYPE_ONLINE_VOD, "v2002", "");
        player.mUserInfo = new TVK_UserInfo();
        player.mReqPlayDef = "hd";
        player.mMgrState = MediaPlayerManager.STATE_CGIING;
        player.mWorkThreadHandler.post(new VideoRequestRunnable(player, "flow1"));

        waitFor("prepared", 10000);
        return player;
    }

    @Test
    public void midLayoutMovesToTheNewView() {
        Application app = RuntimeEnvironment.getApplication();
        IVideoViewBase first = TVK_SDKMgr.getProxyFactory().createVideoView(app);
        IVideoViewBase second = TVK_SDKMgr.getProxyFactory().createVideoView(app);
        TVK_IMediaPlayer player = TVK_SDKMgr.getProxyFactory().createMediaPlayer(app, first);
        FrameLayout midLayout = new FrameLayout(app);
        first.setMidLayout(midLayout);

        player.updatePlayerVideoView(second);

        assertSame(midLayout, second.getMidLayout());
    }

    private void waitFor(String event, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }
}
