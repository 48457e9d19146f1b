package com.tencent.synopsis.business.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import com.tencent.synopsis.R;
import com.tencent.synopsis.resources.Controls;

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

    /** At the start's screen size: back beside the tabs, a tab's tap turns the pager to its page, back's tap closes the screen. */
    @Test
    public void theBarsBackAndTabsTakeAFingersTap() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationChannelActivity.class)
                .putExtra("actionUrl", "txsyn://views/hotrankList?datakey=hot");
        OperationChannelActivity screen = Robolectric.buildActivity(OperationChannelActivity.class, intent).setup().get();
        android.view.View pager = screen.findViewById(R.id.view_pager);
        com.tencent.synopsis.view.customviews.HorizonScrollableNavigator navigator = screen.findViewById(R.id.tab_navigator);
        for (int i = 0; i < 100 && navigator.getTabViews().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(pager.isShown() && pager.getHeight() > pager.getRootView().getHeight() * 3 / 4);
        List<android.view.View> tabs = navigator.getTabViews();
        assertTrue(Controls.tap(tabs.get(1)));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());

        android.view.View back = screen.findViewById(R.id.iv_back);
        Controls.assertImage(back);
        assertTrue(Controls.tap(back));
        assertTrue(screen.isFinishing());
    }
}
