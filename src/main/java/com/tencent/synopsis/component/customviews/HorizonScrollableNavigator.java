/*
 * Arranges a row of tab views, built by a tab factory from a list of tab data, inside a horizontal
 * scroll view, and paints a thin bottom line plus a rounded indicator under the selected tab. The
 * first measure pass that has data creates the tab and divider views, measures their natural
 * widths, picks the gap size and whether the row must scroll, then adds them to an inner linear
 * layout; later passes reuse those views. Clicks, setCurrentSelectedIndex and an attached
 * ViewPager all write selectedIndex. onDraw then applies the change through updateSelection and
 * places the indicator with updateIndicator, which interpolates between two tabs while a pager is
 * scrolling.
 */
package com.tencent.synopsis.component.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrollable tab navigator with an indicator under the selected tab.
 *      ----------
 * Tab          Tab      ...   Tab      Tab
 * view         view           view     view
 *      ----------
 *
 * Tab views and dividers come from a TabFactory; the navigator can follow a ViewPager.
 */
public class HorizonScrollableNavigator extends HorizontalScrollView implements View.OnClickListener {

    /**
     * If no factory is set, onMeasure creates a default one. It supplies tab views, dividers,
     * per-tab indicator sizes and the selected or unselected styling.
     */
    private TabFactory tabFactory = null;

    /**
     * Holds at most one divider per gap between tabs, and only the non-null dividers the factory
     * returns; each goes right after the tab with the same index.
     */
    private List<View> dividerViews;
    List<View> tabViews;
    /**
     * Natural width of each tab from the first measure, in tabViews order; the gap is added on top
     * of it when tab widths are set.
     */
    private List<Integer> tabWidths;
    List<Object> tabData;

    /**
     * Starts at 30dp. In the two non-fixed styles, onMeasure overwrites it with the computed gap
     * when the tabs fit.
     */
    private float tabSpacing;

    // true when the tabs don't fit and the bar has to scroll
    boolean tabsScrollable = false;
    int selectedIndex = 0;
    /**
     * Selection last applied by updateSelection, so each change notifies the listener and restyles
     * the tabs once; it starts at -1 so the first draw applies index 0.
     */
    private int lastLaidOutIndex = -1;
    /**
     * Last index passed to onItemSelected; a repeat of the same index is ignored there.
     */
    int lastNotifiedIndex = -1;

    LinearLayout tabContainer;
    ScrollRunnable scrollRunnable;
    int pendingScrollDuration = 150;
    int defaultScrollDuration = 150;

    private ViewPager viewPager = null;
    private PageChangeListener pageChangeListener;
    /**
     * Read here to refuse tab clicks and to keep onDraw from snapping the indicator back to the
     * selected tab.
     */
    boolean viewPagerScrolling = false;
    /**
     * When set, onViewPagerScroll leaves the indicator where it is.
     */
    boolean scrollSuppressed = false;
    boolean indicatorMoving = false;

    private TabSelectListener tabListener;
    private TabClickListener clickListener;

    private Paint backgroundPaint;
    private Paint indicatorPaint;

    private int indicatorLeft;
    private int indicatorTop;
    /**
     * Integer.MIN_VALUE means the indicator has never been placed, which makes updateSelection
     * place it on its first run.
     */
    private int indicatorWidth = Integer.MIN_VALUE;
    private int indicatorHeight;

    private int bottomLineHeight;
    private int indicatorRadius;

    private boolean mIsTabClickable = true;

    // spacing style
    private int mbSpacingStyleA = 0;
    private int mbSpacingStyleB = 0;

    public HorizonScrollableNavigator(@NonNull Context context) {
        super(context);
        // The default gap of 30dp is converted to pixels before init, in each constructor.
        this.tabSpacing = DisplayUtils.dpToPx(this.getContext(), 30.0f);
        this.init(context);
    }

