package com.tencent.synopsis.business.original.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.StaggeredStagePhotoActivity;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.adapter.OriginalSeriesAdapter;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.CommonTipsView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The original-film screens, opened from the intent their callers build (an originFilm action
 * URL, or a film's review key), showing what the local content server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalScreensTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Before
    public void pointAppAtServer() {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        // the settings' server switch: 1 selects the ServerSettings address
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static Intent action(Class<? extends Activity> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("actionUrl", url);
    }

    @Test
    public void videoScreenShowsTheFilmOfItsActionUrl() throws Exception {
        OriginalVideoActivity screen = Robolectric.buildActivity(OriginalVideoActivity.class,
                action(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1&from=synopsis"))
                .setup().get();
        runUntil(() -> texts(screen).contains("时光列车"));

        assertTrue(texts(screen).toString(), texts(screen).contains("时光列车"));
        // the film's head, intro, stills, reviews and comments
        assertEquals(5, screen.originalVideoAdapter.getDataCount());
        // the asked video of the film is the one handed to the player
        assertEquals("v2002", ShortSeriesCache.getInstance().getVideo("x1").vid);
    }

    @Test
    public void aPullDownLoadsTheFilmAgainWithoutRepeatingItsSections() throws Exception {
        OriginalVideoActivity screen = Robolectric.buildActivity(OriginalVideoActivity.class,
                action(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1"))
                .setup().get();
        runUntil(() -> screen.originalVideoAdapter.getDataCount() == 5);
        View head = ((OriginalViewTools.TypedView) screen.originalVideoAdapter.getItem(0)).view;

        screen.onHeaderRefreshing();
        // the answer builds the sections anew: a new head, or (wrongly) the same ones again
        runUntil(() -> ((OriginalViewTools.TypedView) screen.originalVideoAdapter.getItem(0)).view != head
                || screen.originalVideoAdapter.getDataCount() != 5);
        assertEquals(5, screen.originalVideoAdapter.getDataCount());
    }

    @Test
    public void theFilmsStillsArrowAndReviewsMoreRowShowAndOpenTheirPages() throws Exception {
        OriginalVideoActivity screen = Robolectric.buildActivity(OriginalVideoActivity.class,
                action(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1"))
                .setup().get();
        runUntil(() -> screen.originalVideoAdapter.getDataCount() == 5);
        RecyclerView list = (RecyclerView) screen.originalVideoRecycler.getRefreshableView();

        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // the stills row's arrow and count open the stills page (the list's first row is its pull header)
        rows.scrollToPositionWithOffset(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Controls.assertImage(list.findViewById(R.id.iv_still_more));
        assertEquals("剧照 5 张", Controls.word(list.findViewById(R.id.tv_still_num)));
        for (int id : new int[] {R.id.iv_still_more, R.id.tv_still_num}) {
            assertTrue(Controls.tap(list.findViewById(id)));
            assertEquals(StaggeredStagePhotoActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // the reviews' rows show their reviewer, title and text; the more row (five reviews, two
        // shown) opens the reviews panel, whose title bar a tap closes
        rows.scrollToPositionWithOffset(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("影迷小李", Controls.word(list.findViewById(R.id.tv_film_reviewer_name)));
        assertEquals("循环里的温度", Controls.word(list.findViewById(R.id.tv_file_review_title)));
        assertTrue(Controls.tap(list.findViewById(R.id.tv_file_review_content)));
        ViewGroup more = list.findViewById(R.id.rl_more);
        list.scrollBy(0, rows.findViewByPosition(4).getTop() + more.getBottom() - list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("查看全部影评", Controls.word(more.getChildAt(0)));
        assertTrue(Controls.tap(more));
        ViewGroup panel = screen.findViewById(R.id.fl_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(1, panel.getChildCount());
        runUntil(() -> panel.getChildAt(0).getY() == 0);
        assertEquals("专业影评", Controls.word(panel.findViewById(R.id.group_title)));
        Controls.tap(panel.findViewById(R.id.title_bar));
        runUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theFilmsHeadTakesTheLikeShareAndCommentTaps() throws Exception {
        OriginalVideoActivity screen = Robolectric.buildActivity(OriginalVideoActivity.class,
                action(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1"))
                .setup().get();
        runUntil(() -> screen.originalVideoAdapter.getDataCount() == 5);
        RecyclerView list = (RecyclerView) screen.originalVideoRecycler.getRefreshableView();
        assertEquals("时光列车", Controls.word(list.findViewById(R.id.tv_title)));
        // the series strip shows and hides with its row (no series is sent today)
        assertEquals(list.findViewById(R.id.rl_series).isShown(), list.findViewById(R.id.series_recycler_view).isShown());

        ImageView like = list.findViewById(R.id.iv_like);
        Controls.assertImage(like);
        assertEquals("点赞", Controls.word(list.findViewById(R.id.tv_like_num)));
        // a new user's like asks for the sign-in first (the like is sent once signed in)
        assertTrue(Controls.tap(list.findViewById(R.id.rl_like)));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFloatActivity.class.getName(), login.getComponent().getClassName());

        Controls.assertImage(list.findViewById(R.id.iv_share));
        assertEquals("分享", Controls.word(list.findViewById(R.id.tv_share)));
        assertTrue(Controls.tap(list.findViewById(R.id.rl_share)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the comment button scrolls the page down to the comments' position
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(rows.findLastVisibleItemPosition() < 4);
        Controls.assertImage(list.findViewById(R.id.iv_comment));
        assertEquals("评论", Controls.word(list.findViewById(R.id.tv_comment_num)));
        assertTrue(Controls.tap(list.findViewById(R.id.rl_comment)));
        assertEquals(4, rows.findLastVisibleItemPosition());
    }

    @Test
    public void filmScreenWithOnlyAFilmIdPlaysTheFilmsFirstVideo() throws Exception {
        // without a vid the screen first asks the watch records; none is found, so the film loads
        OriginalActivity screen = Robolectric.buildActivity(OriginalActivity.class,
                action(OriginalActivity.class, "txsyn://views/originFilm?xcid=x1")).setup().get();
        runUntil(() -> texts(screen).contains("时光列车"));

        assertTrue(texts(screen).toString(), texts(screen).contains("时光列车"));
        assertEquals("c1", screen.originalVideoAdapter.getCidInfo().cid);
        assertEquals("v2001", ShortSeriesCache.getInstance().getVideo("x1").vid);
        assertEquals("v2001", screen.originalVideoAdapter.getCidInfo().commentItem.commentKey);
    }

    /**
     * The film's head lists its videos (the strip's first page, then the whole list) under its
     * count; a tap on a row plays that video, a tap on the number opens the series panel.
     */
    @Test
    public void theFilmsHeadListsItsVideosAndATapOnOnePlaysIt() throws Exception {
        OriginalActivity screen = Robolectric.buildActivity(OriginalActivity.class,
                action(OriginalActivity.class, "txsyn://views/originFilm?xcid=x5")).setup().visible().get();
        runUntil(() -> screen.findViewById(R.id.series_recycler_view) != null
                && ((RecyclerView) screen.findViewById(R.id.series_recycler_view)).getChildCount() == 4);
        RecyclerView strip = screen.findViewById(R.id.series_recycler_view);
        assertTrue(screen.findViewById(R.id.rl_series).isShown());
        assertEquals("4", ((TextView) screen.findViewById(R.id.tv_series_num)).getText().toString());
        List<VideoInfo> videos = ((OriginalSeriesAdapter) strip.getAdapter()).videoList;
        assertEquals(List.of("v1003", "v1006", "v4001", "v4002"), videos.stream().map(v -> v.vid).collect(Collectors.toList()));
        assertEquals("v1003", ShortSeriesCache.getInstance().getVideo("x5").vid);
        // the whole list, asked for by the film's data key, is loaded after the first page
        runUntil(() -> OriginalCache.getInstance().isFullVideoList("c5"));
        assertTrue(OriginalCache.getInstance().isFullVideoList("c5"));

        View third = strip.getLayoutManager().findViewByPosition(2);
        // the series row lies below the head's first screen: the list is scrolled up to it
        RecyclerView list = (RecyclerView) screen.originalVideoRecycler.getRefreshableView();
        int[] rowAt = new int[2];
        int[] listAt = new int[2];
        screen.findViewById(R.id.rl_series).getLocationInWindow(rowAt);
        list.getLocationInWindow(listAt);
        list.scrollBy(0, rowAt[1] - listAt[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4个视频", Controls.word(screen.findViewById(R.id.tv_series_count_info)));
        assertEquals("雨天听的钢琴曲", Controls.word(third.findViewById(R.id.tv_series_item_title)));
        assertTrue(Controls.tap(third));
        assertEquals("v4001", ShortSeriesCache.getInstance().getVideo("x5").vid);
        Controls.assertImage(screen.findViewById(R.id.iv_series_more));
        assertTrue(Controls.tap(screen.findViewById(R.id.rl_series_num)));
        ViewGroup panel = screen.findViewById(R.id.fl_panel);
        assertTrue(panel.isShown() && panel.getChildCount() == 1);
    }

    @Test
    public void anUnknownFilmShowsAnErrorWhoseTapLoadsAgain() throws Exception {
        OriginalVideoActivity screen = Robolectric.buildActivity(OriginalVideoActivity.class,
                action(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c9&vid=v9&xcid=x9")).setup().get();
        CommonTipsView tips = screen.findViewById(R.id.original_tip_view);
        runUntil(tips::isShowingError);
        assertTrue(tips.isShowingError());
        assertEquals(View.GONE, screen.findViewById(R.id.original_video_recycler).getVisibility());

        tips.findViewById(R.id.error_setting).performClick();
        assertFalse(tips.isShowingError());
        // the retry asks the server again and gets the same answer
        runUntil(tips::isShowingError);
        assertTrue(tips.isShowingError());
    }

    /** The reviews page of a film, opened with the film's key as its callers open it. */
    private static OriginalReviewActivity reviews(String film) {
        Bundle extras = new Bundle();
        extras.putString("dataKey", film);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalReviewActivity.class).putExtras(extras);
        return Robolectric.buildActivity(OriginalReviewActivity.class, intent).setup().get();
    }

    @Test
    public void reviewScreenListsTheFilmsReviewsInPages() throws Exception {
        OriginalReviewActivity screen = reviews("x1");
        runUntil(() -> screen.adapter.getCount() > 0);
        assertEquals("循环里的温度", screen.adapter.getReview(0).reviewTitle);
        // a page holds four; the list's footer asks for the next one (it may have done so already)
        if (screen.adapter.getCount() < 5) {
            screen.onFooterRefreshing();
        }
        runUntil(() -> screen.adapter.getCount() == 5);

        assertEquals(5, screen.adapter.getCount());
        assertEquals("略显仓促的结局", screen.adapter.getReview(4).reviewTitle);
        assertTrue(texts(screen).toString(), texts(screen).contains("专业影评"));
    }

    @Test
    public void aFilmWithoutReviewsShowsTheEmptyTipWhichATapLeaves() throws Exception {
        OriginalReviewActivity screen = reviews("x2");
        CommonTipsView tips = screen.findViewById(R.id.tip_view);
        runUntil(tips::isShowingError);
        View image = tips.findViewById(R.id.erro_view);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        // the empty tip has no title for its empty message and no action: no parse error, no retry
        assertFalse(texts(screen).toString(), texts(screen).contains(screen.getString(R.string.error_info_json_parse)));
        assertFalse(tips.findViewById(R.id.error_setting).isShown());

        Controls.tap(tips);
        assertTrue(image.isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.pull_refresh_list_view).getVisibility());
    }
}
