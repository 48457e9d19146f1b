package com.tencent.synopsis.business.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.resources.Controls;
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
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The recommendation debug screen, opened by showRecDebug: it lists the debug map and string as
 * the content server (the local replacement) translates them.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTranslateActivityTest {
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
    public void theScreenListsTheTranslatedEntries() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> debugMap = new LinkedHashMap<>();
        debugMap.put("vid", "v1002");
        debugMap.put("cp", "p3");
        // an id the data doesn't know stays as sent
        debugMap.put("seed", "v9999");
        DebugTranslateActivity.showRecDebug(host, debugMap, "channel=rec;score=0.8", 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DebugTranslateActivity.class, next).setup().get();
        TextView map = screen.findViewById(R.id.tv_translated_debug_map_value);
        TextView str = screen.findViewById(R.id.tv_translated_debug_str_value);
        for (int t = 0; t < 100 && str.getText().length() == 0; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("channel=rec(推荐);score=0.8", str.getText().toString());
        String entries = map.getText().toString();
        assertTrue(entries, entries.contains("vid=v1002(猫咪第一次见到雪)"));
        assertTrue(entries, entries.contains("cp=p3(旋律工厂)"));
        assertTrue(entries, entries.contains("seed=v9999"));
        assertTrue(entries, !entries.contains("v9999("));
        assertTrue(map.isShown() && map.getWidth() > 0 && map.getHeight() > 0);

        // the bar comes first, the values under it; its back closes the screen
        View bar = screen.findViewById(R.id.rl_common_title_bar);
        int[] barAt = new int[2];
        int[] mapAt = new int[2];
        bar.getLocationInWindow(barAt);
        map.getLocationInWindow(mapAt);
        assertTrue(barAt[1] + bar.getHeight() <= mapAt[1]);
        assertEquals(screen.getString(R.string.rec_title), Controls.word(bar.findViewById(R.id.common_bar_tv_title)));
        Controls.assertImage(bar.findViewById(R.id.img_btn_common_title_bar_back));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_back)));
        assertTrue(screen.isFinishing());
    }
}
