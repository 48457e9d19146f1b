package com.tencent.synopsis.business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.provider.viewmodel.ProviderActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.server.ContentServer;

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

/**
 * The follow button of a provider's page (the title bar's), for a user who is not signed in: the
 * page opens the sign-in screen instead of sending the follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderPageFollowTest {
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
        // the settings' server switch: 1 selects the ServerSettings address
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    @Test
    public void followWhileSignedOutOpensTheSignInScreen() throws Exception {
        Action action = new Action();
        action.url = "txsyn://views/providercenter?datakey="
                + URLEncoder.encode("item_type=2&cp_type=1&cp_id=p2", "UTF-8");
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertEquals(ProviderActivity.class.getName(), intent.getComponent().getClassName());
        Activity provider = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        View titleBar = provider.findViewById(R.id.provider_title_bar);
        TextView title = titleBar.findViewById(R.id.common_bar_tv_title);
        // the server answers in real time: run the main looper until the provider shows (10 s at most)
        for (int i = 0; i < 100 && !"快乐星球".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("快乐星球", title.getText().toString());

        // the provider is not followed yet: the title bar offers to follow
        View follow = titleBar.findViewById(R.id.tv_attend);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();

        assertEquals(LoginFloatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
