package com.tencent.synopsis.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.collectalbum.adapter.MyAlbumAdapter;
import com.tencent.synopsis.business.collectalbum.viewmodel.MyAlbumActivity;
import com.tencent.synopsis.business.personal.adapter.WatchHistoryAdapter;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.business.personal.viewmodel.SettingAboutActivity;
import com.tencent.synopsis.business.personal.viewmodel.SettingActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The personal screens, opened the way the app opens them, showing what the local content server
 * answers: watch history in pages, a provider's page, the user's albums.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Before
    public void pointAppAtServer() {
        // ServerConfig and NACManager read the address once; an earlier test class in the same
        // sandbox may have made them before this server existed.
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        // the settings' server switch: 1 selects the ServerSettings address
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the activity that the app's last call started. */
    private static Activity launchStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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

    /** The history list that has loaded (the shown tab's), or null. */
    private static WatchHistoryAdapter shownHistory(View view) {
        if (view instanceof PullToRefreshSimpleListView && view.getId() == R.id.lv_history_content) {
            ListAdapter adapter = ((ListView) ((PullToRefreshSimpleListView) view).getRefreshableView()).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof WatchHistoryAdapter) {
                return (WatchHistoryAdapter) adapter;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WatchHistoryAdapter found = shownHistory(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(WatchHistoryAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItemData(i).info.vidInfo.commonInfo.title);
        }
        return titles;
    }

    @Test
    public void personalTabShowsItsEntriesAndTheLatestWatchedVideos() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_tab_personal).performClick();
        runUntil(() -> home.findViewById(R.id.hlistview) != null
                && ((RecyclerView) home.findViewById(R.id.hlistview)).getAdapter().getItemCount() > 0);

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("设置"));
        assertTrue(shown.toString(), shown.contains("观看记录"));
        // the strip holds the first page of the user's watch history, which the user info carries
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.hlistview)).getAdapter().getItemCount());
    }

    @Test
    public void settingsOpenTheAboutScreenWhichChecksForUpdates() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about).performClick();
        Activity about = launchStarted();
        assertTrue(about instanceof SettingAboutActivity);
        // the about screen asks the server for a newer version
        runUntil(() -> texts(about).contains("已经是最新版本"));
        assertTrue(texts(about).toString(), texts(about).contains("已经是最新版本"));
    }

    @Test
    public void watchHistoryComesFromTheServerNewestFirstInPages() throws Exception {
        PersonalHistoryActivity.startActivity(RuntimeEnvironment.getApplication(), PersonalHistoryActivity.HISTORY_TYPE_WATCH);
        Activity history = launchStarted();
        View window = history.getWindow().getDecorView();
        runUntil(() -> shownHistory(window) != null && shownHistory(window).getCount() > 0);

        WatchHistoryAdapter all = shownHistory(window);
        assertEquals(List.of("猫咪第一次见到雪", "科幻电影里的时间旅行", "会说话的鹦鹉", "十部值得重温的老电影"), titles(all));
        assertTrue(texts(history).contains("猫咪第一次见到雪"));

        all.loadNextPage();
        runUntil(() -> all.getCount() == 5);
        assertEquals("雨天听的钢琴曲", titles(all).get(4));
    }

    @Test
    public void providerPageShowsTheProviderFromItsActionUrl() throws Exception {
        Action action = new Action();
        action.url = "txsyn://views/providercenter?datakey="
                + URLEncoder.encode("item_type=2&cp_type=1&cp_id=p3", "UTF-8");
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        Activity provider = launchStarted();
        runUntil(() -> texts(provider).contains("好听的都在这里"));

        assertFalse(provider.isFinishing());
        List<String> shown = texts(provider);
        assertTrue(shown.toString(), shown.contains("旋律工厂"));
        assertTrue(shown.toString(), shown.contains("好听的都在这里"));
    }

    @Test
    public void attentionRecommendationsListTheProviders() throws Exception {
        Action action = new Action();
        action.url = "txsyn://views/attentionRec?recKey=cp";
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        Activity rec = launchStarted();
        RecyclerView groups = rec.findViewById(R.id.rlv_rec);
        runUntil(() -> groups.getAdapter().getItemCount() > 0);

        // one recommendation group, shown in place of the empty tip
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, groups.getVisibility());
    }

    @Test
    public void myAlbumsListsTheUsersAlbums() throws Exception {
        Activity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        MyAlbumAdapter adapter = (MyAlbumAdapter) ((RecyclerView) ((PullToRefreshRecyclerView) albums
                .findViewById(R.id.rlv_album)).getRefreshableView()).getAdapter();
        runUntil(() -> adapter.getDataCount() > 0);

        assertEquals(2, adapter.getDataCount());
        List<String> shown = texts(albums);
        assertTrue(shown.toString(), shown.contains("周末片单"));
        assertTrue(shown.toString(), shown.contains("小城影评"));
    }
}
