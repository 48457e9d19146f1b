package com.tencent.synopsis.business.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The operation channel screen, opened by a hotrankList action as the app routes it: its tabs
 * come from the content server (the local replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class OperationChannelActivityTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theScreenShowsTheTabsOfItsList() throws Exception {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationChannelActivity.class)
                .putExtra("actionUrl", "txsyn://views/hotrankList?datakey=hot");
        OperationChannelActivity screen = Robolectric.buildActivity(OperationChannelActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && screen.mOperationChannelPagerAdapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        List<String> tabs = new ArrayList<>();
        for (OperationChannelListItem item : screen.mOperationChannelPagerAdapter.getItems()) {
            tabs.add(item.title + "=" + item.dataKey);
        }
        assertEquals(List.of("推荐=rec", "电影=film", "搞笑=fun", "追剧=channel=binge_watching"), tabs);
    }
}
