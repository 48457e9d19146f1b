package com.tencent.synopsis.business.personal.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.personal.adapter.WatchHistoryAdapter;
import com.tencent.synopsis.business.personal.base.BasePersonalActivity;
import com.tencent.synopsis.business.personal.view.WatchItemView;
import com.tencent.synopsis.business.player.controller.WatchRecordController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The personal list pages (watch history, favorites), opened by the intents the manifest takes,
 * showing what the local content server answers; and the history page's tab strip.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalListScreensTest {
    private ContentServer server;

    /** A server of its own for each test, since deleting changes the server's data. */
    @Before
    public void startServerAndPointAppAtIt() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> titles(BasePersonalActivity page) {
        List<String> titles = new ArrayList<>();
        WatchHistoryAdapter adapter = (WatchHistoryAdapter) page.mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItemData(i).info.vidInfo.commonInfo.title);
        }
        return titles;
    }

    @Test
    public void watchHistoryPageListsTheServersHistoryNewestFirstThenEndsTheList() throws Exception {
        WatchHistoryActivity page = open(WatchHistoryActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0);

        assertEquals(List.of("猫咪第一次见到雪", "科幻电影里的时间旅行", "会说话的鹦鹉", "十部值得重温的老电影"), titles(page));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("观看记录"));
        assertTrue(shown.toString(), shown.contains("猫咪第一次见到雪"));
        assertTrue(shown.toString(), shown.contains("编辑"));
        // more pages remain: no end-of-list footer yet
        assertTrue(shown.toString(), !shown.contains("加载完成"));

        page.mAdapter.loadNextPage();
        runUntil(() -> page.mAdapter.getCount() == 5);
        assertEquals("雨天听的钢琴曲", titles(page).get(4));
        // no page remains: the end-of-list footer shows under the last row
        ListView list = (ListView) page.simpleListView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).toString(), texts(page).contains("加载完成"));
    }

    @Test
    public void aVideoThePlayerReportsComesFirstInTheWatchHistory() throws Exception {
        // the detail player's watch record controller, told of its player and video, then of a stop
        WatchRecordController controller = new WatchRecordController();
        PlayerInfo player = new PlayerInfo(null);
        player.setScene(PlayerInfo.PlayerScene.DETAIL);
        XVideoInfo video = new XVideoInfo();
        video.setVideoId("v2003");
        video.setOffline(true);
        controller.handleEvent(Event.create("player", 1, player));
        controller.handleEvent(Event.create("player", 20000, video));
        controller.handleEvent(Event.create("player", 11));

        WatchHistoryActivity page = open(WatchHistoryActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0 && titles(page).get(0).equals("动画电影幕后故事"));
        assertEquals("动画电影幕后故事", titles(page).get(0));
    }

    @Test
    public void deletingAWatchRecordInEditModeRemovesItFromTheServersHistory() throws Exception {
        WatchHistoryActivity page = open(WatchHistoryActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0);
        page.findViewById(R.id.common_bar_text_right).performClick();
        ListView list = (ListView) page.simpleListView.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof WatchItemView) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        page.findViewById(R.id.choice_remove).performClick();
        runUntil(() -> page.mAdapter.getCount() == 3);
        assertEquals(List.of("科幻电影里的时间旅行", "会说话的鹦鹉", "十部值得重温的老电影"), titles(page));
        assertEquals("编辑", ((TextView) page.findViewById(R.id.common_bar_text_right)).getText().toString());

        // the next page goes on after the remaining rows, and the page opened again has no record
        page.mAdapter.loadNextPage();
        runUntil(() -> page.mAdapter.getCount() == 4);
        assertEquals("雨天听的钢琴曲", titles(page).get(3));
        WatchHistoryActivity again = open(WatchHistoryActivity.class);
        runUntil(() -> again.mAdapter.getCount() > 0);
        assertEquals(List.of("科幻电影里的时间旅行", "会说话的鹦鹉", "十部值得重温的老电影", "雨天听的钢琴曲"), titles(again));
    }

    @Test
    public void favoritesPageListsTheLikedVideosLatestFirstAndAFingersTapOpensAVideosFilm() throws Exception {
        MyFavoritesActivity page = open(MyFavoritesActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0);

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("我的收藏"));
        assertTrue(shown.toString(), shown.contains("街头钢琴即兴演奏"));
        assertTrue(shown.toString(), shown.contains("会说话的鹦鹉"));
        assertEquals(2, page.mAdapter.getCount());
        // each row names its video's film, and a tap opens the film's page
        ListView list = (ListView) page.simpleListView.getRefreshableView();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_feature_name_for_favor);
            row = name != null && "会说话的同事".equals(Controls.word(name)) ? list.getChildAt(i) : row;
        }
        assertTrue(Controls.tap(row));
        Intent film = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), film.getComponent().getClassName());
        assertTrue(film.getStringExtra("actionUrl"), film.getStringExtra("actionUrl").contains("originFilm?xcid=x6"));
    }

    @Test
    public void historyTabsSitAboveTheirPagesAtTheirOwnHeightAndBackShowsItsArrowAndCloses() {
        Activity page = Robolectric.buildActivity(PersonalHistoryActivity.class,
                new Intent().putExtra("type", PersonalHistoryActivity.HISTORY_TYPE_WATCH)).setup().get();
        View tabs = page.findViewById(R.id.horizontal_scroll_tab_view);
        View pages = page.findViewById(R.id.view_pager);

        assertEquals(Math.round(40 * page.getResources().getDisplayMetrics().density), tabs.getHeight());
        assertTrue(tabs.getBottom() <= pages.getTop());
        assertTrue(pages.getHeight() > tabs.getHeight());
        View back = page.findViewById(R.id.rl_back);
        Controls.assertImage(((ViewGroup) back).getChildAt(0));
        assertTrue(Controls.tap(back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void deleteAllShowsOnlyInEditModeAndTheBarAndARowTakeFingerTaps() throws Exception {
        WatchHistoryActivity page = open(WatchHistoryActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0);
        View edit = page.findViewById(R.id.common_bar_text_right);
        View deleteAll = page.findViewById(R.id.tv_delelte_all);
        assertFalse(deleteAll.isShown());

        assertEquals("编辑", Controls.word(edit));
        assertTrue(Controls.tap(edit));
        assertEquals("清空全部记录", Controls.word(deleteAll));
        // a row tapped in edit mode is picked, and the delete button counts it
        ListView list = (ListView) page.simpleListView.getRefreshableView();
        View row = list.getChildAt(0) instanceof WatchItemView ? list.getChildAt(0) : list.getChildAt(1);
        assertTrue(Controls.tap(row));
        assertTrue(Controls.word(page.findViewById(R.id.choice_remove_count)).contains("1"));
        assertTrue(Controls.tap(deleteAll));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("取消", Controls.word(edit));
        assertTrue(Controls.tap(edit));
        assertFalse(deleteAll.isShown());
        assertTrue(Controls.tap(page.findViewById(R.id.rl_back)));
        assertTrue(page.isFinishing());
    }

    /** A delete all that the server never gets leaves no row picked: the next delete removes only the row the finger picks. */
    @Test
    public void afterAFailedDeleteAllADeleteRemovesOnlyThePickedRow() throws Exception {
        WatchHistoryActivity page = open(WatchHistoryActivity.class);
        runUntil(() -> page.mAdapter.getCount() > 0);
        List<String> before = titles(page);
        assertTrue(Controls.tap(page.findViewById(R.id.common_bar_text_right)));

        int port = Integer.parseInt(System.getProperty(ServerSettings.PROPERTY).split(":")[1]);
        server.stop();
        assertTrue(Controls.tap(page.findViewById(R.id.tv_delelte_all)));
        assertTrue(Controls.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button)));
        String failed = page.getString(R.string.delete_fail);
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(failed, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        server.start(port);

        ListView list = (ListView) page.simpleListView.getRefreshableView();
        View row = list.getChildAt(0) instanceof WatchItemView ? list.getChildAt(0) : list.getChildAt(1);
        assertTrue(Controls.tap(row));
        assertTrue(Controls.tap(page.findViewById(R.id.choice_remove)));
        runUntil(() -> page.mAdapter.getCount() == before.size() - 1);
        assertEquals(before.subList(1, before.size()), titles(page));
    }

    /** Deleting all favourites unlikes the liked videos, one like fewer each; an unliked video keeps its count. */
    @Test
    public void deletingAllFavoritesLowersOnlyTheLikedVideosCounts() {
        // the rows showing the two videos' like counts
        List<LikeEventSubscriber> rows = new ArrayList<>();
        for (String[] video : new String[][] {{"fav1", "1", "7"}, {"fav2", "0", "5"}}) {
            LikeEventSubscriber row = new LikeEventSubscriber();
            row.subscribe(video[0], event -> { });
            rows.add(row);
            LikeItem item = new LikeItem();
            item.likeKey = video[0];
            item.likeState = Integer.parseInt(video[1]);
            item.number = video[2];
            LikeManager.getInstance().dispatch(video[0], new LikeItemRecord(item));
        }
        LikeManager.getInstance().resetCounts();
        LikeItem liked = new LikeItem();
        liked.likeKey = "fav1";
        LikeItem unliked = new LikeItem();
        unliked.likeKey = "fav2";
        assertEquals("6", LikeManager.getInstance().updateLikeItem(liked).number);
        assertEquals(0, liked.likeState);
        assertEquals("5", LikeManager.getInstance().updateLikeItem(unliked).number);
    }
}
