package com.tencent.synopsis.business.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.model.CommentLikeModel;
import com.tencent.synopsis.business.detail.model.DeleteCommentModel;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.AuthorUserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.hippy.event.HippyEvent;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The comment job: a video's comment list loads from the content server (the local replacement),
 * and a comment published from the comment panel is posted to the server and shows at the top of
 * the list; a reply typed in the panel that a comment's reply button opens shows under the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPanelViewTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the list's first row, after running the main looper until it holds text. */
    private static List<String> firstRow(RecyclerView list, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int t = 0; t < 30 && !texts.contains(text); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the requests to the local server answer in real time
            Thread.sleep(30);
            texts.clear();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            if (row != null) {
                collectTexts(row.itemView, texts);
            }
        }
        return texts;
    }

    @Test
    public void aPublishedCommentShowsAtTheTopOfTheList() throws Exception {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200));
        CommentPanelView panel = new CommentPanelView(host);
        root.addView(panel);
        host.setContentView(root);

        CommentAdapter adapter = new CommentAdapter(host, list, "v1002", 0);
        list.setAdapter(adapter);
        adapter.loadData();
        assertTrue(firstRow(list, "太可爱了").contains("太可爱了"));

        CommentItem item = new CommentItem();
        item.commentKey = "v1002";
        item.canComment = true;
        CommentSubmitData data = new CommentSubmitData();
        data.commentItem = item;
        panel.showForComment(data, 1, new CommentPanelView.PanelListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        });
        panel.etComment.setText("第一次见雪的猫咪");
        // the step after the panel's sign-in check
        panel.publish();

        assertTrue(firstRow(list, "第一次见雪的猫咪").contains("第一次见雪的猫咪"));
    }

    /** Taps the control's centre as a finger does; whether the touch reached it. */
    private static boolean tap(Activity page, View control) {
        assertTrue(control + " shows", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        Rect at = new Rect();
        control.getGlobalVisibleRect(at);
        View window = page.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        boolean reached = control.isPressed();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return reached;
    }

    /**
     * A comment's long press opens its option sheet: the options and 取消 take a finger's tap,
     * 取消 closes the sheet and 复制 copies the comment.
     */
    @Test
    public void aCommentsOptionSheetTakesAFingersTap() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        CommentAdapter adapter = new CommentAdapter(host, list, "v1002", 0);
        list.setAdapter(adapter);
        adapter.loadData();
        // the video's newest comment (another case of this class may have published one)
        runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView comment = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment);
        String text = comment.getText().toString();

        comment.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("取消", Controls.word(sheet.findViewById(R.id.cancel)));
        assertTrue(Controls.tap(sheet.findViewById(R.id.cancel)));
        assertFalse(sheet.isShowing());

        comment.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View copy = ((ViewGroup) sheet.findViewById(R.id.option_list)).getChildAt(0);
        assertEquals("复制", Controls.word(copy));
        assertTrue(Controls.tap(copy));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSyncBoxOpensTheOperateRowWithTheTagsAndTheAddThemeButton() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        CommentPanelView panel = new CommentPanelView(host);
        host.setContentView(panel);
        CommentItem item = new CommentItem();
        item.commentKey = "v1002";
        item.canComment = true;
        CommentSubmitData data = new CommentSubmitData();
        data.commentItem = item;
        TitleAction title = new TitleAction();
        title.title = "科幻";
        data.themeTags.add(new ThemeTagAction(title));
        // as the detail page opens it for a new comment
        panel.showForComment(data, 1, null);
        panel.createHideAnimator();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("同步到动态", panel.tvFeeds.getText().toString());
        assertTrue(panel.tvFeeds.getWidth() > 0 && panel.cbFeeds.getWidth() > 0 && panel.cbFeeds.getHeight() > 0);
        assertNotNull(((ImageView) panel.ivClose).getDrawable());
        assertTrue("the touch reaches the box", tap(host, panel.cbFeeds));
        assertTrue(panel.cbFeeds.isChecked());
        // the row takes the tags under the box
        assertEquals(Math.round(98 * host.getResources().getDisplayMetrics().density), panel.llOperate.getHeight());
        assertTrue(panel.rvTagList.isShown() && panel.rvTagList.getWidth() > 0 && panel.rvTagList.getChildCount() == 1);
        // the add button opens the theme list
        assertTrue("the touch reaches the add button", tap(host, panel.rlAdd));
        Intent themes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(themes), themes != null && themes.toUri(0).contains("theme_list"));
        assertTrue("the touch reaches the close button", tap(host, panel.ivClose));
        assertEquals(View.GONE, panel.getVisibility());
    }

    private static RecyclerView commentList(Activity host, String vid) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200));
        // scene 1: a video's detail page
        CommentAdapter adapter = new CommentAdapter(host, list, vid, 1);
        list.setAdapter(adapter);
        adapter.loadData();
        return list;
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 30 && !done.getAsBoolean(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void aCommentIsLikedAndDeletedOnTheServer() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = commentList(host, "v3001");
        assertTrue(firstRow(list, "笑出声了").contains("笑出声了"));
        // a tap on the like button marks the like's report with the page's scene
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_like).performClick();

        CommentLikeModel like = new CommentLikeModel();
        LikeItem item = new LikeItem();
        item.likeKey = "c7";
        item.number = "0";
        like.submitLikeOptions(new ArrayList<>(List.of(item)), (byte) 1);
        runUntil(() -> !like.likedItems.isEmpty());
        assertEquals(1, like.likedItems.get(0).likeState);

        DeleteCommentModel delete = new DeleteCommentModel();
        delete.deleteComment("c7", "v3001");
        delete.message = null;
        runUntil(() -> delete.message != null);
        assertEquals(0, delete.errorCode);
        RecyclerView afterDelete = commentList(Robolectric.buildActivity(Activity.class).setup().get(), "v3001");
        runUntil(() -> false);
        assertEquals(0, afterDelete.getAdapter().getItemCount());
    }

    /** The detail page of the video, opened as its action opens it, once the comment's row shows. */
    private static Activity detailPage(String vid, String comment) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/detail?vid=" + vid);
        Activity page = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
        runUntil(() -> rowShowing(page.getWindow().getDecorView(), comment) != null);
        assertNotNull("the comment shows on the detail page", rowShowing(page.getWindow().getDecorView(), comment));
        return page;
    }

    /** The texts of the comment's row under root, after running the main looper until it holds text. */
    private static List<String> rowTexts(View root, String comment, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        runUntil(() -> {
            texts.clear();
            collectTexts(rowShowing(root, comment), texts);
            return texts.contains(text);
        });
        return texts;
    }

    /**
     * Once the panel opened from the comment's reply shows, publishes the reply; the comment's row
     * under root then shows it once and counts count replies.
     */
    private static void publishReply(CommentPanelView panel, View root, String comment, String reply, int count)
            throws InterruptedException {
        runUntil(panel::isShown);
        panel.etComment.setText(reply);
        // publish takes one tap in half a second
        Thread.sleep(500);
        panel.btnPublish.performClick();
        List<String> texts = rowTexts(root, comment, reply);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, reply));
        assertEquals(String.valueOf(count), Controls.word(rowShowing(root, comment).findViewById(R.id.tv_reply_num)));
    }

    private static View rowShowing(View view, String comment) {
        List<String> texts = new ArrayList<>();
        if (view instanceof CommentItemView) {
            collectTexts(view, texts);
            return texts.contains(comment) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowShowing(((ViewGroup) view).getChildAt(i), comment);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Signs in on the sign-in page that the page's signed-out tap opened (its QQ button), then
     * gives the page's comment panel once it shows.
     */
    private static CommentPanelView panelAfterSignIn(Activity page) throws InterruptedException {
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFloatActivity.class.getName(), signIn.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginFloatActivity.class, signIn).setup().get();
        login.findViewById(R.id.ll_qq).performClick();
        runUntil(login::isFinishing);
        CommentPanelView panel = page.findViewById(R.id.video_comment_panel_view);
        runUntil(panel::isShown);
        return panel;
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aReplyTypedUnderACommentOfTheDetailPageShowsUnderItAndStaysAfterAReload() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        LocalContentServer.signInHere();
        Activity page = detailPage("v1001", "讲得太清楚了，收藏");
        rowShowing(page.getWindow().getDecorView(), "讲得太清楚了，收藏").findViewById(R.id.ll_reply).performClick();
        // signed out, the row opens the sign-in page first; once signed in, the page's panel opens
        shadowOf(Looper.getMainLooper()).idle();
        CommentPanelView panel = panelAfterSignIn(page);
        assertTrue("the reply panel shows", panel.isShown());

        panel.etComment.setText("片尾曲叫什么名字");
        panel.btnPublish.performClick();
        List<String> texts = rowTexts(page.getWindow().getDecorView(), "讲得太清楚了，收藏", "片尾曲叫什么名字");
        assertTrue("the reply shows under its comment: " + texts, texts.contains("片尾曲叫什么名字"));
        // once the panel closes, the user's own reply has its more button, at the row's right
        // beside its text, which opens its option sheet
        runUntil(() -> !panel.isShown());
        View item = replyRow(page, "片尾曲叫什么名字");
        View more = item.findViewById(R.id.reply_more);
        Controls.assertImage(more);
        Rect textAt = new Rect();
        Rect moreAt = new Rect();
        item.findViewById(R.id.tv_reply_comment).getGlobalVisibleRect(textAt);
        more.getGlobalVisibleRect(moreAt);
        assertFalse(textAt + " " + moreAt, Rect.intersects(textAt, moreAt));
        assertTrue("the touch reaches the more button", Controls.tap(more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        ViewGroup options = sheet.findViewById(R.id.option_list);
        assertEquals("删除", Controls.word(options.getChildAt(0)));
        // 删除 is followed by its divider
        assertEquals("回复", Controls.word(options.getChildAt(2)));

        Activity reloaded = detailPage("v1001", "讲得太清楚了，收藏");
        texts = rowTexts(reloaded.getWindow().getDecorView(), "讲得太清楚了，收藏", "片尾曲叫什么名字");
        assertTrue("the reply stays after a reload: " + texts, texts.contains("片尾曲叫什么名字"));
        // the server marks it the user's own
        Controls.assertImage(replyRow(reloaded, "片尾曲叫什么名字").findViewById(R.id.reply_more));
        LoginManager.getInstance().logout();
    }

    /** The shown reply row of this text on the page. */
    private static View replyRow(Activity page, String text) {
        View item = Controls.rowOf(page.getWindow().getDecorView(), R.id.rl_reply_root, R.id.tv_reply_comment, text);
        assertNotNull("the reply's row shows", item);
        return item;
    }

    /**
     * The detail page's comment input, once the comments scroll on, opens the panel (after the
     * sign-in); the panel's title and close button stay on screen as its operate row grows to
     * take a tag, and close closes it; the comment it publishes takes two replies, each shown and
     * counted once, and a third from its row on the 完整版 tab, which that row shows and counts.
     */
    @Test
    public void theDetailPagesCommentInputOpensThePanelWhoseTitleAndCloseStayOnScreenAsItsRowGrows() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        LocalContentServer.signInHere();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/detail?vid=v1001");
        Activity page = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
        // the pager adds the page's list once the server's answer gives it its adapter
        runUntil(() -> page.findViewById(R.id.video_detail_main_listview) != null);
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView)
                page.findViewById(R.id.video_detail_main_listview)).getRefreshableView();
        View input = page.findViewById(R.id.comment_input_view);
        // the list scrolled down until its comments come on screen
        runUntil(() -> {
            list.scrollBy(0, 100);
            return input.isShown();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the input taps", Controls.tap(input));
        Controls.word(input.findViewById(R.id.tv_input_title));
        CommentPanelView panel = panelAfterSignIn(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // a tag picked on the theme list grows the row to 98 dp
        HippyMap theme = new HippyMap();
        theme.pushString("themeid", "t1");
        theme.pushString("themename", "科幻");
        theme.pushInt("type", 1);
        HippyArray themes = new HippyArray();
        themes.pushMap(theme);
        HippyMap reply = new HippyMap();
        reply.pushString("context", page.toString());
        reply.pushArray("themes", themes);
        EventBusRegistry.get("hippy_bus").post(new HippyEvent("theme_list", reply));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Math.round(98 * page.getResources().getDisplayMetrics().density), panel.llOperate.getHeight());
        Rect window = new Rect();
        page.getWindow().getDecorView().getGlobalVisibleRect(window);
        for (View shown : new View[] {panel.panelTitle, panel.ivClose}) {
            Rect at = new Rect();
            assertTrue(shown + " on screen", shown.getGlobalVisibleRect(at) && window.contains(at));
        }
        assertEquals("评论", Controls.word(panel.panelTitle));
        Controls.assertImage(panel.ivClose);
        assertTrue("the touch reaches close", Controls.tap(panel.ivClose));
        assertEquals(View.GONE, panel.getVisibility());
        // signed in, the input opens the panel at once; a publish shows its tip, icon and word
        assertTrue(Controls.tap(input));
        runUntil(panel::isShown);
        panel.etComment.setText("特效比想象的好");
        assertTrue("the touch reaches publish", Controls.tap(panel.btnPublish));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        Controls.word(tip.findViewById(R.id.tv_tips));
        View icon = tip.findViewById(R.id.iv_tips);
        assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0 && icon.getBackground() != null);
        // on the tip's box
        assertTrue(tip.findViewById(R.id.rl_tips).getHeight() >= icon.getHeight());
        // the published comment replied to twice: each reply shows once and counts one
        String[] replies = {"原声在哪听", "谢谢你的分享"};
        for (int i = 0; i < replies.length; i++) {
            runUntil(() -> !panel.isShown());
            rowShowing(page.getWindow().getDecorView(), "特效比想象的好").findViewById(R.id.ll_reply).performClick();
            publishReply(panel, page.getWindow().getDecorView(), "特效比想象的好", replies[i], i + 1);
        }
        // replied to from its row on the 完整版 tab, that row shows the third reply and counts it
        runUntil(() -> !panel.isShown());
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.detail_view_pager);
        assertTrue(Controls.tap(((com.tencent.synopsis.view.customviews.HorizonScrollableNavigator)
                page.findViewById(R.id.horizontal_scroll_tab_view)).getTabViews().get(1)));
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getWidth(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        View full = ((PullToRefreshRecyclerView) pager.findViewById(R.id.original_video_recycler)).getRefreshableView();
        runUntil(() -> {
            full.scrollBy(0, 100);
            View row = rowShowing(full, "特效比想象的好");
            return row != null && row.findViewById(R.id.ll_reply).getGlobalVisibleRect(new Rect());
        });
        assertTrue("the touch reaches reply", Controls.tap(rowShowing(full, "特效比想象的好").findViewById(R.id.ll_reply)));
        publishReply(panel, full, "特效比想象的好", "配乐也很好", 3);
        LoginManager.getInstance().logout();
    }

    /** A comment whose author is the video's author or not, with the author's page as its action. */
    private static Comment commentBy(String id, boolean isAuthor) {
        Comment comment = new Comment();
        comment.commentID = id;
        comment.content = "好看";
        comment.authorUser = new AuthorUserInfo();
        comment.authorUser.isAuthor = isAuthor;
        comment.authorUser.user = new UserInfo();
        comment.authorUser.user.name = isAuthor ? "旋律工厂" : "路人";
        comment.authorUser.action = new Action();
        comment.authorUser.action.url = "txsyn://views/providercenter?datakey=cp_id%3Dp1";
        return comment;
    }

    /** A comment row shown for the author's comment, then reused for another user's: a finger's tap on its avatar opens no page. */
    @Test
    public void aRowReusedForAnotherUsersCommentOpensNoPageFromItsAvatar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentItemView row = new CommentItemView(host, 1);
        host.setContentView(row);
        row.setData(commentBy("c1", true), "v1002");
        row.setData(commentBy("c2", false), "v1002");
        shadowOf(Looper.getMainLooper()).idle();

        Controls.tap(row.findViewById(R.id.comment_avatar));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
