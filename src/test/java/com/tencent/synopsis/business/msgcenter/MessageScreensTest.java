package com.tencent.synopsis.business.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.business.comment.CommentItemView;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.msgcenter.onaview.ONAMessageCenterItemView;
import com.tencent.synopsis.business.msgcenter.view.MessageTipView;
import com.tencent.synopsis.business.msgcenter.view.PushMessageView;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.R;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.view.CommonTipsView;

import org.junit.After;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

/** The message center and the like and reply lists it opens, against the local content server. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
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

    private static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (TextView text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            shown.add(text.getText().toString());
        }
        return shown;
    }

    /** Opens the message center, taps its line of this title and runs the list it opens until it shows the text. */
    private static Activity openFromCenter(String title, String text) throws InterruptedException {
        Activity center = Robolectric.buildActivity(MessageCenterV2Activity.class).setup().get();
        runUntil(() -> shown(center).contains(title));
        for (TextView line : texts(center.getWindow().getDecorView(), new ArrayList<>())) {
            if (line.getText().toString().equals(title)) {
                View row = line;
                while (!(row instanceof ONAMessageCenterItemView)) {
                    row = (View) row.getParent();
                }
                assertTrue(Controls.tap(row));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        runUntil(() -> shown(list).contains(text));
        return list;
    }

    @Test
    public void theCenterShowsTheNewestOfEachKindAndItsLineOpensTheLikes() throws Exception {
        Activity center = Robolectric.buildActivity(MessageCenterV2Activity.class).setup().get();
        runUntil(() -> shown(center).contains("收到的赞"));
        List<String> shown = shown(center);
        assertTrue(shown.toString(), shown.containsAll(List.of("星空 赞了你的评论", "阿木：同感，下一期见", "你关注的小城影评更新了")));
        // the likes line has unread ones: its dot shows
        Controls.assertImage(center.findViewById(R.id.iv_red_dot));

        Activity likes = openFromCenter("收到的赞", "星空赞了你");
        assertTrue(shown(likes).toString(), shown(likes).contains("猫奴赞了你"));
    }

    @Test
    public void theRepliesListShowsWhoRepliedToWhichComment() throws Exception {
        Activity replies = openFromCenter("评论和回复", "阿木");
        List<String> shown = shown(replies);
        assertTrue(shown.toString(), shown.contains("回复了你同感，下一期见"));
        assertTrue(shown.toString(), shown.contains("我的评论讲得太清楚了，收藏"));
    }

    /** A likes list whose first load failed shows its rows once a tap on the error tip loads them. */
    @Test
    public void aTapOnTheErrorTipOfAListThatFailedToLoadShowsItsRows() throws Exception {
        String address = System.getProperty(ServerSettings.PROPERTY);
        server.stop();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("actionUrl", "txsyn://views/message_like");
        Activity likes = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        CommonTipsView tips = likes.findViewById(R.id.tips_view);
        runUntil(tips::isShowingError);
        assertTrue(tips.isShowingError());

        server.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
        assertTrue(Controls.tap(tips.findViewById(R.id.error_setting)));
        runUntil(() -> shown(likes).contains("星空赞了你"));
        assertTrue(shown(likes).toString(), shown(likes).contains("星空赞了你"));
        assertTrue(likes.findViewById(R.id.pull_to_refresh_lv).isShown());
    }

    /**
     * A reply typed in the panel that a reply row's reply button opens is published once the user
     * signs in, and shows under the comment on the video that the row's source opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aReplyRowTakesTapsOnItsReplyButtonAndItsSourceAndTheBarsBackClosesTheList() throws Exception {
        LocalContentServer.signInHere();
        Activity replies = openFromCenter("评论和回复", "阿木");
        View row = replies.findViewById(R.id.rl_source_comment);
        assertEquals("回复", Controls.word(replies.findViewById(R.id.btn_reply)));
        CommentPanelView panel = replies.findViewById(R.id.comment_panel_view_reply);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(Controls.tap(replies.findViewById(R.id.btn_reply)));
        assertTrue(panel.isShown());
        TextView input = panel.findViewById(R.id.edit_comment);
        input.setText("下一期讲什么");
        assertTrue(Controls.tap(panel.findViewById(R.id.btn_publish)));
        Intent signIn = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class, signIn).setup().get();
        assertTrue(Controls.tap(login.findViewById(R.id.ll_qq)));
        // published, the panel empties its input and closes (a refused reply stays, its tip says why)
        runUntil(() -> input.getText().length() == 0 && panel.getVisibility() == View.GONE);
        assertEquals(((TextView) panel.findViewById(R.id.tv_tips)).getText().toString(), "", input.getText().toString());

        // the source block (the user's comment on its video) opens the video, the reply under it
        assertTrue(Controls.tap(row));
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the source opened nothing", opened);
        Activity video = Robolectric.buildActivity(PlayDetailActivity.class, opened).setup().visible().get();
        runUntil(() -> Controls.rowOf(video.getWindow().getDecorView(), R.id.rl_reply_root, R.id.tv_reply_comment, "下一期讲什么") != null);
        LoginManager.getInstance().logout();
        View reply = Controls.rowOf(video.getWindow().getDecorView(), R.id.rl_reply_root, R.id.tv_reply_comment, "下一期讲什么");
        assertNotNull("the reply shows on the video", reply);
        assertEquals("阿木", Controls.word(reply.findViewById(R.id.tv_reply_target_user)));
        // under the user's own comment of the row's text, marked as the user's (its more button)
        View comment = reply;
        while (!(comment instanceof CommentItemView)) {
            comment = (View) comment.getParent();
        }
        assertEquals("本机用户", Controls.word(comment.findViewById(R.id.tv_user)));
        assertEquals("讲得太清楚了，收藏", Controls.word(comment.findViewById(R.id.tv_comment)));
        Controls.assertImage(comment.findViewById(R.id.comment_more));

        View bar = replies.findViewById(R.id.commonTitleBar);
        assertEquals("评论", Controls.word(bar.findViewById(R.id.common_bar_tv_title)));
        Controls.assertImage(bar.findViewById(R.id.img_btn_common_title_bar_back));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_back)));
        assertTrue(replies.isFinishing());
    }

    /** The shown view of this type that holds the text. */
    private static View rowOf(Activity activity, String text, Class<? extends View> type) {
        for (TextView line : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (line.getText().toString().equals(text)) {
                View row = line;
                while (!type.isInstance(row)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theOlderCentersTipAndPushRowsTakeFingerTaps() throws Exception {
        // the manifest's other message centre, opened by a plain intent
        Activity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        runUntil(() -> shown(center).contains("你关注的小城影评更新了"));
        assertTrue(Controls.tap(rowOf(center, "评论", MessageTipView.class)));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Controls.tap(rowOf(center, "你关注的小城影评更新了", PushMessageView.class)));
        assertNotNull("the push opened nothing", shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Controls.tap(center.findViewById(R.id.rl_back)));
        assertTrue(center.isFinishing());
    }
}
