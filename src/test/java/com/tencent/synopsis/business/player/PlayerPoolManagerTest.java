package com.tencent.synopsis.business.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.synopsis.business.player.core.PlayerPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player pool: players are made through the player SDK's factory, one per host, and a player
 * moves to another host only while it plays or pauses.
 */
// The pool needs no application set-up, so a plain Application hosts it.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PlayerPoolManagerTest {

    /** A pool host as the player views are: it keeps the video view that the pool hands it. */
    static class Host implements PlayerPoolManager.PooledPlayerHost {
        final Context context;
        View videoView;
        boolean mainPlayer = true;

        Host(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public void stopAndRelease() { }
        @Override public void detachPlayer() { }
        @Override public boolean isMainPlayer() { return mainPlayer; }
        @Override public void setVideoView(View videoView) { this.videoView = videoView; }
    }

    @Test
    public void poolMakesOnePlayerPerHostThroughTheSdkFactory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host(activity);
        ITVKMediaPlayer player = PlayerPoolManager.getInstance().createPlayer(host);
        assertNotNull(player);
        assertNotNull("the host gets the SDK's video view", host.videoView);
        // A host holds one player; a second request is refused rather than replacing it.
        assertNull(PlayerPoolManager.getInstance().createPlayer(host));
        // A player that neither plays nor pauses is not handed over to another host.
        assertNull(PlayerPoolManager.getInstance().reusePlayer(new Host(activity)));
        PlayerPoolManager.getInstance().releasePlayer(host);
    }

    @Test
    public void poolRefusesCallsOffTheMainThreadAndHostsWithoutContext() throws Exception {
        Host noContext = new Host(null);
        assertNull(PlayerPoolManager.getInstance().createPlayer(noContext));
        final Object[] result = new Object[]{"unset"};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> result[0] = PlayerPoolManager.getInstance().createPlayer(new Host(activity)));
        worker.start();
        worker.join();
        assertSame(null, result[0]);
    }
}
