package com.tencent.synopsis.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.coldboot.EditInterestActivity;
import com.tencent.synopsis.business.coldboot.model.PreLoadBuffer;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.main.SplashActivity;
import com.tencent.synopsis.util.PriorityListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start (SYNApplication.onCreate and its init tasks), the activity stack the application
 * keeps, and the listener dispatch that the app's models and state changes rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SYNApplicationTest {

    @Test
    public void onCreateRunsTheCreateTasksOnce() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SYNApplication);
        assertSame(app, SYNApplication.getInstance());
        assertSame(app, SYNApplication.getAppContext());
        assertSame(app, AppContextHolder.context);
        // initAppComponents ran through CreateInitTask: the image loader is set up.
        assertTrue(ImageLoader.getInstance().isInited());
        // The create list is dropped after its run, so a second call finds nothing to run.
        AppInitManager.runOnCreateTasks();
    }

    @Test
    public void stackKeepsNewestOnTopAndFinishStackKeepsOnlyIt() {
        SYNApplication app = SYNApplication.getInstance();
        app.finishAllActivity();
        assertNull(SYNApplication.getTopActivity());

        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        app.activityCreated(first);
        app.activityCreated(second);
        assertSame(second, SYNApplication.getTopActivity());

        app.finishStackActivity();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, SYNApplication.getTopActivity());

        // Destroying the newest activity pops it.
        app.activityDestroyed(second);
        assertNull(SYNApplication.getTopActivity());
    }

    /** Past ten screens, each new one finishes the oldest, which then leaves the stack. */
    @Test
    public void aLongStackFinishesEachOldestScreenInTurn() {
        SYNApplication app = SYNApplication.getInstance();
        app.finishAllActivity();
        List<Activity> screens = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            Activity screen = Robolectric.buildActivity(Screen.class).get();
            screens.add(screen);
            app.activityCreated(screen);
        }
        // the 12th and 13th screens finished the first and then the second
        assertTrue(screens.get(0).isFinishing());
        assertTrue(screens.get(1).isFinishing());
        assertFalse(screens.get(2).isFinishing());
        app.finishAllActivity();
    }

    /** A plain screen of the app. */
    public static class Screen extends BaseActivity {
        @Override
        public String getActivityName() {
            return "Screen";
        }
    }

    @Test
    public void listenersRunByPriorityAndAThrowingOneDoesNotStopTheRest() {
        PriorityListenerManager<List<String>> manager = new PriorityListenerManager<>();
        List<String> calls = new ArrayList<>();
        List<String> low = new ArrayList<>();
        List<String> high = new ArrayList<>();
        List<String> broken = new ArrayList<>();
        manager.addListenerWithPriority(low, -5);
        manager.addListenerWithPriority(broken, 10);
        manager.addListenerWithPriority(high, 5);
        manager.addListener(high); // same listener, other priority: kept once per priority

        manager.notifyListeners(listener -> {
            if (listener == broken) {
                throw new IllegalStateException("listener failed");
            }
            calls.add(listener == high ? "high" : "low");
        });
        assertEquals(3, calls.size());
        assertEquals("high", calls.get(0));
        assertEquals("low", calls.get(2));

        manager.removeListener(low);
        calls.clear();
        manager.dispatch(listener -> calls.add(listener == low ? "low" : "other"));
        assertFalse(calls.contains("low"));
    }

    /** Cold boot: a first launch opens the interest screen with the splash's tags; a later one goes home. */
    @Test
    public void firstLaunchOpensTheInterestScreenALaterLaunchGoesHome() {
        // a device id handed out earlier, and the tags as the splash's model finds them preloaded.
        // Short of an id since the start, the reporter's thread keeps reopening the prefs, and a
        // reload from disk can drop the write: written until the app reads the id back.
        for (int i = 0; i < 50 && !"device-1".equals(OmgIdWrapper.getOmgId()); i++) {
            SharedPrefUtil.putString("OMG_ID_KEY", "device-1");
        }
        PreLoadBuffer.setTags(Collections.singletonList(new TagOfInterest("科幻", "t1")));
        assertEquals(EditInterestActivity.class.getName(), screenAfterSplash());
        // the screen shows the tag as a bubble between the title and the buttons
        Activity edit = Robolectric.buildActivity(EditInterestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bubbles = edit.findViewById(R.id.bubble_layout);
        assertEquals(1, bubbles.getChildCount());
        for (int id : new int[] {R.id.tv_choose_your_interest_tag, R.id.btn_sure, R.id.btn_skip}) {
            assertTrue(edit.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        Rect bubble = new Rect();
        assertTrue(bubbles.getChildAt(0).getGlobalVisibleRect(bubble));
        assertTrue(bubble.top >= edit.findViewById(R.id.sv_bubbles).getTop() && bubble.height() > 48);
        // the bubble draws its tag's name
        Canvas canvas = new Canvas();
        bubbles.getChildAt(0).draw(canvas);
        assertEquals("科幻", shadowOf(canvas).getDrawnTextEvent(0).text);

        SharedPrefUtil.putBoolean(EditInterestActivity.PREFERENCE_KEY_NEED_COLD_BOOT, false);
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }

    /** A first launch's splash, left and come back to before it moves on, still opens the interest screen. */
    @Test
    public void aFirstLaunchSplashLeftAndResumedStillOpensTheInterestScreen() {
        for (int i = 0; i < 50 && !"device-1".equals(OmgIdWrapper.getOmgId()); i++) {
            SharedPrefUtil.putString("OMG_ID_KEY", "device-1");
        }
        PreLoadBuffer.setTags(Collections.singletonList(new TagOfInterest("科幻", "t1")));
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(Collections.singletonList(EditInterestActivity.class.getName()), opened);
    }

    private static String screenAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
