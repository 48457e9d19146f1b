package com.tencent.synopsis.business.dailyselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.business.dailyselection.adapter.DetailAdapter;
import com.tencent.synopsis.business.dailyselection.mediacomponent.MediaComponentModel;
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
 * The daily selection job, through the model and adapter that DailySelectionActivity joins: the
 * selection's lines and its comment config from the content server (the local replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class DailySelectionTest {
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

    @Test
    public void aSelectionListsItsLinesAndItsComments() throws Exception {
        MediaComponentModel model = new MediaComponentModel("d1");
        model.requestMediaComponent();
        runUntil(() -> model.getError() != null);
        assertEquals(0, model.getError().code);

        DetailAdapter adapter = new DetailAdapter();
        adapter.setData(model.getTemplateLines(), model.getCommentConfig(), model.getCommentItem());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        // its header, its text, a poster for each of its three videos, then its comments
        assertEquals(List.of(52, 53, 56, 56, 56, 46), types);
        assertEquals("d1", model.getCommentItem().commentKey);
    }

    /** The selection's header and poster rows take the list's width; a tap on a poster opens its video. */
    @Test
    public void theHeaderAndPosterRowsTakeTheListsWidthAndAPosterTapOpensItsVideo() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DailySelectionActivity.class)
                .putExtra("id", "d1").putExtra("title", "今日精选");
        DailySelectionActivity screen = Robolectric.buildActivity(DailySelectionActivity.class, open).setup().visible().get();
        runUntil(() -> screen.findViewById(R.id.cyc_daily_selection_content) != null);
        RecyclerView list = screen.findViewById(R.id.cyc_daily_selection_content);
        runUntil(() -> list.getChildCount() > 0);
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        assertEquals("今日精选：科幻之夜", Controls.word(list.getChildAt(0).findViewById(R.id.tv_header_title)));

        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View poster = list.getLayoutManager().findViewByPosition(2);
        assertEquals(list.getWidth(), poster.getWidth());
        View title = poster.findViewById(R.id.tv_poster_title);
        assertEquals("三分钟看完经典科幻片", Controls.word(title));
        // the title ends above the comment input under the list
        int[] at = new int[2];
        int[] input = new int[2];
        title.getLocationInWindow(at);
        screen.findViewById(R.id.comment_input_view).getLocationInWindow(input);
        assertTrue(at[1] + title.getHeight() <= input[1]);
        assertTrue(Controls.tap(poster));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("actionUrl"), next.getStringExtra("actionUrl").contains("v1001"));
    }

    /** A selection's link opens it with its title whole, an encoded '&' and '=' in it included. */
    @Test
    public void aLinksTitleKeepsItsEncodedAmpersandAndEquals() throws Exception {
        ActionManager.openUrl("txsyn://views/dailyselection?id=d1&title=%E7%B2%BE%E9%80%89%26%E6%8E%A8%E8%8D%90%3D1", RuntimeEnvironment.getApplication());
        Intent[] started = {null};
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(DailySelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("id"));
        assertEquals("精选&推荐=1", next.getStringExtra("title"));
    }
}
