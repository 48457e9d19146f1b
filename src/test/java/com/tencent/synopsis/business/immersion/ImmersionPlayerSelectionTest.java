package com.tencent.synopsis.business.immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.business.immersion.adapter.ImmersionPlayerRecyclerAdapter;
import com.tencent.synopsis.business.immersion.view.ImmersionDetailView;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The immersion player selects the page it opens on (the tapped video, kept when the channel's
 * list arrives) and plays it, and a swipe selects the next page; a page's comment button opens the
 * panel with the video's comments, which takes a posted one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersionPlayerSelectionTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The server switch that the settings screen writes: 1 selects the ServerSettings address. */
    @Before
    public void pointAtTheServer() {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
    }

    @Test
    public void aTappedCardOpensOnItsVideoWhichPlaysAndWhoseCommentButtonOpensTheComments() throws Exception {
        // the home feed's second card (v1002), tapped as a user taps it
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse response;
        try (InputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            response = (ChannelDataResponse) new ContentHandlers(ContentData.read(in), "http://127.0.0.1:1").answer(request);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeedsCommonInfoView card = new FeedsCommonInfoView(home);
        card.bindFeeds((ONAFeedsFalls) ONAViewTools.buildItemHolder(response.data.get(1)).struct);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ImmersionPlayerActivity player = Robolectric.buildActivity(ImmersionPlayerActivity.class, next).setup().visible().get();
        RecyclerView list = loaded(player);
        View page = shownPage(list);
        assertTrue("the tapped video stays on screen", shows(page, "猫咪第一次见到雪"));
        assertNotNull("its page plays", ((ImmersionPlayerRecyclerAdapter) list.getAdapter()).getCurrentPlayer());

        page.findViewById(R.id.ll_comment).performClick();
        runUntil(() -> shows(detailOf(page), "太可爱了"));
        assertTrue("its comments open and list its comment", shows(detailOf(page), "太可爱了"));
    }

    @Test
    public void aSwipeToPageOneSelectsAndPlaysItUnderTheVideoStripAndStopsPageZero() throws Exception {
        // as ActionManager opens an immersion action
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersionPlayerActivity.class)
                .putExtra("actionUrl", "txsyn://views/immersion?vid=v1001&dataKey=rec");
        ImmersionPlayerActivity player = Robolectric.buildActivity(ImmersionPlayerActivity.class, intent).setup().visible().get();
        RecyclerView list = loaded(player);
        ImmersionPlayerRecyclerAdapter adapter = (ImmersionPlayerRecyclerAdapter) list.getAdapter();
        Object first = adapter.getCurrentPlayer();
        assertNotNull("page 0 plays", first);
        ShadowAudioManager sound = shadowOf((AudioManager) player.getSystemService(Context.AUDIO_SERVICE));

        list.smoothScrollToPosition(1);
        run(1500);
        assertNull("page 0, left, is stopped and asks for no sound", sound.getLastAudioFocusRequest());
        View page = shownPage(list);
        assertTrue(shows(page, "猫咪第一次见到雪"));
        assertTrue("page 1 plays in its own player", adapter.getCurrentPlayer() != null && adapter.getCurrentPlayer() != first);
        // the video sits in its 16:9 strip below the top
        View video = page.findViewById(R.id.layoutVideoViewContainer);
        assertEquals(list.getWidth() * 9 / 16, video.getHeight());
        assertTrue(video.getTop() > 0);
    }

    @Test
    public void pageZerosCommentsListItsFirstPageAndTakeAPostedOneAndAVideoWithoutShowsTheEmptyTip() throws Exception {
        LocalContentServer.signInHere();
        View page = shownPage(loaded(immersion("v1001")));
        page.findViewById(R.id.ll_comment).performClick();
        View detail = detailOf(page);
        runUntil(() -> shows(detail, "三分钟看完，省了两小时"));
        for (String comment : new String[] {"讲得太清楚了，收藏", "结尾那段真的很震撼", "求下一期讲续集", "三分钟看完，省了两小时"}) {
            assertTrue("v1001's first page lists " + comment, shows(detail, comment));
        }

        // 写评论… opens the comment panel; signed out, its publish signs in first, then posts
        detail.findViewById(R.id.rl_detail_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        ((TextView) panel.findViewById(R.id.edit_comment)).setText("下一期讲哪部电影");
        panel.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class, signIn).setup().get();
        login.findViewById(R.id.ll_qq).performClick();
        runUntil(() -> shows(detail, "下一期讲哪部电影"));
        LoginManager.getInstance().logout();
        assertTrue("the posted comment is listed", shows(detail, "下一期讲哪部电影"));

        View empty = shownPage(loaded(immersion("v1003")));
        empty.findViewById(R.id.ll_comment).performClick();
        runUntil(() -> shows(detailOf(empty), "还没有评论哦"));
        assertTrue(shows(detailOf(empty), "还没有评论哦"));
    }

    /** Leaving the screen pauses its page, which takes the sound only when the screen shows again. */
    @Test
    public void thePageIsPausedWhileItsScreenIsLeftAndPlaysAgainOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersionPlayerActivity.class)
                .putExtra("actionUrl", "txsyn://views/immersion?vid=v1001&dataKey=rec");
        ActivityController<ImmersionPlayerActivity> screen = Robolectric.buildActivity(ImmersionPlayerActivity.class, intent).setup().visible();
        loaded(screen.get());
        ShadowAudioManager sound = shadowOf((AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE));

        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the paused page asks for no sound", sound.getLastAudioFocusRequest());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("shown again, the page plays and takes the sound", sound.getLastAudioFocusRequest());
    }

    /** The immersion player on the video, as ActionManager opens an immersion action. */
    private static ImmersionPlayerActivity immersion(String vid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersionPlayerActivity.class)
                .putExtra("actionUrl", "txsyn://views/immersion?vid=" + vid + "&dataKey=rec");
        return Robolectric.buildActivity(ImmersionPlayerActivity.class, intent).setup().visible().get();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            run(100);
        }
    }

    private static RecyclerView loaded(Activity player) throws InterruptedException {
        RecyclerView list = player.findViewById(R.id.player_recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 4
                || ((ImmersionPlayerRecyclerAdapter) list.getAdapter()).getCurrentPlayer() == null); i++) {
            run(100);
        }
        assertEquals("the channel's first page", 4, list.getAdapter().getItemCount());
        return list;
    }

    /** The page that fills the list. */
    private static View shownPage(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getTop() == 0 && child.getHeight() == list.getHeight()) {
                return child;
            }
        }
        throw new AssertionError("no page fills the list");
    }

    private static View detailOf(View page) {
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            if (((ViewGroup) page).getChildAt(i) instanceof ImmersionDetailView) {
                return ((ViewGroup) page).getChildAt(i);
            }
        }
        throw new AssertionError("the page has no comments view");
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the local server answers in real time
            Thread.sleep(30);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
