package com.tencent.synopsis.component.hippy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.ServerSettings;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * A Hippy page whose bundle update fails: the error fills the page, and a tap on it retries. A
 * class of its own, so its page's engine and prefs don't reach HippyPageTest's install.
 */
@RunWith(RobolectricTestRunner.class)
public class HippyPageErrorTest {
    private static ContentServer server;
    private static String updateUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        updateUrl = "http://127.0.0.1:" + server.start(0) + "/hippy/update";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.HIPPY_UPDATE_PROPERTY);
    }

    @Test
    public void aFailedUpdateFillsThePageWithItsErrorAndAFingerTapOnItRetriesAndOpensThePage() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerSettings.HIPPY_UPDATE_PROPERTY, "http://127.0.0.1:" + closedPort + "/hippy/update");
        Action action = new Action();
        action.url = "txsyn://views/rct_common?moduleName=theme&title=theme";
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CommonHippyActivity.class, intent).setup().visible().get();
        View tips = page.findViewById(R.id.tips_view);
        for (int i = 0; i < 100 && page.findViewById(R.id.error_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // the error lies over the whole page area under the title bar, the page's own place
        ViewGroup container = page.findViewById(R.id.ll_container);
        View content = page.findViewById(android.R.id.content);
        assertTrue(container.getHeight() > content.getHeight() / 2);
        assertEquals(container.getHeight(), tips.getHeight());
        View retry = page.findViewById(R.id.error_setting);
        assertEquals("点击刷新", Controls.word(retry));

        System.setProperty(ServerSettings.HIPPY_UPDATE_PROPERTY, updateUrl);
        assertTrue(Controls.tap(retry));
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(container.getChildAt(0) instanceof HippyRootView);
        assertEquals(View.GONE, tips.getVisibility());
    }
}
