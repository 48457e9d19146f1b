package com.tencent.synopsis.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.component.jsapi.acitvity.H5Activity;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A link from outside the app (a notification's or another app's txsyn:// link) reaches the
 * manifest's link page, which opens the home screen with the link, and the home screen its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QQLiveOpenActivityTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the link as the system opens a link from outside; returns the screen it leads to. */
    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo taker = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("nothing takes " + link, taker);
        view.setClassName(app, taker.activityInfo.name);
        Robolectric.buildActivity(QQLiveOpenActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLinkFromOutsideOpensItsScreen() {
        Intent detail = open("txsyn://views/detail?vid=v1001");
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("txsyn://views/detail?vid=v1001", detail.getStringExtra("actionUrl"));

        // a web page's link carries the page's address, encoded, in its url parameter
        Intent page = open("txsyn://views/h5?url=https%3A%2F%2Fm.v.qq.com%2Fabout.html");
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
    }
}
