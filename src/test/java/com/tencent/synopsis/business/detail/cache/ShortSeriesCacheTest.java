package com.tencent.synopsis.business.detail.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The series cache that the detail page's player walks for the previous and next video: one order
 * over the primary then the secondary list, videos matched by uvid when both have one, else by vid.
 */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ShortSeriesCacheTest {

    private ShortSeriesCache cache;

    private static VideoInfo video(String vid, String uvid) {
        VideoInfo info = new VideoInfo(vid);
        info.uvid = uvid;
        return info;
    }

    /** One list whose groups come in the given order, each holding the given videos. */
    private static ShortSeriesList series(String key, VideoInfo... videos) {
        ShortSeriesList list = new ShortSeriesList();
        DetailListGroup group = new DetailListGroup();
        group.dataKey = key;
        list.shortVideos = new ArrayList<>(Arrays.asList(group));
        list.videoDataMap = new HashMap<>();
        list.videoDataMap.put(key, new VideoDataList(new ArrayList<>(Arrays.asList(videos))));
        return list;
    }

    @Before
    public void setUp() {
        cache = ShortSeriesCache.getInstance();
        cache.clear();
        cache.putSeries("x1", series("g1", video("a", ""), video("b", "ub")),
                series("g2", video("c", "")), "s1");
    }

    @Test
    public void nextAndPreviousFollowPrimaryThenSecondary() {
        assertEquals("b", cache.findNextVideo("x1", "a", "").vid);
        assertEquals("c", cache.findNextVideo("x1", "b", "ub").vid);
        assertNull("the last video has no next one", cache.findNextVideo("x1", "c", ""));
        assertEquals("a", cache.findNextVideoLooping("x1", "c", "").vid);
        assertEquals("b", cache.findPreviousVideo("x1", "c", "").vid);
        assertNull("the first video has no previous one", cache.findPreviousVideo("x1", "a", ""));
    }

    @Test
    public void aUvidOnBothSidesDecidesOverTheVid() {
        assertEquals("b", cache.findVideo("x1", "b", "ub").vid);
        assertNull("same vid, other uvid", cache.findVideo("x1", "b", "other"));
        assertEquals("a video without a uvid matches by vid", "a", cache.findVideo("x1", "a", "u-any").vid);
        assertNull(cache.findVideo("", "a", ""));
        assertNull(cache.findVideo("unknown", "a", ""));
    }

    @Test
    public void aRefreshedSeriesIsWalkedInItsNewOrder() {
        assertEquals("b", cache.findNextVideo("x1", "a", "").vid);
        // the series of x1 comes again with a new video between a and b
        cache.putSeries("x1", series("g1", video("a", ""), video("n", ""), video("b", "ub")),
                series("g2", video("c", "")), "s1");
        assertEquals("n", cache.findNextVideo("x1", "a", "").vid);
        assertEquals("n", cache.findPreviousVideo("x1", "b", "ub").vid);
    }
}