    public HorizonScrollableNavigator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.tabSpacing = DisplayUtils.dpToPx(this.getContext(), 30.0f);
        this.init(context);
    }

    public HorizonScrollableNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tabSpacing = DisplayUtils.dpToPx(this.getContext(), 30.0f);
        this.init(context);
    }

    private void init(Context context) {
        super.setHorizontalScrollBarEnabled(false);
        this.tabContainer = new LinearLayout(context);
        // Both -1 values are MATCH_PARENT; onMeasure replaces these params with a wrap-content
        // width once tabs exist.
        this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // 0 is horizontal orientation, so tabs and dividers line up left to right.
        this.tabContainer.setOrientation(0);
        this.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The container is the scroll view's only child; every tab and divider is added inside it,
        // not to the scroll view.
        super.addView(this.tabContainer);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.tabViews = new ArrayList();
        this.dividerViews = new ArrayList();
        this.tabWidths = new ArrayList();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(0x20979797);
        this.backgroundPaint.setAntiAlias(true);
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setColor(this.getResources().getColor(android.R.color.black));
        this.indicatorPaint.setAntiAlias(true);
        // Both sizes are truncated to whole pixels, e.g. density 1.5 gives a 1px line and a 3px
        // corner radius.
        this.bottomLineHeight = (int) (1.0f * this.getResources().getDisplayMetrics().density);
        this.indicatorRadius = (int) (2.0f * this.getResources().getDisplayMetrics().density);
        this.setCurrentSelectedIndex(0);
    }

    /**
     * Called when the selected page changes; scrolls the bar to the new tab.
     */
    void onItemSelected(int index) {
        Log.i("HorizonScrollableNaviga", "onItemSelected, index = " + index);
        // postInvalidate lets onDraw run updateSelection for the new index; the scroll runnable is
        // created once and reposted on each change.
        if (index != this.lastNotifiedIndex) {
            this.selectedIndex = index;
            this.lastNotifiedIndex = index;
            this.postInvalidate();
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new ScrollRunnable(this, (byte) 0);
            }
            this.post(this.scrollRunnable);
        }
    }

    /**
     * @brief Set spacing style
     * keep the tab spacing fixed
     */
    public final void setSpacingStyleA() {
        // Takes effect only when tab views are first built, because onMeasure computes spacing
        // only while tabViews is empty.
        this.mbSpacingStyleA = 1;
    }

    /**
     * @brief Set spacing style
     * tab spacing at least two times of tab spacing, evenly allocate extra spacing
     */
    public final void setSpacingStyleB() {
        this.mbSpacingStyleB = 1;
    }

    public final void setTabFactory(TabFactory factory) {
        this.tabFactory = factory;
        this.requestLayout();
        this.postInvalidate();
    }

    public final void setTabListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    public final void setClickListener(TabClickListener listener) {
        this.clickListener = listener;
    }

    public final void setCurrentSelectedIndex(int iCurrentSelectedIndex) {
        Logger.debug("HorizonScrollableNaviga", "setCurrentSelectedIndex, iCurrentSelectedIndex = " + iCurrentSelectedIndex);
        // With tabs built, the change goes through handleTabClick, which can decline (not
        // clickable, pager scrolling, indicator moving); selectedIndex is assigned below either
        // way. The index must be within tabViews, or get throws.
        if (iCurrentSelectedIndex != this.selectedIndex) {
            if (this.tabViews.size() > 0) {
                this.handleTabClick(this.tabViews.get(iCurrentSelectedIndex));
            } else if (this.viewPager != null) {
                this.viewPager.setCurrentItem(iCurrentSelectedIndex);
            }

            this.selectedIndex = iCurrentSelectedIndex;
            this.postInvalidate();
        }
    }


    /**
     * @brief Update tab data
     */
    public final void setTabData(List data) {
        if (data != null) {
            this.tabData = data;
            // Clamps the selection to the last item, e.g. selection 5 with 3 items becomes 2; an
            // empty list makes it -1.
            if (this.selectedIndex > this.tabData.size() - 1) {
                this.selectedIndex = this.tabData.size() - 1;
            }

            this.requestLayout();
            this.postInvalidate();
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * @brief Set indicator color
     * default color is black
     */
    public final void setIndicatorColor() {
        // Replaces the default black with a fixed packed ARGB value; the method takes no argument.
        this.indicatorPaint.setColor(-511662);
        this.postInvalidate();
    }

    /**
     * @brief Clear background color
     * and set clear color
     */
    public final void clearBackgroundColor() {
        // Color 0 is fully transparent, so the bottom line stops showing while the indicator is
        // still drawn.
        this.backgroundPaint.setColor(0);
        this.postInvalidate();
    }

    /**
     * @brief Set tab clickable, default is clickable
     */
    public final void setTabClickable(boolean bClickable) {
        this.mIsTabClickable = bClickable;
    }

    /**
     * @brief Update relationship with view pager
     * navigator will auto listen the view pager and update index via synchronous
     */
    public final void setViewPager(ViewPager v) {
        // Removing the listener from the old pager keeps two pagers from driving the same bar.
        if (this.viewPager != null && this.pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }

        this.viewPager = v;
        if (this.viewPager != null) {
            if (this.pageChangeListener == null) {
                this.pageChangeListener = new PageChangeListener(this, (byte) 0);
            }

            this.viewPager.addOnPageChangeListener(this.pageChangeListener);
            // Moves the pager to the navigator's current selection so both start in step; passing
            // null only detaches.
            this.viewPager.setCurrentItem(this.selectedIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.debug("HorizonScrollableNaviga", "onMeasure");

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without a bounded size neither the gap nor the indicator row can be computed, so the
        // plain scroll view measure is used.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Logger.debug("HorizonScrollableNaviga", "Do Not Support UNSPECIFIED Mode");
            return;
        }

        if (tabData == null || tabData.size() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (this.tabFactory == null) {
            this.tabFactory = new DefaultTabFactory(this, this.getContext());
        }

        // set layout params
        height = height - getPaddingTop() - getPaddingBottom();
        // The container gets the content height minus the selected tab's indicator height, leaving
        // a strip below the tabs. Example: 48px height, no padding, 4px indicator gives a 44px
        // container and indicatorTop 44.
        FrameLayout.LayoutParams fcl = new FrameLayout.LayoutParams(-2, height - this.tabFactory.getIndicatorSize(this.selectedIndex).getHeight());
        this.tabContainer.setLayoutParams(fcl);
        // set indicator position
        indicatorTop = (height + getPaddingTop()) - this.tabFactory.getIndicatorSize(selectedIndex).getHeight();

        // measure tab view
        if (tabViews.size() == 0) {
            // Each tab's tag holds its index, which handleTabClick reads back. A divider is
            // requested only for the n-1 gaps between n tabs.
            for (int i = 0; i < tabData.size(); ++i) {
                // initialize tab view
                View tabView = tabFactory.createTabView(tabData.get(i));
                tabView.setTag(i);
                tabView.setClickable(true);
                tabView.setOnClickListener(this);
                tabViews.add(tabView);

                if (i < tabData.size() - 1) {
                    View vDivider = tabFactory.createDivider();
                    if (vDivider != null) {
                        dividerViews.add(vDivider);
                    }
                }
            }

            float fExpectTotalWidth = 0;
            int measureSpec = 0;
            for (int index = 0; index < tabViews.size(); ++index) {
                // AT_MOST with a very large size lets each tab take its natural width; the height
                // uses the parent's spec.
                measureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
                tabViews.get(index).measure(measureSpec, heightMeasureSpec);
                fExpectTotalWidth += tabViews.get(index).getMeasuredWidth();
                tabWidths.add(tabViews.get(index).getMeasuredWidth());

                Logger.debug("HorizonScrollableNaviga", "mTabViews.get(index).getMeasuredWidth(), index = " + index +
                        " width = " + tabViews.get(index).getMeasuredWidth());
            }

            // measure split view
            for (int index = 0; index < dividerViews.size(); ++index) {
                measureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
                dividerViews.get(index).measure(measureSpec, heightMeasureSpec);
                fExpectTotalWidth += dividerViews.get(index).getMeasuredWidth();
                Logger.debug("HorizonScrollableNaviga", "mSpliteViews.get(index).getMeasuredWidth(), index = " + index +
                " width = " + dividerViews.get(index).getMeasuredWidth());
            }

            // decide the spacing and whether the tabs have to scroll
            if (mbSpacingStyleA == 0) {
                // default style
                if (this.mbSpacingStyleB == 0) {
                    // consider evenly padding
                    if (fExpectTotalWidth + tabSpacing * (tabData.size() + 1) < width) {
                        // Example: width 1000, tabs and dividers 400, 3 tabs, gap 30: 400+120 <
                        // 1000, so the gap becomes 600/4 = 150 and the row does not scroll. If
                        // they don't fit, the gap keeps its old value.
                        tabsScrollable = false;
                        tabSpacing = (width - fExpectTotalWidth) / (tabData.size() + 1);
                    } else {
                        tabsScrollable = true;
                    }
                } else if (mbSpacingStyleB == 1) {
                    // extra two times spacing for each tab
                    if (fExpectTotalWidth + tabSpacing * 2 * tabData.size() < width) {
                        tabsScrollable = false;
                        // Same example in style B: 2*3 half-gaps, so 600/6 = 100 on each side of
                        // every tab.
                        tabSpacing = (width - fExpectTotalWidth) / (2 * tabData.size());
                    } else {
                        tabsScrollable = true;
                    }
                }
            } else if (mbSpacingStyleA == 1) {
                // keep the spacing fixed
                if (fExpectTotalWidth + tabSpacing * (tabData.size() + 1) < width) {
                    // Style A only decides whether the row scrolls; the gap keeps its set value.
                    tabsScrollable = false;
                } else {
                    tabsScrollable = true;
                }
            }

            // apply style for tab view
            if (tabViews.size() <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            for (int index = 0; index < tabViews.size(); ++index) {
                ViewGroup.LayoutParams layoutParams = tabViews.get(index).getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // Each tab widens by one gap, half on each side. In the default style the first
                // and last tabs also get half a gap of padding at the outer edge. Example: 3 tabs,
                // gap 150: 400 + 3*150 + 75 + 75 = 1000, filling the width.
                int widthEction = (int) (tabWidths.get(index) + tabSpacing);

                int paddingLeft = 0;
                int paddingRight = 0;
                if (mbSpacingStyleA == 0) {
                    // default style
                    if (mbSpacingStyleB == 0) {
                         if (index == 0 || index == tabViews.size() - 1) {
                             if (index == 0) {
                                 paddingLeft = (int) tabSpacing / 2;
                             } else {
                                 paddingRight = (int) tabSpacing / 2;
                             }
                         }
                    } else if (mbSpacingStyleB == 1) {
                        // spacing on both sides of each tab
                        widthEction += tabSpacing;
                    }
                }

                layoutParams.width = widthEction + paddingLeft + paddingRight;
                // -1 is MATCH_PARENT, so every tab fills the container's height.
                layoutParams.height = -1;

                // This replaces any padding the factory gave the tab view.
                tabViews.get(index).setPadding(paddingLeft, 0, paddingRight, 0);
                tabViews.get(index).setLayoutParams(layoutParams);
            }

            // Children are added only once, alternating tab then divider, so the container's order
            // matches tabViews and dividerViews.
            if (tabContainer.getChildCount() == 0) {
                for (int index = 0; index < tabViews.size(); ++index) {
                    tabContainer.addView(tabViews.get(index));

                    if (dividerViews.size() > index) {
                        tabContainer.addView(dividerViews.get(index));
                    }
                }
            }
        }

        // Measures the container with the params set above, so a wider row becomes scrollable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    final void updateSelection() {
        // Runs once per selection change and only after tabs exist, which also means a factory has
        // been set in onMeasure.
        if (this.lastLaidOutIndex != this.selectedIndex && this.tabViews.size() > 0) {
            this.lastLaidOutIndex = this.selectedIndex;
            if (this.tabListener != null) {
                this.tabListener.onTabSelected(this.selectedIndex);
            }

            for (int i = 0; i < this.tabViews.size(); ++i) {
                // update tabs style
                this.tabFactory.updateTabView(this.tabViews.get(i), i == this.selectedIndex);
            }
            // First placement only; after that onDraw or the pager scroll keeps the indicator
            // position current.
            if (this.indicatorWidth == Integer.MIN_VALUE) {
                this.updateIndicator(this.selectedIndex, this.selectedIndex, 0.0F);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("HorizonScrollableNaviga", "onDraw");

        super.onDraw(canvas);

        Logger.debug("HorizonScrollableNaviga", "mIndicatorLeft = " + this.indicatorLeft +
                " mIndicatorWidth = " + this.indicatorWidth + " mTabViews.size = " + this.tabViews.size());
        // apply selection changes
        this.updateSelection();
        if (this.indicatorWidth > 0 && this.tabFactory != null && tabViews.size() > 0) {
            // When idle, the indicator snaps to the selected tab; during pager scrolling or an
            // indicator animation, the last interpolated position is kept.
            if (!this.viewPagerScrolling && !this.indicatorMoving) {
                this.updateIndicator(this.selectedIndex, this.selectedIndex, 0.0F);
            }

            // draw bottom line
            canvas.drawRect(new RectF((float) this.getScrollX(), (float) (this.indicatorTop + this.indicatorHeight - this.bottomLineHeight), (float) (this.getScrollX() + this.getMeasuredWidth()), (float) (this.indicatorTop + this.indicatorHeight)), this.backgroundPaint);
            // draw indicator
            canvas.drawRoundRect(new RectF((float) this.indicatorLeft, (float) this.indicatorTop, (float) (this.indicatorLeft + this.indicatorWidth), (float) (this.indicatorTop + this.indicatorHeight)), (float) this.indicatorRadius, (float) this.indicatorRadius, this.indicatorPaint);
        }
    }

    /**
     * @brief
     * update indicator
     * position and size interpolated between two tabs
     */
    final void updateIndicator(int fromIndex, int toIndex, float occupancy) {
        // Centers the indicator in each tab's content area (width minus padding), then blends
        // position and width by occupancy: 0 gives the from tab, 1 the to tab. Example: from tab
        // left 0, padding 75, width 300, indicator 40 gives 75+(225-40)/2 = 167; to tab left 300,
        // width 225, indicator 60 gives 382; occupancy 0.5 gives left 274 and width 50.
        if (this.tabFactory != null && this.tabViews.size() != 0) {
            int indicatorFromWidth = this.tabFactory.getIndicatorSize(fromIndex).getWidth();
            int indicatorToWidth = this.tabFactory.getIndicatorSize(toIndex).getWidth();
            int leftFrom = this.tabViews.get(fromIndex).getLeft();
            leftFrom += this.tabViews.get(fromIndex).getPaddingLeft();
            int leftTo = this.tabViews.get(toIndex).getLeft() + this.tabViews.get(toIndex).getPaddingLeft();

            leftFrom = leftFrom + (this.tabViews.get(fromIndex).getMeasuredWidth() - this.tabViews.get(fromIndex).getPaddingLeft() - this.tabViews.get(fromIndex).getPaddingRight() - indicatorFromWidth) / 2;
            leftTo += (this.tabViews.get(toIndex).getMeasuredWidth() - this.tabViews.get(toIndex).getPaddingLeft() - this.tabViews.get(toIndex).getPaddingRight() - indicatorToWidth) / 2;

            int mIndicatorLeft = (int) (leftFrom + (float) (leftTo - leftFrom) * occupancy);
            Logger.debug("HorizonScrollableNaviga", "updateIndicatorSize, mIndicatorLeft = " + mIndicatorLeft
                 + " fromPosition = " + leftFrom + " endPosition = " + leftTo);
            this.indicatorLeft = mIndicatorLeft;
            this.indicatorWidth = (int) (indicatorFromWidth + (float) (indicatorToWidth - indicatorFromWidth) * occupancy);
            // Height is not blended; it always comes from the destination tab.
            this.indicatorHeight = this.tabFactory.getIndicatorSize(toIndex).getHeight();
        }
    }

    public final void setTabSpacing(float fTabSpacing) {
        // Read only while tab views are first measured; in the non-fixed styles that pass may
        // replace it.
        this.tabSpacing = fTabSpacing;
    }

    public final List<View> getTabViews() {
        // Returns the field itself, so changes a caller makes to the list affect the navigator.
        return this.tabViews;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("HorizonScrollableNaviga", "onAttachedToWindow");
        if (this.viewPager != null) {
            Logger.debug("HorizonScrollableNaviga", "mViewPager != null");
            // Re-running setViewPager removes and re-adds the listener and moves the pager back to
            // the current selection.
            if (this.getParent() instanceof ViewPager) {
                this.setViewPager(this.viewPager);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("HorizonScrollableNaviga", "onDetachedFromWindow");
        // Detaching drops the pager reference as well as the listener, so setViewPager has to be
        // called again after the view is reattached.
        this.setViewPager((ViewPager) null);
    }

    @Override
    public void onClick(View v) {
        this.handleTabClick(v);
        // With a pager, the change arrives through the pager's callbacks. Without one, a tab
        // listener is told at once instead of waiting for the next draw.
        if (this.tabListener != null && this.viewPager == null) {
            this.updateSelection();
        }

        if (this.clickListener != null) {
            // This is the clicked index only if handleTabClick accepted the click; otherwise it is
            // the previous selection.
            this.clickListener.onTabClicked(this.selectedIndex);
        }

    }

    private void handleTabClick(View v) {
        if (!this.mIsTabClickable) {
            Logger.debug("HorizonScrollableNaviga", "mIsTabClickable = " + this.mIsTabClickable);
        } else {
            // The tag is the Integer index set when the tab was created in onMeasure.
            int index = ((Integer) v.getTag()).intValue();
            Log.i("HorizonScrollableNaviga", "onclick, index = " + index);
            if (index == this.selectedIndex) {
                Logger.debug("HorizonScrollableNaviga", "index == mCurrentSelectedIndex");
            } else if (this.viewPagerScrolling) {
                Logger.debug("HorizonScrollableNaviga", "mIsViewPagerScrolling");
            } else if (this.indicatorMoving) {
                Logger.debug("HorizonScrollableNaviga", "isIndicatorIsMoving");
            } else {
                // The pager moves with its scroll animation. Without a pager, a posted runnable
                // moves the indicator from the old index to the new one.
                if (this.viewPager != null) {
                    this.viewPager.setCurrentItem(index, true);
                } else {
                    // without a view pager the indicator is moved by a posted runnable
                    TabSwitchRunnable switchRunnable = new TabSwitchRunnable(this, this.selectedIndex, index);
                    switchRunnable.setCallback(new TabScrollCallback(this));
                    this.post(switchRunnable);
                }

                // Updated at once in both paths, so a later click or setCurrentSelectedIndex
                // compares against the new target.
                this.selectedIndex = index;
            }
        }
    }

    /**
     * Called while the view pager scrolls; moves the indicator between two tabs.
     */
    void onViewPagerScroll(int fromIndex, int endIndex, float percent) {
        Logger.debug("HorizonScrollableNaviga",
                "onViewPagerScroll, fromIndex = " + fromIndex + " endIndex = " + endIndex + " percent = " + percent);
        // Out-of-range indices, or a suppressed state, leave the indicator unchanged. invalidate
        // is used instead of postInvalidate, so this must run on the UI thread.
        if (fromIndex >= 0 && endIndex >= 0 && fromIndex < this.tabViews.size() && !this.scrollSuppressed
                && endIndex < this.tabViews.size()) {
            this.updateIndicator(fromIndex, endIndex, percent);
            this.invalidate();
        }
    }
}
