package com.tencent.synopsis.business.attention.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.view.RecAttentionItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecAttentionItem;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The recommended follows below the page's title bar, laid out where they can be seen. */
@RunWith(RobolectricTestRunner.class)
public class AttentionRecActivityTest {
    private ContentServer server;

    @Before
    public void startServerAndPointAppAtIt() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    /** Whether a text view showing text is laid out with a height somewhere under view. */
    private static boolean seen(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0
                && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (seen(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recommendedProvidersAreLaidOutBelowTheTitleBar() throws Exception {
        Intent intent = new Intent().putExtra("actionUrl", "txsyn://views/attentionRec?recKey=cp");
        Activity rec = Robolectric.buildActivity(AttentionRecActivity.class, intent).setup().get();
        RecyclerView groups = rec.findViewById(R.id.rlv_rec);
        for (int i = 0; i < 100 && !seen(groups, "快乐星球"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertTrue(groups.getHeight() > 0);
        assertTrue(seen(rec.getWindow().getDecorView(), "关注更多"));
        assertTrue(seen(groups, "快乐星球"));
    }

    @Test
    public void aGroupsChangeAndFollowAllButtonsShowAndDoTheirJobs() throws Exception {
        Intent intent = new Intent().putExtra("actionUrl", "txsyn://views/attentionRec?recKey=cp");
        Activity rec = Robolectric.buildActivity(AttentionRecActivity.class, intent).setup().get();
        RecyclerView groups = rec.findViewById(R.id.rlv_rec);
        for (int i = 0; i < 100 && !seen(groups, "快乐星球"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // the change button turns its icon while it asks for other providers
        View change = groups.findViewById(R.id.rl_rec_change);
        assertEquals("换一批", Controls.word(change.findViewById(R.id.tv_rec_change)));
        Controls.assertImage(change.findViewById(R.id.iv_rec_change));
        change.performClick();
        assertNotNull(change.findViewById(R.id.iv_rec_change).getAnimation());
        // follow all, signed out, opens the sign-in page
        View all = groups.findViewById(R.id.tv_rec_all);
        assertEquals("全部关注", Controls.word(all));
        all.performClick();
        assertEquals(LoginFloatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A group bound again with fewer providers shows just those. */
    @Test
    public void aGroupBoundAgainWithFewerProvidersShowsJustThose() throws Exception {
        Intent intent = new Intent().putExtra("actionUrl", "txsyn://views/attentionRec?recKey=cp");
        Activity rec = Robolectric.buildActivity(AttentionRecActivity.class, intent).setup().visible().get();
        RecyclerView groups = rec.findViewById(R.id.rlv_rec);
        for (int i = 0; i < 100 && !seen(groups, "快乐星球"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        RecAttentionItem one = new RecAttentionItem();
        one.providerList = new ArrayList<>();
        one.providerList.add(new ProviderInfo());
        one.providerList.get(0).name = "小城影评";
        one.providerList.get(0).attentionItem = new LikeItem();
        ((RecAttentionItemView) groups.getChildAt(0)).bindData(one);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = groups.findViewById(R.id.rlv_rec_cp);
        assertEquals(1, rows.getChildCount());
        assertTrue(seen(rows, "小城影评"));
        assertFalse(seen(rows, "快乐星球"));
    }
}
