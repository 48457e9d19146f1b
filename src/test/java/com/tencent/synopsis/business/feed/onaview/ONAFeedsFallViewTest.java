package com.tencent.synopsis.business.feed.onaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.business.dailyselection.adapter.DetailAdapter;
import com.tencent.synopsis.business.dailyselection.views.LegoImageView;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonPadding;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.component.protocol.bean.synopsis.LEGOText;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOTextView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMediaHistoryView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.main.adapter.FeedsAdapter;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.time.Duration;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed job: a channel's feed lines, as the content server's replacement answers them, become
 * feed cards through ONAViewTools, and a card shows its video.
 */
@RunWith(RobolectricTestRunner.class)
public class ONAFeedsFallViewTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aChannelFeedLineBecomesACardShowingItsVideo() throws Exception {
        ContentData data;
        try (InputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            data = ContentData.read(in);
        }
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse response = (ChannelDataResponse) new ContentHandlers(data, "http://127.0.0.1:1")
                .answer(request);

        ONAViewTools.ItemHolder holder = ONAViewTools.buildItemHolder(response.data.get(0));
        assertNotNull("the feed line decodes", holder);
        assertEquals(EONAViewType._EnumONAFeedsFalls, holder.viewType);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewCallback view = ONAViewTools.createView(holder.viewType, activity);
        assertTrue(view instanceof ONAFeedsFallView);
        view.onObjectEvent(holder.struct);
        assertTrue(shows((View) view, "三分钟看完经典科幻片"));
        assertTrue("the provider's name", shows((View) view, "小城影评"));

