/*
 * Draws a sideways-scrolling tab strip, optionally tied to a ViewPager, with a rounded indicator
 * bar and a thin underline below the tabs. Items go to a TabAdapter that builds each tab view. The
 * first measure that finds items builds, sizes and pads the tabs and decides whether the strip can
 * scroll. Clicks, setCurrentIndex and the pager all change selectedIndex, and drawing then
 * notifies the selection listener, restyles the tabs and places the bar. Pager swipes move the bar
 * through onPageScrolled, and clicks with no pager animate it through IndicatorMoveRunnable; after
 * either, ScrollToSelectedTask scrolls the chosen tab toward the centre. Three flags,
 * isViewPagerScrolling, isIndicatorMoving and isScrollAnimating, some set by separate listener
 * classes, stop these paths from acting at the same time.
 */
package com.tencent.synopsis.view.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.Dimension;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的导航条
 */
public class HorizonScrollableNavigator extends HorizontalScrollView implements View.OnClickListener
{
    /**
     * Raw items handed one at a time to the adapter's createTabView; the default adapter needs
     * each one to be a String.
     */
    private List<Object> tabItems;

    private ViewPager viewPager;

    /**
     * Sole child of the scroll view, holding the tab views with divider views between them; its
     * measured width is the scroll range that ScrollToSelectedTask uses.
     */
    private LinearLayout tabContainer;

    private Paint indicatorPaint;
    private Paint underlinePaint;
    private List<View> tabViews;
    /**
     * Natural width of each tab as first measured, in tabViews order, before any padding is added.
     */
    private List<Integer> tabWidths;
    private List<View> dividerViews;
    private TabAdapter tabAdapter;
    private OnTabSelectedListener tabSelectedListener;
    private OnTabClickListener tabClickListener;
    private PageChangeListener pageChangeListener;
    /**
     * One shared instance, created lazily either here or by IndicatorAnimatorListener, and posted
     * again after each selection.
     */
    ScrollToSelectedTask scrollToSelectedTask;

    private int indicatorHeight;

    /**
     * Y of the bar's top edge: the bottom of the content area minus the bar height, so the bar
     * sits in the strip left free below the tab container.
     */
    private int indicatorTop;

    private int cornerRadius;
    private int underlineHeight;

    /**
     * Starts as the minimum gap between tabs. In layout mode 0 the first measure replaces it with
     * the gap that spreads the tabs across the width, and that value is kept.
     */
    private float tabPadding = DisplayUtils.dpToPx(getContext(), 30f);

    private int indicatorLeft;
    /**
     * Integer.MIN_VALUE marks a bar that has never been placed. updateTabSelection checks it to
     * place the bar the first time, and onDraw draws only a positive width.
     */
    private int indicatorWidth = Integer.MIN_VALUE;

    /**
     * Set on the first measure: true when the tabs plus gaps reach the visible width, so
     * ScrollToSelectedTask centres the selected tab; false makes it scroll back to 0.
     */
    private boolean canHorizonScroll = false;

    private int selectedIndex = 0;

    /**
     * True while the pager is dragging or settling. During that time clicks are declined and
     * onDraw stops snapping the bar, so the pager offsets drive it.
     */
    private boolean isViewPagerScrolling = false;

    /**
     * Package-visible because IndicatorAnimatorListener and ScrollAnimatorListener set them from
     * outside this class. The first blocks clicks and onDraw snapping; the second makes
     * onViewPagerScroll ignore pager offsets.
     */
    boolean isIndicatorMoving = false;
    boolean isScrollAnimating = false;
    /**
     * Last index reported to the selection listener; -1 lets the first selection be reported.
     */
    private int lastNotifiedIndex = -1;

    /**
     * Last index handled by onItemSelected, so a repeated idle callback for the same page does not
     * post another scroll.
     */
    private int lastClickedIndex = -1;

    private boolean tabClickable = true;

    private int scrollAnimDuration = 150;
    private int indicatorAnimDuration = 150;

    /**
     * Layout mode 0 spreads the tabs over the width when they fit, and mode 1 keeps the minimum
     * gap. alignMode 0 puts half a gap at each end; alignMode 1, in layout mode 0, puts a full gap
     * on both sides of every tab.
     */
    private int layoutMode = 0;
    private int alignMode = 0;
    private int reservedFlag = 0;
    private boolean useGradient;
    /**
     * Three colours at positions 0, 0.5 and 1, used only after setIndicatorGradient turns on
     * useGradient.
     */
    private int[] gradientColors = new int[3];
    private float[] gradientPositions = new float[3];

