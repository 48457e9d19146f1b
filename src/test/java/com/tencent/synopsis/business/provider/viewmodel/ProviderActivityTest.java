package com.tencent.synopsis.business.provider.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.viewmodel.AttentionFansActivity;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.CommonTipsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

/** A provider's page for a provider the server doesn't know: the server's error shows as a retry tip. */
@RunWith(RobolectricTestRunner.class)
public class ProviderActivityTest {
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

    @Test
    public void unknownProviderShowsTheErrorTipInsteadOfThePage() throws Exception {
        Action action = new Action();
        action.url = "txsyn://views/providercenter?datakey="
                + URLEncoder.encode("item_type=2&cp_type=1&cp_id=nobody", "UTF-8");
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProviderActivity.class.getName(), intent.getComponent().getClassName());
        Activity provider = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        CommonTipsView tips = provider.findViewById(R.id.tip_view);
        for (int i = 0; i < 100 && !tips.isShowingError(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertTrue(tips.isShowingError());
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(provider.isFinishing());
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The tab that the attention and fans page the intent opens shows, once the word shows on the
     * screen (not on a page beside it); the page is then closed, as the back key does.
     */
    private static int attentionTab(Intent intent, String word) throws Exception {
        assertEquals(AttentionFansActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AttentionFansActivity> opened = Robolectric.buildActivity(AttentionFansActivity.class, intent).setup();
        Activity page = opened.get();
        for (int i = 0; i < 100 && !onScreen(page.getWindow().getDecorView(), word); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(word, onScreen(page.getWindow().getDecorView(), word));
        int tab = ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem();
        opened.pause().stop().destroy();
        return tab;
    }

    private static boolean onScreen(View view, String word) {
        boolean found = view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && word.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = onScreen(((ViewGroup) view).getChildAt(i), word);
        }
        return found;
    }

    @Test
    public void theHeadsFollowAndCountsAndTheBarsShareAndBackTakeFingerTaps() throws Exception {
        // opened as README's start opens it
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ProviderActivity.class)
                .putExtra("actionUrl", "txsyn://views/providercenter?datakey=" + URLEncoder.encode("cp_id=p1", "UTF-8"));
        Activity provider = Robolectric.buildActivity(ProviderActivity.class, page).setup().get();
        for (int i = 0; i < 100 && (provider.findViewById(R.id.tv_provider_name) == null
                || !provider.findViewById(R.id.tv_provider_name).isShown()
                || ((TextView) provider.findViewById(R.id.tv_provider_name)).getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View head = provider.findViewById(R.id.head_view);
        TextView name = head.findViewById(R.id.tv_provider_name);
        assertEquals("小城影评", Controls.word(name));

        // signed out, the follow button asks for the sign-in first
        View follow = head.findViewById(R.id.tv_attend).isShown() ? head.findViewById(R.id.tv_attend)
                : head.findViewById(R.id.tv_have_attend);
        Controls.word(follow);
        assertTrue(Controls.tap(follow));
        assertEquals(LoginFloatActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the counts' rows open the provider's attention and fans page on their tabs: p1 follows
        // no one; the user, who follows p1, is its fan
        assertEquals("Ta的关注", Controls.word(head.findViewById(R.id.tv_provider_attendnum_name)));
        assertTrue(Controls.tap(head.findViewById(R.id.ll_provider_attendnum)));
        assertEquals(0, attentionTab(nextStarted(), "还没有关注任何人"));
        assertEquals("Ta的粉丝", Controls.word(head.findViewById(R.id.tv_provider_fans_name)));
        assertEquals("1", Controls.word(head.findViewById(R.id.tv_provider_fans)));
        assertTrue(Controls.tap(head.findViewById(R.id.ll_provider_fans)));
        assertEquals(1, attentionTab(nextStarted(), "本机用户"));

        View bar = provider.findViewById(R.id.provider_title_bar);
        // the bar's right button shares the page
        Controls.assertImage(bar.findViewById(R.id.iv_title_bar_right_button));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_title_bar_right_button)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Controls.assertImage(bar.findViewById(R.id.img_btn_common_title_bar_back));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_back)));
        assertTrue(provider.isFinishing());
    }
}
