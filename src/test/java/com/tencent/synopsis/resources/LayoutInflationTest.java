package com.tencent.synopsis.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;


import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.TestSYNApplication;
import com.tencent.synopsis.business.dailyselection.DailySelectionActivity;
import com.tencent.synopsis.business.detail.view.PlayDetailTabView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.jsapi.acitvity.H5Activity;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.main.view.ChannelItemView;
import com.tencent.synopsis.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The layouts, styles, arrays and drawables in src/main/res, inflated the way the app's own
 * classes inflate and bind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A list item's layout: the home channel tab binds its views and switches text styles. */
    @Test
    public void channelItemBindsItsViewsAndSelectedStyleDiffers() {
        ChannelItemView item = new ChannelItemView(context);
        TextView title = item.findViewById(R.id.tv_channel);
        assertTrue(item.findViewById(R.id.fl_dot) instanceof FrameLayout);

        item.setTabSelected(false);
        float normal = title.getTextSize();
        item.setTabSelected(true);
        assertNotEquals(normal, title.getTextSize(), 0.01f);

        item.setBadgeState(2);
        assertEquals(View.VISIBLE, item.findViewById(R.id.fl_dot).getVisibility());
    }

    /** A custom view's layout: the detail tab inflates, binds, and plays its frame animation. */
    @Test
    public void detailTabPlaysAnimatedIcon() {
        PlayDetailTabView tab = new PlayDetailTabView(context);
        assertTrue(tab.tvTitle != null);
        ImageView icon = tab.findViewById(R.id.iv_title);

        tab.setPlaying(true);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        tab.setPlaying(false);
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** An activity's layout: the debug screen's host spinners carry one entry per host name. */
    @Test
    public void eggsActivityLayoutHasHostSpinners() {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_eggs, null);
        Spinner hosts = root.findViewById(R.id.hippy_spinner_host);
        Spinner releaseHosts = root.findViewById(R.id.hippy_release_spinner_host);
        String[] names = context.getResources().getStringArray(R.array.eggs_hippy_host);

        assertEquals(names.length, hosts.getAdapter().getCount());
        assertEquals(context.getResources().getStringArray(R.array.eggs_hippy_release_host).length,
                releaseHosts.getAdapter().getCount());
    }

    /** The numeric string id in com.tencent.common.ResourceIds names the preferences' suffix. */
    @Test
    public void defaultPrefsNameUsesFixedStringId() {
        assertEquals(0x7f0a01bb, R.string.prefs_name_suffix);
        AppContextHolder.setContext(context);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("k", 7).commit();
        assertEquals(7, context.getSharedPreferences(context.getPackageName()
                + context.getString(0x7f0a01bb), Context.MODE_PRIVATE).getInt("k", 0));
    }

    /** The activity that the action URL starts, from a plain host activity, the way the app opens it. */
    private static <T extends Activity> T open(Class<T> type, String actionUrl) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionManager.openUrl(actionUrl, host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The browser page: the web client's page start puts the progress bar below the title bar. */
    @Test
    @Config(application = TestSYNApplication.class)
    public void browserPageStartPutsItsProgressBarBelowTheTitleBar() {
        H5Activity page = open(H5Activity.class, "txsyn://views/h5?url=http%3A%2F%2F127.0.0.1%2Fpage&title=H5");
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.html5_view)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/page", null);
        shadowOf(Looper.getMainLooper()).idle();
        View bar = page.findViewById(R.id.base_jsapi_web_progress_bar);
        assertEquals(R.id.titlebar, ((RelativeLayout.LayoutParams) bar.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertTrue(page.findViewById(R.id.html5_view).getHeight() > 0);
    }

    /** The daily selection: its drawer fills the page, and the main list fills the drawer's content with the selection. */
    @Test
    @Config(application = TestSYNApplication.class)
    public void dailySelectionDrawerFillsThePageAndItsListFillsTheContent() throws Exception {
        ContentServer server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
        try {
            DailySelectionActivity daily = open(DailySelectionActivity.class, "txsyn://views/dailyselection?id=d1&title=T");
            View content = daily.findViewById(android.R.id.content);
            assertEquals(content.getHeight(), daily.findViewById(R.id.drawer_layout).getHeight());

            // the page adds its main list once the selection has loaded: its header, text and videos
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 100 && !shown.contains("三分钟看完经典科幻片"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                shown = texts(daily.findViewById(R.id.fl_content), new ArrayList<>());
            }
            assertTrue(shown.toString(), shown.containsAll(List.of("今日精选：科幻之夜", "小城影评",
                    "今晚挑了三部和时间有关的短片，一起来看。", "三分钟看完经典科幻片")));
            assertEquals(View.GONE, daily.findViewById(R.id.video_comment_panel_view).getVisibility());
            assertTrue(daily.findViewById(R.id.cyc_daily_selection_content).getHeight() > 0);
            // the header's image keeps its title below the page's see-through action bar; a poster's image has its own height
            int[] title = new int[2];
            daily.findViewById(R.id.tv_header_title).getLocationInWindow(title);
            assertTrue(title[1] >= daily.findViewById(R.id.rl_custom_actionbar).getBottom());
            assertTrue(daily.findViewById(R.id.tx_iv_poster_image).getHeight() > daily.findViewById(R.id.tv_poster_title).getHeight());
        } finally {
            server.stop();
            System.clearProperty(ServerSettings.PROPERTY);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
