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
        assertEquals("v2002", VideoInfoServer.lastQuery.get("vid"));
        assertTrue(events.toString(), events.indexOf("preparing") < events.indexOf("prepared"));
        assertTrue(events.toString(), events.contains("netinfo:hd"));
        waitFor("completion", 10000);
        assertTrue(events.toString(), events.indexOf("prepared") < events.indexOf("completion"));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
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
