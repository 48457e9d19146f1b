package com.tencent.synopsis.business.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.tencent.synopsis.business.find.view.VideoListFilterContainer;
import com.tencent.synopsis.business.find.view.VideoListFilterView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The filter rows of a category: the selection starts at each row's default, and a tap on a tag
 * selects it and asks for the list filtered by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListFilterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static VideoFilterItem row(String key, int optionType, FilterOption... options) {
        VideoFilterItem item = new VideoFilterItem(key, new ArrayList<>(Arrays.asList(options)));
        item.optionType = optionType;
        return item;
    }

    private static VideoFilter filter() {
        return new VideoFilter(new ArrayList<>(Arrays.asList(
                row("year", 0, new FilterOption("全部", "-1", false), new FilterOption("2020", "2020", true)),
                row("sort", 3, new FilterOption("最热", "hot", false), new FilterOption("最新", "new", false)))));
    }

    private static class Clicks implements VideoListFilterView.FilterClickListener {
        int count;
        int position;
        Map<String, String> values;
        String field;
        boolean isInput;

        @Override
        public void onFilterClick(int position, Map<String, String> values, FilterOption option, String field,
                                  boolean isInputOption) {
            count++;
            this.position = position;
            this.values = values;
            this.field = field;
            this.isInput = isInputOption;
        }
    }

    @Test
    public void defaultsAreTheMarkedOptionOrTheFirst() {
        Map<String, String> defaults = VideoListFilterView.parseFilter(filter());
        assertEquals("2020", defaults.get("year"));
        assertEquals("hot", defaults.get("sort"));
    }

    @Test
    public void tappingATagSelectsItAndAsksForTheFilteredList() {
        VideoListFilterContainer container = new VideoListFilterContainer(context, 7);
        Clicks clicks = new Clicks();
        container.setFilter(filter(), true);
        container.setFilterListener(clicks);

        TextView newest = (TextView) container.findViewWithTag("new");
        newest.performClick();

        assertEquals(1, clicks.count);
        assertEquals(7, clicks.position);
        assertEquals("sort", clicks.field);
        assertTrue(clicks.isInput);
        assertEquals("new", clicks.values.get("sort"));
        assertEquals("2020", clicks.values.get("year"));
        assertEquals("new", container.getSelectedFilters().get("sort"));

        // The tag already selected asks for nothing.
        newest.performClick();
        assertEquals(1, clicks.count);

        ((TextView) container.findViewWithTag("-1")).performClick();
        assertEquals(2, clicks.count);
        assertFalse(clicks.isInput);
        assertEquals("-1", clicks.values.get("year"));
    }
}
