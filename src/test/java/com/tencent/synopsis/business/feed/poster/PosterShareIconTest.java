package com.tencent.synopsis.business.feed.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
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
import java.util.function.BooleanSupplier;

/**
 * The poster share screen's icons: a tap makes the poster's image and hands it to the tapped
 * platform (WeChat, the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class PosterShareIconTest {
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

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void aTapOnTheWeChatIconSharesThePostersImage() throws Exception {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        // as ActionManager opens a postershare action
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterShareActivity.class)
                .putExtra("actionUrl", "txsyn://views/postershare?datakey=v1001");
        PosterShareActivity screen = Robolectric.buildActivity(PosterShareActivity.class, intent).setup().visible().get();
        runUntil(() -> screen.psvShare.isShown());

        screen.findViewById(R.id.iv_weChat).performClick();
        runUntil(() -> WXAPIFactory.lastRequest() instanceof SendMessageToWX.Req);
        assertTrue("WeChat got " + WXAPIFactory.lastRequest(), WXAPIFactory.lastRequest() instanceof SendMessageToWX.Req);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertTrue(sent.message.mediaObject instanceof WXImageObject);
    }
}
