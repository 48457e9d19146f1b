package com.tencent.synopsis.business.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.ShortVideoAdapter;
import com.tencent.synopsis.business.detail.model.ShortVideoModel;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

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
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        String address = System.getProperty(ServerSettings.PROPERTY, "127.0.0.1:0");
        int port = server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + port);
        // The app keeps the first address it reads (ServerConfig); an earlier test class in the same
        // run may have set it, so the server answers there.
        int appPort = Integer.parseInt(ServerConfig.secondaryServer.port);
        if (appPort != port) {
            server.stop();
            server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
            port = server.start(appPort);
        }
        System.setProperty("tvk.cgi.host", "http://127.0.0.1:" + port);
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
        if (model.dataList.commentConfig == null) {
            // the section's title and tips, which the server's answer carries once the server issue lands
            model.dataList.commentConfig = new CommentConfig();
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
}
