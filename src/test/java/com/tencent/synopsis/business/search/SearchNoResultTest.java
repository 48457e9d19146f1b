package com.tencent.synopsis.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Search's no-result text: a word that finds nothing shows it, and a later word that finds videos
 * shows its results without it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoResultTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void runLooper(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static void search(SearchActivity activity, String word) {
        activity.viewSearchTop.getEditText().setText(word);
        activity.viewSearchTop.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theNoResultTextGoesOnceAWordFindsVideos() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        runLooper(500);

        search(activity, "没有这个词");
        View results = activity.getFragment(1).getView();
        TextView notFound = results.findViewById(R.id.search_not_found_textView);
        for (int wait = 0; wait < 30 && notFound.getText().length() == 0; wait++) {
            runLooper(100);
        }
        assertEquals(activity.getString(R.string.title_no_found), notFound.getText().toString());
        assertTrue(notFound.isShown());

        search(activity, "钢琴");
        ListView list = (ListView) ((PullToRefreshSimpleListView) results.findViewById(R.id.search_result_list))
                .getRefreshableView();
        for (int wait = 0; wait < 30 && !list.isShown(); wait++) {
            runLooper(100);
        }
        assertTrue(list.isShown());
        assertFalse(notFound.isShown());
    }
}
