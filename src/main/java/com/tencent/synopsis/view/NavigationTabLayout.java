/*
 * Keeps a horizontal row of tab views in step with a ViewPager, with one tab per adapter page
 * created by a TabMaker. A tab click goes through onClick to selectTab, which moves the selection
 * and the pager. A page change in the pager comes back through PageChangeListener to the same
 * selectTab. setTabMaker must be called before setViewPager, because populateTabs calls createTab
 * for each page and a missing maker is only logged. The tabs list and the child views share one
 * order, so a tab's index is its page index.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * createTab builds the view for a page; the two callbacks let the maker restyle tabs as the
     * selection moves, alongside the selected state set here.
     */
    public interface TabMaker {
        View createTab(int position);
        void onTabSelected(View tabView);
        void onTabDeselected(View tabView);
    }

    private ViewPager viewPager;

    private List<View> tabs;
    private View selectedTab;

    private PagerAdapter pagerAdapter;
    private TabMaker tabMaker;

    /**
     * True while the pager is dragging or settling; only PageChangeListener changes it.
     */
    private boolean isScrolling = false;

    public NavigationTabLayout(Context context) {
        this(context, null);
    }

    public NavigationTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        tabs = new ArrayList<>();
    }

    public void setTabMaker(TabMaker maker) {
        tabMaker = maker;
    }

    public void setViewPager(ViewPager viewPager) {
        if (tabMaker == null) {
            Logger.info("zhot.FixedTabLayout", "A TabMaker must be set! ");
        }

        this.viewPager = viewPager;

        if (this.viewPager != null) {
            // The adapter is read once here; the tabs are rebuilt only when populateTabs runs
            // again, not when the adapter's content changes.
            pagerAdapter = viewPager.getAdapter();
            // Each call registers one more listener on the pager.
            viewPager.addOnPageChangeListener(new PageChangeListener());
        }

        populateTabs();
    }

    @Override
    public void onClick(View view) {
        // A view that is not a tab gives -1, which selectTab ignores.
        int index = tabs.indexOf(view);

        selectTab(index);
    }

    /**
     * Ignores out-of-range indices, a missing TabMaker and a tab that is already selected, so a
     * repeat call for the current page does nothing. The new tab is marked before the old one is
     * cleared. The pager then jumps to the page without animation; when the call comes from
     * onPageSelected, the pager is already on that page.
     */
    public void selectTab(int index) {
        if (index < 0 || index > (tabs.size() - 1)) {
            return;
        }

        View position = tabs.get(index);
        if (tabMaker != null && position != null && position != selectedTab) {
            tabMaker.onTabSelected(position);
            position.setSelected(true);

            if (selectedTab != null) {
                tabMaker.onTabDeselected(selectedTab);
                selectedTab.setSelected(false);
            }

            selectedTab = position;

            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Rebuilds from scratch, so the selection is lost and then restored from the pager. For
     * example, with 4 pages and the pager on page 2, four tabs are created, getSelectedIndex
     * returns -1 and tab 2 is selected.
     */
    void populateTabs() {
        removeAllViews();
        tabs.clear();
        selectedTab = null;

        // Without an adapter the row stays empty.
        if (null == pagerAdapter) return;

        int tabCount = pagerAdapter.getCount();

        for (int i = 0; i < tabCount; i++) {
            addTab(tabMaker.createTab(i));
        }

        if (viewPager != null && tabCount > 0) {
            int newSelected = viewPager.getCurrentItem();
            if (newSelected != getSelectedIndex() && newSelected < getTabCount()) {
                selectTab(newSelected);
            }
        }

    }

    int getSelectedIndex() {
        // -1 means no tab is selected, as right after populateTabs clears the row.
        return selectedTab != null ? tabs.indexOf(selectedTab) : -1;
    }

    void addTab(View tabView) {
        tabView.setClickable(true);
        tabView.setFocusable(true);
        // Routes clicks on every tab to onClick on this layout.
        tabView.setOnClickListener(this);

        addView(tabView);

        tabs.add(tabView);
    }

    int getTabCount() {
        return tabs.size();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }
    }
}
