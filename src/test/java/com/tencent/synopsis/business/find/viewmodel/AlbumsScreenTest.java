package com.tencent.synopsis.business.find.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
 * An album from the find page (a watchpoint action): its videos' pages side by side, the first one
 * playing; a swipe moves to the next video.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsScreenTest {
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
    public void anAlbumShowsItsVideosPagesAndASwipeMovesToTheNext() throws Exception {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumsActivity.class)
                .putExtra("actionUrl", "txsyn://views/watchpoint?datakey=a1");
        AlbumsActivity album = Robolectric.buildActivity(AlbumsActivity.class, open).setup().visible().get();
        runUntil(() -> album.tvIndex.getText().length() > 0);
        // the first page of a1's five videos holds four; the first is shown and playing in its page
        assertEquals(View.VISIBLE, album.rlAlbum.getVisibility());
        assertEquals(View.GONE, album.tipsView.getVisibility());
        assertEquals("1 · 4", album.tvIndex.getText().toString());
        assertEquals(0, album.pageAdapter.getCurrentPosition());

        // the user swipes to the second video
        album.viewPager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 · 4", album.tvIndex.getText().toString());
        assertEquals(1, album.pageAdapter.getCurrentPosition());
        // its "see more" opens the video's detail page
        album.pageAdapter.getViewAt(1).findViewById(R.id.tv_see_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("txsyn://views/detail?vid=v1004", next.getStringExtra("actionUrl"));
    }

    @Test
    public void aVideosShareButtonsShareToMomentsAndWeChatAndOpenTheSharePanel() throws Exception {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumsActivity.class)
                .putExtra("actionUrl", "txsyn://views/watchpoint?datakey=a1");
        AlbumsActivity album = Robolectric.buildActivity(AlbumsActivity.class, open).setup().visible().get();
        runUntil(() -> album.tvIndex.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View share = album.pageAdapter.getViewAt(0).findViewById(R.id.share_view);

        int[] buttons = {R.id.button_share_1st, R.id.button_share_2nd};
        int[] scenes = {SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession};
        for (int i = 0; i < buttons.length; i++) {
            Controls.assertImage(share.findViewById(buttons[i]));
            BaseReq before = WXAPIFactory.lastRequest();
            share.findViewById(buttons[i]).performClick();
            runUntil(() -> WXAPIFactory.lastRequest() != before);
            assertEquals(scenes[i], ((SendMessageToWX.Req) WXAPIFactory.lastRequest()).scene);
        }
        Controls.assertImage(share.findViewById(R.id.button_share_more));
        share.findViewById(R.id.button_share_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
