package com.tencent.synopsis.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.feed.view.FeedsOperationView;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.business.player.component.FeedImmersionPlayerContentControlView;
import com.tencent.synopsis.business.player.component.PlayDetailPlayerUIComponentControllerView;
import com.tencent.synopsis.business.player.component.PlayDetailVideoPlayerGestureView;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.business.player.component.FeedPlayerUiComponentControllerView;
import com.tencent.synopsis.business.player.controller.DetailGestureController;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.core.BaseVideoPlayerCoreWrapper;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.controller2.SideBarManager;
import com.tencent.synopsis.business.player.listener.BaseEventController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.sidebar.AbstractPlayerSideBar;
import com.tencent.synopsis.business.player.sidebar.DefinitionChangeToast;
import com.tencent.synopsis.business.player.sidebar.DefinitionSelectView;
import com.tencent.synopsis.business.player.sidebar.DefinitionSideBar;
import com.tencent.synopsis.business.player.sidebar.FullScreenVidListSideBar;
import com.tencent.synopsis.business.player.sidebar.PlaybackSpeedSideBar;
import com.tencent.synopsis.business.player.sidebar.PlayerSpeedSideBar;
import com.tencent.synopsis.business.player.view.FeedsPlayerView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The player's control bars and the feed card's row, as the app opens their screens: each
 * control shows with its image or word at a size, and a tap on it reaches its code.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsLayoutTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
        System.setProperty("tvk.cgi.host", "http://127.0.0.1:" + ServerConfig.secondaryServer.port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Opens v1001's detail page as the app opens it. The player's licence refusal comes on the
     * SDK's thread and turns the gesture layer off (event 12); the page's first draw resends the
     * same video (event 2), which turns it on again. Where the refusal comes after that draw (a
     * slow SDK thread), the layer stays off and takes no tap on the picture; so the page is drawn
     * once the refusal has turned the layer off.
     */
    private static PlayDetailActivity openDetail() throws InterruptedException {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/detail?vid=v1001");
        ActivityController<PlayDetailActivity> started = Robolectric.buildActivity(PlayDetailActivity.class, open)
                .create().start().postCreate(null).resume();
        runUntil(() -> started.get().findViewById(R.id.textErrMsg) != null && gestureState(started.get()) == -1);
        return started.visible().get();
    }

    /** The state of the detail player's gesture layer: -1 while it takes no touch. */
    private static int gestureState(Activity detail) {
        try {
            Field layer = PlayDetailVideoPlayerGestureView.class.getDeclaredField("gestureHandler");
            Field state = DetailGestureController.class.getDeclaredField("gestureState");
            layer.setAccessible(true);
            state.setAccessible(true);
            return state.getInt(layer.get(find(detail.getWindow().getDecorView(), PlayDetailVideoPlayerGestureView.class)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A touch down and up at (x, y) of the window, as a finger gives it. */
    private static void touch(Activity activity, float x, float y, boolean checkPressed, View target) {
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        if (checkPressed) {
            assertTrue("the touch reaches " + name(target), target.isPressed());
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap timeout, so a single tap on the player is confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Checks that the control shows at a size with its image or word, then taps its centre. */
    private static void tap(Activity activity, View control) {
        shows(control);
        Rect at = new Rect();
        assertTrue(name(control) + " on screen", control.getGlobalVisibleRect(at));
        touch(activity, at.exactCenterX(), at.exactCenterY(), true, control);
    }

    private static void shows(View control) {
        assertTrue(name(control) + " shows", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof ImageView) {
            assertNotNull(name(control) + "'s image", ((ImageView) control).getDrawable());
        } else if (control instanceof TextView) {
            String word = ((TextView) control).getText().toString();
            assertFalse(name(control) + "'s word: " + word, word.trim().isEmpty() || word.equals("确定"));
        }
    }

    private static String name(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }

    /** The side bar of that type the player shows, or null. */
    /** A player layout as the activity's content, its side bars on the given event channel. */
    private static RelativeLayout sideBarsOn(Activity activity, BaseEventController events) {
        RelativeLayout player = new RelativeLayout(activity);
        activity.setContentView(player);
        SideBarManager sideBars = new SideBarManager(player);
        events.register(sideBars);
        sideBars.setPublisher(events);
        return player;
    }

    private static AbstractPlayerSideBar sideBar(ViewGroup player, Class<?> type) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (type.isInstance(child) && child.isShown()) {
                return (AbstractPlayerSideBar) child;
            }
        }
        return null;
    }

    @Test
    public void theDetailPlayersBarsShowEachControlAndATapOnEachReachesItsCode() throws Exception {
        PlayDetailActivity detail = openDetail();
        ViewGroup player = detail.findViewById(R.id.player_view);
        ViewGroup controls = player.findViewById(R.id.layoutPlayerControllerView);
        View content = controls.findViewById(R.id.player_video_content_view);
        // until the error shows, the controls have hidden for it and the gesture layer takes a tap
        runUntil(() -> detail.findViewById(R.id.textErrMsg) != null && detail.findViewById(R.id.textErrMsg).isShown()
                && !content.isShown() && gestureState(detail) != -1);
        // the controls hide while the player is in error (its licence refusal); a tap on the
        // picture shows them
        Runnable showControls = () -> {
            if (!content.isShown()) {
                touch(detail, 8, player.getHeight() / 2f, false, null);
            }
        };
        // a tap on a side bar's mask closes it
        Runnable closeSideBar = () -> touch(detail, 8, player.getHeight() / 2f, false, null);
        showControls.run();
        // play/pause is disabled until the video plays
        for (int id : new int[] {R.id.textView_player_time, R.id.playerProgressSeekbar, R.id.btnPlay}) {
            shows(controls.findViewById(id));
        }
        tap(detail, controls.findViewById(R.id.btnShare));
        assertTrue("the share dialog", ShadowDialog.getLatestDialog() instanceof BottomShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(detail, controls.findViewById(R.id.button_speed_ratio));
        assertNotNull("the speed bar", sideBar(player, PlayerSpeedSideBar.class));
        closeSideBar.run();
        assertNull(sideBar(player, PlayerSpeedSideBar.class));
        showControls.run();
        tap(detail, controls.findViewById(R.id.button_small_definition));
        assertNotNull("the definition bar", sideBar(player, DefinitionSelectView.class));
        closeSideBar.run();
        assertNull(sideBar(player, DefinitionSelectView.class));
        showControls.run();

        // the full-screen bar: its like and definition buttons show, the expand button doesn't
        tap(detail, controls.findViewById(R.id.btnExpand));
        showControls.run();
        assertFalse(controls.findViewById(R.id.btnExpand).isShown());
        for (int id : new int[] {R.id.btnLike, R.id.button_speed_ratio, R.id.textView_player_time,
                R.id.playerProgressSeekbar}) {
            shows(controls.findViewById(id));
        }
        tap(detail, controls.findViewById(R.id.button_definition));
        assertNotNull("the full-screen definition bar", sideBar(player, DefinitionSelectView.class));
        closeSideBar.run();
        assertNull(sideBar(player, DefinitionSelectView.class));
        showControls.run();
        // signed out, a like first opens the sign-in page
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        tap(detail, controls.findViewById(R.id.btnLike));
        assertEquals(LoginFloatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // back leaves full screen, then closes the page
        tap(detail, controls.findViewById(R.id.btnBackOrDown));
        showControls.run();
        shows(controls.findViewById(R.id.btnExpand));
        assertFalse(controls.findViewById(R.id.btnLike).isShown());
        tap(detail, controls.findViewById(R.id.btnBackOrDown));
        assertTrue("back closes the page", detail.isFinishing());
    }

    @Test
    public void theFullScreenSeriesListShowsTheVideosSeriesAndPlaysThePickedVideo() throws Exception {
        PlayDetailActivity detail = openDetail();
        runUntil(() -> detail.findViewById(R.id.textErrMsg) != null);
        ViewGroup player = detail.findViewById(R.id.player_view);
        ViewGroup controls = player.findViewById(R.id.layoutPlayerControllerView);
        View content = controls.findViewById(R.id.player_video_content_view);
        // the controls come up on a tap on the picture
        Runnable showControls = () -> {
            if (!content.isShown()) {
                touch(detail, 8, player.getHeight() / 2f, false, null);
            }
        };
        showControls.run();
        tap(detail, controls.findViewById(R.id.btnExpand));
        showControls.run();
        // 选集: v1001's series (album a1, five videos); a pick plays the picked video
        tap(detail, controls.findViewById(R.id.button_video_list));
        AbstractPlayerSideBar series = sideBar(player, FullScreenVidListSideBar.class);
        assertNotNull("the series list", series);
        RecyclerView videos = series.findViewById(R.id.vid_list_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, videos.getAdapter().getItemCount());
        // only the playing video's row is marked
        assertTrue(videos.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_item_playing_hint).isShown());
        assertFalse(videos.getLayoutManager().findViewByPosition(1).findViewById(R.id.video_item_playing_hint).isShown());
        View second = videos.getLayoutManager().findViewByPosition(1);
        shows(second.findViewById(R.id.text_video_title));
        Rect at = new Rect();
        assertTrue("the second video on screen", second.getGlobalVisibleRect(at));
        touch(detail, at.exactCenterX(), at.exactCenterY(), false, null);
        assertNull(sideBar(player, FullScreenVidListSideBar.class));
        TextView title = controls.findViewById(R.id.textVideoTitle).findViewById(R.id.text_title);
        runUntil(() -> title.getText().toString().equals("十部值得重温的老电影"));
        assertEquals("十部值得重温的老电影", title.getText().toString());
        // the page got the picked video to play (it keeps it under the film's key)
        assertEquals("v1004", ShortSeriesCache.getInstance().getVideo("x3").vid);
    }

    @Test
    public void theSeriesListTakesTheGridOfEachSeriesItIsShownWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // the top activity, as the app's screens tell the application
        ((SYNApplication) RuntimeEnvironment.getApplication()).activityCreated(activity);
        BaseEventController events = new BaseEventController();
        RelativeLayout player = sideBarsOn(activity, events);
        // one bar shows an empty series, a short one, then one of ten, as 选集 of three films
        for (int count : new int[] {0, 5, 10}) {
            List<VideoInfo> series = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                series.add(new VideoInfo("v" + i));
            }
            XVideoInfo playing = XVideoInfoConverter.fromVideoInfo(new VideoInfo("v0"));
            events.publishEvent(Event.create("PlayerControlBar", 10030, new SideBarMessage(SideBarType.TV_SERIES_LIST,
                    new FullScreenVidListSideBar.VidListSideBarData(series, playing))));
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView videos = sideBar(player, FullScreenVidListSideBar.class).findViewById(R.id.vid_list_view);
        // eight to a row, two rows of the full width
        assertEquals(8, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        assertEquals(ListUtil.dpToPx(activity, 515), videos.getLayoutParams().width);
        assertEquals(ListUtil.dpToPx(activity, 90), videos.getLayoutParams().height);
    }

    @Test
    public void aDefinitionPickedWithinASecondOfTheLastChangeKeepsItsChangingToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        BaseEventController events = new BaseEventController();
        RelativeLayout player = sideBarsOn(activity, events);
        // the player tells of its change to 高清; half a second later the menu asks for 超清
        events.publishEvent(Event.create("DefinitionToastTask", 10037,
                new SideBarMessage(SideBarType.DEFINITION_TOAST, 1, Definition.HIGH)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        events.publishEvent(Event.create("DefinitionMenu", 10037,
                new SideBarMessage(SideBarType.DEFINITION_TOAST, 0, Definition.SUPER)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AbstractPlayerSideBar toast = sideBar(player, DefinitionChangeToast.class);
        assertNotNull("the changing toast stays until the player has changed", toast);
        assertEquals(activity.getString(R.string.definition_changing, Definition.SUPER.getShortName()),
                ((TextView) toast.findViewById(R.id.textDefintionChangeToast)).getText().toString());
    }

    @Test
    public void theImmersionPlayersBarShowsEachControlAndItsSpeedBarPicksASpeed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // the immersion player's control layer and side bars on one event channel, as the
        // player's view joins them, told of a paused video as the player tells them
        RelativeLayout player = new RelativeLayout(activity);
        activity.setContentView(player);
        FeedPlayerUiComponentControllerView controls = new FeedPlayerUiComponentControllerView(activity);
        player.addView(controls, new RelativeLayout.LayoutParams(-1, -1));
        SideBarManager sideBars = new SideBarManager(player);
        BaseEventController events = new BaseEventController();
        events.register(controls, sideBars);
        controls.setPublisher(events);
        sideBars.setPublisher(events);
        VideoInfo video = new VideoInfo("v1001");
        video.likeItem = new LikeItem();
        video.likeItem.likeKey = "v1001";
        video.shareItem = new ShareItem();
        video.shareItem.dataKey = "v1001";
        events.publishEvent(Event.create("FeedsPlayerView", 1, new PlayerInfo(null)));
        events.publishEvent(Event.create("FeedsPlayerView", 2, XVideoInfoConverter.fromVideoInfo(video)));
        // a tap on the picture, as the gesture layer reports it
        Runnable showControls = () -> {
            events.publishEvent(Event.create("DetailGestureController", 10005, true));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        };
        showControls.run();
        for (int id : new int[] {R.id.textView_player_time, R.id.immersionPlayerProgressSeekbar, R.id.btnPlay}) {
            shows(controls.findViewById(id));
        }
        tap(activity, controls.findViewById(R.id.btnShare));
        assertTrue("the share dialog", ShadowDialog.getLatestDialog() instanceof BottomShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(activity, controls.findViewById(R.id.button_definition));
        assertNotNull("the definition bar", sideBar(player, DefinitionSideBar.class));
        sideBar(player, DefinitionSideBar.class).hide();
        showControls.run();

        // the speed bar: each speed shows with its word; its hide button closes it; a tap on a
        // speed checks it, puts the indicator beside it and closes the bar
        tap(activity, controls.findViewById(R.id.button_speed_ratio));
        AbstractPlayerSideBar speeds = sideBar(player, PlaybackSpeedSideBar.class);
        assertNotNull("the speed bar", speeds);
        for (int id : new int[] {R.id.speed_normal, R.id.speed_1_2_5, R.id.speed_1_5, R.id.speed_2_0}) {
            shows(speeds.findViewById(id));
        }
        tap(activity, speeds.findViewById(R.id.btn_ratio_hide));
        assertNull(sideBar(player, PlaybackSpeedSideBar.class));
        showControls.run();
        tap(activity, controls.findViewById(R.id.button_speed_ratio));
        RadioButton fast = speeds.findViewById(R.id.speed_1_5);
        tap(activity, fast);
        assertTrue(fast.isChecked());
        View indicator = speeds.findViewById(R.id.defintion_img_selected);
        assertTrue(indicator.getWidth() > 0);
        assertEquals(fast.getLeft(), indicator.getRight());
        assertNull(sideBar(player, PlaybackSpeedSideBar.class));
        // the new speed's toast leaves after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // the full-screen bar: back, like and its own seek bar; back returns to the vertical bar
        showControls.run();
        tap(activity, controls.findViewById(R.id.btnExpand));
        showControls.run();
        assertFalse(controls.findViewById(R.id.btnExpand).isShown());
        shows(controls.findViewById(R.id.playerProgressSeekbar));
        tap(activity, controls.findViewById(R.id.btnLike));
        tap(activity, controls.findViewById(R.id.btnBackOrDown));
        showControls.run();
        shows(controls.findViewById(R.id.btnExpand));
    }

    @Test
    public void aTapOnThePictureWhileTheImmersionBarHidesBringsItBackToStay() {
        // frames come as the clock runs, so the bar's 300 ms animations take 300 ms
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FeedPlayerUiComponentControllerView controls = new FeedPlayerUiComponentControllerView(activity);
        activity.setContentView(controls);
        BaseEventController events = new BaseEventController();
        events.register(controls);
        controls.setPublisher(events);
        events.publishEvent(Event.create("FeedsPlayerView", 1, new PlayerInfo(null)));
        // taps on the picture, as the gesture layer reports them: the bar shows, hides, and the
        // third tap comes 100 ms into the 300 ms hide
        for (long wait : new long[] {400, 100, 400}) {
            events.publishEvent(Event.create("DetailGestureController", 10005, null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        shows(controls.findViewById(R.id.button_speed_ratio));
        shows(controls.findViewById(R.id.btnExpand));
    }

    @Test
    public void theDetailBarShowsDefinitionAndSpeedAgainForAVideoAfterAnAlbumsVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        PlayDetailPlayerUIComponentControllerView controls = new PlayDetailPlayerUIComponentControllerView(activity);
        activity.setContentView(controls);
        BaseEventController events = new BaseEventController();
        events.register(controls);
        controls.setPublisher(events);
        // the player plays an album's video, is released, and then opens a detail page's video,
        // as the player's core tells each opening (event 1)
        PlayerInfo playerInfo = new PlayerInfo(null);
        playerInfo.setScene(PlayerInfo.PlayerScene.ALBUM);
        events.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 1, playerInfo));
        events.publishEvent(Event.create("VideoPlayerController", 20001));
        playerInfo.setScene(PlayerInfo.PlayerScene.DETAIL);
        events.publishEvent(Event.create("BaseVideoPlayerCoreWrapper", 1, playerInfo));
        events.publishEvent(Event.create("DetailGestureController", 10005, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shows(controls.findViewById(R.id.button_small_definition));
        shows(controls.findViewById(R.id.button_speed_ratio));
    }

    @Test
    public void theImmersionPagesBottomBarLiesAboveItsBottomViewSoATapReachesEachControl() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        // as ActionManager opens an immersion action; its player shows the licence refusal
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImmersionPlayerActivity.class)
                .putExtra("actionUrl", "txsyn://views/immersion?vid=v1001&dataKey=rec");
        ActivityController<ImmersionPlayerActivity> started = Robolectric.buildActivity(ImmersionPlayerActivity.class, open);
        Activity page = started.setup().visible().get();
        FeedsPlayerView[] player = {null};
        runUntil(() -> (player[0] = find(page.getWindow().getDecorView(), FeedsPlayerView.class)) != null
                && player[0].findViewById(R.id.textErrMsg) != null && player[0].findViewById(R.id.textErrMsg).isShown());
        FeedPlayerUiComponentControllerView controls = player[0].findViewById(R.id.layoutFeedPlayerUiComponentControllerView);
        // a tap on the picture, as the gesture layer reports it (the layer takes none while the
        // player shows its error)
        Runnable showControls = () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            controls.handleEvent(Event.create("DetailGestureController", 10005, true));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        };
        showControls.run();
        // the play button shows where its view puts it (0.385 of the screen's long side from the
        // player's top, within the video strip) and a tap on it asks to play or pause
        FeedImmersionPlayerContentControlView content = controls.findViewById(R.id.player_video_content_view);
        View play = content.findViewById(R.id.btnPlay);
        Controls.assertImage(play);
        int[] playAt = new int[2];
        int[] playerAt = new int[2];
        play.getLocationInWindow(playAt);
        player[0].getLocationInWindow(playerAt);
        android.util.DisplayMetrics screen = page.getResources().getDisplayMetrics();
        assertEquals((int) (Math.max(screen.widthPixels, screen.heightPixels) * 0.385), playAt[1] - playerAt[1]);
        View strip = player[0].findViewById(R.id.layoutVideoViewContainer);
        assertTrue(play.getTop() + play.getHeight() <= strip.getBottom());
        List<Integer> asked = new ArrayList<>();
        content.setPublisher(event -> {
            asked.add(event.getId());
            return false;
        });
        assertTrue("the touch reaches the play button", Controls.tap(play));
        assertTrue(asked.toString(), asked.contains(10000) || asked.contains(10001));
        showControls.run();
        // each side bar's hide button, below the page's title bar, takes its tap and closes its bar
        tap(page, controls.findViewById(R.id.button_speed_ratio));
        AbstractPlayerSideBar bar = find(player[0], PlaybackSpeedSideBar.class);
        assertTrue("the speed bar", bar != null && bar.isShown());
        Controls.assertImage(bar.findViewById(R.id.btn_ratio_hide));
        assertTrue("the touch reaches the speed bar's hide", Controls.tap(bar.findViewById(R.id.btn_ratio_hide)));
        assertFalse(bar.isShown());
        showControls.run();
        tap(page, controls.findViewById(R.id.button_definition));
        bar = find(player[0], DefinitionSideBar.class);
        assertTrue("the definition bar", bar != null && bar.isShown());
        assertTrue("the touch reaches the definition bar's hide", Controls.tap(bar.findViewById(R.id.btn_defintion_hide)));
        assertFalse(bar.isShown());
        showControls.run();
        // a tap on the seek bar moves it to the tapped point
        SeekBar seek = controls.findViewById(R.id.immersionPlayerProgressSeekbar);
        shows(seek);
        Rect at = new Rect();
        seek.getGlobalVisibleRect(at);
        touch(page, at.exactCenterX(), at.exactCenterY(), false, null);
        assertTrue("the seek bar's progress " + seek.getProgress(), seek.getProgress() > 0);
        // its player goes, as when the page is left
        started.pause().stop().destroy();
    }

    @Test
    public void theFeedCardsCommentAndShareShowAndATapOnEachReachesItsCode() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        FeedsOperationView[] row = {null};
        runUntil(() -> (row[0] = find(home.getWindow().getDecorView(), FeedsOperationView.class)) != null
                && row[0].isShown());
        // the feed scrolled up until the card's row is above the tab bar, as a finger would
        View list = row[0];
        while (!(list instanceof android.support.v7.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] rowAt = new int[2];
        int[] listAt = new int[2];
        row[0].getLocationInWindow(rowAt);
        list.getLocationInWindow(listAt);
        list.scrollBy(0, Math.max(0, rowAt[1] + row[0].getHeight() - listAt[1] - list.getHeight()));
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.iv_collect, R.id.tv_collect, R.id.iv_comment, R.id.tv_comment}) {
            shows(row[0].findViewById(id));
        }
        // a tap on the comment button does the comment item's action
        tap(home, row[0].findViewById(R.id.iv_comment));
        tap(home, row[0].findViewById(R.id.iv_share));
        assertTrue("the share dialog", ShadowDialog.getLatestDialog() instanceof BottomShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterARetryADefinitionSwitchOrASeriesPickTheReopenedVideoPlaysAndATapOnThePictureBringsUpTheBars() throws Exception {
        PlayDetailActivity detail = openDetail();
        PlayDetailVideoPlayerView player = detail.findViewById(R.id.player_view);
        ViewGroup controls = player.findViewById(R.id.layoutPlayerControllerView);
        View content = controls.findViewById(R.id.player_video_content_view);
        List<ErrorInfo> refusals = new ArrayList<>();
        VideoPlayerListener listener = new VideoPlayerListener() {
            @Override public void onVideoLoading(XVideoInfo videoInfo) { }
            @Override public void onVideoPrepared(XVideoInfo videoInfo) { }
            @Override public void onPreAdPrepared(XVideoInfo videoInfo) { }
            @Override public void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo) { refusals.add(errorInfo); }
            @Override public void onVideoPlayComplete(XVideoInfo videoInfo) { }
        };
        player.addPlayerListener(listener);
        View retry = player.findViewById(R.id.button_error_retry);
        runUntil(() -> retry.isShown());
        Field core = VideoPlayerController.class.getDeclaredField("playerCore");
        Field info = VideoPlayerController.class.getDeclaredField("playerInfo");
        Method play = BaseVideoPlayerCoreWrapper.class.getDeclaredMethod("play");
        core.setAccessible(true);
        info.setAccessible(true);
        play.setAccessible(true);
        Runnable picture = () -> touch(detail, 8, player.getHeight() / 2f, false, null);
        // the SDK's licence check refuses each reopen; past it, the prepared video plays (the
        // core's play), and then a tap on the picture brings up the hidden bars
        Runnable reopenedVideoPlays = () -> {
            try {
                int opens = refusals.size();
                runUntil(() -> refusals.size() > opens);
                play.invoke(core.get(player.getPlayerHelper()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (content.isShown()) {
                picture.run();
            }
            picture.run();
            assertTrue("the bars", content.isShown());
        };
        tap(detail, retry);
        reopenedVideoPlays.run();
        // the player's definitions, as an open past the licence check sets them; the user picks high
        PlayerInfo playerInfo = (PlayerInfo) info.get(player.getPlayerHelper());
        Definition standard = Definition.copyWithUrl(Definition.STANDARD, "sd");
        playerInfo.setDefinitions(new ArrayList<>(List.of(standard, Definition.copyWithUrl(Definition.HIGH, "hd"))));
        playerInfo.setCurrentDefinition(standard);
        tap(detail, controls.findViewById(R.id.button_small_definition));
        tap(detail, player.findViewById(R.id.definition_hd));
        reopenedVideoPlays.run();
        // 选集 in full screen: a pick plays the picked video
        tap(detail, controls.findViewById(R.id.btnExpand));
        if (!content.isShown()) {
            picture.run();
        }
        tap(detail, controls.findViewById(R.id.button_video_list));
        RecyclerView videos = sideBar(player, FullScreenVidListSideBar.class).findViewById(R.id.vid_list_view);
        shadowOf(Looper.getMainLooper()).idle();
        Rect at = new Rect();
        videos.getLayoutManager().findViewByPosition(1).getGlobalVisibleRect(at);
        touch(detail, at.exactCenterX(), at.exactCenterY(), false, null);
        reopenedVideoPlays.run();
        shows(controls.findViewById(R.id.btnLike));
        player.removePlayerListener(listener);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
