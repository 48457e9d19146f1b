package com.tencent.synopsis.business.personal.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.account.login.WxLoginModel;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.synopsis.R;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.business.attention.viewmodel.AttentionFansActivity;
import com.tencent.synopsis.business.comment.CommentItemView;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.provider.viewmodel.ProviderActivity;
import com.tencent.synopsis.business.msgcenter.MessageCenterV2Activity;
import com.tencent.synopsis.business.msgcenter.MessageListActivity;
import com.tencent.synopsis.business.msgcenter.onaview.ONAMessageCenterItemView;
import com.tencent.synopsis.business.personal.util.BadgeManager;
import com.tencent.synopsis.business.personal.view.PersonalItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.dialog.CommonDialog;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;
import com.tencent.synopsis.member.ui.LoginStartupActivity;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.wxapi.WXEntryActivity;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The personal screens of a signed-in user: QQ and WeChat sign-in through the app's login page (the
 * sign-in stand-ins, then the app's own sign-in at the local content server), settings' logout,
 * and the profile save.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInScreensTest {
    private ContentServer server;
    private ActivityController<HomeActivity> homeController;

    @Before
    public void startServerAndPointAppAtIt() throws Exception {
        // the app's start-up sets the account context once per process; each test has its own app
        AccountConfig.setContext(RuntimeEnvironment.getApplication());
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
        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().logout();
            // the logout's own end (the account cleared) is posted: run it, or the next test starts signed in
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    private static String nickName(Activity home) {
        return ((TextView) home.findViewById(R.id.tv_nickName)).getText().toString();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The home screen on its personal tab, its rows shown. */
    private Activity personalTab() throws InterruptedException {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = homeController.get();
        shadowOf(Looper.getMainLooper()).idle();
        // the tab rebuilds its rows on the user info that it asks for when shown, which cancels a
        // finger on a row, so the tab is ready once that answer is in
        int[] answers = {0};
        BadgeManager.BadgeListener answered = () -> answers[0]++;
        BadgeManager.getInstance().addListener(answered);
        home.findViewById(R.id.ll_tab_personal).performClick();
        runUntil(() -> answers[0] > 0 && home.findViewById(R.id.ll_item_list) != null
                && ((ViewGroup) home.findViewById(R.id.ll_item_list)).getChildCount() > 0);
        BadgeManager.getInstance().removeListener(answered);
        return home;
    }

    /** The personal tab's row of this title. */
    private static PersonalItemView row(Activity home, String title) {
        for (TextView text : texts(home.findViewById(R.id.ll_item_list), new ArrayList<>())) {
            if (text.getText().toString().equals(title)) {
                View row = text;
                while (!(row instanceof PersonalItemView)) {
                    row = (View) row.getParent();
                }
                return (PersonalItemView) row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the personal tab's row of this title. */
    private static void tapRow(Activity home, String title) {
        row(home, title).findViewById(R.id.rl_item).performClick();
    }

    /**
     * WeChat's answer to the last request, opened as the system opens it: at the page of the app's
     * manifest that the answer names. (Kept by the stand-in: the app's WeChat handle is made once
     * per process, with the first test's application.)
     */
    private static void weChatAnswer() {
        Intent answer = WXAPIFactory.lastAnswer();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    /** Signs in with QQ on the login page that the intent opens; returns once the page has closed. */
    private static void signInWithQQ(Intent loginPage) throws InterruptedException {
        assertNotNull(loginPage);
        assertEquals(LoginFloatActivity.class.getName(), loginPage.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class, loginPage).setup().get();
        // the QQ button shows, with its label
        assertTrue(login.findViewById(R.id.ll_qq).getHeight() > 0);
        assertEquals("QQ登录", texts(login.findViewById(R.id.ll_qq), new ArrayList<>()).get(0).getText().toString());
        login.findViewById(R.id.ll_qq).performClick();
        runUntil(login::isFinishing);
        assertTrue("the login page stayed open", login.isFinishing());
    }

    @Test
    public void favoritesRowSignsInThenOpensTheFavoritesAndTheTabShowsTheServersName() throws Exception {
        Activity home = personalTab();
        assertEquals("点击登录", nickName(home));

        tapRow(home, "我的收藏");
        signInWithQQ(nextStarted());

        assertTrue(LoginManager.getInstance().isLogined2());
        // the account id that the server made from the QQ ticket
        assertEquals("10001", LoginManager.getInstance().getInnerUserId());
        // the login page was asked for by the favorites row, which now opens the favorites
        Application app = RuntimeEnvironment.getApplication();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CollectChannelPageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("本机用户", nickName(home));
    }

    @Test
    public void weChatSignInReportsACancelThenEndsSignedIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class).setup().get();
        List<String> reported = new ArrayList<>();
        LoginManager.getInstance().setReporter((type, action, id, code, message) -> reported.add(type + " " + action));

        // the user cancels in WeChat, which answers through the app's entry page
        WXAPIFactory.cancelNextRequest();
        login.findViewById(R.id.ll_wx).performClick();
        weChatAnswer();
        assertEquals(Arrays.asList("WX 1"), reported);
        assertFalse(login.isFinishing());

        // then signs in: the code goes to the server's sign-in, and the login page closes
        login.findViewById(R.id.ll_wx).performClick();
        weChatAnswer();
        runUntil(login::isFinishing);
        assertTrue(LoginManager.getInstance().isWXLogined());
        assertTrue(LoginManager.getInstance().isLogined2());
    }

    @Test
    public void messagesRowSignsInThenOpensTheMessageCenterAndCountsTheUnreadUntilBothListsAreRead() throws Exception {
        Activity home = personalTab();
        PersonalItemView row = row(home, home.getString(R.string.msg_center_title));
        // signed out, the row counts no one's messages
        assertEquals("还没有消息", Controls.word(row.tvSubItem));
        assertFalse(row.findViewById(R.id.iv_red_dot).isShown());
        assertTrue(Controls.tap(row.findViewById(R.id.rl_item)));
        signInWithQQ(nextStarted());

        Application app = RuntimeEnvironment.getApplication();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent messages = nextStarted();
        assertEquals(MessageCenterV2Activity.class.getName(), messages.getComponent().getClassName());
        Activity center = Robolectric.buildActivity(MessageCenterV2Activity.class, messages).setup().get();
        List<String> shown = new ArrayList<>();
        runUntil(() -> {
            shown.clear();
            texts(center.findViewById(R.id.container), new ArrayList<>()).forEach(t -> shown.add(t.getText().toString()));
            return shown.contains("推送消息");
        });
        // the message center's lines: likes, comments and pushed messages, each with its latest message
        assertTrue(shown.toString(), shown.containsAll(List.of("收到的赞", "评论和回复", "推送消息")));

        // signed in, the row counts the user's unread likes and replies (two of each in data.txt), with its dot
        runUntil(() -> "4条新消息".contentEquals(row.tvSubItem.getText()));
        assertEquals("4条新消息", Controls.word(row.tvSubItem));
        Controls.assertImage(row.findViewById(R.id.iv_red_dot));
        // both lists read from the center's lines (each closed before the next), the tab shown again has no new messages
        for (String[] line : new String[][] {{"收到的赞", "星空赞了你"}, {"评论和回复", "阿木"}}) {
            View item = textOf(center.findViewById(R.id.container), line[0]);
            while (!(item instanceof ONAMessageCenterItemView)) {
                item = (View) item.getParent();
            }
            assertTrue(Controls.tap(item));
            ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, nextStarted()).setup();
            runUntil(() -> textOf(list.get().getWindow().getDecorView(), line[1]) != null);
            list.pause().stop().destroy();
        }
        homeController.pause().resume();
        runUntil(() -> "还没有消息".contentEquals(row.tvSubItem.getText()));
        assertEquals("还没有消息", Controls.word(row.tvSubItem));
        assertFalse(row.findViewById(R.id.iv_red_dot).isShown());
    }

    @Test
    public void loginStartupPageShowsTheSloganSignedOutAndTheNameOnceSignedInWithQQ() throws Exception {
        Activity page = Robolectric.buildActivity(LoginStartupActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_nickName);
        assertTrue(page.findViewById(R.id.iv_avatar).isShown());
        assertEquals("神秘的路人呀，我们来交个朋友吧～", ((TextView) page.findViewById(R.id.tv_slogon)).getText().toString());
        assertEquals(View.GONE, name.getVisibility());

        page.findViewById(R.id.tv_qq).performClick();
        runUntil(() -> name.isShown());
        // the QQ account's name
        assertEquals("QQ用户", name.getText().toString());
        assertTrue(page.findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void settingsLogoutReturnsThePersonalTabToSignIn() throws Exception {
        Activity home = personalTab();
        tapRow(home, "我的收藏");
        signInWithQQ(nextStarted());
        assertEquals("本机用户", nickName(home));

        homeController.pause();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue("the touch reaches 退出登录", Controls.tap(settings.findViewById(R.id.rl_login)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the confirm button names its action
        assertEquals("退出登录", Controls.word(confirm.findViewById(R.id.positive_button)));
        assertTrue("the touch reaches the confirm button", Controls.tap(confirm.findViewById(R.id.positive_button)));
        runUntil(() -> !LoginManager.getInstance().isLogined2());
        settings.finish();
        homeController.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("点击登录", nickName(home));
        // signed out, the favorites row asks for a sign-in again
        tapRow(home, "我的收藏");
        assertEquals(LoginFloatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInFromSettingsTheMessageSettingsRowOpensTheNotificationSwitches() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        assertTrue("the touch reaches 登录", Controls.tap(settings.findViewById(R.id.rl_login)));
        signInWithQQ(nextStarted());
        assertTrue("the touch reaches the message settings row", Controls.tap(settings.findViewById(R.id.rl_message_setting)));
        assertEquals(SettingNotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aQQSignInTheAccountMustRedoShowsItsErrorDialog() throws Exception {
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class).setup().visible().get();
        WtloginHelper.failNextLogin(util.E_KICKED, "kicked");
        assertTrue("the touch reaches QQ登录", Controls.tap(login.findViewById(R.id.ll_qq)));
        runUntil(() -> errorDialog() != null);
        assertNotNull("the error dialog shows", errorDialog());
        assertEquals("登录失败", Controls.word(errorDialog().findViewById(R.id.title)));
        assertFalse(LoginManager.getInstance().isLogined2());
    }

    /** The error dialog showing (the login's loading dialog is shown and closed around it). */
    private static Dialog errorDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void savedProfileNameIsWhatTheUserInfoAndTheUsersOwnCommentsShow() throws Exception {
        Activity home = personalTab();
        tapRow(home, "我的收藏");
        signInWithQQ(nextStarted());

        // the user's own page opens the editor with the profile it shows
        ProviderInfo mine = new ProviderInfo();
        mine.name = nickName(home);
        Activity edit = Robolectric.buildActivity(ModifyInformationActivity.class,
                new Intent().putExtra("providerInfo", mine)).setup().get();
        ((EditText) edit.findViewById(R.id.et_modify_name)).setText("新名字");
        edit.findViewById(R.id.tv_modify_save).performClick();
        runUntil(edit::isFinishing);
        assertTrue("the editor stayed open", edit.isFinishing());

        // back on the personal tab, it asks the server for the user info again
        homeController.pause().resume();
        runUntil(() -> "新名字".equals(nickName(home)));
        assertEquals("新名字", nickName(home));

        // the user's comment on v1001 (data.txt's c5) stays the user's own under the new name:
        // its more button offers 删除
        Activity page = Robolectric.buildActivity(PlayDetailActivity.class,
                new Intent().putExtra("actionUrl", "txsyn://views/detail?vid=v1001")).setup().visible().get();
        // the pager adds the page's list once the server's answer gives it its adapter
        runUntil(() -> page.findViewById(R.id.video_detail_main_listview) != null);
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView)
                page.findViewById(R.id.video_detail_main_listview)).getRefreshableView();
        runUntil(() -> {
            list.smoothScrollBy(0, 300);
            TextView name = textOf(page.getWindow().getDecorView(), "新名字");
            return name != null && name.getGlobalVisibleRect(new Rect());
        });
        View row = textOf(page.getWindow().getDecorView(), "新名字");
        assertNotNull("the user's comment shows under the new name", row);
        while (!(row instanceof CommentItemView)) {
            row = (View) row.getParent();
        }
        assertEquals("讲得太清楚了，收藏", Controls.word(row.findViewById(R.id.tv_comment)));
        assertTrue("the touch reaches the more button", Controls.tap(row.findViewById(R.id.comment_more)));
        assertEquals("删除", Controls.word(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.option_list)).getChildAt(0)));
    }

    /**
     * The profile editor's pickers, at the start's screen size: each rises with its wheels, its
     * cancel and confirm words take a finger's tap, and confirm hands the picked value to its row.
     */
    @Test
    public void theProfilePickersCancelAndConfirmTakeAFingersTap() throws Exception {
        ModifyInformationActivity edit = Robolectric.buildActivity(ModifyInformationActivity.class,
                new Intent().putExtra("providerInfo", new ProviderInfo())).setup().get();
        int[][] pickers = {{R.id.ctl_gender, R.id.dpv_gender}, {R.id.ctl_birthday, R.id.dpv_year, R.id.dpv_month, R.id.dpv_day},
                {R.id.ctl_location, R.id.dpv_province, R.id.dpv_city}};
        for (int[] picker : pickers) {
            edit.findViewById(picker[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 1; i < picker.length; i++) {
                View wheel = dialog.findViewById(picker[i]);
                assertTrue(wheel.isShown() && wheel.getWidth() > 0 && wheel.getHeight() > 0);
            }
            assertEquals("取消", com.tencent.synopsis.resources.Controls.word(dialog.findViewById(R.id.tv_modify_cancel)));
            assertTrue(com.tencent.synopsis.resources.Controls.tap(dialog.findViewById(R.id.tv_modify_cancel)));
            assertFalse(dialog.isShowing());

            edit.findViewById(picker[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("确定", com.tencent.synopsis.resources.Controls.word(dialog.findViewById(R.id.tv_modify_sure)));
            assertTrue(com.tencent.synopsis.resources.Controls.tap(dialog.findViewById(R.id.tv_modify_sure)));
            assertFalse(dialog.isShowing());
        }
        assertFalse(edit.ctlGender.getEditText().isEmpty());
        assertFalse(edit.ctlBirthday.getEditText().isEmpty());
        assertFalse(edit.ctlLocation.getEditText().trim().isEmpty());
    }

    /** Finds a text view showing the text, shown or not. */
    private static TextView textOf(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signedInTheAttentionRowOpensTheAttentionPageAndTheAvatarTheUsersOwnEditablePage() throws Exception {
        Activity home = personalTab();
        tapRow(home, "我的收藏");
        signInWithQQ(nextStarted());
        runUntil(() -> home.findViewById(R.id.person_4line_view).isShown());
        nextStarted();
        // the providers followed in data.txt (p1, p3), then the fans
        assertEquals("关注", ((TextView) home.findViewById(R.id.tv_frist_column)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_frist_column_title)).getText().toString());
        home.findViewById(R.id.rl_frist_column).performClick();
        assertEquals(AttentionFansActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.tximage_avatar).performClick();
        Intent page = nextStarted();
        assertEquals(ProviderActivity.class.getName(), page.getComponent().getClassName());
        Activity provider = Robolectric.buildActivity(ProviderActivity.class, page).setup().get();
        // the user's own page (its account's vuid is the signed-in user) has the edit button
        runUntil(() -> textOf(provider.getWindow().getDecorView(), "编辑") != null);
        textOf(provider.getWindow().getDecorView(), "编辑").performClick();
        Intent edit = nextStarted();
        assertEquals(ModifyInformationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("本机用户", ((ProviderInfo) edit.getSerializableExtra("providerInfo")).name);
    }

    @Test
    public void aWeChatCodeSignsInWithTheWeChatAccountAndNoCodeGetsTheServersError() throws Exception {
        int[] heard = {1};
        WxLoginModel.LoginStateListener listener = new WxLoginModel.LoginStateListener() {
            @Override
            public void onLoginResult(int errCode, String errString) {
                heard[0] = errCode;
            }

            @Override
            public void onLogoutResult(int errCode) {
            }

            @Override
            public void onRefreshResult(int errcode, String errString) {
            }
        };
        WxLoginModel.getInstance().setCallback(listener);
        WxLoginModel.getInstance().login("", LoginSource.PERSON_HOME_TAB);
        runUntil(() -> heard[0] != 1);
        // the server's own code, read from an answer that decodes
        assertEquals(401, heard[0]);

        // the code that the WeChat page hands to the app
        LoginManager.getInstance().onWXActivityLoginSuccess("code-1");
        runUntil(() -> LoginManager.getInstance().getWXAccountInfo().hasRequiredFields());
        WxAccount account = LoginManager.getInstance().getWXAccountInfo();
        assertTrue(account.hasRequiredFields());
        assertEquals("10001", account.getInnerVuid());
        assertTrue(account.getOpenId().length() > 1);
    }

    @Test
    public void theLikeButtonOfAVideoTheUserLikesUnlikesIt() throws Exception {
        Activity home = personalTab();
        tapRow(home, "我的收藏");
        signInWithQQ(nextStarted());
        // the recommended channel's third card, v1003, which data.txt says the user likes (860 likes)
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse feed;
        try (FileInputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            feed = (ChannelDataResponse) new ContentHandlers(ContentData.read(in), "").answer(request);
        }
        ONAViewTools.ItemHolder holder = ONAViewTools.buildItemHolder(feed.data.get(2));
        ViewCallback card = ONAViewTools.createView(holder.viewType, home);
        card.onObjectEvent(holder.struct);
        TextView count = ((View) card).findViewById(R.id.tv_collect);
        assertEquals("860", count.getText().toString());

        ((View) card).findViewById(R.id.iv_collect).performClick();
        runUntil(() -> "859".contentEquals(count.getText()));
        assertEquals("859", count.getText().toString());
    }

    @Test
    public void theProfileEditorsBarAndRowsTakeFingerTaps() throws Exception {
        ProviderInfo mine = new ProviderInfo();
        mine.name = "本机用户";
        Activity edit = Robolectric.buildActivity(ModifyInformationActivity.class,
                new Intent().putExtra("providerInfo", mine)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("编辑资料", Controls.word(edit.findViewById(R.id.tv_title)));
        assertEquals("昵称", Controls.word(edit.findViewById(R.id.tv_name)));
        // a choice row shows its title and opens its picker
        assertEquals("性别", Controls.word(edit.findViewById(R.id.ctl_gender).findViewById(R.id.tv_item)));
        assertTrue(Controls.tap(edit.findViewById(R.id.ctl_gender)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("保存", Controls.word(edit.findViewById(R.id.tv_modify_save)));
        Controls.assertImage(edit.findViewById(R.id.ib_back));
        assertTrue(Controls.tap(edit.findViewById(R.id.ib_back)));
        assertTrue(edit.isFinishing());
    }
}