        // the poster is on screen at its size, so the card's inline player can count as visible
        activity.setContentView((View) view);
        shadowOf(Looper.getMainLooper()).idle();
        View poster = ((View) view).findViewById(R.id.tiv_poster);
        View player = ((View) view).findViewById(R.id.feed_list_item_player_view);
        assertTrue(poster.isShown() && poster.getHeight() > 0);
        // the player's container is its height for the visibility check
        assertEquals(poster.getHeight(), ((View) player.getParent()).getHeight());
        assertEquals(poster.getHeight(), player.getHeight());
    }

    /** A feed line without its provider, or without its like item, still becomes a card showing its video. */
    @Test
    public void aFeedWithoutItsProviderShowsItsVideoWithoutAName() throws Exception {
        ONAFeedsFalls feed = firstFeed();
        feed.feedsItem.providerInfo = null;
        View card = (View) ONAViewTools.createView(EONAViewType._EnumONAFeedsFalls, Robolectric.buildActivity(Activity.class).setup().get());
        ((ViewCallback) card).onObjectEvent(feed);
        assertTrue(shows(card, "三分钟看完经典科幻片"));
        assertFalse(shows(card, "小城影评"));
    }

    @Test
    public void aFeedWithoutItsLikeItemShowsItsVideo() throws Exception {
        ONAFeedsFalls feed = firstFeed();
        feed.feedsItem.likeItem = null;
        View card = (View) ONAViewTools.createView(EONAViewType._EnumONAFeedsFalls, Robolectric.buildActivity(Activity.class).setup().get());
        ((ViewCallback) card).onObjectEvent(feed);
        assertTrue(shows(card, "三分钟看完经典科幻片"));
        assertTrue(shows(card, "小城影评"));
    }

    private static ONAFeedsFalls firstFeed() throws Exception {
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        try (InputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            ChannelDataResponse response = (ChannelDataResponse) new ContentHandlers(ContentData.read(in), "http://127.0.0.1:1").answer(request);
            return (ONAFeedsFalls) ONAViewTools.buildItemHolder(response.data.get(0)).struct;
        }
    }

    @Test
    public void theHomeFeedRefreshesOnAPullAndLoadsItsNextPageAtTheEnd() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView list = null;
        for (int i = 0; i < 60 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            run(100);
            PullToRefreshRecyclerView feed = home.findViewById(R.id.channel_listview);
            list = feed == null ? null : (RecyclerView) feed.getRefreshableView();
        }
        int firstPage = list.getAdapter().getItemCount();
        // a fling to the end, as a user's
        list.smoothScrollToPosition(firstPage - 1);
        run(2000);
        assertTrue("the next page is added", list.getAdapter().getItemCount() > firstPage);

        list.scrollToPosition(0);
        run(500);
        View feed = home.findViewById(R.id.channel_listview);
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 400; y += 40) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        run(2000);
        assertTrue("the refreshed feed shows", shows(feed, "三分钟看完经典科幻片"));
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the local server answers in real time
            Thread.sleep(30);
        }
    }

    /** Daily selection: its LEGO text, image and watch-history lines are drawn by their own views. */
    @Test
    public void dailySelectionLegoLinesAreDrawnByTheirViews() {
        ArrayList<TemplateLine> lines = new ArrayList<>();
        lines.add(line(EONAViewType._EnumONALEGOTextView, new ONALEGOTextView(new LEGOText(2, "今日精选"), new CommonPadding())));
        lines.add(line(EONAViewType._EnumONALEGOImageView, new ONALEGOImageView("http://127.0.0.1:1/p.jpg", 300, 150, new CommonPadding())));
        lines.add(line(EONAViewType._EnumONAMediaHistoryView, new ONAMediaHistoryView(
                new Poster("上次看到的片", "", null, "h1", "昨天"), new CommonPadding())));
        DetailAdapter adapter = new DetailAdapter();
        adapter.setData(lines, new CommentConfig(), null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View[] views = new View[lines.size()];
        for (int i = 0; i < views.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views[i] = holder.itemView;
        }
        assertTrue(shows(views[0], "今日精选"));
        assertTrue(views[1] instanceof LegoImageView);
        assertTrue("the picture is sized", ((ViewGroup) views[1]).getChildAt(0).getLayoutParams().width > 0);
        assertTrue(shows(views[2], "上次看到的片"));
    }

    /** The home feed shows page 1, also when the page fetched behind it comes first; then page 2 once. */
    @Test
    public void theFeedShowsPageOneThenTheNextPageOnce() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FeedsAdapter feed = feedOf(home.getWindow().getDecorView());
        // both answers, page 1 and page 2 fetched behind it, come before page 1's callback runs
        for (int i = 0; i < 200 && feed.dataProvider.bgNextData.isEmpty(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v1001", "v1002", "v1003", "v1004"), vids(feed));

        feed.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v1001", "v1002", "v1003", "v1004", "v1005", "v1006", "v1007", "v1008"), vids(feed));
    }

    private static FeedsAdapter feedOf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedsAdapter) {
            return (FeedsAdapter) ((RecyclerView) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FeedsAdapter found = feedOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> vids(FeedsAdapter feed) {
        List<String> vids = new ArrayList<>();
        for (ONAViewTools.ItemHolder item : feed.items) {
            vids.add(((ONAFeedsFalls) item.struct).vid);
        }
        return vids;
    }

    private static TemplateLine line(int type, JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        struct.writeTo(out);
        return new TemplateLine("g" + type, new TemplateItem(type, out.toByteArray()));
    }

    @Test
    public void aCardPlaysByItselfAndATapOpensTheImmersionPlayerOnItsChannel() throws Exception {
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse response;
        try (InputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            response = (ChannelDataResponse) new ContentHandlers(ContentData.read(in), "http://127.0.0.1:1").answer(request);
        }
        ONAViewTools.ItemHolder holder = ONAViewTools.buildItemHolder(response.data.get(0));
        assertTrue("the card's inline player may start by itself", ((ONAFeedsFalls) holder.struct).autoPlay);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeedsCommonInfoView card = new FeedsCommonInfoView(home);
        card.bindFeeds((ONAFeedsFalls) holder.struct);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImmersionPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("actionUrl"), next.getStringExtra("actionUrl").contains("vid=v1001"));

        assertNotNull("the card's feed goes along", next.getSerializableExtra("feedItem"));

        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        ImmersionPlayerActivity immersion = Robolectric.buildActivity(ImmersionPlayerActivity.class, next).setup().get();
        RecyclerView list = immersion.findViewById(com.tencent.synopsis.R.id.player_recycler_view);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // the first page of the card's channel
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** A home card's report button opens its menu, whose 举报 takes a finger's tap: signed out, it asks for a sign-in. */
    @Test
    public void aCardsMenuReportTakesAFingersTap() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ONAFeedsFallView card = null;
        for (int i = 0; i < 60 && card == null; i++) {
            run(100);
            PullToRefreshRecyclerView feed = home.findViewById(R.id.channel_listview);
            RecyclerView list = feed == null ? null : (RecyclerView) feed.getRefreshableView();
            for (int c = 0; list != null && c < list.getChildCount() && card == null; c++) {
                card = (ONAFeedsFallView) findCard(list.getChildAt(c));
            }
        }
        card.findViewById(R.id.iv_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.moreDialog.isShowing());
        View report = card.moreDialog.getContentView().findViewById(R.id.tv_feed_report);
        assertEquals("举报", com.tencent.synopsis.resources.Controls.word(report));
        assertTrue(com.tencent.synopsis.resources.Controls.tap(report));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("LoginFloatActivity")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the sign-in page opens", next);
        assertFalse(card.moreDialog.isShowing());
    }

    private static View findCard(View view) {
        if (view instanceof ONAFeedsFallView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findCard(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
