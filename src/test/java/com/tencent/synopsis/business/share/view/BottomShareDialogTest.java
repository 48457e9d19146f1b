package com.tencent.synopsis.business.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * The share job: the WeChat button of a video's share panel asks the content server (the local
 * replacement) what the share carries and hands the video's title and link to WeChat (the
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BottomShareDialogTest {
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

    @Test
    public void aWeChatShareCarriesTheVideosTitleAndLink() throws Exception {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareItem item = new ShareItem();
        item.dataKey = "v1001";
        BottomShareDialog dialog = new BottomShareDialog.ShareDialogBuilder(host)
                .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, item, "v1001"))
                .build();
        dialog.show();
        dialog.findViewById(R.id.share_dialog_platforms).findViewWithTag(Sharer.SharePlatform.WEI_XIN)
                .performClick();
        for (int t = 0; t < 30 && WXAPIFactory.lastRequest() == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the request to the local server answers in real time
            Thread.sleep(30);
        }

        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("三分钟看完经典科幻片", sent.message.title);
        String link = ((WXWebpageObject) sent.message.mediaObject).webpageUrl;
        assertTrue(link, link.endsWith("/share?vid=v1001"));
    }
}
