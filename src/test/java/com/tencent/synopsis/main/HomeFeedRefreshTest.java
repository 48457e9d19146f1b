package com.tencent.synopsis.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.main.adapter.FeedsAdapter;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home tab's re-tap refreshes the feed, also once its last page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedRefreshTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aHomeTabReTapAfterTheLastPageRefreshesTheFeed() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView list = null;
        for (int i = 0; i < 60 && (list == null || rows(list) < 4); i++) {
            run(100);
            list = feedOf(home.getWindow().getDecorView());
        }
        // flings to the end until the channel has no next page
        for (int i = 0; i < 10 && rows(list) < 12; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            run(1500);
        }
        assertEquals("the last page is added", 12, rows(list));

        // the home tab, tapped again
        View tab = home.findViewById(R.id.ll_tab_recommend);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        run(2000);
        assertEquals("the feed is its first page again", 4, rows(list));
    }

    private static int rows(RecyclerView list) {
        return ((FeedsAdapter) list.getAdapter()).items.size();
    }

    private static RecyclerView feedOf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedsAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = feedOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the local server answers in real time
            Thread.sleep(30);
        }
    }
}