    public HorizonScrollableNavigator(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public HorizonScrollableNavigator(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public HorizonScrollableNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Hides the scroll bar and installs one horizontal, vertically centred LinearLayout as the
     * child. It first fills the view; onMeasure later replaces its params with a wrap width.
     */
    private void initView(Context context)
    {
        super.setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        super.addView(tabContainer);

        initViews();

        setCurrentIndex(0);
    }

    private void initViews()
    {
        setOverScrollMode(OVER_SCROLL_NEVER);

        tabViews = new ArrayList<>();
        dividerViews = new ArrayList<>();
        tabWidths = new ArrayList<>();
        underlinePaint = new Paint();
        int color = 0x20979797;
        underlinePaint.setColor(color);
        underlinePaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(getResources().getColor(android.R.color.black));
        indicatorPaint.setAntiAlias(true);

        // The underline is 1 dp tall and the corner radius is 2 dp, both scaled by display density
        // and cut to whole pixels.
        underlineHeight = (int) (1 * getResources().getDisplayMetrics().density);
        cornerRadius = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置导航条的模式，当前支持两种模式: 0, 子项总宽小于控件可见宽度时均分整个可见宽度；
     * 1, 始终按照最小间距排列子项
     *
     * @param mode 导航条模式
     */
    public void setLayoutMode(int mode)
    {
        this.layoutMode = mode;
    }

    /**
     * Must be set before the first measure that sees items, since tabs are built only once; if it
     * is not set, onMeasure installs DefaultTabAdapter.
     */
    public void setTabAdapter(TabAdapter adapter)
    {
        this.tabAdapter = adapter;
        requestLayout();
        postInvalidate();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        this.tabSelectedListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener)
    {
        this.tabClickListener = listener;
    }

    /**
     * Once tabs exist, the change goes through handleTabClick, so it passes the same guards and
     * drives either the pager or the bar animation; before then it only moves the pager.
     * selectedIndex is set in both cases, and tabViews.get throws for an index outside the tabs.
     */
    public void setCurrentIndex(int index)
    {
        Logger.info("HorizonScrollableNaviga", "setCurrentSelectedIndex, iCurrentSelectedIndex = " + index);
        if (index == selectedIndex)
        {
            return;
        }
        if (tabViews.size() > 0)
        {
            handleTabClick(tabViews.get(index));
        }
        else if (viewPager != null)
        {
            viewPager.setCurrentItem(index);
        }

        selectedIndex = index;
        postInvalidate();
    }

    /**
     * Null is ignored. selectedIndex is clamped to the last item, so an empty list makes it -1.
     * Tabs already built are not rebuilt, because onMeasure creates them only while tabViews is
     * empty.
     */
    public void setTabItems(List items)
    {
        if (items == null)
        {
            return;
        }

        this.tabItems = items;
        if (selectedIndex > this.tabItems.size() - 1)
        {
            selectedIndex = this.tabItems.size() - 1;
        }
        requestLayout();
        postInvalidate();
    }

    public int getCurrentIndex()
    {
        return selectedIndex;
    }

    /**
     * The detail page's names: setTabs is setTabItems, setSelectedTab setCurrentIndex,
     * setGradientColors setIndicatorGradient and bindViewPager setViewPager.
     */
    public void setTabs(List<String> tabs)
    {
        setTabItems(tabs);
    }

    public void setSelectedTab(int index)
    {
        setCurrentIndex(index);
    }

    public void setGradientColors(@ColorInt int colorStart, @ColorInt int colorMiddle, @ColorInt int colorEnd)
    {
        setIndicatorGradient(colorStart, colorMiddle, colorEnd);
    }

    public void bindViewPager(ViewPager viewPager)
    {
        setViewPager(viewPager);
    }

    /**
     * Fills a three-stop gradient and turns it on; the shader itself is built in updateIndicator,
     * at the next bar update.
     */
    public void setIndicatorGradient(@ColorInt int colorStart, @ColorInt int colorMiddle, @ColorInt int colorEnd)
    {
        gradientColors[0] = colorStart;
        gradientPositions[0] =  0f;

        gradientColors[1] = colorMiddle;
        gradientPositions[1] = 0.5f;

        gradientColors[2] = colorEnd;
        gradientPositions[2] = 1f;

        useGradient = true;
    }

    public void setUnderlineColor(@ColorInt int color)
    {
        underlinePaint.setColor(color);
        postInvalidate();
    }

    public void setTabClickable(boolean isClickable)
    {
        this.tabClickable = isClickable;
    }

    /**
     * Removes the listener from any earlier pager, then attaches one reused PageChangeListener to
     * the new pager and moves that pager to selectedIndex. Passing null only unbinds.
     */
    public void setViewPager(ViewPager viewPager)
    {
        if (this.viewPager != null && pageChangeListener != null)
        {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (this.viewPager != null)
        {
            if (pageChangeListener == null)
            {
                pageChangeListener = new PageChangeListener();
            }
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            this.viewPager.setCurrentItem(selectedIndex);
        }
    }

    /**
     * UNSPECIFIED modes and empty items fall back to the plain scroll-view measure. The work of
     * creating views, measuring natural widths, choosing gaps and scrollability, sizing and adding
     * children runs only while tabViews is empty, which means once.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Logger.info("HorizonScrollableNaviga", "onMeasure");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Logger.info("HorizonScrollableNaviga", "Do Not Support UNSPECIFIED Mode");
            return;
        }

        if (tabItems == null || tabItems.size() == 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (tabAdapter == null)
        {
            tabAdapter = new DefaultTabAdapter(getContext());
        }

        // On every measure the container gets a wrap width and the content height less the
        // selected tab's bar height. For example, 132 px tall with no padding and a 6 px bar gives
        // a 126 px container and an indicatorTop of 126.
        int contentHeight = heightSize - getPaddingTop() - getPaddingBottom();
        android.widget.FrameLayout.LayoutParams lpTabContainer =
                new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        contentHeight - tabAdapter.getIndicatorSize(selectedIndex).getHeight());
        tabContainer.setLayoutParams(lpTabContainer);
        indicatorTop = contentHeight + getPaddingTop() - tabAdapter.getIndicatorSize(selectedIndex).getHeight();
        // 初始化每一个Tab View
        if (tabViews.size() == 0)
        {
            for (int i = 0; i < tabItems.size(); ++i)
            {
                // Each tab's tag is its index, which handleTabClick reads back. A divider is
                // requested after every tab but the last, and null dividers are skipped.
                View tabView = tabAdapter.createTabView(tabItems.get(i));
                tabView.setTag(i);
                tabView.setClickable(true);
                tabView.setOnClickListener(this);
                tabViews.add(tabView);
                if (i < tabItems.size() - 1)
                {
                    View divider = tabAdapter.createDividerView(i);
                    if (divider != null)
                    {
                        dividerViews.add(divider);
                    }
                }
            }

            float totalTabWidth = 0;

            // Each tab and divider is measured with an AT_MOST width spec and the navigator's
            // height spec to get its natural width. Dividers count toward the total but get no
            // padding.
            int widthMeasuredSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
            for (int i = 0; i < tabViews.size(); ++i)
            {
                tabViews.get(i).measure(widthMeasuredSpec, heightMeasureSpec);
                totalTabWidth += tabViews.get(i).getMeasuredWidth();
                tabWidths.add(tabViews.get(i).getMeasuredWidth());
                Logger.info("HorizonScrollableNaviga", "mTabViews.get(index).getMeasuredWidth(), index = " + i + " width = "
                        + tabViews.get(i).getMeasuredWidth());
            }
            for (int i = 0; i < dividerViews.size(); ++i)
            {
                dividerViews.get(i).measure(widthMeasuredSpec, heightMeasureSpec);
                totalTabWidth += dividerViews.get(i).getMeasuredWidth();
                Logger.info("HorizonScrollableNaviga", "mSpliteViews.get(index).getMeasuredWidth(), index = " + i
                        + " width = " + dividerViews.get(i).getMeasuredWidth());
            }

            if (layoutMode == 0)
            {
                if (alignMode == 0)
                {
                    // 判断每一个子项的宽度总和加上最小间距的长度是否小于可见的控件宽度，如果小于，直接按照(控件可见宽度-子项总宽)/(子项个数+1)，
                    // 其中1为左右两端至少需要一个长度tabPadding才能满足左右对称
                    if (totalTabWidth + tabPadding * (tabItems.size() + 1) < widthSize)
                    {
                        // Example with width 1080, three tabs totalling 300 and tabPadding 90: 300
                        // + 90*4 = 660 < 1080, so the strip does not scroll and tabPadding =
                        // (1080-300)/4 = 195. The loop below adds 195 to each tab plus 97 on the
                        // outer sides of the first and last, filling 1079 px with four equal gaps.
                        canHorizonScroll = false;
                        tabPadding = (widthSize - totalTabWidth) / (tabItems.size() + 1);
                    }
                    else
                    {
                        canHorizonScroll = true;
                    }
                }
                else if (alignMode == 1)
                {
                    // Align 1 needs a gap on both sides of every tab, 2n gaps in all. When they
                    // fit, tabPadding becomes (width - total) / (2n), and each tab later grows by
                    // two gaps.
                    if (totalTabWidth + tabPadding * tabItems.size() * 2 < widthSize)
                    {
                        canHorizonScroll = false;
                        tabPadding = (widthSize - totalTabWidth) / (tabItems.size() * 2);
                    }
                    else
                    {
                        canHorizonScroll = true;
                    }
                }
            }
            else if (layoutMode == 1)
            {
                // 判断每一个子项的宽度总和加上最小间距的长度是否小于可见的控件宽度，如果小于，则不需要横向滚动
                if (totalTabWidth + tabPadding * (tabItems.size() + 1) < widthSize)
                {
                    // Layout mode 1 leaves tabPadding unchanged and only decides whether the strip
                    // must scroll.
                    canHorizonScroll = false;
                }
                else
                {
                    canHorizonScroll = true;
                }
            }

            if (tabViews.size() > 0)
            {
                for (int i = 0; i < tabViews.size(); ++i)
                {
                    ViewGroup.LayoutParams lpTabView = tabViews.get(i).getLayoutParams();
                    if (lpTabView == null)
                    {
                        lpTabView = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    }
                    // Each tab is widened by one gap, which a centred tab shows as half a gap on
                    // each side. In align 0 the first tab also gets half a gap of left padding and
                    // the last half a gap of right padding, cut to whole pixels, so the ends match
                    // the inner gaps.
                    int addWidth = (int) (tabWidths.get(i) + tabPadding);
                    int paddingLeft = 0;
                    int paddingRight = 0;
                    if (alignMode == 0)
                    {
                        if ((i == 0 || i == tabViews.size() - 1))
                        {
                            // With a single tab, the i == 0 branch wins, so only the left half gap
                            // is added.
                            if (i == 0)
                            {
                                paddingLeft += tabPadding / 2;
                            }
                            else
                            {
                                paddingRight += tabPadding / 2;
                            }
                        }
                    }
                    else if (layoutMode == 0 && alignMode == 1)
                    {
                        addWidth += tabPadding;
                    }
                    lpTabView.width = addWidth + paddingLeft + paddingRight;
                    lpTabView.height = LayoutParams.MATCH_PARENT;
                    tabViews.get(i).setPadding(paddingLeft, 0, paddingRight, 0);
                    tabViews.get(i).setLayoutParams(lpTabView);
                }
                // Children are added only once, each tab followed by the divider at the same
                // position in dividerViews.
                if (tabContainer.getChildCount() == 0)
                {
                    for (int i = 0; i < tabViews.size(); ++i)
                    {
                        tabContainer.addView(tabViews.get(i));
                        if (dividerViews.size() > i)
                        {
                            tabContainer.addView(dividerViews.get(i));
                        }
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Log.i("HorizonScrollableNaviga", "onDraw");
        super.onDraw(canvas);
        Logger.info("HorizonScrollableNaviga", "mIndicatorLeft = " + indicatorLeft + " mIndicatorWidth = " + indicatorWidth
                + " mTabViews.size = " + tabViews.size());
        // The selection is reported first, so the listener and tab styles update before the bar is
        // placed.
        updateTabSelection();

        if (indicatorWidth > 0 && tabAdapter != null && tabViews.size() > 0)
        {
            // While neither the pager nor the animation moves it, the bar is re-centred under
            // selectedIndex on every draw, so it follows layout changes.
            if (!isViewPagerScrolling && !isIndicatorMoving)
            {
                updateIndicator(selectedIndex, selectedIndex, 0f);
            }

            // draw underline
            RectF rectUnderline = new RectF(getScrollX(),
                    indicatorTop + indicatorHeight - underlineHeight,
                    getScrollX() + getMeasuredWidth(), indicatorTop + indicatorHeight);
            // The underline starts at getScrollX() and spans the view's width, so it stays under
            // the visible area as the content scrolls; its bottom lines up with the bar's bottom.
            canvas.drawRect(rectUnderline, underlinePaint);
            // draw indicator
            RectF rect = new RectF(indicatorLeft, indicatorTop, indicatorLeft + indicatorWidth, indicatorTop + indicatorHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, indicatorPaint);
        }
    }

    /**
     * Runs only when selectedIndex differs from the last index reported, so the listener hears
     * each change once however many draws follow. Nothing is reported before tabs exist. It
     * restyles every tab through the adapter and places the bar if it has never been placed, so
     * onDraw has a positive width to draw.
     */
    private void updateTabSelection()
    {
        if (lastNotifiedIndex == selectedIndex || tabViews.size() <= 0)
        {
            return;
        }

        lastNotifiedIndex = selectedIndex;

        if (tabSelectedListener != null)
        {
            tabSelectedListener.onTabItemSelected(selectedIndex);
        }
        for (int i = 0; i < tabViews.size(); ++i)
        {
            tabAdapter.updateTabState(tabViews.get(i), i == selectedIndex);
        }

        if (indicatorWidth == Integer.MIN_VALUE)
        {
            updateIndicator(selectedIndex, selectedIndex, 0f);
        }
    }

    /**
     * Update indicator position and size
     *
     * @param fromPosition   index of the tab the indicator starts from
     * @param endPosition    index of the tab the indicator moves to
     * @param positionOffset progress between the two tabs, from 0 to 1
     */
    private void updateIndicator(int fromPosition, int endPosition, float positionOffset)
    {
        // Indices past the last tab are ignored, such as position + 1 on the last pager page;
        // negative indices are not checked here.
        if (tabAdapter == null || tabViews.size() == 0
                || fromPosition >= tabViews.size() || endPosition >= tabViews.size())
        {
            return;
        }
        int fromWidth = tabAdapter.getIndicatorSize(fromPosition).getWidth();
        int endWidth = tabAdapter.getIndicatorSize(endPosition).getWidth();

        // The bar is centred in each tab's content area: tab left + paddingLeft + (measured width
        // - both paddings - bar width) / 2.
        int fromLeft =
                tabViews.get(fromPosition).getLeft() + tabViews.get(fromPosition).getPaddingLeft()
                        + (tabViews.get(fromPosition).getMeasuredWidth() - tabViews.get(fromPosition).getPaddingLeft()
                        - tabViews.get(fromPosition).getPaddingRight() - fromWidth) / 2;
        int endLeft = tabViews.get(endPosition).getLeft() + tabViews.get(endPosition).getPaddingLeft()
                + (tabViews.get(endPosition).getMeasuredWidth() - tabViews.get(endPosition).getPaddingLeft()
                - tabViews.get(endPosition).getPaddingRight() - endWidth) / 2;
        // Left and width are blended by positionOffset. Example: a tab at 200 and 300 wide with a
        // 90 px bar gives 305; moving toward a tab that gives 605, an offset of 0.5 puts the bar
        // at 455. The height always comes from the end tab.
        int left = (int) (fromLeft + (endLeft - fromLeft) * positionOffset);
        Logger.info("HorizonScrollableNaviga", "updateIndicatorSize, mIndicatorLeft = " + left + " fromPosition = "
                + fromLeft + " endPosition = " + endLeft);
        indicatorLeft = left;
        indicatorWidth = (int) (fromWidth + (endWidth - fromWidth) * positionOffset);
        indicatorHeight = tabAdapter.getIndicatorSize(endPosition).getHeight();
        // With a gradient, a new LinearGradient spanning the bar's current left to right is built
        // at every update, so the colours move with the bar; a redraw is then requested.
        if (useGradient)
        {
            indicatorPaint.setShader(new LinearGradient(
                    indicatorLeft, 0,
                    indicatorLeft + indicatorWidth, 0,
                    gradientColors, gradientPositions, Shader.TileMode.MIRROR));
            postInvalidate();
        }
    }

    private void onViewPagerScroll(int fromPosition, int endPosition, float positionOffset)
    {
        Logger.info("HorizonScrollableNaviga", "onViewPagerScroll, fromIndex = " + fromPosition + " endIndex = " + endPosition
                + " percent = " + positionOffset);
        // Pager offsets are dropped while ScrollToSelectedTask's scroll animation runs, and for
        // tabs out of range; otherwise the bar is blended between the two tabs and redrawn at
        // once.
        if (fromPosition < 0 || endPosition < 0 || fromPosition >= tabViews.size() || isScrollAnimating
                || endPosition >= tabViews.size())
        {
            return;
        }

        updateIndicator(fromPosition, endPosition, positionOffset);
        invalidate();
    }

    /**
     * Returns the field itself, which stays empty until the first measure with items.
     */
    public List<View> getTabViews()
    {
        return tabViews;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Logger.info("HorizonScrollableNaviga", "onAttachedToWindow");
        if (viewPager != null)
        {
            Logger.info("HorizonScrollableNaviga", "mViewPager != null");
            // Re-registers the listener only when a pager is set and this view's direct parent is
            // a ViewPager.
            if (getParent() instanceof ViewPager)
            {
                setViewPager(viewPager);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        Logger.info("HorizonScrollableNaviga", "onDetachedFromWindow");
        // Detaching removes the listener and clears the pager reference.
        setViewPager((ViewPager) null);
    }

    /**
     * Reached when a pager scroll settles. A repeat of the last handled index is skipped;
     * otherwise the method sets the selection, requests a redraw (which reports it) and posts the
     * shared scroll task.
     */
    private void onItemSelected(int i, final View view)
    {
        Log.i("HorizonScrollableNaviga", "onItemSelected, index = " + i);
        if (i == lastClickedIndex)
        {
            return;
        }

        selectedIndex = i;
        lastClickedIndex = selectedIndex;
        postInvalidate();
        if (scrollToSelectedTask == null)
        {
            scrollToSelectedTask = new ScrollToSelectedTask();
        }
        post(scrollToSelectedTask);
    }

    private void animateIndicatorToTab(final int index, View view)
    {
        // The runnable captures selectedIndex as its start, so handleTabClick must call this
        // before it stores the new index.
        IndicatorMoveRunnable imr = new IndicatorMoveRunnable(selectedIndex, index);
        imr.setEndListener(new IndicatorAnimatorListener(this));
        post(imr);
    }

    @Override
    public void onClick(View v)
    {
        // With no pager, the selection listener hears of a changed tab here, once; the next draw
        // finds it already told. The click listener gets the unchanged index of a declined click.
        handleTabClick(v);
        if (tabSelectedListener != null && viewPager == null)
        {
            updateTabSelection();
        }
        if (tabClickListener != null)
        {
            tabClickListener.onTabItemClick(selectedIndex);
        }
    }

    /**
     * A click is declined when tabs are not clickable, on the tab already selected, or while the
     * pager scrolls or the bar animates. With a pager it smooth-scrolls the pager, whose callbacks
     * move the bar; with no pager it animates the bar itself.
     */
    private void handleTabClick(View v)
    {
        if (!tabClickable)
        {
            Logger.info("HorizonScrollableNaviga", "mIsTabClickable = " + tabClickable);
            return;
        }
        // The tag is the Integer index set in onMeasure, so any view passed in must carry it.
        int index = (Integer) v.getTag();
        Log.i("HorizonScrollableNaviga", "onclick, index = " + index);
        if (index == selectedIndex)
        {
            Logger.info("HorizonScrollableNaviga", "index == mCurrentSelectedIndex");
            return;
        }

        if (isViewPagerScrolling)
        {
            Logger.info("HorizonScrollableNaviga", "mIsViewPagerScrolling");
            return;
        }

        if (isIndicatorMoving)
        {
            Logger.info("HorizonScrollableNaviga", "isIndicatorIsMoving");
            return;
        }

        if (viewPager != null)
        {
            viewPager.setCurrentItem(index, true);
        }
        else
        {
            animateIndicatorToTab(index, v);
        }
        selectedIndex = index;
    }

    /**
     * Used when no adapter has been set by the first measure with items. It gives plain
     * single-line centred TextViews at 14 times density in px, no dividers, and the same bar size
     * for every tab.
     */
    private class DefaultTabAdapter implements TabAdapter
    {

        private Context context;
        private float textSize = 0f;
        private Paint textPaint;
        private int normalTextColor;
        private int selectedTextColor;

        public DefaultTabAdapter(Context context)
        {
            super();
            this.context = context;
            textPaint = new Paint();
            textSize = getResources().getDisplayMetrics().density * 14;
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(true);
            normalTextColor = 0xff58616d;
            selectedTextColor = Color.BLACK;
        }

        @Override
        public View createTabView(Object tabItem)
        {
            // Items must be Strings; any other type throws ClassCastException here.
            String title = (String) tabItem;
            TextView textView = new TextView(context);
            textView.setText(title);
            ViewGroup.LayoutParams lpTextView = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(lpTextView);
            textView.setBackgroundColor(getResources().getColor(android.R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(normalTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            return textView;
        }

        @Override
        public void updateTabState(View v, boolean isTabSelected)
        {
            TextView textView = (TextView) v;
            // Only the text colour changes; both states use the default typeface.
            if (isTabSelected)
            {
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT);
            }
            else
            {
                textView.setTextColor(normalTextColor);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public Dimension getIndicatorSize(int index)
        {
            Log.i("HorizonScrollableNaviga", "getIndicatorSize, index = " + index);
            // Every index gets dpToPx(30) wide by dpToPx(2) tall. The height is also the strip
            // that onMeasure reserves under the tabs.
            return new Dimension(DisplayUtils.dpToPx(getContext(), 30f), DisplayUtils.dpToPx(getContext(), 2f));
        }

        @Override
        public View createDividerView(int index)
        {
            return null;
        }

    }

    /**
     * Holds the latest selected page in position until scrolling settles; a scrollState of -1
     * means no state change has been seen yet.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        private int position;
        private int scrollState = -1;
        private int lastScrollState = -1;

        @Override
        public void onPageSelected(int position)
        {
            Logger.info("InnderViewPagerChangeLi", "onPageSelected, posistion = " + position + " mScrollState = "
                    + scrollState);
            // A page selected mid-drag or mid-settle is only stored and is applied when the state
            // returns to idle. With no state seen yet, or when idle, it is applied at once through
            // setCurrentIndex.
            this.position = position;
            // 尚未收到任何滚动状态或处于空闲状态时直接同步选中项
            if (scrollState != -1 && scrollState != ViewPager.SCROLL_STATE_IDLE)
            {
                return;
            }
            setCurrentIndex(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            Logger.info("InnderViewPagerChangeLi", "from = " + position + " to = " + (position + 1)
                    + " positionOffset = " + positionOffset);
            // Always reports the pair position, position + 1. On the last page the end index falls
            // outside the tabs and onViewPagerScroll drops it.
            onViewPagerScroll(position, position + 1, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            lastScrollState = scrollState;
            scrollState = state;
            isViewPagerScrolling = (scrollState == ViewPager.SCROLL_STATE_DRAGGING || scrollState == ViewPager.SCROLL_STATE_SETTLING);
            // On settling to idle after an earlier state, the stored page is applied.
            // updateTabSelection reports any pending change, then onItemSelected stores the new
            // index, and the redraw it posts reports that one. If tabs are not built yet, a fresh
            // layout and a redraw are requested instead.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && lastScrollState != -1)
            {
                if (tabViews != null && tabViews.size() > 0 && position < tabViews.size())
                {
                    updateTabSelection();
                    onItemSelected(position, tabViews.get(position));
                }
                else if (tabItems != null && tabItems.size() > 0)
                {
                    forceLayout();
                    postInvalidate();
                }
            }
            Log.e("InnderViewPagerChangeLi", "onPageScrollStateChanged, state = " + state);
        }

    }

    /**
     * Moves the indicator from the runnable's start tab to its end tab as the animation runs.
     */
    class NavigatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener
    {
        final IndicatorMoveRunnable move;

        NavigatorAnimatorListener(IndicatorMoveRunnable move)
        {
            this.move = move;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            updateIndicator(move.fromIndex, move.toIndex, (Float) animation.getAnimatedValue());
            invalidate();
        }
    }

    /**
     * Posted for clicks with no pager. It runs a 0-to-1 animation over indicatorAnimDuration with
     * accelerate-decelerate easing, and each value becomes positionOffset between fromIndex and
     * toIndex. The end listener set before posting raises the moving flag and then posts the
     * scroll.
     */
    class IndicatorMoveRunnable implements Runnable
    {
        int fromIndex;
        int toIndex;
        private Animator.AnimatorListener endListener;

        public IndicatorMoveRunnable(int from, int to)
        {
            this.fromIndex = from;
            this.toIndex = to;
        }

        public void setEndListener(Animator.AnimatorListener listener)
        {
            endListener = listener;
        }

        @Override
        public void run()
        {
            ValueAnimator positionAnimator = ValueAnimator.ofFloat(0f, 1f);
            positionAnimator.addUpdateListener(new NavigatorAnimatorListener(this));
            AnimatorSet set = new AnimatorSet();
            set.setDuration(indicatorAnimDuration);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.play(positionAnimator);
            if (endListener != null)
            {
                set.addListener(endListener);
            }
            set.start();
        }
    }

    /**
     * Snaps the bar to the selected tab, then animates scrollX toward a target. navigator exposes
     * the outer instance to the separate animator listener classes.
     */
    class ScrollToSelectedTask implements Runnable
    {
        final HorizonScrollableNavigator navigator = HorizonScrollableNavigator.this;

        @Override
        public void run()
        {
            updateIndicator(selectedIndex, selectedIndex, 0f);
            int scrollStart = getScrollX();
            Logger.info("HorizonScrollableNaviga", "开始调整选中态的tab位置，isCanHorizonScroll = " + canHorizonScroll);
            int scrollEnd = 0;
            // dt is the centred left of the tab minus its current on-screen left. A negative dt
            // raises scrollX and a positive one lowers it, since the target is scrollX - dt.
            if (canHorizonScroll)
            {
                // 保证选中态的Tab View保持在可见的居中位置, dt = 中心点位置 - Tab位置
                float dt = (getMeasuredWidth() - tabViews.get(selectedIndex).getMeasuredWidth()) / 2
                        - (tabViews.get(selectedIndex).getLeft() - getScrollX());
                // Example with the view 1080 wide, a tab 300 wide at 1500, container 2000 and
                // scrollX 0: dt = 390 - 1500 = -1110. Since 390 + 2000 - 1500 = 890 < 1080, dt
                // becomes -(2000 - 0 - 1080) = -920, so scrollX ends at 920, the content's right
                // edge.
                if (dt < 0)
                {
                    // 右边界判定: 容器宽度+dt+Tab位置 <= 控件最右侧
                    if (((getMeasuredWidth() - tabViews.get(selectedIndex).getMeasuredWidth()) / 2) + tabContainer.getMeasuredWidth()
                            - tabViews.get(selectedIndex).getLeft() < getMeasuredWidth())
                    {
                        dt = (tabContainer.getMeasuredWidth() - getScrollX() - getMeasuredWidth()) * -1;
                    }
                    Logger.info("HorizonScrollableNaviga", "moveToLeft, dt = " + dt);
                }
                else
                {
                    // 左边界判定: Tab位置+dt >= 最左侧
                    if (tabViews.get(selectedIndex).getLeft() < (getMeasuredWidth() - tabViews.get(selectedIndex)
                            .getMeasuredWidth()) / 2)
                    {
                        // Example with the tab at 100 and scrollX 400: dt = 390 + 300 = 690. Since
                        // 100 < 390, dt becomes tabLeft - (tabLeft - scrollX), which is scrollX
                        // itself, 400, so scrolling ends at 0.
                        dt = tabViews.get(selectedIndex).getLeft() - (tabViews.get(selectedIndex).getLeft() - getScrollX());
                    }
                    Logger.info("HorizonScrollableNaviga", "moveToRight, dt = " + dt);
                }
                scrollEnd = (int) dt * -1;
                scrollEnd += getScrollX();
            }
            // Strips that cannot scroll keep scrollEnd at 0 and return to the start. Negative
            // targets are clamped to 0, and no animation starts when the target equals the current
            // scroll.
            if (scrollEnd < 0)
            {
                scrollEnd = 0;
            }
            if (scrollEnd != scrollStart)
            {
                // The update listener applies each value through scrollTo. The other listener
                // holds isScrollAnimating, which keeps pager offsets from moving the bar
                // meanwhile.
                ValueAnimator animator = ValueAnimator.ofInt(scrollStart, scrollEnd);
                animator.addUpdateListener(new ScrollAnimatorUpdateListener(this));
                animator.setDuration(scrollAnimDuration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(new ScrollAnimatorListener(this));
                animator.start();
            }
        }
    }

    /**
     * Called from updateTabSelection once per new selectedIndex, either during a draw or directly
     * from a click when no pager is bound.
     */
    public interface OnTabSelectedListener
    {
        void onTabItemSelected(int index);
    }

    public interface OnTabClickListener
    {
        void onTabItemClick(int index);
    }

    /**
     * createTabView is called once per item at the first measure, and createDividerView may return
     * null to have no divider. getIndicatorSize gives the bar's width and height in pixels for a
     * tab; the selected tab's height also sets the space reserved below the tabs.
     */
    public interface TabAdapter
    {
        View createTabView(Object tabItem);

        void updateTabState(View v, boolean isTabSelected);

        View createDividerView(int index);

        Dimension getIndicatorSize(int index);
    }
}
