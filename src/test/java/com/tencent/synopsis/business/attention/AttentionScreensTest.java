package com.tencent.synopsis.business.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.tencent.synopsis.business.attention.viewmodel.AttentionFansActivity;
import com.tencent.synopsis.business.attention.view.ONAAttentionListCPItemView;
import com.tencent.synopsis.business.attention.view.ONAAttentionThemeView;
import com.tencent.synopsis.business.attention.view.ONATracingShortVideoView;
import com.tencent.synopsis.business.attention.viewmodel.TracingActivity;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.personal.viewmodel.MyAttentionActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonAttentionItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionThemeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The attention screens, opened by the app's routes, showing what the local content server
 * answers: the tracing list in pages, and the attention and fans tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionScreensTest {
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
        // the settings' server switch: 1 selects the ServerSettings address
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the route as the app does and launches the activity it started. */
    static Activity open(String url) {
        Action action = new Action();
        action.url = url;
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        return started();
    }

    /** Launches the activity that the app's last call started. */
    static Activity started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> texts(View view, List<String> out) {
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

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void tracingScreenListsTheTracedVideosInPages() throws Exception {
        Activity tracing = open("txsyn://views/trancing");
        assertTrue(tracing instanceof TracingActivity);
        PullToRefreshRecyclerView list = tracing.findViewById(R.id.cyc_tracing_list_content);
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) ((RecyclerView) list.getRefreshableView()).getAdapter();
        runUntil(() -> adapter.getDataCount() > 0);

        // the first page of the five traced videos, the newest first
        assertEquals(4, adapter.getDataCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> shown = texts(tracing);
        assertTrue(shown.toString(), shown.contains("科幻电影里的时间旅行"));
        assertTrue(shown.toString(), shown.contains("小城影评"));

        // the next page comes under the channel data command with the same channel
        ((TracingActivity) tracing).onFooterRefreshing();
        runUntil(() -> adapter.getDataCount() == 5);
        assertEquals(5, adapter.getDataCount());
    }

    /** A traced video's row shows its poster with its length, beside its title and provider; a finger's tap opens its page. */
    @Test
    public void aTracedVideosRowShowsItsPosterBesideItsTitleAndATapOpensItsPage() throws Exception {
        Activity tracing = open("txsyn://views/trancing");
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) tracing.findViewById(R.id.cyc_tracing_list_content)).getRefreshableView();
        runUntil(() -> list.getChildCount() > 1);
        View row = list.getChildAt(1);
        assertTrue(row instanceof ONATracingShortVideoView);
        View poster = row.findViewById(R.id.tx_iv_short_image);
        Controls.assertImage(poster);
        assertEquals("07:00", Controls.word(row.findViewById(R.id.tv_marklabel)));
        View title = row.findViewById(R.id.tv_short_title);
        assertEquals("科幻电影里的时间旅行", Controls.word(title));
        assertEquals("小城影评", Controls.word(row.findViewById(R.id.tv_short_subtitle)));
        Controls.assertImage(row.findViewById(R.id.iv_film_icon));
        assertTrue("the poster lies beside the title", poster.getRight() <= ((View) title.getParent()).getLeft());
        assertTrue("the touch reaches the row", Controls.tap(row));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("actionUrl"), next.getStringExtra("actionUrl").contains("v2001"));
    }

    @Test
    public void attentionWithFansShowsTheFollowedProvidersAndAFansTab() throws Exception {
        Activity screen = open("txsyn://views/attentionWithFans");
        assertTrue(screen instanceof AttentionFansActivity);
        runUntil(() -> texts(screen).contains("小城影评"));

        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("关注"));
        assertTrue(shown.toString(), shown.contains("粉丝"));
        // the attention tab lists the providers the user follows, and no other
        assertTrue(shown.toString(), shown.contains("旋律工厂"));
        assertFalse(shown.toString(), shown.contains("快乐星球"));
        // the home channels are not the tabs of this screen
        assertFalse(shown.toString(), shown.contains("推荐"));

        // a provider's name opens its page
        find(screen.getWindow().getDecorView(), "旋律工厂").performClick();
        Activity provider = started();
        assertEquals("ProviderActivity", provider.getClass().getSimpleName());
        runUntil(() -> texts(provider).contains("好听的都在这里"));
        assertTrue(texts(provider).toString(), texts(provider).contains("好听的都在这里"));
    }

    /** The shown text view that holds the text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myAttentionListsTheFollowedProviders() throws Exception {
        // the manifest's copy of the page; no screen of the app starts it, so a plain intent does
        Activity page = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        runUntil(() -> texts(page).contains("小城影评"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("旋律工厂"));
        assertTrue(shown.toString(), shown.contains("好听的都在这里"));
        assertFalse(shown.toString(), shown.contains("快乐星球"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.attention_list).getVisibility());
    }

    @Test
    public void myAttentionRowsTakeTheFollowAndTheAvatarByFingerAndTheBarsBackClosesThePage() throws Exception {
        Activity page = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        runUntil(() -> texts(page).contains("旋律工厂"));
        View row = find(page.getWindow().getDecorView(), "旋律工厂");
        while (!(row instanceof ONAAttentionListCPItemView)) {
            row = (View) row.getParent();
        }
        // signed out, the follow asks for the sign-in first
        View follow = row.findViewById(R.id.tv_follow);
        assertEquals("关注", Controls.word(follow));
        assertTrue(Controls.tap(follow));
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFloatActivity.class.getName(), signIn.getComponent().getClassName());

        assertTrue(Controls.tap(row.findViewById(R.id.provider_avatar)));
        assertEquals("ProviderActivity", started().getClass().getSimpleName());
        assertEquals("我的关注", Controls.word(page.findViewById(R.id.common_bar_tv_title)));
        assertTrue(Controls.tap(page.findViewById(R.id.rl_back)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void tracingListFillsThePageUnderItsBarWhoseBackClosesIt() throws Exception {
        Activity tracing = open("txsyn://views/trancing");
        View list = tracing.findViewById(R.id.cyc_tracing_list_content);
        runUntil(list::isShown);
        View bar = tracing.findViewById(R.id.ctb_title);
        int[] barAt = new int[2];
        int[] listAt = new int[2];
        bar.getLocationInWindow(barAt);
        list.getLocationInWindow(listAt);
        assertEquals(barAt[1] + bar.getHeight(), listAt[1]);
        assertEquals(tracing.getWindow().getDecorView().findViewById(android.R.id.content).getHeight(),
                bar.getHeight() + list.getHeight());
        assertEquals("我的追剧", Controls.word(bar.findViewById(R.id.common_bar_tv_title)));
        Controls.assertImage(bar.findViewById(R.id.img_btn_common_title_bar_back));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_back)));
        assertTrue(tracing.isFinishing());
    }

    /**
     * A theme card, shown first for a theme with its poster and follow item, then reused for a
     * theme without them: a finger's tap on the card and on its follow icon does nothing.
     */
    @Test
    public void aThemeCardReusedForAThemeWithoutPosterTakesTapsWithoutActing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ONAAttentionThemeView card = new ONAAttentionThemeView(host);
        host.setContentView(card);
        Poster poster = new Poster();
        poster.title = "周末看什么";
        poster.action = new Action();
        poster.action.url = "txsyn://views/detail?vid=v1001";
        ONAAttentionThemeItem theme = new ONAAttentionThemeItem(new CommonAttentionItem(poster));
        theme.attentItem = new LikeItem();
        theme.attentItem.likeKey = "theme_t1";
        card.onObjectEvent(theme);
        card.onObjectEvent(new ONAAttentionThemeItem());
        shadowOf(Looper.getMainLooper()).idle();

        Controls.tap(card);
        Controls.tap(card.findViewById(R.id.iv_theme_attention));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
