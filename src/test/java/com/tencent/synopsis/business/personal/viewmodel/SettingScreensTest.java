package com.tencent.synopsis.business.personal.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.viewmodel.TracingActivity;
import com.tencent.synopsis.business.coldboot.MyInterestActivity;
import com.tencent.synopsis.business.personal.view.PersonalItemView;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The personal tab's rows and the screens it opens, against the local content server. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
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

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps About's 检查更新 row until a dialog other than the one given shows, and gives it. */
    private static Dialog offered(Activity about, Dialog before) throws InterruptedException {
        // the row drops a tap within 300 ms of an earlier accepted one (AppUtils.isRapidClick, a static
        // on the shared clock that an earlier test class may have set): a dropped tap is made again past that
        for (int i = 0; i < 2 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(Controls.tap(about.findViewById(R.id.rl_about)));
            // a collection may come while the answer is on its way; the screen's check must outlive it
            System.gc();
            runUntil(() -> ShadowDialog.getLatestDialog() != before);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> rowTitles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (TextView text : texts(rows, new ArrayList<>())) {
            if (text.getId() == R.id.tv_item || text.getText().toString().equals("观看记录")) {
                titles.add(text.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void personalTabShowsTheServersEntryInItsPlaceAndTheEntryOpensItsAction() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_tab_personal).performClick();
        runUntil(() -> home.findViewById(R.id.ll_item_list) != null
                && rowTitles(home.findViewById(R.id.ll_item_list)).contains("我的追剧"));

        ViewGroup rows = home.findViewById(R.id.ll_item_list);
        List<String> titles = rowTitles(rows);
        // priority 200: after the watch history (100), before the favorites (400)
        assertTrue(titles.toString(), titles.indexOf("观看记录") < titles.indexOf("我的追剧"));
        assertTrue(titles.toString(), titles.indexOf("我的追剧") < titles.indexOf("我的收藏"));

        TextView entry = null;
        for (TextView text : texts(rows, new ArrayList<>())) {
            if (text.getText().toString().equals("我的追剧")) {
                entry = text;
            }
        }
        View row = entry;
        while (!(row instanceof PersonalItemView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TracingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void favoritesPageHasATabForEachChannelOfTheLikedVideosListingThem() throws Exception {
        // the personal tab's favorites row opens it so for a signed-in user
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CollectChannelPageActivity.startActivity(home);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity favorites = Robolectric.buildActivity(CollectChannelPageActivity.class, started).setup().get();
        List<String> shown = new ArrayList<>();
        runUntil(() -> {
            shown.clear();
            for (TextView text : texts(favorites.getWindow().getDecorView(), new ArrayList<>())) {
                shown.add(text.getText().toString());
            }
            return shown.contains("街头钢琴即兴演奏");
        });

        // the liked videos are v1003 (推荐) and v3001 (搞笑): one tab each, the first one's video listed
        List<String> tabs = new ArrayList<>();
        for (TextView text : texts(favorites.findViewById(R.id.tab_navigator), new ArrayList<>())) {
            tabs.add(text.getText().toString());
        }
        assertEquals("[推荐, 搞笑]", tabs.toString());
        assertTrue(shown.toString(), shown.contains("街头钢琴即兴演奏"));
    }

    @Test
    public void notificationSwitchesShowTheServersStateAndAToggleIsKept() throws Exception {
        SettingNotificationActivity page = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        Switch praise = page.findViewById(R.id.switch_praise);
        Switch attend = page.findViewById(R.id.switch_attend);
        // data.txt: likes and shares on, follows off
        runUntil(praise::isChecked);
        assertTrue(((Switch) page.findViewById(R.id.switch_share)).isChecked());
        assertFalse(attend.isChecked());

        attend.setChecked(true);
        runUntil(() -> "1".equals(page.settingManager.switchMap.get("3")));
        SettingNotificationActivity again = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        Switch attendAgain = again.findViewById(R.id.switch_attend);
        runUntil(attendAgain::isChecked);
        assertTrue(attendAgain.isChecked());
    }

    /** The text of the app's toast: ToastUtil keeps one toast and changes its view's text. */
    private static String appToast() {
        String text = "";
        for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView) {
                text = ((TextView) toast.getView()).getText().toString();
            }
        }
        return text;
    }

    @Test
    public void reportLogsRowUploadsTheLogsAndTheServerKeepsThem() throws Exception {
        System.setProperty(ServerSettings.LOG_UPLOAD_PROPERTY, "http://" + ServerSettings.server() + "/log/upload");
        File kept = new File(System.getProperty("user.dir"), "target/log-uploads");
        int before = kept.exists() ? kept.list().length : 0;
        Activity eggs = Robolectric.buildActivity(EggsActivity.class).setup().get();
        eggs.findViewById(R.id.relativelayout_report_logs).performClick();
        runUntil(() -> appToast().startsWith("日志上报"));
        System.clearProperty(ServerSettings.LOG_UPLOAD_PROPERTY);

        assertEquals(eggs.getString(R.string.report_logs_success), appToast());
        assertEquals(before + 1, kept.list().length);
    }

    @Test
    public void interestRowOpensMyInterestsWithItsTagPanelShown() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_interest_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyInterestActivity.class.getName(), started.getComponent().getClassName());

        Activity interests = Robolectric.buildActivity(MyInterestActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = interests.findViewById(R.id.my_interest_tags_panel);
        assertTrue(panel.getHeight() > 0);
        assertTrue(panel.findViewById(R.id.iv_avatar).isShown());
        for (int id : new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6}) {
            assertNotNull(panel.findViewById(id));
        }
        // one bubble for each of the two tags that the user picked (of the server's five)
        runUntil(() -> panel.findViewById(R.id.iv_1).isShown());
        assertTrue(panel.findViewById(R.id.iv_1).isShown());
        assertTrue(panel.findViewById(R.id.iv_2).isShown());
        assertFalse(panel.findViewById(R.id.iv_3).isShown());
    }

    /**
     * 检查更新 in About: with the app's own version it says 已经是最新版本; with data.txt's update line
     * raised it offers the update in a dialog that its cancel closes; offered again, the dialog's
     * confirm downloads the package with the notification's progress and hands it to the installer.
     */
    @Test
    public void aboutsUpdateCheckOffersARaisedVersionWhoseDownloadReachesTheInstaller() throws Exception {
        Activity own = Robolectric.buildActivity(SettingAboutActivity.class).setup().visible().get();
        runUntil(() -> ((TextView) own.findViewById(R.id.tv_about_value)).length() > 0);
        assertEquals("已经是最新版本", ((TextView) own.findViewById(R.id.tv_about_value)).getText().toString());

        // data.txt's update line raised to version 2 (1.1), on the server's port
        File folder = new File(System.getProperty("user.dir"), "stubs/com/tencent/synopsis/server");
        String text = new String(Files.readAllBytes(new File(folder, "data.txt").toPath()), StandardCharsets.UTF_8);
        ContentData raised = ContentData.read(new ByteArrayInputStream(
                text.replace("\nupdate|1|1.0|", "\nupdate|2|1.1|").getBytes(StandardCharsets.UTF_8)));
        server.stop();
        server = new ContentServer(raised, new File(folder, "clip.mp4"), new File(folder, "art.png"));
        server.start(Integer.parseInt(ServerConfig.secondaryServer.port));

        Activity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().visible().get();
        TextView found = about.findViewById(R.id.tv_about_value);
        runUntil(() -> found.getText().toString().equals("发现新版本"));
        assertEquals("发现新版本", found.getText().toString());
        // the dialog, 300 dp wide as the app's dialogs are, says what it offers; its cancel closes it
        Dialog offer = offered(about, null);
        assertEquals(Math.round(300 * about.getResources().getDisplayMetrics().density), offer.getWindow().getDecorView().getWidth());
        assertEquals("发现新版本", Controls.word(offer.findViewById(R.id.tv_title)));
        Controls.assertImage(offer.findViewById(R.id.ibtn_cancel));
        assertTrue(Controls.tap(offer.findViewById(R.id.ibtn_cancel)));
        assertFalse(offer.isShowing());
        Dialog dialog = offered(about, offer);
        assertTrue(dialog.isShowing());
        assertEquals("V1.1", Controls.word(dialog.findViewById(R.id.tv_version_name)));
        assertTrue(Controls.tap(dialog.findViewById(R.id.tv_confirm)));

        // the download shows its progress on the notification, which goes once the package is in
        NotificationManager notifications = about.getSystemService(NotificationManager.class);
        List<String> rates = new ArrayList<>();
        Intent[] install = {null};
        runUntil(() -> {
            Notification shown = shadowOf(notifications).getNotification(1);
            if (shown != null) {
                rates.add(((TextView) shown.contentView.apply(about, null).findViewById(R.id.noti_download_rate)).getText().toString());
            }
            return (install[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertTrue(rates.toString(), !rates.isEmpty() && rates.get(0).matches("[1-9][0-9]%"));
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.tencent.synopsis.fileprovider/update/Synopsis_V1.1.apk", install[0].getDataString());
    }
}
