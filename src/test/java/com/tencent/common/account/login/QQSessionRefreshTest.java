package com.tencent.common.account.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The QQ session's renewal with the server, as the token refresh asks for it. */
@RunWith(RobolectricTestRunner.class)
public class QQSessionRefreshTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        AccountConfig.setContext(RuntimeEnvironment.getApplication());
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        ServerConfig.primary = ServerSettings.serverAddress(1);
        ServerConfig.secondary = ServerSettings.serverAddress(3);
        ServerConfig.tertiary = ServerSettings.serverAddress(2);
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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshTheServerRefusesLetsTheNextRefreshGoOut() throws Exception {
        List<Integer> finished = new CopyOnWriteArrayList<>();
        LoginManager.LoginStateListener listener = new LoginManager.LoginStateListener() {
            @Override
            public void onLoginFinish(int errCode, String message) {
                finished.add(errCode);
            }

            @Override
            public void onLogoutFinish(int errCode, String message) {
            }

            @Override
            public void onLoginCancel(int code) {
            }

            @Override
            public void onGetVipInfo(int errCode) {
            }
        };
        LoginManager.getInstance().addLoginListener(listener);
        // a session that this server never handed out, and no QQ ticket to renew it with
        LoginSpConfig.getInstance().setInnerSession("stale");

        QQLoginModel.getInstance().refreshSession();
        runUntil(() -> finished.size() == 1);
        assertEquals("the server refuses the refresh", 1, finished.size());
        assertEquals(401, (int) finished.get(0));

        QQLoginModel.getInstance().refreshSession();
        runUntil(() -> finished.size() == 2);
        assertEquals("the next refresh is sent and answered", 2, finished.size());
        LoginManager.getInstance().removeLoginListener(listener);
    }
}
