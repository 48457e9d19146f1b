package com.tencent.synopsis.business.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.component.PlayerTipsView;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player core job: the detail player opens its video through the player SDK's factory. The
 * SDK's app-key licence check stays in force, so the open is refused and the refusal reaches the
 * page as a player error.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailVideoPlayerViewTest {

    @Test
    public void aVideoOpensThroughTheSdkWhoseLicenceCheckRefusesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayDetailVideoPlayerView playerView = new PlayDetailVideoPlayerView(activity, PlayerInfo.PlayerScene.DETAIL);
        activity.setContentView(playerView);
        final List<ErrorInfo> errors = new ArrayList<>();
        // The controller holds its listeners weakly; this test holds this one.
        VideoPlayerListener listener = new VideoPlayerListener() {
            @Override public void onVideoLoading(XVideoInfo videoInfo) { }
            @Override public void onVideoPrepared(XVideoInfo videoInfo) { }
            @Override public void onPreAdPrepared(XVideoInfo videoInfo) { }
            @Override public void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo) { errors.add(errorInfo); }
            @Override public void onVideoPlayComplete(XVideoInfo videoInfo) { }
        };
        playerView.addPlayerListener(listener);

        assertTrue(playerView.play(XVideoInfoConverter.fromVideoInfo(new VideoInfo("v1001")), PlayerInfo.PlayerScene.DETAIL, ""));
        // with the video container at the player's size, the refusal comes back in real time
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(1, errors.size());
        // A player-core error (model 200, reported as 10200) whose code is the licence refusal.
        assertEquals(10200, errors.get(0).getCode());
        assertEquals(111005, errors.get(0).getSubCode());
        assertFalse(playerView.getPlayerHelper().isLive());
        playerView.removePlayerListener(listener);
    }

    /** At a video's end the detail player's tips show the share buttons and replay; replay replays. */
    @Test
    public void theEndTipsShowTheShareButtonsWithTheirIconsAndReplayReplays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        PlayDetailVideoPlayerView playerView = new PlayDetailVideoPlayerView(activity, PlayerInfo.PlayerScene.DETAIL);
        activity.setContentView(playerView);
        PlayerTipsView tips = playerView.findViewById(R.id.layoutPlayerTipsView);
        List<Integer> published = new ArrayList<>();
        tips.setPublisher(event -> published.add(event.getId()));
        // the player's events for a video played to its end
        tips.handleEvent(Event.create("VideoPlayerController", 1, new PlayerInfo(null)));
        tips.handleEvent(Event.create("VideoPlayerController", 2, XVideoInfoConverter.fromVideoInfo(new VideoInfo("v1001"))));
        tips.handleEvent(Event.create("VideoPlayerController", 11));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : new int[] {R.id.imageShareWeiXin, R.id.imageShareWeiXinCircle, R.id.imageQZone,
                R.id.imageShareWeiBo, R.id.imageShareQQFriend, R.id.imageShareSyn}) {
            Controls.assertImage(tips.findViewById(id));
        }
        assertTrue("the touch reaches replay", Controls.tap(tips.findViewById(R.id.imageReplay)));
        assertTrue(published.toString(), published.contains(10028));
    }
}
