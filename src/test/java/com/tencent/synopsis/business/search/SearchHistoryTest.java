package com.tencent.synopsis.business.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.bean.SearchHistoryBean;
import com.tencent.synopsis.business.search.model.SearchHistoryModel;
import com.tencent.synopsis.business.search.view.SearchTopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The search box and the history of searched words that the search screen keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SearchHistoryModel history;
    private SharedPreferences store;

    @Before
    public void setUp() throws Exception {
        // The model keeps the context of its first caller; each test runs in a new application.
        Field instance = SearchHistoryModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        history = SearchHistoryModel.getInstance(context);
        history.clearHistory();
        store = context.getSharedPreferences("SearchHistoryModel", 0);
    }

    /** A searched word is kept, newest first, and a word searched again moves to the front once. */
    @Test
    public void searchedWordIsKeptOnceNewestFirst() {
        store.edit().putString("20200101000000", "cat").putString("20200101000001", "dog").commit();

        history.addHistory("cat");

        ArrayList<SearchHistoryBean> list = history.getHistoryList();
        assertEquals(2, list.size());
        assertEquals("cat", list.get(0).keyword);
        assertEquals("dog", list.get(1).keyword);
    }

    /** Only the 40 newest words are listed. */
    @Test
    public void historyListsTheFortyNewest() {
        SharedPreferences.Editor editor = store.edit();
        for (int i = 0; i < 45; i++) {
            editor.putString(String.format("202001010000%02d", i), "word" + i);
        }
        editor.commit();

        ArrayList<SearchHistoryBean> list = history.getHistoryList();
        assertEquals(40, list.size());
        assertEquals("word44", list.get(0).keyword);
        assertEquals("word5", list.get(39).keyword);
    }

    /**
     * The button beside the box reads "cancel" while the box is empty and "search" once a word is
     * typed; a leading blank is not taken.
     */
    @Test
    public void searchBoxButtonFollowsTheText() {
        SearchTopView top = new SearchTopView(context);
        TextView button = (TextView) top.findViewById(R.id.search_cancelView);
        EditText box = top.getEditText();

        // A blank typed into the empty box is dropped.
        box.getText().append(" ");
        assertEquals("", top.getText());
        assertEquals(context.getString(R.string.search_cancel), button.getText().toString());

        box.getText().append("cat");
        assertEquals("cat", top.getText());
        assertEquals(context.getString(R.string.search_go), button.getText().toString());
    }
}
