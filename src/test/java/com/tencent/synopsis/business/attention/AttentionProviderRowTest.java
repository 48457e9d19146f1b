package com.tencent.synopsis.business.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.view.ONAAttentionListCPItemView;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A followed provider's row of the attention tab asks for its follow state when it is shown,
 * rather than keeping the state the list came with.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionProviderRowTest {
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
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    @Test
    public void aShownRowTakesTheFollowStateItAsksFor() throws Exception {
        Activity screen = AttentionScreensTest.open("txsyn://views/attentionWithFans");
        AttentionScreensTest.runUntil(() -> AttentionScreensTest.texts(screen).contains("旋律工厂"));
        ViewParent row = AttentionScreensTest.find(screen.getWindow().getDecorView(), "旋律工厂").getParent();
        while (!(row instanceof ONAAttentionListCPItemView)) {
            row = row.getParent();
        }
        View follow = ((View) row).findViewById(R.id.tv_follow);
        View followed = ((View) row).findViewById(R.id.tv_have_follow);
        AttentionScreensTest.runUntil(() -> follow.getVisibility() == View.VISIBLE);

        // the list names the provider as followed, but a user who is not signed in follows no one:
        // the row offers to follow
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertTrue(followed.getVisibility() != View.VISIBLE);
    }
}
