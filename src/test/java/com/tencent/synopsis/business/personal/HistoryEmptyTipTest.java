package com.tencent.synopsis.business.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.viewmodel.MyFavoritesActivity;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The watch history that the personal tab opens, and the favorites page: once every row is
 * deleted, the page's tip says that nothing is left.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryEmptyTipTest {
    private ContentServer server;

    /** A server of its own, since deleting changes the server's data. */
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
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void deletingEveryRowShowsTheWatchHistorysEmptyTip() throws Exception {
        // as the personal tab's watch history row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHistoryActivity.class)
                .putExtra("type", PersonalHistoryActivity.HISTORY_TYPE_WATCH);
        Activity page = Robolectric.buildActivity(PersonalHistoryActivity.class, intent).setup().get();
        View all = page.findViewById(R.id.view_pager);
        runUntil(() -> texts(all, new ArrayList<>()).contains("会说话的鹦鹉"));
        assertTrue(texts(all, new ArrayList<>()).toString(), texts(all, new ArrayList<>()).contains("猫咪第一次见到雪"));

        page.findViewById(R.id.common_bar_text_right).performClick();
        all.findViewById(R.id.tv_delelte_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();
        String tip = page.getString(R.string.watch_empty_tips);
        runUntil(() -> texts(all, new ArrayList<>()).contains(tip));

        List<String> shown = texts(all, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(tip));
        assertTrue(shown.toString(), !shown.contains("会说话的鹦鹉"));
    }

    @Test
    public void deletingEveryFavoriteShowsTheFavoritesEmptyTip() throws Exception {
        Activity page = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        runUntil(() -> texts(root, new ArrayList<>()).contains("会说话的鹦鹉"));

        page.findViewById(R.id.common_bar_text_right).performClick();
        page.findViewById(R.id.tv_delelte_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        String tip = page.getString(R.string.favorites_empty_tips);
        runUntil(() -> texts(root, new ArrayList<>()).contains(tip));

        List<String> shown = texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(tip));
        assertTrue(shown.toString(), !shown.contains("会说话的鹦鹉"));
    }
}
