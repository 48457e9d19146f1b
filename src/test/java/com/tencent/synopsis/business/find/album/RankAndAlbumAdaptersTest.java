package com.tencent.synopsis.business.find.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.find.viewmodel.RankingActivity;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void aRankingRowShowsItsPosterAndRankAndATapOpensItsVideo() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("actionUrl", "txsyn://views/ranklist?datakey=rank");
        Activity ranking = Robolectric.buildActivity(RankingActivity.class, open).setup().visible().get();
        View[] row = new View[1];
        runUntil(() -> (row[0] = Controls.rowOf(ranking.getWindow().getDecorView(), R.id.rl_board_item, R.id.tv_board_title,
                "小狗学会了开门")) != null);
        assertNotNull("the row holds its title", row[0]);
        // the row holds its poster, its rank with the top three's line, and its provider and likes
        Controls.assertImage(row[0].findViewById(R.id.tiv_board_image));
        assertEquals("1", Controls.word(row[0].findViewById(R.id.mtv_board_num)));
        Controls.assertImage(row[0].findViewById(R.id.iv_board_split));
        assertEquals("快乐星球 · 25600赞", Controls.word(row[0].findViewById(R.id.tv_board_sub)));
        assertTrue(Controls.tap(row[0]));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("txsyn://views/detail?vid=v1005", next.getStringExtra("actionUrl"));
    }

    @Test
    public void theRankingBarsBackShowsInItsRowAndAFingersTapClosesTheScreen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("actionUrl", "txsyn://views/ranklist?datakey=rank");
        Activity ranking = Robolectric.buildActivity(RankingActivity.class, open).setup().visible().get();
        runUntil(() -> Controls.rowOf(ranking.getWindow().getDecorView(), R.id.rl_board_item, R.id.tv_board_title,
                "小狗学会了开门") != null);
        View bar = ranking.findViewById(R.id.ctb_filter_title_bar);
        View back = bar.findViewById(R.id.rl_back);
        Controls.assertImage(back.findViewById(R.id.img_btn_common_title_bar_back));
        TextView title = bar.findViewById(R.id.common_bar_tv_title);
        assertEquals("排行榜", Controls.word(title));
        // back and the title side by side in the bar's row, the tabs under it
        android.graphics.Rect backAt = new android.graphics.Rect();
        android.graphics.Rect titleAt = new android.graphics.Rect();
        back.getGlobalVisibleRect(backAt);
        title.getGlobalVisibleRect(titleAt);
        assertTrue(backAt + " " + titleAt, backAt.right <= titleAt.left && backAt.top < titleAt.bottom && titleAt.top < backAt.bottom);
        assertTrue(backAt.bottom <= ranking.findViewById(R.id.horizontal_scroll_tab_view).getTop());
        assertTrue("the touch reaches back", Controls.tap(back));
        assertTrue(ranking.isFinishing());
    }
}
