package com.tencent.synopsis.business.feed.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The poster share screen's icons: a row of the four platforms under the poster, each with its
 * image and word; a tap makes the poster's image and hands it to the tapped platform (WeChat,
 * the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class PosterShareIconTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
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

    private static boolean shownAt(View view) {
        Rect at = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(at)
                && at.bottom <= view.getRootView().getHeight();
    }

    private static int top(View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        return at.top;
    }

    /** A touch down and up at the view's centre, as a finger gives it; whether it reached the view. */
    private static boolean touches(Activity screen, View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        long t = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        boolean reached = view.isPressed();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        return reached;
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

        // a row of the four platforms, each with its image and its word, and the save button's
        // word, each at a size and on screen
        int[][] icons = {{R.id.iv_weChat, R.id.tv_weChat}, {R.id.iv_friends, R.id.tv_friends},
                {R.id.iv_qq, R.id.tv_qq}, {R.id.iv_sina, R.id.tv_sina}};
        String[] words = {"微信好友", "朋友圈", "QQ好友", "微博"};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = screen.findViewById(icons[i][0]);
            TextView word = screen.findViewById(icons[i][1]);
            assertTrue(shownAt(icon) && shownAt(word) && icon.getDrawable() != null);
            assertEquals(words[i], word.getText().toString());
            if (i > 0) {
                assertEquals("one row", top(screen.findViewById(icons[0][0])), top(icon));
            }
        }
        TextView save = screen.findViewById(R.id.tv_save);
        assertTrue(shownAt(save) && !save.getText().toString().isEmpty());
        // the row lies below the poster card
        Rect card = new Rect();
        Rect row = new Rect();
        screen.psvShare.rlPosterCard.getGlobalVisibleRect(card);
        screen.shareIcon.getGlobalVisibleRect(row);
        assertTrue(card + " above " + row, card.bottom <= row.top);

        assertTrue("the touch reaches the save button", touches(screen, save));
        assertTrue("the touch reaches WeChat's icon", touches(screen, screen.findViewById(R.id.iv_weChat)));
        runUntil(() -> WXAPIFactory.lastRequest() instanceof SendMessageToWX.Req);
        assertTrue("WeChat got " + WXAPIFactory.lastRequest(), WXAPIFactory.lastRequest() instanceof SendMessageToWX.Req);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertTrue(sent.message.mediaObject instanceof WXImageObject);
    }
}
