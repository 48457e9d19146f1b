/*
 * Shows hot movies in tabbed groups: a HorizonScrollableNavigator of group titles above a
 * SynViewPager of pages from HotMoviePagerAdapter, plus a spread icon that runs the selected
 * group's action. setData rebuilds the tabs and pages only when the group list is a different
 * object, then lines up the pager and the navigator with the server's selectedIndex. A tab click
 * moves the pager and tells the adapter about the neighbouring page. onTabSelected, registered on
 * the navigator, updates the highlight and sends a show report. hotMovieGroups and tabTitles are
 * shared by all of these paths, and tab i always maps to group i.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.common.util.DisplayUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.HotMoviePagerAdapter;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.customviews.HorizonScrollableNavigator;
import com.tencent.synopsis.component.customviews.TabClickListener;
import com.tencent.synopsis.component.customviews.TabSelectListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotMovieGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeHotMoviePoster;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DisplayUtils;
import com.tencent.synopsis.view.SynViewPager;

import java.util.ArrayList;

public class ONAHomeHotMovieView extends RelativeLayout implements TabClickListener, TabSelectListener, ONAView {
    Context context;

    View rootView;

    @BindView(R.id.iv_spread)
    ImageView ivSpread;

    @BindView(R.id.nav_hot)
    HorizonScrollableNavigator navHot;

    @BindView(R.id.vp_hot_movie)
    SynViewPager vpHot;

    HotMoviePagerAdapter pagerAdapter;

    private ArrayList<String> tabTitles;
    private ArrayList<HotMovieGroup> hotMovieGroups;

    private int currentIndex;

    private HotMoviePageChangeListener pageChangeListener;

    public ONAHomeHotMovieView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public final void setActionEvent(ActionEvent actionEvent) {

    }

    private void init(Context context) {
        // rootView guards inflation, so calling init again does not add the layout a second time.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_ona_home_hot_movie, this);
        }
        ButterKnife.bind(this);
        this.context = context;
        pagerAdapter = new HotMoviePagerAdapter(context);
        vpHot.setAdapter(pagerAdapter);
        // The ViewPager keeps two pages on each side of the current page alive, so nearby groups
        // do not rebuild when the user swipes.
        vpHot.setOffscreenPageLimit(2);
        tabTitles = new ArrayList<>();
        navHot.setCurrentSelectedIndex(0);
        navHot.clearBackgroundColor();
        currentIndex = 0;
        navHot.setTabListener(this);
        navHot.setClickListener(this);
    }

    public ONAHomeHotMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @OnClick({R.id.iv_spread})
    public void onViewClicked() {
        if (!DisplayUtils.isEmpty(hotMovieGroups)
                && navHot != null) {
            // The index comes from the navigator. The size check drops indexes past the end; for
            // example, with 3 groups an index of 3 does nothing.
            int index = navHot.getSelectedIndex();
            if (hotMovieGroups.size() > index
                    && hotMovieGroups.get(index) != null) {
                ActionRouter.doAction(hotMovieGroups.get(index).action, context);
            }
        }
    }

    @Override
    public final void setData(Object obj) {
        if (obj instanceof ONAHomeHotMoviePoster) {
            // This is a reference comparison. Passing the same list object again skips the rebuild
            // and only resends reports, so changes made inside that list do not refresh the tabs.
            boolean changed = (hotMovieGroups != ((ONAHomeHotMoviePoster) obj).groupList);
            if (changed) {
                hotMovieGroups = ((ONAHomeHotMoviePoster) obj).groupList;
                pagerAdapter.setData(hotMovieGroups);

                tabTitles.clear();
                if (hotMovieGroups != null) {
                    for (HotMovieGroup group : hotMovieGroups) {
                        // Titles are added in group order, which keeps tab i matched to page i.
                        tabTitles.add(group.title);
                    }
                }
                navHot.setTabData(tabTitles);
                navHot.setTabSpacing(DisplayUtil.dpToPx(40.0F));
                // Each rebuild installs a new tab factory along with the new tab data.
                navHot.setTabFactory(new HotMovieTabFactory(this, context));
                navHot.setSpacingStyleA();

                // For example, if selectedIndex is 2 and the pager is on 0, both the pager and the
                // navigator move to 2 and currentIndex becomes 2.
                int selectedIndex = ((ONAHomeHotMoviePoster) obj).selectedIndex;
                // Moves only when the pager or the navigator is off the server's choice.
                if (vpHot.getCurrentItem() != selectedIndex || navHot.getSelectedIndex() != selectedIndex) {
                    vpHot.setCurrentItem(selectedIndex);
                    navHot.setCurrentSelectedIndex(selectedIndex);
                    currentIndex = selectedIndex;
                }

                // The page listener is added only once, so later rebuilds do not stack duplicate
                // listeners on the pager.
                if (pageChangeListener == null) {
                    pageChangeListener = new HotMoviePageChangeListener(this);
                    vpHot.addOnPageChangeListener(pageChangeListener);
                }
                // once laid out, notify the page before the current one
                vpHot.post(() -> pagerAdapter.onPreviousPage(vpHot.getCurrentItem() - 1));
            }
            // A show report for the visible group goes out on every setData call, whether or not
            // the data changed.
            reportShowForIndex(vpHot.getCurrentItem());

            ReportApi.report(((ONAHomeHotMoviePoster) obj).showReport);
        }
    }

    @Override
    public final void onTabSelected(int pos) {
        // Nothing happens when the navigator and the pager are both already on pos, which prevents
        // repeat show reports for a tab that is already selected.
        if (navHot.getSelectedIndex() != pos || vpHot.getCurrentItem() != pos) {
            navHot.setCurrentSelectedIndex(pos);
            reportShowForIndex(pos);
        }
    }

    @Override
    public final void onTabClicked(int index) {
        // Clicking the tab that is already showing does nothing, and no click report is sent.
        if (vpHot.getCurrentItem() != index) {
            // Moving forward, for example from 1 to 3, calls onPreviousPage(2). Moving back from 3
            // to 1 calls onNextPage(2). After the move, onCurrentPage(3) or onCurrentPage(1)
            // follows.
            if (vpHot.getCurrentItem() < index) {
                pagerAdapter.onPreviousPage(index - 1);
            } else {
                pagerAdapter.onNextPage(index + 1);
            }
            vpHot.setCurrentItem(index);
            pagerAdapter.onCurrentPage(index);

            // The bounds check keeps a tab index beyond the group list from causing an exception
            // when the click report is sent.
            if (hotMovieGroups != null
                    && index < hotMovieGroups.size()) {
                ReportApi.report(hotMovieGroups.get(index).clickReport);
            }
        }
    }

    private void reportShowForIndex(int index) {
        // The pager or the tab may point past a shorter group list; such an index sends no report.
        if (hotMovieGroups != null
                && index < hotMovieGroups.size()) {
            ReportApi.report(hotMovieGroups.get(index).showReport);
        }
    }
}
