/*
 * Shows tabbed groups of hot movies: a HorizonScrollableNavigator of group titles above a
 * SynViewPager of group pages, plus a spread icon that runs the current group's action.
 * onObjectEvent swaps in a new group list only when its reference differs. It then rebuilds the
 * tab titles, tab views and pager content and aligns both widgets to the item's selectedIndex.
 * After that the two widgets stay in step: a tab click moves the pager, and a page change, routed
 * through TabPageListener, moves the navigator. Show reports go out for the visible group on each
 * data event and page change, and click reports on tab clicks.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.common.util.Dimension;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.HotMoviePagerAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotMovieGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeHotMoviePoster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

import java.util.ArrayList;

/**
 * 热播影片
 *
 * @deprecated 已废弃
 */
@Deprecated
public class ONAHomeHotMovieView extends RelativeLayout implements ViewCallback, HorizonScrollableNavigator.OnTabClickListener, HorizonScrollableNavigator.OnTabSelectedListener {

    private Context context;
    /**
     * Compared by reference in onObjectEvent to decide whether to rebuild. Entry i matches tab i
     * and page i.
     */
    private ArrayList<HotMovieGroup> groups;
    private ArrayList<String> tabTitles;
    private int selectedIndex;
    /**
     * Holds the result of inflate with this view as root, which is this view itself. createTabView
     * uses it as the parent for tab layout params.
     */
    private View tabParent;
    private final TabPageListener pageListener = new TabPageListener();

    HotMoviePagerAdapter pagerAdapter;

    @BindView(R.id.iv_spread)
    ImageView ivSpread;
    @BindView(R.id.nav_hot)
    HorizonScrollableNavigator navHot;
    @BindView(R.id.vp_hot_movie)
    SynViewPager vpHot;

    public ONAHomeHotMovieView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (tabParent == null) {
            tabParent = LayoutInflater.from(context).inflate(R.layout.view_ona_home_hot_movie, this);
        }
        ButterKnife.bind(this);
        this.context = context;
        pagerAdapter = new HotMoviePagerAdapter(context);
        vpHot.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        vpHot.setOffscreenPageLimit(2);
        tabTitles = new ArrayList<>();

        navHot.setCurrentIndex(0);
        navHot.setUnderlineColor(Color.TRANSPARENT);
        selectedIndex = 0;

