package com.tencent.synopsis.business.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The arbiter's rules: whether a prepared video may start, and the pause it asks for when the
 * page goes to the background.
 */
// The arbiter needs no application set-up, so a plain Application hosts it.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PlayerArbiterTest {

    @Test
    public void aPreparedVideoStartsOnlyWhenAskedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerArbiter arbiter = new PlayerArbiter(activity, null);
        PlayerInfo info = new PlayerInfo(null);
        arbiter.handleEvent(Event.create("test", 1, info));
        assertFalse(arbiter.canPlay());

        arbiter.setVideoAutoPlay(true);
        assertTrue(arbiter.canPlay());
        arbiter.setVideoAutoPlay(false);

        arbiter.setUserTriggered(true);
        assertTrue(arbiter.canPlay());
        assertTrue("a user's play request locks the player", info.isLocked());

        // After the page stopped, the state from before the pause decides once, then the usual rule.
        arbiter.handleEvent(Event.create("test", 20007));
        assertFalse(arbiter.canPlay());
        assertTrue(arbiter.canPlay());
    }

    @Test
    public void theBackgroundPageAsksForAPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerArbiter arbiter = new PlayerArbiter(activity, null);
        final List<Event> published = new ArrayList<>();
        arbiter.setPublisher(event -> {
            published.add(event);
            return true;
        });
        arbiter.handleEvent(Event.create("test", 1, new PlayerInfo(null)));
        arbiter.handleEvent(Event.create("test", 20006));
        assertFalse(arbiter.isForeground());
        assertEquals(1, published.size());
        assertEquals(10001, published.get(0).getId());
        assertSame(Boolean.TRUE, published.get(0).getMessage());
    }
}
