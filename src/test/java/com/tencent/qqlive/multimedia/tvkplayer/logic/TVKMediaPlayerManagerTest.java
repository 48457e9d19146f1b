package com.tencent.qqlive.multimedia.tvkplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player the app gets from the SDK's factory. Its open passes the app-key licence check
 * first; the licence service refuses every key here, so an open ends with the licence error
 * (what the video info, url and player states behind it do is TVKVodPlayTest's).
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
}
