package com.tencent.qqlive.mediaplayer.player.system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system player opens a url and reports itself prepared to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMediaPlayerPrepareTest {
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private IPlayerBase player;

    @After
    public void tearDown() {
        if (player != null) {
            player.stop();
        }
    }

    @Test
    public void httpsPlaylistPreparesFromItsOwnAddress() throws Exception {
        String url = "https://cdn.example.com/live/v1.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 50));

        open(url);

        waitForPrepared();
    }

    @Test
    public void viewSwitchedWhilePreparingStillReportsPrepared() throws Exception {
        String url = "http://cdn.example.com/vod/v2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 50));

        open(url);
        player.updateVideoView(null);

        waitForPrepared();
    }

    private void open(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        player = PlayerBaseFactory.CreateSystemMediaPlayer(app, new IPlayerBase.IPlayerBaseCallBack() {
            @Override
            public long decryptIOClose(String path) {
                return 0;
            }

            @Override
            public long decryptIOOpen(String path) {
                return 0;
            }

            @Override
            public long decryptIORead(String path, byte[] buffer, int size, long offset) {
                return 0;
            }

            @Override
            public void onAudioPcmData(byte[] data, int size, int sampleRate, long timestamp) {
            }

            @Override
            public void onEvent(int what, int arg1, int arg2, Object extra) {
                events.add(what);
            }

            @Override
            public void onVideoFrameOut_RGB(byte[] data, int width, int height, int rotation, long timestamp) {
            }

            @Override
            public void onVideoFrameOut_YUV(byte[] yData, byte[] uData, byte[] vData, int width, int height,
                    int rotation, long timestamp) {
            }
        }, null);
        player.openPlayerByURL(url, null, 0, 0);
    }

    private void waitForPrepared() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(IMediaPlayer.MSG_MODULE_PREPARED) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("no prepared event in " + events, events.contains(IMediaPlayer.MSG_MODULE_PREPARED));
    }
}
