/*
 * Channel navigation bar that builds one tab per channel item inside an external TabHost, draws an
 * underline indicator in a MyTabWidget, and keeps the selected tab in view. setTabHost must be
 * called before updateChannels, onPageScrolled or any scroll callback, because those use tabHost
 * without a null check. Page-swipe progress comes in through onPageScrolled, which moves the
 * indicator via scrollBySlide. Scrolls of the inner CustomHorizontalScrollView come back through
 * onScrollChanged, which snaps the indicator to the current tab and posts runnables that toggle
 * the edge line images. The isSliding flag is shared by both paths, so a partial swipe is not
 * overwritten by a scroll-triggered snap.
 */
package com.tencent.synopsis.view.indicator;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.TabContent;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollNav extends RelativeLayout implements CustomHorizontalScrollView.ScrollListener {

    /**
     * Package-visible so RightLineRefresher can log under the same tag.
     */
    String TAG = "HorizontalScrollNav";
    /**
     * rightLine, leftLine and scrollView are package-visible so the posted runnables in this
     * package can read and toggle them.
     */
    ImageView rightLine;
    ImageView leftLine;
    CustomHorizontalScrollView scrollView;
    private View editTip;
    private View rootView;
    private ImageView editButton;
    private View channelBarLayout;
    private MyTabWidget tabWidget;
    private TabHost tabHost;
    private int margin;
    /**
     * 标识当前是否在滑动中
     */
    private boolean isSliding;
    private final com.badoo.mobile.util.WeakHandler mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    /**
     * Items the current tabs were built from. updateChannels compares incoming data against them
     * index by index.
     */
    private List<ChannelListItem> channelItems = new ArrayList<ChannelListItem>();
    private int[] tabIcons = new int[]{R.drawable.filter_movie_selector, R.drawable.filter_tv_selector};

    public HorizontalScrollNav(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalScrollNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as the attached root returns this view itself, so rootView is
        // the whole navigation bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_horizontal_scroll_nav, this);
        // The layout must give a MyTabWidget the android.R.id.tabs id, otherwise this cast fails.
        tabWidget = (MyTabWidget) rootView.findViewById(android.R.id.tabs);
        // The indicator starts hidden; updateChannels turns it on when there is not exactly one
        // channel.
        tabWidget.setIndicatorVisible(false);
        rightLine = (ImageView) rootView.findViewById(R.id.channel_right_line);
        leftLine = (ImageView) rootView.findViewById(R.id.channel_left_line);
        scrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.channel_list);
        editTip = rootView.findViewById(R.id.btn_edit_tip);
        editButton = (ImageView) rootView.findViewById(R.id.channel_edit_button);

        margin = DisplayUtils.intToPxRounded(context, 5);
        channelBarLayout = rootView.findViewById(R.id.channel_bar_layout);
        // From here on, every scroll of the inner view re-aligns the indicator and edge lines
        // through onScrollChanged.
        scrollView.setScrollListener(this);
    }

    public void setTabHost(TabHost tabHost) {
        // A null argument is ignored and any earlier host is kept.
        if (tabHost != null) {
            this.tabHost = tabHost;
        }
    }

    /**
     * Returns whether the tabs were rebuilt. A rebuild happens when the count changes, when any
     * item's dataKey or title differs at the same index, or when forceUpdate is set. For example,
     * old [a,b] against new [a,c] rebuilds, while the same keys and titles in the same order only
     * refresh indicator visibility. channels must not be null, and an empty list with no previous
     * items returns false without touching the tabs.
     */
    public boolean updateChannels(ArrayList<ChannelListItem> channels, boolean forceUpdate) {
        int count = channels.size();
        // Indicator visibility is refreshed on every call, even when no rebuild follows.
        if (count == 1) {
            tabWidget.setIndicatorVisible(false);
        } else {
            tabWidget.setIndicatorVisible(true);
        }

        boolean needUpdate = count != channelItems.size();
        if (!needUpdate) {
            for (int i = 0; i < count; i++) {
                ChannelListItem oldItem = channelItems.get(i);
                ChannelListItem newItem = channels.get(i);
                if (!TextUtils.equals(oldItem.dataKey, newItem.dataKey) || !TextUtils.equals(oldItem.title, newItem.title)) {
                    needUpdate = true;
                    break;
                }
            }
        }

        if (forceUpdate) {
            needUpdate = true;
        }

        if (needUpdate) {
            // The listener is detached first so that selecting tab 0 and clearing the tabs fire no
            // tab-change callbacks. It is not restored here, so any listener must be set again by
            // the caller after a rebuild.
            tabHost.setOnTabChangedListener(null);
            // Selects the first tab before the tab set is cleared and refilled.
            tabHost.setCurrentTab(0);
            tabHost.clearAllTabs();
            Context context = SYNApplication.getAppContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            channelItems.clear();

            count = channels.size();
            // With exactly one channel the whole bar is hidden. rootView is this view, so GONE
            // removes the entire navigation from the layout, not just the tab strip.
            if (count == 1 && tabWidget != null) {
                //如果tab只有一个就隐藏tabWidget，隐藏顶部
                tabWidget.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
            } else if (tabWidget != null) {
                tabWidget.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < count; i++) {
                ChannelListItem channelItem = channels.get(i);
                channelItems.add(channelItem);
                // The channel's dataKey becomes the tab tag, so duplicate keys produce tabs with
                // equal tags.
                TabHost.TabSpec spec = tabHost.newTabSpec(channelItem.dataKey);
                View tabView = inflater.inflate(R.layout.ona_recommend_tab_indicator, tabHost.getTabWidget(), false);
                RelativeLayout rl_ona_tab = (RelativeLayout) tabView.findViewById(R.id.rl_ona_tab);
                int screenWidth = AppUtils.getScreenWidth(context);
                // Each tab gets an equal share of the screen width: 1080 px with 4 channels gives
                // 270 px tabs, and 1080 / 7 truncates to 154 px. The -2 is WRAP_CONTENT for the
                // height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / count, -2);
                rl_ona_tab.setLayoutParams(params);
                TabViewHolder tabViewHolder = new TabViewHolder();
                tabViewHolder.title = (TextView) tabView.findViewById(R.id.title);
                // The click callback is attached only when bind reports true.
                if (tabViewHolder.bind(channelItem.title, channelItem.dataKey)) {
                    tabViewHolder.clickCallback = tabClickCallback;
                }
                tabView.setTag(tabViewHolder);
                spec.setIndicator(tabView);
                spec.setContent(new TabContent(context));
                tabHost.addTab(spec);
            }
        }

        return needUpdate;
    }

    private SynopsisCallbacks.EmptyCallback tabClickCallback = new NavTabCallback(this);

    /**
     * Snaps the indicator to selectIndex unless a swipe is in progress, then posts the edge line
     * refreshes so they run later on the UI thread instead of measuring immediately.
     */
    public void scrollToIndex(int selectIndex) {
        scrollToItem(selectIndex);
        updateRightLine();
        updateLeftLine();
    }

    public void updateRightLine() {
        // Child 0 is the scroll view's content container; nothing is posted before it exists.
        View childView = scrollView.getChildAt(0);
        if (childView != null) {
            childView.post(new RightLineRefresher(this, childView));
        }
    }

    public void updateLeftLine() {
        View childView = scrollView.getChildAt(0); //获得HorizontalScrollView下的LinearLayout
        if (childView != null) {
            childView.post(new LeftLineHider(this));
        }
    }

    private void scrollToItem(int selectIndex) {
        // While isSliding is true a page swipe owns the indicator, so scroll-triggered snaps are
        // skipped.
        if (!isSliding) {
            scrollBySlide(selectIndex, 0);
        }
    }

    public void clearState() {
    }

    /**
     * Places the indicator for itemIndex at swipe progress rate, where 0 means resting on
     * itemIndex and values near 1 mean arriving at the next tab. A negative index, a missing tab
     * view, or a tab whose width is still 0 leaves the indicator untouched. After placement,
     * isSliding records whether the final rate is nonzero.
     */
    private void scrollBySlide(int itemIndex, float rate) {
        Logger.verbose(TAG, "scrollBySlide, itemIndex = " + itemIndex + " rate = " + rate);
        if (itemIndex >= 0) {
            TabWidget tabWidget = tabHost.getTabWidget();
            // Rates within 0.001 of either end are snapped. Near 0 becomes 0, and near 1 moves to
            // the next tab with rate 0, unless itemIndex is already the last tab, in which case
            // the rate is kept.
            if (rate < 0.001) {
                rate = 0;
            } else if (rate > 0.999f) {

                int tabCount = tabWidget.getTabCount();
                if (itemIndex < tabCount - 1) {
                    itemIndex++;
                    rate = 0;
                }
            }
            View selectedView = tabWidget.getChildTabViewAt(itemIndex);
            if (selectedView != null) {
                int selectedViewWidth = selectedView.getWidth();
                if (selectedViewWidth != 0) {
                    int selectLeft = selectedView.getLeft();
                    int rightPreWidth = 0;
                    int rightPreDisX = 0;
                    // For the last tab the next tab's width and the gap stay 0, so the indicator
                    // has nowhere further to travel.
                    if (itemIndex + 1 < tabWidget.getTabCount()) {
                        View rightNextChild = tabWidget.getChildTabViewAt(itemIndex + 1);
                        rightPreWidth = rightNextChild.getWidth();
                        rightPreDisX = rightNextChild.getLeft() - selectedView.getRight();
                    }
                    int indicatorWidth = this.tabWidget.getIndicatorWidth();
                    // LineDisX is the centre-to-centre distance to the next tab. selectDisX is the
                    // gap plus the free space on one side of the centred indicator. Example: 200
                    // px tabs with no gap, a 30 px indicator and the tab at left 0 give LineDisX
                    // 200, selectDisX 85, and a resting indicatorLeft of 85.
                    int LineDisX = (selectedViewWidth + rightPreWidth) / 2 + rightPreDisX;
                    int selectDisX = rightPreDisX + (selectedViewWidth - indicatorWidth) / 2;
                    int indicatorLeft = (selectedViewWidth - indicatorWidth) / 2 + selectLeft;
                    // The swipe is split into thirds. In the first third the left edge stays put,
                    // in the middle third it moves by LineDisX - selectDisX, and in the last third
                    // it moves the remaining selectDisX, ending centred on the next tab. With the
                    // numbers above, rate 0.5 gives 85 + (int)(115 * 0.5) = 142, rate 2/3 gives
                    // 200, and it approaches 285 near 1.
                    float endSlideThreshold = 1.0f - 1 / 3.0f;
                    float startSlideThreshold = 1 / 3.0f;
                    if (rate >= endSlideThreshold) {
                        indicatorLeft = indicatorLeft + LineDisX + indicatorWidth - ((int) (selectDisX * ((1.0f - rate) * 3)) + indicatorWidth);
                    } else if (rate <= startSlideThreshold) {
                        int indicatorRight = (int) (selectDisX * (3 * rate)) + indicatorWidth;
                    } else {
                        indicatorLeft += (int) (((LineDisX + indicatorWidth) - (selectDisX + indicatorWidth)) * (rate - startSlideThreshold) / (1 - 2 * startSlideThreshold));
                    }
                    // The width passed is always the fixed indicator width; only the left edge
                    // changes.
                    this.tabWidget.setIndicatorOffset(indicatorLeft, indicatorWidth);
                    isSliding = rate != 0;
                }
            }
        }
    }

    // 使选项卡滚动到当前选中的位置
    public void showFocusedTab(boolean isAnimate) {
        // Does nothing until a host is set and it has both a current tab view and a tab widget.
        if (tabHost != null) {
            View curTabView = tabHost.getCurrentTabView();
            TabWidget tabWidget = tabHost.getTabWidget();
            if (curTabView == null || tabWidget == null) {
                return;
            }

            // scrollBy is the pixel delta to apply. It stays 0 for a middle tab whose neighbours
            // are already fully visible.
            int scrollBy = 0;
            int selectedIndex = tabHost.getCurrentTab();

            // The first tab scrolls back to x 0. The last tab scrolls so the content's right edge
            // meets the viewport's right edge.
            if (selectedIndex == 0) {// 选中的是第一个
                scrollBy = -scrollView.getScrollX();
            } else if (selectedIndex == tabWidget.getChildCount() - 1) {//选中的是最后一个
                scrollBy = scrollView.getChildAt(0).getRight() - scrollView.getScrollX() - scrollView.getWidth();
                Logger.verbose(TAG, "showFocusedTab, the last item scrollBy =" + scrollBy);
            } else {
                View rightView = tabWidget.getChildTabViewAt(selectedIndex + 1);
                View leftView = tabWidget.getChildTabViewAt(selectedIndex - 1);

                int currentScrollx = scrollView.getScrollX();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("currentScrollx=").append(currentScrollx);
                if (leftView != null) {
                    stringBuilder.append(" leftView.getLeft()=").append(leftView.getLeft());
                }
                if (rightView != null) {
                    stringBuilder.append(" rightView.getRight()=").append(rightView.getRight());
                }
                Logger.verbose(TAG, stringBuilder.toString());
                // For a middle tab, the left neighbour is brought fully into view if it is cut off
                // on the left; otherwise the right neighbour is, if it is cut off on the right.
                // Example: a 360 px viewport at scrollX 100 and a right neighbour ending at 600
                // gives scrollBy = 600 - 100 - 360 = 140.
                if (leftView != null && currentScrollx > leftView.getLeft()) {
                    scrollBy = leftView.getLeft() - currentScrollx;
                } else if (rightView != null && scrollView.getWidth() + currentScrollx < rightView.getRight()) {
                    scrollBy = rightView.getRight() - currentScrollx - scrollView.getWidth();
                }
            }

            StringBuilder builder = new StringBuilder();
            builder.setLength(0);
            builder.append("selectedIndex=").append(selectedIndex);
            builder.append(" scrollBy=").append(scrollBy);
            builder.append(" smoothScroll=").append(isAnimate);
            Logger.verbose(TAG, builder.toString());

            // A zero delta makes no scroll call; isAnimate chooses between a smooth and an
            // immediate scroll.
            if (scrollBy != 0) {
                if (isAnimate) {
                    scrollView.smoothScrollByOffset(scrollBy);
                } else {
                    scrollView.scrollBy(scrollBy, 0);
                }
            }
        }
    }

    public void showFocusedTabInstant() {
        showFocusedTab(false);
    }

    /**
     * Entry point for page-swipe progress. It is ignored while the host has no current tab view,
     * and it moves only the indicator, not the bar's scroll position.
     */
    public void onPageScrolled(int currentIndex, float rate) {
        View curTabView = tabHost.getCurrentTabView();
        if (curTabView != null) {
            scrollBySlide(currentIndex, rate);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs on every scroll of the inner view. With no tabs there is nothing to align, so
        // nothing happens.
        if (tabHost.getTabWidget().getTabCount() > 0) {
            scrollToIndex(tabHost.getCurrentTab());
        }
    }

    /**
     * Runnable that snaps the indicator to its index with zero progress when run.
     */
    final class ScrollBySlideTask implements Runnable {
        private int index;

        public ScrollBySlideTask() {

        }

        @Override
        public void run() {
            scrollBySlide(index, 0f);
        }
    }

    private final ScrollBySlideTask scrollTask = new ScrollBySlideTask();
}
