package com.tencent.synopsis.business.find.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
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
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * An album from the find page (a watchpoint action): its videos' pages side by side, the first one
 * playing; a swipe moves to the next video; a pull past the last page loads the album's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsScreenTest {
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

    private static AlbumsActivity openAlbum(String dataKey) throws InterruptedException {
        return albumScreen(dataKey).get();
    }

    private static ActivityController<AlbumsActivity> albumScreen(String dataKey) throws InterruptedException {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumsActivity.class)
                .putExtra("actionUrl", "txsyn://views/watchpoint?datakey=" + dataKey);
        ActivityController<AlbumsActivity> screen = Robolectric.buildActivity(AlbumsActivity.class, open).setup().visible();
        AlbumsActivity album = screen.get();
        runUntil(() -> album.tvIndex.getText().length() > 0);
        return screen;
    }

    /** The view has a size, its word, and lies whole inside the screen's visible area. */
    private static void assertShownWhole(View view, String text) {
        Rect shown = new Rect();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertEquals(text, ((TextView) view).getText().toString());
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(text + " shows whole", view.getHeight(), shown.height());
    }

    @Test
    public void anAlbumShowsItsVideosPagesAndASwipeMovesToTheNext() throws Exception {
        AlbumsActivity album = openAlbum("a1");
        // the first page of a1's five videos holds four; the first is shown and playing in its page
        assertEquals(View.VISIBLE, album.rlAlbum.getVisibility());
        assertEquals(View.GONE, album.tipsView.getVisibility());
        assertEquals("1 · 4", album.tvIndex.getText().toString());
        assertEquals(0, album.pageAdapter.getCurrentPosition());
        // its bottom row shows whole once the pull view's footer is in its no-more state
        assertShownWhole(album.pageAdapter.getViewAt(0).findViewById(R.id.tv_love), "999+");
        assertShownWhole(album.pageAdapter.getViewAt(0).findViewById(R.id.tv_see_more), "查看详情");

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
        AlbumsActivity album = openAlbum("a1");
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

    /** A user's leftward drag on the last card's provider row (a touch on the player holds the pull). */
    private static void pullPastTheLastCard(View album) {
        long t = SystemClock.uptimeMillis();
        float from = album.getWidth() * 0.8f;
        float to = album.getWidth() * 0.1f;
        album.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
        for (int i = 1; i <= 10; i++) {
            album.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 20, 0));
        }
        album.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPullPastTheLastCardLoadsTheNextPageOnceAndAPullAtTheEndAddsNone() throws Exception {
        AlbumsActivity album = openAlbum("a1");
        album.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pullPastTheLastCard(album.prvpAlbum);
        runUntil(() -> album.pageAdapter.getCount() == 5);
        assertEquals("the album's fifth video follows", "5 · 5", album.tvIndex.getText().toString());

        // with no next page, the footer stays in its refreshed state and a pull loads nothing
        pullPastTheLastCard(album.prvpAlbum);
        assertEquals(5, album.pageAdapter.getCount());
        // the last video played to its end loads on, past the last page: no card repeats
        album.onVideoPlayComplete(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, album.pageAdapter.getCount());
    }

    /** A finger's sideways drag across the cards' provider row, sent to the window. */
    private static void dragAcross(View album, float from, float to) {
        int[] at = new int[2];
        album.getLocationInWindow(at);
        View window = album.getRootView();
        long t = SystemClock.uptimeMillis();
        float x0 = at[0] + album.getWidth() * from, x1 = at[0] + album.getWidth() * to, y = at[1] + 20;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void aPullAtTheFirstCardAfterATapOnTheVideoLeavesThePullPastTheLastLoading() throws Exception {
        AlbumsActivity album = openAlbum("a1");
        Controls.tap(album.pageAdapter.getViewAt(0).findViewById(R.id.fl_Player));
        dragAcross(album.prvpAlbum, 0.1f, 0.8f);
        assertEquals("1 · 4", album.tvIndex.getText().toString());
        album.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        dragAcross(album.prvpAlbum, 0.8f, 0.1f);
        runUntil(() -> album.pageAdapter.getCount() == 5);
        assertEquals("the album's fifth video follows", "5 · 5", album.tvIndex.getText().toString());
    }

    @Test
    public void aWatchpointActionForAnotherVideoOfTheOpenAlbumMovesToItsPage() throws Exception {
        ActivityController<AlbumsActivity> screen = albumScreen("a1&xcid=v1001");
        AlbumsActivity album = screen.get();
        assertEquals("1 · 4", album.tvIndex.getText().toString());
        // the running screen gets the action of the album's third video, as the system hands it on
        Intent again = new Intent(RuntimeEnvironment.getApplication(), AlbumsActivity.class)
                .putExtra("actionUrl", "txsyn://views/watchpoint?datakey=a1&xcid=v2001");
        screen.pause().newIntent(again).resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, album.viewPager.getCurrentItem());
        assertEquals("3 · 4", album.tvIndex.getText().toString());
    }

    @Test
    public void aPageOfAFollowedProviderShowsTheFollowedIcon() throws Exception {
        // the local user follows p1, the provider of album a1's videos
        AlbumsActivity album = openAlbum("a1");
        ImageView follow = album.pageAdapter.getViewAt(0).findViewById(R.id.iv_attent);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.cp_yiguanzhu).getConstantState(),
                follow.getDrawable().getConstantState());
    }

    @Test
    public void aVideosFollowAndLikeButtonsTakeAFingersTap() throws Exception {
        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().logout();
        }
        AlbumsActivity album = openAlbum("a1");
        shadowOf(Looper.getMainLooper()).idle();
        View page = album.pageAdapter.getViewAt(0);
        // the provider's follow button and the like button: a signed-out user's tap opens the sign-in page
        for (int button : new int[] {R.id.iv_attent, R.id.iv_love}) {
            Controls.assertImage(page.findViewById(button));
            assertTrue(Controls.tap(page.findViewById(button)));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginFloatActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
