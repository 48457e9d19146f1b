package com.tencent.synopsis.business.dailyselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.business.dailyselection.adapter.DetailAdapter;
import com.tencent.synopsis.business.dailyselection.mediacomponent.MediaComponentModel;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
