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
import com.tencent.synopsis.component.hippy.c.VersionStore;
import com.tencent.synopsis.component.hippy.update.BundlePaths;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** A Hippy page, opened by the app's route: its bundle comes from the local bundle update server. */
@RunWith(RobolectricTestRunner.class)
public class HippyPageTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.HIPPY_UPDATE_PROPERTY, "http://127.0.0.1:" + server.start(0) + "/hippy/update");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.HIPPY_UPDATE_PROPERTY);
    }

    private static Activity openThemeList() {
        Action action = new Action();
        action.url = "txsyn://views/rct_common?moduleName=theme_list&title=theme";
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommonHippyActivity.class, intent).setup().get();
    }

    @Test
    public void pageInstallsItsBundleFromTheUpdateServerAndOpensAndReopenedShowsOneRoot() throws Exception {
        Activity page = openThemeList();
        ViewGroup container = page.findViewById(R.id.ll_container);
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // data.txt offers theme_list at version 2: downloaded, checked and installed
        assertEquals(2, VersionStore.getInstance().getLocalVersion("theme_list"));
        assertTrue(BundlePaths.getBundleFile("theme_list", 2).isFile());
        assertTrue(container.getChildAt(0) instanceof HippyRootView);
        assertEquals(View.GONE, page.findViewById(R.id.tips_view).getVisibility());

        // reopened, the installed page starts its engine at once, and the update check's answer
        // (the same version) adds no second root
        ViewGroup again = openThemeList().findViewById(R.id.ll_container);
        for (int i = 0; i < 20 && again.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, again.getChildCount());
        assertTrue(again.getChildAt(0) instanceof HippyRootView);
    }
}
