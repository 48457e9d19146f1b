package com.tencent.synopsis.business.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.activity.WBShareActivity;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The share job: the WeChat button of a video's share panel asks the content server (the local
 * replacement) what the share carries and hands the video's title and link to WeChat (the
 * stand-in); WeChat's and Weibo's answers reach the panel's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomShareDialogTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What the share panel's listener heard. */
    private static class Heard extends DefaultShareListener {
        final List<String> results = new ArrayList<>();

        @Override
        public void onShareSuccess(Sharer.SharePlatform platform) {
            results.add(platform + " success");
        }

        @Override
        public void onShareCanceled(Sharer.SharePlatform platform) {
            results.add(platform + " cancel");
        }

        @Override
        public void onShareFailed(Sharer.SharePlatform platform, int errorCode, String errorMsg) {
            results.add(platform + " failed " + errorCode);
        }
    }

    /** A video's share panel, its button of this platform tapped; runs until done. */
    private static void share(Heard heard, Sharer.SharePlatform platform, BooleanSupplier done) throws Exception {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareItem item = new ShareItem();
        item.dataKey = "v1001";
        BottomShareDialog dialog = new BottomShareDialog.ShareDialogBuilder(host)
                .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, item, "v1001"))
                .setShareListener(heard)
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View button = dialog.findViewById(R.id.share_dialog_platforms).findViewWithTag(platform);
        // the platform's word and its subscript show
        Controls.word(button.findViewById(R.id.bt_share));
        Controls.assertImage(button.findViewById(R.id.iv_share_subscript));
        button.performClick();
        for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the request to the local server answers in real time
            Thread.sleep(30);
        }
    }

    @Test
    public void aWeChatShareCarriesTheVideosTitleAndLinkAndReportsItsResult() throws Exception {
        Heard heard = new Heard();
        share(heard, Sharer.SharePlatform.WEI_XIN, () -> WXAPIFactory.lastRequest() instanceof SendMessageToWX.Req);

        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("三分钟看完经典科幻片", sent.message.title);
        String link = ((WXWebpageObject) sent.message.mediaObject).webpageUrl;
        assertTrue(link, link.endsWith("/share?vid=v1001"));
        // WeChat answers by opening the app's entry page that the manifest names, which hands the
        // result to the share (the stand-in keeps the answer: the app's WeChat handle is made once
        // per process, with the first test's application)
        Intent answer = WXAPIFactory.lastAnswer();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertEquals(Arrays.asList("WEI_XIN success"), heard.results);
    }

    @Test
    public void aWeiboShareReportsItsResult() throws Exception {
        Heard heard = new Heard();
        Application app = RuntimeEnvironment.getApplication();
        share(heard, Sharer.SharePlatform.SINA_WEIBO, () -> shadowOf(app).peekNextStartedActivity() != null);
        // the share page hands the message to Weibo, whose answer comes back to the page
        Intent page = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WBShareActivity.class, page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("SINA_WEIBO success"), heard.results);
    }

    /** A video's link copied after a prepared share was copied is the video's, asked of the server. */
    @Test
    public void aVideosLinkCopiedAfterAPreparedShareIsTheVideos() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ShareFacade facade = new ShareFacade();
        ShareObj poster = new ShareObj();
        poster.setUrl("http://127.0.0.1/poster");
        facade.shareObj(poster, Sharer.SharePlatform.COPY, null);
        assertEquals("http://127.0.0.1/poster", String.valueOf(clipboard.getText()));

        ShareItem item = new ShareItem();
        item.dataKey = "v1001";
        facade.share(new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, item, "v1001"), Sharer.SharePlatform.COPY, null);
        for (int t = 0; t < 100 && String.valueOf(clipboard.getText()).endsWith("/poster"); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(String.valueOf(clipboard.getText()), String.valueOf(clipboard.getText()).contains("v1001"));
    }
}
