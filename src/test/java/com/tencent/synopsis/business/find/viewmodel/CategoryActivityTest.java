package com.tencent.synopsis.business.find.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.find.view.FilterCardView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterCardPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.onaview.FailedView;
import com.tencent.synopsis.onaview.ONAViewTools;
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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The category job: the category screen lists its first channel's videos from the content server
 * (the local replacement), and a tap on a filter tag lists the videos filtered by it; a ranking
 * tab adds each next page to its rows.
 */
@RunWith(RobolectricTestRunner.class)
// the start's screen size
@Config(qualifiers = "w320dp-h470dp")
public class CategoryActivityTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the page's cards show the expected titles, or gives up after 3 s. */
    private static List<String> shown(FilterContentFragment page, List<String> expected) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int t = 0; t < 30 && !titles.equals(expected); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the requests to the local server answer in real time
            Thread.sleep(30);
            titles.clear();
            cardTitles(page.getView(), titles);
        }
        return titles;
    }

    /** The titles that the page's cards show. */
    private static void cardTitles(View view, List<String> titles) {
        if (view instanceof FilterCardView) {
            titles.add(((TextView) view.findViewById(R.id.tv_category_title)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cardTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** The category screen, opened on the server; its first channel's page shows its first page. */
    private static FilterContentFragment openFirstChannel() throws InterruptedException {
        return openFirstChannel(Robolectric.buildActivity(CategoryActivity.class).setup().get());
    }

    private static FilterContentFragment openFirstChannel(CategoryActivity category) throws InterruptedException {
        // The server switch that the settings screen writes: 1 selects the ServerSettings address.
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();

        for (int t = 0; t < 30 && category.pagerAdapter.getFragment(0) == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        FilterContentFragment page = category.pagerAdapter.getFragment(0);
        // the first page of the first channel
        List<String> firstPage = List.of("三分钟看完经典科幻片", "猫咪第一次见到雪", "街头钢琴即兴演奏", "十部值得重温的老电影");
        assertEquals(firstPage, shown(page, firstPage));
        assertEquals(View.VISIBLE, category.vpContent.getVisibility());
        return page;
    }

    /** At the start's size the provider row shows below the bar: a finger picks a provider, then 全部 again. */
    @Test
    public void aCategoryListsItsVideosAndATagFiltersThem() throws Exception {
        FilterContentFragment page = openFirstChannel();

        // the provider tag of the channel's second provider
        View second = page.sortFilterView.findViewWithTag("p2");
        assertEquals("快乐星球", Controls.word(second));
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(shown.toString(), second.getGlobalVisibleRect(shown) && shown.height() == second.getHeight());
        assertTrue(Controls.tap(second));
        List<String> filtered = List.of("猫咪第一次见到雪", "小狗学会了开门");
        assertEquals(filtered, shown(page, filtered));
        View all = page.sortFilterView.findViewWithTag("-1");
        assertEquals("全部", Controls.word(all));
        assertTrue(Controls.tap(all));
        List<String> firstPage = List.of("三分钟看完经典科幻片", "猫咪第一次见到雪", "街头钢琴即兴演奏", "十部值得重温的老电影");
        assertEquals(firstPage, shown(page, firstPage));
    }

    @Test
    public void theFilterDrawersSwitchAndScoresFilterTheList() throws Exception {
        FilterContentFragment page = openFirstChannel();

        page.ivExpand.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.drawerWindow.isShowing());
        View drawer = page.drawerWindow.getContentView();
        List<String> rows = texts(drawer, new ArrayList<>());
        assertTrue(rows.toString(), rows.containsAll(List.of("只看长视频", "评分", "全部", "9分以上", "8分以上", "7分以上")));
        android.widget.Switch longOnly = drawer.findViewById(R.id.switch_filter);
        assertTrue(longOnly.isShown() && longOnly.getWidth() > 0 && longOnly.getHeight() > 0);
        assertFalse(longOnly.isChecked());

        // the switch asks for the videos of 3 minutes and more
        longOnly.performClick();
        assertTrue(longOnly.isChecked());
        List<String> longVideos = List.of("三分钟看完经典科幻片", "街头钢琴即兴演奏", "十部值得重温的老电影", "夏日海边的吉他弹唱");
        assertEquals(longVideos, shown(page, longVideos));

        // no long video scores 9 or more: the empty list's tip, and the switch stays on
        optionNamed(drawer, "9分以上").performClick();
        for (int t = 0; t < 30 && !page.sortEmptyView.isShowingError(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        List<String> empty = texts(page.getView(), new ArrayList<>());
        assertTrue(empty.toString(), empty.contains(page.getString(R.string.filter_empty)));
        assertEquals(List.of(), shown(page, List.of()));
        assertTrue(((android.widget.Switch) drawer.findViewById(R.id.switch_filter)).isChecked());

        View sure = drawer.findViewById(R.id.rl_drawer_sure);
        assertTrue(sure.getWidth() > 0 && sure.getHeight() > 0 && texts(sure, new ArrayList<>()).contains("查看结果"));
        sure.performClick();
        assertFalse(page.drawerWindow.isShowing());
    }

    /**
     * At the start's screen size: the channel's list takes the screen below the bar, whose tabs,
     * search and back take a finger's tap; scrolled, the list shows its next page, the filters'
     * drawer button and the button back to its top.
     */
    @Test
    public void theBarsTabsSearchBackAndTheListsButtonsTakeATap() throws Exception {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        FilterContentFragment page = openFirstChannel(category);
        View list = category.findViewById(R.id.vp_filter_content);
        assertTrue(list.getHeight() + " of " + list.getRootView().getHeight(), list.getHeight() > list.getRootView().getHeight() * 3 / 4);

        ViewGroup tabs = category.findViewById(R.id.horizontal_scroll_tab_view);
        assertEquals("电影", Controls.word(tabs.getChildAt(1)));
        assertTrue(Controls.tap(tabs.getChildAt(1)));
        assertEquals(1, category.vpContent.getCurrentItem());
        assertTrue(Controls.tap(tabs.getChildAt(0)));
        assertEquals(0, category.vpContent.getCurrentItem());

        // a finger's swipe scrolls the list past the filters, to the channel's further videos
        Controls.swipeUp(page.prlFilterList);
        List<String> titles = new ArrayList<>();
        cardTitles(page.getView(), titles);
        assertTrue(titles.toString(), titles.containsAll(List.of("小狗学会了开门", "夏日海边的吉他弹唱")));
        // further swipes reach the end of the first page (8 cards) and bring the second's
        for (int i = 0; i < 8 && !titles.contains("清晨的渔港"); i++) {
            Controls.swipeUp(page.prlFilterList);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            titles.clear();
            cardTitles(page.getView(), titles);
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("外婆家的小院", "清晨的渔港")));
        Controls.assertImage(page.ivExpand);
        assertTrue(Controls.tap(page.ivExpand));
        assertTrue(page.drawerWindow.isShowing());
        page.drawerWindow.dismiss();
        Controls.assertImage(category.ftbUp);
        assertTrue(Controls.tap(category.ftbUp));
        assertEquals(0, page.overScroll);
        assertFalse(category.ftbUp.isShown());

        // filtered to nothing, the list's empty tip shows on the screen
        ((android.widget.Switch) page.drawerWindow.getContentView().findViewById(R.id.switch_filter)).performClick();
        optionNamed(page.drawerWindow.getContentView(), "9分以上").performClick();
        for (int t = 0; t < 30 && !page.sortEmptyView.isShowingError(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        Controls.swipeUp(page.prlFilterList);
        View tip = optionNamed(page.getView(), page.getString(R.string.filter_empty));
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(tip.getGlobalVisibleRect(shown) && shown.height() == tip.getHeight());

        Controls.assertImage(category.ivSearch);
        assertTrue(Controls.tap(category.ivSearch));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(search.getStringExtra("actionUrl"), search.getStringExtra("actionUrl").contains("main_search"));
        Controls.assertImage(category.ivBack);
        assertTrue(Controls.tap(category.ivBack));
        assertTrue(category.isFinishing());
    }


    private static View optionNamed(View view, String name) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(name)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = optionNamed(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRanklistRouteOpensTheRankingScreenWithItsTitleTabsAndContent() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionManager.openUrl("txsyn://views/ranklist?datakey=rank", host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());

        Activity ranking = Robolectric.buildActivity(RankingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ranking.getString(R.string.find_ranking),
                ((CommonTitleBar) ranking.findViewById(R.id.ctb_filter_title_bar)).titleText.getText().toString());
        assertTrue(ranking.findViewById(R.id.horizontal_scroll_tab_view).isShown());
        // the pager's area, covered by the tips while it loads
        assertTrue(ranking.findViewById(R.id.category_content).getHeight() > 0);
        assertTrue(ranking.findViewById(R.id.ctv_tips).isShown());

        // then the server's channels as tabs, and the first one's videos ranked by likes
        List<String> shown = new ArrayList<>();
        for (int t = 0; t < 30 && !shown.contains("小狗学会了开门"); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            shown = texts(ranking.findViewById(android.R.id.content), new ArrayList<>());
        }
        assertEquals(shown.toString(), List.of("排行榜", "推荐", "电影", "搞笑", "音乐", "1", "小狗学会了开门", "快乐星球 · 25600赞", "2", "猫咪第一次见到雪"),
                shown.subList(0, Math.min(10, shown.size())));
        assertTrue(ranking.findViewById(R.id.vp_filter_content).getHeight() > 0);
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aRankingTabAddsItsNextPage() throws Exception {
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a tab as the ranking's pager makes it
        RankContentFragment tab = new RankContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("datakey", "rec");
        tab.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        List<ONAViewTools.ItemHolder> rows = waitForRows(tab, 4);
        assertFalse("a row draws its video", tab.rankListAdapter.getView(0, null, new android.widget.FrameLayout(activity)) instanceof FailedView);

        tab.onFooterRefreshing();
        List<ONAViewTools.ItemHolder> more = waitForRows(tab, 8);
        assertEquals(8, more.size());
        // the first page's rows stay in front (the list may have asked for the next page itself)
        assertEquals(rows.subList(0, 4), more.subList(0, 4));
    }

    private static List<ONAViewTools.ItemHolder> waitForRows(RankContentFragment tab, int count) throws InterruptedException {
        for (int t = 0; t < 50 && tab.rankListAdapter.getCount() < count; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        List<ONAViewTools.ItemHolder> rows = new ArrayList<>();
        for (int i = 0; i < tab.rankListAdapter.getCount(); i++) {
            rows.add(tab.rankListAdapter.getItemAt(i));
        }
        return rows;
    }

    /** A card's categories: each highlighted one shows in the highlight colour, each other in the plain one. */
    @Test
    public void eachOfACardsHighlightedCategoriesShowsInTheHighlightColour() {
        FilterCardView card = new FilterCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(new FilterCardPoster(null, "", "", "", new HightLightedText(new ArrayList<>(List.of(
                new HightLightedItem("科幻", true), new HightLightedItem("动作", false),
                new HightLightedItem("悬疑", true), new HightLightedItem("喜剧", false))))));
        Spanned shown = (Spanned) ((TextView) card.findViewById(R.id.tv_feature_category)).getText();
        assertEquals("科幻 | 动作 | 悬疑 | 喜剧", shown.toString());
        List<Integer> colours = new ArrayList<>();
        for (String word : List.of("科幻", "动作", "悬疑", "喜剧")) {
            int at = shown.toString().indexOf(word);
            for (ForegroundColorSpan span : shown.getSpans(at, at + 1, ForegroundColorSpan.class)) {
                colours.add(span.getForegroundColor());
            }
        }
        int marked = card.getResources().getColor(R.color.filter_select_text);
        int plain = card.getResources().getColor(R.color.sort_text);
        assertEquals(List.of(marked, plain, marked, plain), colours);
    }
}
