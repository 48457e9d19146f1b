package com.tencent.qqlive.mediaplayer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.VideoInfoServer;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's factory makes players and their views; the licence check in front of a play stays in
 * force: with the app key refused, an open reports error 105 and asks no cgi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyFactoryTest {
    @Test
    public void openWithRefusedAppKeyReports105AndAsksNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoInfoServer.start(app);
        VideoInfoServer.answer = VideoInfoServer.okAnswer("v3003", 2);
        SDKMgrWrapper.getSdkMgrWarpperInstance().initSdk(app, "YOUR_TVK_SDK_APP_KEY", "");

        TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
        assertNotNull(factory);
        IVideoViewBase view = factory.createVideoView(app);
        TVK_IMediaPlayer player = factory.createMediaPlayer(app, view);
        List<Integer> errors = new CopyOnWriteArrayList<>();
        List<String> prepared = new CopyOnWriteArrayList<>();
        player.setOnErrorListener((mp, model, what, detail, extra, info) -> {
            errors.add(what);
            return false;
        });
        player.setOnVideoPreparedListener(mp -> prepared.add("prepared"));

        player.openMediaPlayer(app, new TVK_UserInfo(), new TVK_PlayerVideoInfo(2, "v3003", ""), "hd", 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(105), errors);
        assertTrue(prepared.isEmpty());
        assertTrue(VideoInfoServer.vids.toString(), !VideoInfoServer.vids.contains("v3003"));
    }
}
