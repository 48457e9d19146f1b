package com.tencent.synopsis.business.feed.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.component.protocol.ProtocolManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The poster share screen, opened by a postershare action as the app routes it: it shows the
 * video's poster data from the content server (the local replacement).
 */
@RunWith(RobolectricTestRunner.class)
public class PosterShareActivityTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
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
    public void theScreenShowsTheVideosPoster() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterShareActivity.class)
                .putExtra("actionUrl", "txsyn://views/postershare?datakey=v1001");
        PosterShareActivity screen = Robolectric.buildActivity(PosterShareActivity.class, intent).setup().get();
        View window = screen.getWindow().getDecorView();
        runUntil(() -> texts(window, new ArrayList<>()).contains("三分钟看完经典科幻片"));
        List<String> shown = texts(window, new ArrayList<>());
        assertEquals(shown.toString(), true, shown.contains("三分钟看完经典科幻片"));
        // the video's provider
        assertEquals(shown.toString(), true, shown.contains("小城影评"));
    }

    @Test
    public void anUnknownVideoShowsTheErrorView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterShareActivity.class)
                .putExtra("actionUrl", "txsyn://views/postershare?datakey=v9999");
        PosterShareActivity screen = Robolectric.buildActivity(PosterShareActivity.class, intent).setup().get();
        runUntil(() -> screen.ctvTipsView.isShowingError());
        assertEquals(true, screen.ctvTipsView.isShowingError());
        assertEquals(true, screen.ctvTipsView.isShown() && screen.ctvTipsView.getHeight() > 0);
        assertEquals(View.INVISIBLE, screen.psvShare.getVisibility());
        // a tap on its refresh asks again, and the unknown video is an error again
        TextView refresh = screen.findViewById(com.tencent.synopsis.R.id.error_setting);
        assertEquals(true, refresh.isShown() && refresh.getWidth() > 0 && refresh.getText().length() > 0);
        refresh.performClick();
        assertEquals(false, screen.ctvTipsView.isShowingError());
        runUntil(() -> screen.ctvTipsView.isShowingError());
        assertEquals(true, screen.ctvTipsView.isShowingError());
    }
}
