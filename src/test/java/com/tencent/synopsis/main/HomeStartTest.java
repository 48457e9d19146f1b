package com.tencent.synopsis.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.net.AccoutProtocolManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.business.feed.view.FeedbackPopupView;
import com.tencent.synopsis.business.provider.viewmodel.ProviderActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilmActivityInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.push.service.bean.RegisterJceRequest;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.config.AppConfig;
import com.tencent.synopsis.main.adapter.ChannelPagerAdapter;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.pagerindicator.ChannelPagerIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the start and the home screen ask the local content server for, and what they show of it. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    private ContentServer server;

    @Before
    public void startServerAndPointAppAtIt() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        // the app (and ServerConfig) started before this server: the account requests' servers too
        ServerConfig.primary = ServerSettings.serverAddress(1);
        ServerConfig.secondary = ServerSettings.serverAddress(3);
        ServerConfig.tertiary = ServerSettings.serverAddress(2);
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

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void homeShowsTheChannelTabsAndTheFirstChannelsFeed() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the first channel's videos (推荐), and no other channel's
        List<String> rec = List.of("三分钟看完经典科幻片", "猫咪第一次见到雪", "街头钢琴即兴演奏", "十部值得重温的老电影",
                "小狗学会了开门", "夏日海边的吉他弹唱");
        runUntil(() -> shown(home).stream().anyMatch(rec::contains));
        List<String> shown = shown(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "电影", "搞笑", "音乐")));
        assertTrue(shown.toString(), shown.stream().anyMatch(rec::contains));
        assertFalse("another channel's video", shown.contains("会说话的鹦鹉"));
    }

    /** The channels kept from the home screen's last load fill a pager on screen, which shows its first page. */
    @Test
    public void keptChannelsFillAPagerOnScreen() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> shown(home).contains("三分钟看完经典科幻片"));
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ViewPager pager = new ViewPager(screen);
        pager.setId(R.id.vp_content);
        screen.setContentView(pager);
        ChannelPagerAdapter channels = new ChannelPagerAdapter(screen.getSupportFragmentManager(), "", QQSynJCECmd._JceCmdHomeChannelList);
        pager.setAdapter(channels);
        shadowOf(Looper.getMainLooper()).idle();
        channels.loadChannel();
        runUntil(() -> pager.getChildCount() > 0);
        assertEquals(4, channels.getCount());
        assertTrue(shown(screen).toString(), shown(screen).contains("三分钟看完经典科幻片"));
    }

    /**
     * At the start's screen size each channel tab is a finger's width, its word with room on
     * either side, and a finger's tap on the second tab shows that channel's feed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingersTapOnTheSecondChannelTabShowsItsChannel() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ChannelPagerIndicator tabs = home.findViewById(R.id.nav_channel);
        runUntil(() -> shown(home).contains("三分钟看完经典科幻片"));
        List<String> words = new ArrayList<>();
        for (View tab : tabs.getTabViews()) {
            TextView word = tab.findViewById(R.id.tv_channel);
            words.add(Controls.word(word));
            assertTrue(tab.getWidth() + " px", tab.getWidth() >= 48 && tab.getWidth() >= word.getPaint().measureText(Controls.word(word)) + 20);
        }
        assertEquals(List.of("推荐", "电影", "搞笑", "音乐"), words);
        assertTrue(Controls.tap(tabs.getTabViews().get(1)));
        runUntil(() -> shown(home).contains("科幻电影里的时间旅行"));
        assertEquals(1, tabs.getSelectedIndex());
        assertTrue(shown(home).toString(), shown(home).contains("科幻电影里的时间旅行"));
    }

    @Test
    public void aFeedsActionWithAnActivityKeyOpensTheBookingDialogOnce() throws Exception {
        SharedPrefUtil.putString("main_float_dialog_seq", "");
        Intent intent = new Intent().putExtra("actionUrl", "txsyn://views/feeds?activityKey=newfilm");
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            runUntil(() -> true);
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            dialog = next != null && DialogMainFloatActivity.class.getName().equals(next.getComponent().getClassName())
                    ? next : null;
        }
        assertNotNull("the booking dialog opens", dialog);
        BookFilmActivityInfo info = (BookFilmActivityInfo) dialog.getSerializableExtra("KEY_otherActivity");
        assertEquals("雪山来信", info.commonInfo.title);
        Activity shownDialog = Robolectric.buildActivity(DialogMainFloatActivity.class, dialog).setup().get();
        assertTrue(shown(shownDialog).contains("新片预约开启，上映第一时间提醒你"));
        // the activity's sequence is kept, so the next start asks with it and gets nothing new
        assertEquals("1", SharedPrefUtil.getString("main_float_dialog_seq", ""));
    }

    /**
     * The booking dialog at the start's screen size: its play button opens the film and closes
     * the dialog, its close button and the dimmed area above the card close it.
     */
    @Test
    public void theBookingDialogsPlayCloseAndDimmedAreaTakeAFingersTap() throws Exception {
        SharedPrefUtil.putString("main_float_dialog_seq", "");
        Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("actionUrl", "txsyn://views/feeds?activityKey=newfilm")).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            runUntil(() -> true);
            Intent next = shadowOf(app).getNextStartedActivity();
            dialog = next != null && DialogMainFloatActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        for (int id : new int[] {com.tencent.synopsis.R.id.iv_play, com.tencent.synopsis.R.id.cancel, com.tencent.synopsis.R.id.top_trans_view}) {
            Activity shown = Robolectric.buildActivity(DialogMainFloatActivity.class, dialog).setup().get();
            assertEquals("雪山来信", com.tencent.synopsis.resources.Controls.word(shown.findViewById(com.tencent.synopsis.R.id.tv_name)));
            View control = shown.findViewById(id);
            if (control instanceof android.widget.ImageView) {
                com.tencent.synopsis.resources.Controls.assertImage(control);
            }
            assertTrue(com.tencent.synopsis.resources.Controls.tap(control));
            assertTrue(shown.isFinishing());
        }
        Intent film = shadowOf(app).getNextStartedActivity();
        assertNotNull("the play button opens the film", film);
    }

    @Test
    public void thePlatformConfigIsStoredWithoutMovingTheServerList() throws Exception {
        SharedPrefUtil.putString(AppConfig.SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID, "");
        AppConfig.init();
        runUntil(() -> !SharedPrefUtil.getString(AppConfig.SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID, "").isEmpty());
        assertEquals("300100200", SharedPrefUtil.getString(AppConfig.SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID, ""));
        assertEquals(0, SharedPrefUtil.getInt(AppConfig.SynSharedPreferencesKey.mttCoreOrX5CoreV2, 1));
        assertFalse(SharedPrefUtil.getBoolean(AppConfig.SynSharedPreferencesKey.FEED_SEAMLESS_SWITCHING, true));
        assertTrue(SharedPrefUtil.getString(AppConfig.SynSharedPreferencesKey.ERROR_MESSAGE, "").contains("1300080"));
        assertFalse(SharedPrefUtil.getBoolean(AppConfig.SynSharedPreferencesKey.JCE_IS_USE_SERVER_IP, true));
    }

    @Test
    public void theGuidHandedOutLetsThePushRegistrationBeSent() throws Exception {
        GetGuidRequest request = new GetGuidRequest(1, 2, System.currentTimeMillis() / 1000);
        String[] handed = {null};
        // the guid manager's own request, its answer handed to the manager
        AccoutProtocolManager.getInstance().send(AccoutProtocolManager.nextSerial(), request, (id, err, req, rsp) -> {
            GuidManager.getInstance().onResponse(id, err, req, rsp);
            handed[0] = err == 0 ? ((GetGuidResponse) rsp).strGuid : "";
        });
        runUntil(() -> handed[0] != null);
        assertTrue(handed[0], handed[0].matches("[0-9a-f]{32}"));
        assertEquals(handed[0], GuidManager.getInstance().getGuid());
        assertNotNull("a register frame", new RegisterJceRequest("wifi", "", "1.0", "").toBytes());
    }

    /** The first feed card shown under view; null if none. */
    private static View cardOf(View view) {
        if (view instanceof ONAFeedsFallView && view.isShown() && view.getHeight() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cardOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFeedCardsProviderReportAndLikeTakeAFingersTap() throws Exception {
        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().logout();
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View[] card = new View[1];
        runUntil(() -> (card[0] = cardOf(home.getWindow().getDecorView())) != null);
        Application app = RuntimeEnvironment.getApplication();
        // the provider's face and name open the provider's page
        Controls.assertImage(card[0].findViewById(R.id.tiv_head));
        assertTrue(Controls.tap(card[0].findViewById(R.id.tiv_head)));
        assertEquals(ProviderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View name = card[0].findViewById(R.id.tv_cp_name);
        assertEquals("小城影评", Controls.word(name.findViewById(R.id.tv_title)));
        assertTrue(Controls.tap(name));
        assertEquals(ProviderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the report button opens the feedback popup
        Controls.assertImage(card[0].findViewById(R.id.iv_report));
        assertTrue(Controls.tap(card[0].findViewById(R.id.iv_report)));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof FeedbackPopupView && popup.isShowing());
        popup.dismiss();
        // the like button (the user scrolls the card's row above the tabs): a signed-out user's tap opens the sign-in page
        ((View) card[0].getParent()).scrollBy(0, card[0].findViewById(R.id.ctl_operation).getHeight() * 2);
        shadowOf(Looper.getMainLooper()).idle();
        Controls.assertImage(card[0].findViewById(R.id.iv_collect));
        assertTrue(Controls.tap(card[0].findViewById(R.id.iv_collect)));
        assertEquals(LoginFloatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
