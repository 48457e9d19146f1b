package com.tencent.synopsis.business.find.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ranking and album jobs of the find screens, through their adapters as the screens join
 * them: the ranking's tabs and a tab's rank rows, and an album's pages, from the content server
 * (the local replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class RankAndAlbumAdaptersTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theRankingListsItsTabsAndATabsVideosByLikes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankPagerAdapter tabs = new RankPagerAdapter(activity.getSupportFragmentManager(), "rank");
        tabs.loadData();
        runUntil(() -> tabs.getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (ChannelListItem item : tabs.getChannels()) {
            titles.add(item.title);
        }
        assertEquals(List.of("推荐", "电影", "搞笑", "音乐"), titles);

        // the film tab: one page of three videos
        RankListAdapter rows = new RankListAdapter(activity, tabs.getChannels().get(1).dataKey);
        rows.loadData();
        runUntil(() -> rows.getCount() > 0);
        assertEquals(3, rows.getCount());
        assertEquals(EONAViewType._EnumONARankListItemView, rows.getItemViewType(0));
        // the channel's most liked video first, numbered 1
        List<String> first = texts(rows.getView(0, null, new FrameLayout(activity)), new ArrayList<>());
        assertTrue(first.toString(), first.contains("科幻电影里的时间旅行") && first.contains("1"));
    }

    @Test
    public void anAlbumHasOnePagePerVideo() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumPagerAdapter pages = new AlbumPagerAdapter(activity, null, null);
        pages.loadData("a2");
        runUntil(() -> pages.getCount() > 0);
        assertEquals(4, pages.getCount());
        List<String> first = texts(pages.getViewAt(0), new ArrayList<>());
        assertTrue(first.toString(), first.contains("猫咪第一次见到雪"));
        assertTrue("the video's provider", first.contains("快乐星球"));
        assertEquals(View.VISIBLE, pages.getViewAt(0).findViewById(R.id.rl_playback).getVisibility());
    }
}
