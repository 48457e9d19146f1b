package com.tencent.synopsis.business.original.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.server.ContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The original video screen's checks: it opens only for an originFilm action, and a film whose
 * feature can't be played (code 50905) shows the no-feature page in the player's place.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalVideoActivityTest {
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
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OriginalVideoActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalVideoActivity.class).putExtra("actionUrl", url);
        return Robolectric.buildActivity(OriginalVideoActivity.class, intent).setup().get();
    }

    @Test
    public void anActionOtherThanAnOriginalFilmClosesTheScreenWithAToast() {
        OriginalVideoActivity screen = open("txsyn://views/detail?cid=c1&vid=v2002&xcid=x1");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals("传入参数错误", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // nothing was asked of the server
        assertNull(screen.originalVideoAdapter);
    }

    @Test
    public void aFilmWithoutAFeatureShowsTheNoFeaturePageInThePlayersPlace() throws Exception {
        OriginalVideoActivity screen = open("txsyn://views/originFilm?xcid=x2");
        runUntil(() -> screen.noFeatureLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.noFeatureLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.playerView.getVisibility());
        assertEquals(0, screen.getPlayerSupportRotation());
        // the film's page itself still shows
        assertEquals(View.VISIBLE, screen.findViewById(R.id.original_video_recycler).getVisibility());
        assertEquals("c2", screen.originalVideoAdapter.getCidInfo().cid);
    }
}
