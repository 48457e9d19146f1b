package com.tencent.synopsis.business.feed.onaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.business.dailyselection.adapter.DetailAdapter;
import com.tencent.synopsis.business.dailyselection.views.LegoImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonPadding;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.component.protocol.bean.synopsis.LEGOText;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOTextView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMediaHistoryView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.main.adapter.FeedsAdapter;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;
import com.tencent.synopsis.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed job: a channel's feed lines, as the content server's replacement answers them, become
 * feed cards through ONAViewTools, and a card shows its video.
 */
@RunWith(RobolectricTestRunner.class)
public class ONAFeedsFallViewTest {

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
        ContentServer server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        try {
            ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
            ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
            SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
            NACManager.getInstance().reload();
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
            assertEquals(Arrays.asList("v1001", "v1002", "v1003", "v1004", "v1005", "v1006"), vids(feed));
        } finally {
            server.stop();
            System.clearProperty(ServerSettings.PROPERTY);
        }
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
