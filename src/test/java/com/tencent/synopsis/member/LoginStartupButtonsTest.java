package com.tencent.synopsis.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginStartupActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The sign-in startup page's buttons: QQ and WeChat while signed out, sign-out once signed in, each
 * an image holding its word (its own, not the share panel's or the avatar's), and a tap on each
 * reaching its sign-in or the sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartupButtonsTest {
    private ContentServer server;

    @Before
    public void startServerAndPointAppAtIt() throws Exception {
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
        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().logout();
        }
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image that the shown button draws. */
    private static int imageOf(Activity page, int id) {
        ImageView button = page.findViewById(id);
        assertTrue(button.isShown() && button.getHeight() > 0);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void qqButtonShowsItsWordAndSignsInThenSignOutShowsItsWordAndSignsOut() throws Exception {
        Activity page = Robolectric.buildActivity(LoginStartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.login_startup_qq_button, imageOf(page, R.id.tv_qq));

        page.findViewById(R.id.tv_qq).performClick();
        runUntil(() -> page.findViewById(R.id.tv_logout).isShown());
        assertTrue(LoginManager.getInstance().isLogined2());
        assertEquals(R.drawable.login_startup_logout_button, imageOf(page, R.id.tv_logout));

        assertTrue("the touch reaches the sign-out button", Controls.tap(page.findViewById(R.id.tv_logout)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the confirm button names its action, beside 保持登录
        assertEquals("退出登录", Controls.word(confirm.findViewById(R.id.positive_button)));
        assertEquals("保持登录", Controls.word(confirm.findViewById(R.id.negative_button)));
        assertTrue("the touch reaches the confirm button", Controls.tap(confirm.findViewById(R.id.positive_button)));
        runUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(!LoginManager.getInstance().isLogined2());
    }

    @Test
    public void weChatButtonShowsItsWordAndSignsInWithWeChat() throws Exception {
        Activity page = Robolectric.buildActivity(LoginStartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.login_startup_wechat_button, imageOf(page, R.id.tv_weixin));

        page.findViewById(R.id.tv_weixin).performClick();
        // WeChat answers through the app's entry page, as the system opens it
        Robolectric.buildActivity(WXEntryActivity.class, WXAPIFactory.lastAnswer()).setup();
        runUntil(() -> page.findViewById(R.id.tv_logout).isShown());
        assertTrue(LoginManager.getInstance().isWXLogined());
        assertTrue(page.findViewById(R.id.tv_logout).isShown());
    }
}
