package com.tencent.synopsis.business.feed.onaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;
import com.tencent.synopsis.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.io.InputStream;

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

        ContentServer server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        String address = System.getProperty(ServerSettings.PROPERTY, "127.0.0.1:0");
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1))));
        try {
            ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
            ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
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
        } finally {
            server.stop();
        }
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