        navHot.setOnTabSelectedListener(this);
        navHot.setOnTabClickListener(this);
    }

    public ONAHomeHotMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickListener) {

    }

    @OnClick(R.id.iv_spread)
    public void onViewClicked() {
        // Does nothing before any data has arrived or after navHot has been unbound.
        if (ListUtil.isEmpty(groups) || navHot == null) {
            return;
        }
        int index = navHot.getCurrentIndex();
        // Guards against a navigator index past the end of the group list and against null group
        // entries.
        if (groups.size() > index && groups.get(index) != null) {
            ActionManager.doAction2(groups.get(index).action, context);
        }
    }

    @Override
    public void onObjectEvent(Object itemObject) {
        if (itemObject instanceof ONAHomeHotMoviePoster) {
            // Reference comparison: the same list object skips the rebuild, but the show reports
            // below still fire.
            boolean needUpdate = groups != ((ONAHomeHotMoviePoster) itemObject).groupList;
            if (needUpdate) {
                groups = ((ONAHomeHotMoviePoster) itemObject).groupList;
                pagerAdapter.setGroups(groups);
                updateTitles(groups);
                navHot.setTabItems(tabTitles);
                navHot.setTabAdapter(new TabViewFactory(context));
                navHot.setLayoutMode(1);
                int newIndex = ((ONAHomeHotMoviePoster) itemObject).selectedIndex;
                // Moves only when the pager or the navigator is off the incoming index.
                if (vpHot.getCurrentItem() != newIndex || navHot.getCurrentIndex() != newIndex) {
                    vpHot.setCurrentItem(newIndex);
                    navHot.setCurrentIndex(newIndex);
                    selectedIndex = newIndex;
                }
                // Removing before adding keeps exactly one registration across repeated rebinds.
                vpHot.removeOnPageChangeListener(pageListener);
                vpHot.addOnPageChangeListener(pageListener);
                // Posted to the view's message queue, so it runs after this call returns and reads
                // the pager index at that time. It passes the page before the current one: current
                // 2 gives 1, and current 0 gives -1.
                vpHot.post(() -> pagerAdapter.scrollPagesToEnd(vpHot.getCurrentItem() - 1));
            }

            // The show report for the visible group is sent on every call, whether or not the data
            // changed.
            reportShow(vpHot.getCurrentItem());

            ReportManager.reportEventBean(((ONAHomeHotMoviePoster) itemObject).showReport);

        }
    }

    private void updateTitles(ArrayList<HotMovieGroup> groups) {
        tabTitles.clear();
        // group.title is read for every entry, so the list must hold no null groups.
        for (HotMovieGroup group : groups) {
            tabTitles.add(group.title);
        }
    }

    /**
     * Reached from the navigator and, through TabPageListener, from pager swipes, and it moves
     * only the navigator. Example: a swipe from page 0 to 1 sets navigator index 1 and reports
     * group 1's show.
     */
    @Override
    public void onTabItemSelected(int pos) {
        if (navHot.getCurrentIndex() != pos || vpHot.getCurrentItem() != pos) {
            navHot.setCurrentIndex(pos);
            reportShow(pos);
        }
    }

    @Override
    public void onTabItemClick(int pos) {
        // Clicking the tab already on screen does nothing, including sending no click report.
        if (vpHot.getCurrentItem() != pos) {
            // Prepares the pages before jumping. From page 1 to 3 it calls scrollPagesToEnd(2);
            // from 3 to 1 it calls scrollPagesToStart(2). scrollPageToStart is then applied to the
            // target page.
            if (vpHot.getCurrentItem() < pos) {
                pagerAdapter.scrollPagesToEnd(pos - 1);
            } else {
                pagerAdapter.scrollPagesToStart(pos + 1);
            }
            vpHot.setCurrentItem(pos);
            pagerAdapter.scrollPageToStart(pos);
            if (groups != null && pos < groups.size()) {
                ReportManager.reportEventBean(groups.get(pos).clickReport);
            }
        }
    }

    private void reportShow(int pos) {
        // Positions at or beyond the group count, and any call before data arrives, send nothing.
        if (groups != null && pos < groups.size()) {
            ReportManager.reportEventBean(groups.get(pos).showReport);
        }
    }

    /**
     * Builds the navigator's tab views from the tabTitles strings, switches text style by
     * selection, and fixes the indicator and divider sizes.
     */
    private class TabViewFactory implements HorizonScrollableNavigator.TabAdapter {
        private Context tabContext;

        private TabViewFactory(Context initContext) {
            tabContext = initContext;
        }

        @Override
        public View createTabView(Object data) {
            String title = (String) data;
            // Inflated against tabParent without attaching it, so the root receives layout params
            // for that parent type.
            final View view = LayoutInflater.from(ONAHomeHotMovieView.this.context).inflate(R.layout.layout_hot_movie_tab, (ViewGroup) tabParent, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            return view;
        }

        @Override
        public void updateTabState(View tabView, boolean selected) {
            TextView tvTitle = tabView.findViewById(R.id.tv_title);
            tvTitle.setTextAppearance(tabContext,
                    selected ? R.style.TextHotMovie_Tabs_Selected : R.style.TextAppearance_Tabs);
        }

        @Override
        public Dimension getIndicatorSize(int selectedIndex) {
            // The indicator is 27dp by 2dp for every tab, whatever selectedIndex is.
            int width = DisplayUtils.dpToPxSafe(tabContext, 27);
            int height = DisplayUtils.dpToPxSafe(tabContext, 2);
            return new Dimension(width, height);
        }

        @Override
        public View createDividerView(int position) {
            View view = new View(ONAHomeHotMovieView.this.getContext());
            view.setBackgroundColor(getResources().getColor(R.color.sort_text));
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(DisplayUtils.dpToPxDefault(1), DisplayUtils.dpToPxDefault(12)));
            return view;
        }
    }

    /**
     * Only page selection matters here. It forwards to onTabItemSelected, so a swipe updates the
     * navigator and sends a show report.
     */
    private class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ONAHomeHotMovieView.this.onTabItemSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
