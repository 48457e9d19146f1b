package com.tencent.synopsis.business.immersion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.business.immersion.model.ImmersionFeedItemModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The immersion player's list, through the model that its list manager joins: the videos of the
 * channel that a feed card's immersion action names, from the content server (the local
 * replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersionFeedItemModelTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        // The app keeps the first address it reads (ServerConfig), so a later test class in the same
        // run serves on that address again.
        String address = System.getProperty(ServerSettings.PROPERTY, "127.0.0.1:0");
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(port));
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
    public void theListHoldsTheChannelsVideosInPages() throws Exception {
        ImmersionFeedItemModel model = new ImmersionFeedItemModel();
        model.setDataKey("music");
        runUntil(() -> model.getFeedList() != null);
        List<String> vids = new ArrayList<>();
        for (ImmersionFeedItem item : model.getFeedList()) {
            vids.add(item.vid + " " + item.feedItem.analyzeText);
        }
        assertEquals(List.of("v4001 雨天听的钢琴曲", "v4002 城市夜晚的爵士乐"), vids);
        assertEquals(0, model.getError().code);
    }
}
