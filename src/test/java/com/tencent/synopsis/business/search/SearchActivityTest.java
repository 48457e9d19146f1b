package com.tencent.synopsis.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.search.model.SearchHistoryModel;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The search job: a word typed into the search screen and sent from the keyboard lists the videos
 * that the content server (the local replacement) finds for it, and the word is kept in history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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
            // the requests to the local server answer in real time
            Thread.sleep(30);
        }
    }

    @Test
    public void aSearchedWordListsItsVideosAndIsKeptInHistory() throws Exception {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        SearchHistoryModel history = SearchHistoryModel.getInstance(SYNApplication.getAppContext());
        history.clearHistory();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        runLooper(500);
        search.viewSearchTop.getEditText().setText("钢琴");
        search.viewSearchTop.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        View results = search.getFragment(1).getView();
        ListView list = (ListView) ((PullToRefreshSimpleListView) results.findViewById(R.id.search_result_list))
                .getRefreshableView();
        List<String> vids = new ArrayList<>();
        for (int wait = 0; wait < 30 && vids.isEmpty(); wait++) {
            runLooper(100);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof ONAViewTools.ItemHolder) {
                    vids.add(((ONAFeedsFalls) ((ONAViewTools.ItemHolder) item).struct).vid);
                }
            }
        }
        // the two videos whose titles hold the word
        assertEquals(List.of("v1003", "v4001"), vids);
        assertTrue(results.findViewById(R.id.search_result_list).isShown());
        assertEquals("钢琴", history.getHistoryList().get(0).keyword);
    }

    /**
     * At the start's screen size the box, with its search icon and clear button, and the button
     * beside it share one row: a finger's tap on 搜索 searches the typed word, then on 取消 closes
     * the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopsBoxAndButtonShareARowAndTheButtonSearchesThenCloses() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        runLooper(500);
        TextView box = search.findViewById(R.id.search_editText);
        TextView button = search.findViewById(R.id.search_cancelView);
        Rect boxAt = new Rect();
        Rect buttonAt = new Rect();
        assertTrue(box.getGlobalVisibleRect(boxAt) && button.getGlobalVisibleRect(buttonAt));
        assertTrue(boxAt + " " + buttonAt, buttonAt.left >= boxAt.right && buttonAt.contains(buttonAt.centerX(), boxAt.centerY())
                && boxAt.width() > box.getRootView().getWidth() / 2);
        assertTrue(box.getCompoundDrawables()[0] != null && box.getCompoundDrawables()[2] != null);

        box.setText("钢琴");
        assertEquals("搜索", Controls.word(button));
        assertTrue(Controls.tap(button));
        View results = search.getFragment(1).getView().findViewById(R.id.search_result_list);
        for (int wait = 0; wait < 30 && !results.isShown(); wait++) {
            runLooper(100);
        }
        assertTrue(results.isShown());
        assertEquals("取消", Controls.word(button));
        assertTrue(Controls.tap(button));
        assertTrue(search.isFinishing());
    }

    /** The search page over twenty searched words, once its folded history shows its more button. */
    private static SearchActivity searchWithTwentyWords() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        // the model keeps the context of its first caller; this test's application's words are read
        Field instance = SearchHistoryModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedPreferences.Editor words = SYNApplication.getAppContext().getSharedPreferences("SearchHistoryModel", 0).edit();
        for (int i = 0; i < 20; i++) {
            words.putString(String.format("202001010000%02d", i), "搜过的词" + i);
        }
        words.commit();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View more = search.getFragment(0).getView().findViewById(R.id.search_history_more);
        for (int wait = 0; wait < 50 && !more.isShown(); wait++) {
            runLooper(100);
        }
        return search;
    }

    @Test
    public void theHistorysMoreAndClearButtonsShowAndDoTheirJobs() throws Exception {
        SearchActivity search = searchWithTwentyWords();
        View page = search.getFragment(0).getView();
        View more = page.findViewById(R.id.search_history_more);
        // more lists every line of the history, then hides
        Controls.assertImage(more);
        more.performClick();
        assertFalse(more.isShown());
        // clear empties the history
        View clear = page.findViewById(R.id.search_history_clear);
        Controls.assertImage(clear);
        clear.performClick();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.search_history_list)).getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAHotSearchRowSearchesItsWord() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        View page = search.getFragment(0).getView();
        View row = null;
        for (int wait = 0; wait < 50 && row == null; wait++) {
            runLooper(100);
            row = Controls.rowOf(page, R.id.rank_item_layout, R.id.rank_title, "会说话的鹦鹉");
        }
        assertNotNull("the row holds its word", row);
        // the row holds its rank, its word and its trend icon
        assertEquals("01", Controls.word(row.findViewById(R.id.rank_placement)));
        Controls.assertImage(row.findViewById(R.id.rank_trend));
        assertTrue(Controls.tap(row));

        View results = search.getFragment(1).getView();
        ListView list = (ListView) ((PullToRefreshSimpleListView) results.findViewById(R.id.search_result_list))
                .getRefreshableView();
        List<String> vids = new ArrayList<>();
        for (int wait = 0; wait < 30 && vids.isEmpty(); wait++) {
            runLooper(100);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof ONAViewTools.ItemHolder) {
                    vids.add(((ONAFeedsFalls) ((ONAViewTools.ItemHolder) item).struct).vid);
                }
            }
        }
        assertEquals(List.of("v3001"), vids);
    }

    /**
     * At the start's screen size: each searched word is a row of its own line's height, the
     * folded history's more button lies on the screen and a finger's tap unfolds every line, and a
     * tap on a word searches it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHistorysRowsAndMoreTakeAFingersTap() throws Exception {
        SearchActivity search = searchWithTwentyWords();
        View page = search.getFragment(0).getView();
        View more = page.findViewById(R.id.search_history_more);
        RecyclerView rows = page.findViewById(R.id.search_history_list);
        View row = rows.getChildAt(0);
        assertTrue(row.getHeight() + " px", row.getHeight() > 0 && row.getHeight() < 60);
        assertEquals("搜过的词19", Controls.word(row.findViewById(R.id.search_history_text)));
        int folded = rows.getHeight();
        assertTrue(folded + " px", folded > 0 && folded % row.getHeight() == 0);

        Controls.assertImage(more);
        assertTrue(Controls.tap(more));
        runLooper(200);
        assertFalse(more.isShown());
        assertTrue(rows.getHeight() > folded);

        assertTrue(Controls.tap(rows.getChildAt(0).findViewById(R.id.search_history_text)));
        runLooper(300);
        assertEquals("搜过的词19", search.viewSearchTop.getText());
    }

    /**
     * A word that finds more than one page: a finger's swipe up at the end of the results brings
     * the next page under the first.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwipeUpAtTheEndOfTheResultsAddsTheNextPage() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        runLooper(500);
        // the provider's name finds its eight videos, four a page
        search.viewSearchTop.getEditText().setText("小城影评");
        search.viewSearchTop.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) ((PullToRefreshSimpleListView) search.getFragment(1).getView()
                .findViewById(R.id.search_result_list)).getRefreshableView();
        for (int wait = 0; wait < 30 && list.getAdapter().getCount() < 4; wait++) {
            runLooper(100);
        }
        for (int swipe = 0; swipe < 5 && list.getAdapter().getCount() < 8; swipe++) {
            Controls.swipeUp(list);
        }
        List<String> vids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ONAViewTools.ItemHolder) {
                vids.add(((ONAFeedsFalls) ((ONAViewTools.ItemHolder) item).struct).vid);
            }
        }
        assertEquals(List.of("v1001", "v1004", "v1007", "v1009", "v1011", "v2001", "v2002", "v2003"), vids);
    }
}
