package com.tencent.synopsis.business.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.adapter.ShortVideoAdapter;
import com.tencent.synopsis.business.detail.model.VideoImage;
import com.tencent.synopsis.business.detail.view.PlayDetailTabView;
import com.tencent.synopsis.business.detail.view.shortview.ShortVideoRecommendView;
import com.tencent.synopsis.business.feed.poster.PosterShareActivity;
import com.tencent.synopsis.business.detail.model.ShortVideoModel;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.player.component.TryPlayFinishView;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video job: a tap on a feed card's poster opens the detail page for its video; the page asks
 * the content server (the local replacement) for the short video, and its player opens it through
 * the player SDK, whose app-key licence check refuses the open.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {
    private static final String DETAIL_URL = "txsyn://views/detail?vid=v1001";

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

    private static ONAFeedsFalls feed(String url) {
        ONAFeedsFalls falls = new ONAFeedsFalls();
        falls.feedsItem = new FeedsItem();
        falls.feedsItem.analyzeText = "短视频";
        falls.labelPoster = new CornerLabelPoster();
        falls.labelPoster.poster = new Poster();
        falls.labelPoster.poster.action = new Action();
        falls.labelPoster.poster.action.url = url;
        return falls;
    }

    @Test
    public void aFeedPosterTapOpensTheDetailPageWhosePlayerOpenIsRefused() throws Exception {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeedsCommonInfoView card = new FeedsCommonInfoView(home);
        card.bindFeeds(feed(DETAIL_URL));
        card.performClick();
        // The action is routed on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap starts a screen", next);
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DETAIL_URL, next.getStringExtra("actionUrl"));

        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, next).setup().get();
        // The short-video request and the player's video-info request answer in real time.
        TextView errorText = null;
        for (int i = 0; i < 100 && (errorText == null || detail.tipsView.getVisibility() != View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            errorText = detail.playerView.findViewById(R.id.textErrMsg);
        }
        // The tips view leaves only when the page's short-video request has answered without error.
        assertEquals(View.GONE, detail.tipsView.getVisibility());
        assertNotNull("the page's player shows an error", errorText);
        // The player's tips show the SDK's refusal: a player-core error 10200 with the licence code.
        assertTrue(errorText.getText().toString().contains("10200,111005"));
        // one player on the page shows it, and the list's provider row shows the video's provider
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.contains("10200,111005")).count());
        assertTrue(shown.toString(), shown.contains("小城影评"));
    }

    @Test
    public void thePlayersErrorLiesBelowItsTopBarAndATapOnRetryReachesIt() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", DETAIL_URL);
        ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, open);
        PlayDetailActivity detail = page.setup().visible().get();
        View retry = null;
        for (int i = 0; i < 100 && (retry == null || !retry.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            retry = detail.playerView.findViewById(R.id.button_error_retry);
        }
        TextView message = detail.playerView.findViewById(R.id.textErrMsg);
        assertTrue(message.isShown() && message.getHeight() > 0 && message.getText().toString().contains("10200"));
        assertEquals("重试", ((TextView) retry).getText().toString());
        // both lie below the player's top bar, whose back button shows
        Rect bar = new Rect();
        Rect at = new Rect();
        detail.playerView.findViewById(R.id.layoutPlayerControllerView).findViewById(R.id.btnBackOrDown).getGlobalVisibleRect(bar);
        message.getGlobalVisibleRect(at);
        assertTrue(bar + " over " + at, bar.bottom > 0 && bar.bottom <= at.top);
        retry.getGlobalVisibleRect(at);
        // a tap on its left end reaches it, and the page stays
        View window = detail.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.left + 2, at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue("the touch reaches 重试", retry.isPressed());
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, at.left + 2, at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!detail.isFinishing());
        // the error view's back button (shown where the bar's is while the controls hide) and the
        // try-play end's show their image at a size, and each goes back
        ImageView back = ((View) retry.getParent().getParent()).findViewById(R.id.btnBackOrDown);
        TryPlayFinishView tryEnd = new TryPlayFinishView(detail);
        ((ViewGroup) detail.playerView).addView(tryEnd);
        List<Integer> events = new ArrayList<>();
        tryEnd.setPublisher(event -> events.add(event.getId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView tryBack = tryEnd.findViewById(R.id.btnBackOrDown);
        for (ImageView button : new ImageView[] {back, tryBack}) {
            assertTrue(button + " shows", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0
                    && button.getDrawable() != null);
        }
        // its 开通会员 shows its word at a size; a tap on it, with the client app not installed,
        // starts that app's download, over https
        TextView openVip = tryEnd.findViewById(R.id.btn_no_vip);
        assertEquals(detail.getString(R.string.tryplay_finish_open_vip), openVip.getText().toString());
        assertTrue(openVip.isShown() && openVip.getWidth() > 0 && openVip.getHeight() > 0);
        openVip.getGlobalVisibleRect(at);
        t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https", shadowOf(downloads.getRequest(0)).getUri().getScheme());
        // cancelled from the notification, the download is gone: a tap then starts a new one
        ((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).remove(0);
        for (int i = 0; i < 100 && downloads.getRequest(1) == null; i++) {
            Thread.sleep(50);
            openVip.performClick();
        }
        assertNotNull("a new download after the cancel", downloads.getRequest(1));
        // the manager, keeping an earlier download, names this one anew: that file goes to the installer
        DownloadManager.Request request = downloads.getRequest(1);
        ReflectionHelpers.setField(request, "mDestinationUri", Uri.fromFile(new File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "QQLive-1.apk")));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
                install = Intent.ACTION_VIEW.equals(next.getAction()) ? next : install;
            }
        }
        assertEquals("/download/QQLive-1.apk", install.getData().getPath());
        tryBack.performClick();
        assertEquals(List.of(10004), events);
        back.performClick();
        assertTrue("back closes the page", detail.isFinishing());
        page.pause().stop().destroy();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void aFilmsRouteOpensItsPageShowingTheFilmInsteadOfTheShortVideoViews() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionManager.openUrl("txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1", host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());

        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, next).setup().get();
        for (int i = 0; i < 100 && !(texts(detail.flOriginal, new ArrayList<>()).contains("时光列车")
                && texts(detail.flOriginal, new ArrayList<>()).toString().contains("播放出错")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(texts(detail.flOriginal, new ArrayList<>()).toString(),
                texts(detail.flOriginal, new ArrayList<>()).contains("时光列车"));
        assertTrue(detail.flOriginal.getHeight() > 0);
        assertEquals(View.GONE, detail.noFeatureLayout.getVisibility());
        assertEquals(View.GONE, detail.detailViewPager.getVisibility());
        // the film's player is the page's only player: its error (no decoder here) shows once
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.startsWith("播放出错")).count());
    }

    /** A film's page (no short video) that gets new intents shows the film, then the short video's page with its player, that they ask for. */
    @Test
    public void newIntentsAfterAFilmsPageShowAnotherFilmAndAShortVideoWithItsPlayer() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent film = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1");
        ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, film).setup().visible();
        PlayDetailActivity detail = page.get();
        runUntil(() -> detail.flOriginal.isShown() && texts(detail.flOriginal, new ArrayList<>()).contains("时光列车"));
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/originFilm?cid=c4&vid=v1002&xcid=x4"));
        runUntil(() -> texts(detail.flOriginal, new ArrayList<>()).contains("雪地里的猫"));
        assertTrue(texts(detail.flOriginal, new ArrayList<>()).toString(), texts(detail.flOriginal, new ArrayList<>()).contains("雪地里的猫"));
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class).putExtra("actionUrl", DETAIL_URL));
        runUntil(() -> detail.horizontalScrollTabView.isShown() && !detail.flOriginal.isShown()
                && texts(detail.getWindow().getDecorView(), new ArrayList<>()).toString().contains("10200,111005"));
        assertNotNull("the short video's page has its player", detail.playerView);
        List<String> shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), detail.playerView.isShown() && shown.contains("速看") && !shown.contains("雪地里的猫"));
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.contains("10200,111005")).count());
    }

    /** A turn of the phone onto its side just before the page goes to the background leaves the page upright. */
    @Test
    public void aTurnJustBeforeThePageGoesToTheBackgroundDoesNotRotateIt() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class).putExtra("actionUrl", DETAIL_URL);
        ActivityController<PlayDetailActivity> controller = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible();
        PlayDetailActivity detail = controller.get();
        runUntil(() -> detail.tipsView.getVisibility() == View.GONE);
        int upright = detail.getRequestedOrientation();
        // held upright, then turned onto its side: the page goes to the background at once
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-1f, 9.8f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0f, 0f}).build());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(upright, detail.getRequestedOrientation());
    }

    /** v1002's page, as a detail action opens it, once its 速看 and 完整版 tabs show. */
    private static PlayDetailActivity v1002sPageWithItsTabs() throws InterruptedException {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/detail?vid=v1002");
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
        for (int i = 0; i < 100 && !detail.horizontalScrollTabView.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return detail;
    }

    /** A tap on the 完整版 tab of a short video's page shows the film the video belongs to. */
    @Test
    public void theFullFilmTabOfAShortVideoShowsItsFilm() throws Exception {
        PlayDetailActivity detail = v1002sPageWithItsTabs();
        View tab = detail.horizontalScrollTabView.getTabViews().get(1);
        assertTrue(tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0);
        assertEquals("完整版", ((PlayDetailTabView) tab).tvTitle.getText().toString());
        tab.performClick();
        for (int i = 0; i < 100 && !texts(detail.detailViewPager, new ArrayList<>()).contains("雪地里的猫"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, detail.detailViewPager.getCurrentItem());
        // the film of v1002, not the network error
        List<String> shown = texts(detail.detailViewPager, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("雪地里的猫") && !shown.contains("点击刷新"));
    }

    /** The 完整版 tab's film page fills the tab: its head's share and comment, and the comment input under its list, take finger taps. */
    @Test
    public void theFullFilmTabsHeadTakesItsShareAndCommentTaps() throws Exception {
        PlayDetailActivity detail = v1002sPageWithItsTabs();
        assertTrue(Controls.tap(detail.horizontalScrollTabView.getTabViews().get(1)));
        assertEquals(1, detail.detailViewPager.getCurrentItem());
        // the pager slides to the tab, a frame each 20 ms (no frames are drawn here to run its scroller)
        for (int i = 0; i < 50 && detail.detailViewPager.getScrollX() != detail.detailViewPager.getWidth(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            detail.detailViewPager.computeScroll();
        }
        View film = detail.originalVideoFragment.getView();
        for (int i = 0; i < 100 && !(texts(film, new ArrayList<>()).contains("雪地里的猫")
                && film.findViewById(R.id.rl_share).getGlobalVisibleRect(new Rect())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        PullToRefreshRecyclerView list = film.findViewById(R.id.original_video_recycler);
        assertEquals(film.getHeight(), list.getHeight());

        assertEquals("分享", Controls.word(film.findViewById(R.id.tv_share)));
        assertTrue(Controls.tap(film.findViewById(R.id.rl_share)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the comment button scrolls the film's page down to its comments
        android.support.v7.widget.LinearLayoutManager rows = (android.support.v7.widget.LinearLayoutManager)
                ((android.support.v7.widget.RecyclerView) list.getRefreshableView()).getLayoutManager();
        int last = rows.findLastVisibleItemPosition();
        assertEquals("1", Controls.word(film.findViewById(R.id.tv_comment_num)));
        assertTrue(Controls.tap(film.findViewById(R.id.rl_comment)));
        assertTrue(rows.findLastVisibleItemPosition() > last);
        // scrolled on to the comments, the comment input shows under the list; its tap opens the comment panel
        for (int i = 0; i < 10; i++) {
            list.getRefreshableView().scrollBy(0, 60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View input = film.findViewById(R.id.comment_input_view);
        assertEquals(film.getHeight(), list.getHeight() + input.getHeight());
        assertTrue(Controls.tap(input));
        assertEquals(View.VISIBLE, detail.flComment.getVisibility());
    }

    /** The series count opens the series panel under its 分集速看 title row; a tap on the panel's title bar closes it. */
    @Test
    public void theSeriesPanelShowsItsTitleRowAndItsTitleBarClosesIt() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class).putExtra("actionUrl", DETAIL_URL);
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().get();
        // the page's rows load, then it is scrolled down to its series row
        View page = detail.detailFragment.detailRecyclerView.getRefreshableView();
        for (int i = 0; i < 100 && page.findViewById(R.id.rl_series_num) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            page.scrollBy(0, 40);
        }
        page.findViewById(R.id.rl_series_num).performClick();
        for (int i = 0; i < 20 && (detail.flPanel.findViewById(R.id.tv_item_title) == null || detail.flPanel.getChildAt(0).getY() != 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, detail.flPanel.getVisibility());
        assertEquals("分集速看", Controls.word(detail.flPanel.findViewById(R.id.tv_item_title)));
        Controls.tap(detail.flPanel.findViewById(R.id.title_bar));
        for (int i = 0; i < 20 && detail.flPanel.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, detail.flPanel.getVisibility());
    }

    @Test
    public void theDetailPageShowsTheVideosSeriesSimilarVideosAndComments() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class);
        open.putExtra("actionUrl", DETAIL_URL);
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().get();
        List<Integer> sections = new ArrayList<>();
        for (int i = 0; i < 100 && sections.size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            ShortVideoAdapter adapter = (ShortVideoAdapter) ((android.support.v7.widget.RecyclerView) detail.detailFragment.detailRecyclerView.getRefreshableView()).getAdapter();
            sections.clear();
            for (int p = 0; adapter != null && p < adapter.getDataCount(); p++) {
                sections.add(adapter.getDataItemType(p));
            }
        }
        // the head, the provider row, the series of the album holding v1001, the channel's similar videos, the comments
        assertEquals(List.of(0, 1, 3, 4, 6), sections);
        // the head's comment button reports the comment item's action
        ShortVideoAdapter adapter = (ShortVideoAdapter) ((android.support.v7.widget.RecyclerView) detail.detailFragment.detailRecyclerView.getRefreshableView()).getAdapter();
        View head = ((com.tencent.synopsis.business.detail.util.ShortViewTools.ShortViewHolder) adapter.getItem(0)).view;
        head.findViewById(R.id.rl_comment).performClick();
    }

    @Test
    public void theHeadsButtonsAreShownWithTheLikeCountAndATapOnShareOpensTheShareDialog() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", DETAIL_URL);
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().visible().get();
        View share = null;
        for (int i = 0; i < 100 && (share == null || !share.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            share = detail.findViewById(R.id.rl_share);
        }
        for (int id : new int[] {R.id.rl_like, R.id.rl_share, R.id.rl_comment}) {
            View button = detail.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
        // v1001 has 3200 likes, over the cap of 999
        assertEquals("999+", ((TextView) detail.findViewById(R.id.tv_like_num)).getText().toString());
        share.performClick();
        assertTrue("the share dialog shows", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRecommendStripShowsEachTitlesPosterTitleAndScore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        CidInfo film = new CidInfo();
        film.commonInfo = new VideoCommonInfo();
        film.commonInfo.title = "时光列车";
        film.commonInfo.poster = new Poster();
        film.score = "8.6";
        ArrayList<CidInfo> films = new ArrayList<>();
        films.add(film);
        ShortVideoRecommendView strip = new ShortVideoRecommendView(activity);
        activity.setContentView(strip);
        strip.setData(new RecommendList(films));
        shadowOf(Looper.getMainLooper()).idle();

        View item = strip.findViewById(R.id.ll_root);
        assertTrue(item.isShown() && item.getHeight() > 0);
        assertTrue(item.findViewById(R.id.tiv_poster_image).getHeight() > 0);
        assertEquals("时光列车", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("8.6", ((TextView) item.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void thePhotoPreviewShowsTheTappedStillAtTheGallerysSize() {
        ArrayList<VideoImage> stills = new ArrayList<>();
        stills.add(new VideoImage("http://127.0.0.1:1/still1.jpg"));
        stills.add(new VideoImage("http://127.0.0.1:1/still2.jpg"));
        // as a tap on a still of a detail or film page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPhotoPreviewActivity.class)
                .putExtra("from_current_index", 1).putExtra("from_photo_imgs", stills);
        Activity preview = Robolectric.buildActivity(VideoPhotoPreviewActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        Gallery gallery = preview.findViewById(R.id.gallery);
        assertTrue(gallery.getHeight() > 0);
        View still = gallery.getSelectedView().findViewById(R.id.iv_large_preview);
        assertTrue(still.isShown());
        assertEquals(gallery.getHeight(), still.getHeight());
    }

    @Test
    public void theImmersionPlayerOpensWithItsTitleBarWhoseBackClosesIt() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        // as ActionManager opens an immersion action
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersionPlayerActivity.class)
                .putExtra("actionUrl", "txsyn://views/immersion?dataKey=rec");
        Activity player = Robolectric.buildActivity(ImmersionPlayerActivity.class, intent).setup().visible().get();
        // the server's list: the channel's first video, its provider and its counts
        TextView likes = null;
        for (int i = 0; i < 100 && (likes == null || !likes.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            likes = player.findViewById(R.id.like_num);
        }
        assertTrue("the first row shows", likes != null && likes.isShown() && likes.getHeight() > 0);
        assertEquals("999+", likes.getText().toString());
        assertEquals("5", ((TextView) player.findViewById(R.id.comment_num)).getText().toString());
        View name = player.findViewById(R.id.tv_cp_name);
        assertEquals("小城影评", ((TextView) name.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertTrue(player.findViewById(R.id.share_num).isShown());
        assertTrue("the loading tips are gone", !player.findViewById(R.id.immersion_tip_view).isShown());

        View back = player.findViewById(R.id.layout_immersion_title).findViewById(R.id.btnBackOrDown);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePosterShareScreenOpensWithItsPosterCard() {
        // as ActionManager opens a postershare action
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterShareActivity.class)
                .putExtra("actionUrl", "txsyn://views/postershare?datakey=vid%3Dv1001");
        Activity share = Robolectric.buildActivity(PosterShareActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View card = share.findViewById(R.id.rl_poster_card);
        assertTrue(card.getHeight() > share.findViewById(R.id.iv_poster).getHeight());
        assertTrue(share.findViewById(R.id.iv_poster).getHeight() > 0);
    }

    @Test
    public void theStillsPageListsAFilmsStills() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        // as the film page's stills row opens it: the film's key and its number of stills
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StaggeredStagePhotoActivity.class)
                .putExtra(StaggeredStagePhotoActivity.KEY_REQUEST_DATA_KEY, "x1")
                .putExtra(StaggeredStagePhotoActivity.KEY_REQUEST_STILLS_NUM, 5);
        StaggeredStagePhotoActivity stills = Robolectric.buildActivity(StaggeredStagePhotoActivity.class, open).setup().get();
        for (int i = 0; i < 100 && stills.mAdapter.getImages().size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the film's five stills, four a page: the first page doesn't fill the screen, so the
        // list's footer asks for the next one
        assertEquals(5, stills.mAdapter.getImages().size());
    }

    /** The detail page's comment section asks for the video's comments and lists them. */
    @Test
    public void theDetailPageListsTheVideosComments() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        ShortVideoModel model = new ShortVideoModel("v1001", "");
        model.requestShortVideo();
        for (int i = 0; i < 100 && model.error == null; i++) {
            Thread.sleep(50);
        }

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        ShortVideoAdapter adapter = new ShortVideoAdapter(page, new ONARecyclerView(page, null), "v1001", "", false, null);
        adapter.setDetailModel(model);
        View comments = adapter.createDataViewHolder(root, adapter.getDataItemType(adapter.getDataCount() - 1)).itemView;
        root.addView(comments, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        for (int i = 0; i < 60 && !shows(comments, "讲得太清楚了，收藏"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(shows(comments, "讲得太清楚了，收藏"));
        assertTrue(shows(comments, "结尾那段真的很震撼"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The control of the page's row at that data position, scrolled near the top of the list. */
    private static View reach(android.support.v7.widget.RecyclerView list, int position, View control) {
        int[] at = new int[2];
        int[] top = new int[2];
        control.getLocationInWindow(at);
        list.getLocationInWindow(top);
        list.scrollBy(0, at[1] - top[1] - 20);
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    private static View row(android.support.v7.widget.RecyclerView list, int position) {
        // the list's first holder is its pull header
        list.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static int colour(View image) {
        return ((GradientDrawable) ((ImageView) image).getDrawable()).getColor().getDefaultColor();
    }

    /**
     * The detail page's rows at the start's size, each control tapped by a finger: the series
     * count opens the series panel, the provider's follow button changes the follow, a comment's
     * like counts and its reply button opens the reply panel.
     */
    @Test
    public void theDetailPagesRowsTakeAFingersTap() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        LocalContentServer.signInHere();
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class).setup().get();
        login.findViewById(R.id.ll_qq).performClick();
        runUntil(login::isFinishing);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                    .putExtra("actionUrl", DETAIL_URL);
            PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
            android.support.v7.widget.RecyclerView list =
                    (android.support.v7.widget.RecyclerView) detail.detailFragment.detailRecyclerView.getRefreshableView();
            runUntil(() -> list.getAdapter() != null && ((ShortVideoAdapter) list.getAdapter()).getDataCount() == 5);

            // the series row (the third): its count with its arrow opens the series panel, back closes it
            View series = row(list, 2);
            View count = reach(list, 2, series.findViewById(R.id.rl_series_num));
            assertEquals("周末片单", Controls.word(series.findViewById(R.id.tv_series_title)));
            assertEquals("5", Controls.word(series.findViewById(R.id.tv_series_num)));
            Controls.assertImage(series.findViewById(R.id.iv_series_more));
            assertTrue("the touch reaches the series count", Controls.tap(count));
            assertTrue("the series panel shows", detail.flPanel.getChildCount() == 1 && detail.flPanel.isShown());
            detail.onBackPressed();
            assertEquals(0, detail.flPanel.getChildCount());

            // the provider row: its follow button
            View follow = reach(list, 1, row(list, 1).findViewById(R.id.iv_attention));
            Controls.assertImage(follow);
            int before = colour(follow);
            assertTrue("the touch reaches the follow button", Controls.tap(follow));
            runUntil(() -> colour(follow) != before);
            assertTrue("the follow changed", colour(follow) != before);

            // the first comment: its like counts, its reply opens the reply panel
            android.support.v7.widget.RecyclerView comments = row(list, 4).findViewById(R.id.comment_recyclerview);
            runUntil(() -> comments.getChildCount() > 0);
            View comment = comments.getChildAt(0);
            assertEquals("影迷小李", Controls.word(comment.findViewById(R.id.tv_user)));
            assertEquals("讲得太清楚了，收藏", Controls.word(comment.findViewById(R.id.tv_comment)));
            View like = reach(list, 4, comment.findViewById(R.id.ll_like));
            Controls.assertImage(comment.findViewById(R.id.iv_like));
            Controls.assertImage(comment.findViewById(R.id.iv_reply));
            TextView likes = comment.findViewById(R.id.tv_like_num);
            assertEquals("", likes.getText().toString());
            assertTrue("the touch reaches the like", Controls.tap(like));
            runUntil(() -> "1".equals(likes.getText().toString()));
            assertEquals("1", Controls.word(likes));
            assertTrue("the touch reaches the reply", Controls.tap(comment.findViewById(R.id.ll_reply)));
            CommentPanelView panel = detail.findViewById(R.id.video_comment_panel_view);
            runUntil(panel::isShown);
            assertTrue("the reply panel shows", panel.isShown());
        } finally {
            LoginManager.getInstance().logout();
        }
    }
}
