package com.tencent.synopsis.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of channel tabs bound to a ViewPager: tapping a tab shows its page,
 * and paging selects the tab and scrolls it into view. Tabs come from a TabViewProvider, one per
 * channel item.
 */
public class ChannelPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface TabViewProvider {
        IndicatorTabView createTabView();
    }

    private final LinearLayout tabContainer;
    private final List<View> tabViews = new ArrayList<>();
    private List<?> channelItems;
    private TabViewProvider tabViewProvider;
    private ViewPager viewPager;
    private int selectedIndex = -1;

    public ChannelPagerIndicator(Context context) {
        this(context, null);
    }

    public ChannelPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setChannelItems(List<?> items) {
        channelItems = items;
        buildTabs();
    }

    public void setTabViewProvider(TabViewProvider provider) {
        tabViewProvider = provider;
        buildTabs();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selectTab(pager.getCurrentItem());
        }
    }

    public List<View> getTabViews() {
        return tabViews;
    }

    /**
     * Marks the tab at index as selected, scrolls it into view and shows its page. An index outside
     * the tabs is ignored.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            if (tab instanceof IndicatorTabView) {
                ((IndicatorTabView) tab).setTabSelected(i == index);
            }
        }
        final View selected = tabViews.get(index);
        post(() -> smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0));
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void buildTabs() {
        tabContainer.removeAllViews();
        tabViews.clear();
        if (channelItems == null || tabViewProvider == null) {
            return;
        }
        for (int i = 0; i < channelItems.size(); i++) {
            IndicatorTabView tab = tabViewProvider.createTabView();
            tab.bindData(channelItems.get(i));
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
