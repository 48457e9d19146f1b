/*
 * ScrollView holding a vertical LinearLayout container whose first child is a pull-to-refresh
 * header, hidden by negative top padding. When the ScrollView itself is at the top, a downward
 * drag is taken over by onTouchEvent and applied as a half-speed scroll of the inner container,
 * leaving the ScrollView's own position alone. Any touch not taken over is passed to the
 * ScrollView's normal handling. Crossing headerHeight moves headerStatus between 0 and 1. A
 * release at 1 with a state listener starts refreshing at status 2 and settles the header in view;
 * otherwise the container animates back to 0.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.base.PullHeaderView;

public class PullToRefreshScrollView extends ScrollView {
    protected PullHeaderView headerView;
    protected PullHeaderView footerView;
    protected ScrollPullStateListener stateListener;
    private float startX;
    private float startY;
    private float lastY;
    private int touchSlop;
    private ScrollSmoothRunnable scroller;
    /**
     * Starts at 17 and is 1 after construction; while it is 1, each downward pull sets
     * currentDirection to 17.
     */
    private int layoutReady = 17;
    // 17: pulling down from the top, 33: pulling up from the bottom
    private int currentDirection;
    private int defaultDirection = 17;
    /**
     * Only the value 33 changes behaviour: on a release that is not a downward pull, it makes the
     * settle target headerHeight instead of 0.
     */
    protected int refreshThreshold = 35;
    // 0: idle, 1: pulled past the header height, 2 and 3: busy
    private int footerStatus = 0;
    /**
     * Uses the same codes as footerStatus.
     */
    private int headerStatus = 0;
    /**
     * Measured once in the constructor; it is both the container's hidden top padding and the
     * offset past which a release triggers a refresh.
     */
    private int headerHeight;
    private boolean pulling = false;
    /**
     * A Handler created with no arguments binds to the looper of the constructing thread, so
     * container animations run there.
     */
    private final Handler handler = new Handler();
    /**
     * Recorded when the header switches to refreshing.
     */
    private long lastRefreshTime = 0;
    protected Context context;
    private LinearLayout contentContainer;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(1);
        contentContainer.setVerticalScrollBarEnabled(true);
        // The container fills the ScrollView and carries the header, so pull offsets move the
        // header and the content together.
        addView(contentContainer, new FrameLayout.LayoutParams(-1, -1));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new PullHeaderView(context);
        headerView.setId(R.id.header_view);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-1, -2);
        contentContainer.addView(headerView, 0, layoutParams);

        View headView = headerView;
        ViewGroup.LayoutParams params = headView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -2);
        }
        // MATCH_PARENT measured against a spec of size 0 with UNSPECIFIED mode yields an
        // UNSPECIFIED width spec, so the header measures at its natural width.
        int maxLines = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        // A positive fixed height is measured EXACTLY; WRAP_CONTENT gets an UNSPECIFIED spec, so
        // the header reports its full content height.
        int heightSpec = height > 0 ?
                MeasureSpec.makeMeasureSpec(height, 1073741824) :
                MeasureSpec.makeMeasureSpec(0, 0);
        headView.measure(maxLines, heightSpec);
        headerHeight = headerView.getMeasuredHeight();
        // Padding goes on the container, not the ScrollView, so the hidden header scrolls with the
        // container's own offset.
        contentContainer.setPadding(0, defaultDirection == 17 ? -headerHeight : 0, 0, 0);
        layoutReady = 1;
    }

    private boolean isHeaderBusy() {
        return this.headerStatus == 2 || this.headerStatus == 3;
    }

    private boolean isFooterBusy() {
        return this.footerStatus == 2 || this.footerStatus == 3;
    }

    /**
     * Reads the ScrollView's own scroll position, which pull drags leave unchanged, so content
     * scrolled down scrolls back up before a pull starts.
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        // While a refresh is busy, every event is stolen from the children.
        if (((this.isHeaderBusy()) || (this.isFooterBusy()))) {
            return true;
        } else {
            int action = event.getAction();
            if ((action == 3) || (action == 1)) {
                this.pulling = false;
            } else {
                // Once pulling, later non-DOWN events are intercepted; before that, the
                // ScrollView's own intercept rules decide.
                if (action != 0 && this.pulling) {
                    intercept = true;
                } else {
                    intercept = super.onInterceptTouchEvent(event);
                }
            }
            return intercept;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if ((this.isHeaderBusy()) || (this.isFooterBusy())) {
            handled = true;
        } else if ((event.getAction() != 0) || (event.getEdgeFlags() == 0)) {
            switch (event.getAction()) {
                case 0:
                    // At the top, DOWN is consumed here and not passed to the ScrollView; anywhere
                    // else it falls through to super.
                    if (isAtTop()) {
                        this.lastY = this.startY = event.getY();
                        this.startX = event.getX();
                        this.pulling = false;
                        return true;
                    }
                    break;
                case 1:
                case 3:
                    if (this.pulling) {
                        this.pulling = false;
                        // A release past the threshold starts a refresh only when a state listener
                        // is set; otherwise the else branch springs back while the status stays at
                        // 1.
                        if (((this.footerStatus == 1) || this.headerStatus == 1) && (this.stateListener != null)) {
                            int offsetToRefresh = 0;
                            // With headerHeight 50, a downward pull settles the container at -50
                            // so the header stays visible; any other direction settles at 0, or at
                            // 50 if refreshThreshold is 33.
                            int headerOffset = defaultDirection == 17
                                    ? -headerHeight : 0;
                            if (refreshThreshold == 33) {
                                offsetToRefresh = headerHeight;
                            }
                            if (currentDirection == 17) {
                                offsetToRefresh = headerOffset;
                            }
                            animateTo(offsetToRefresh);
                            // Moving a status from 1 to 2 marks that side busy, so both touch
                            // handlers then swallow every event.
                            if (this.footerStatus == 1) {
                                this.footerStatus = 2;
                                if (this.footerView != null) {
                                    this.footerView.showRefreshing();
                                }
                            }

                            if (this.headerStatus == 1) {
                                this.headerStatus = 2;
                                if (this.headerView != null) {
                                    this.lastRefreshTime = System.currentTimeMillis();
                                    this.headerView.showRefreshing();
                                }
                            }
                            if (this.stateListener != null && currentDirection != 33 && currentDirection == 17) {
                            }

                        } else {
                            // If the header is already refreshing and the container was pulled at
                            // least its height, it snaps to the header position; otherwise it
                            // animates back to 0.
                            if (2 == this.headerStatus) {
                                if ((currentDirection == 17
                                        || layoutReady == 1)
                                        && this.headerHeight > 0
                                        && -contentContainer.getScrollY() >= this.headerHeight) {
                                    int scrollContentY =  defaultDirection == 17 ? -headerHeight : 0;
                                    scrollContentTo(scrollContentY);
                                } else {
                                    animateTo(0);
                                }
                            } else {
                                animateTo(0);
                            }
                        }
                        return true;
                    }
                    break;
                case 2:
                    // Only a downward drag can start a pull here; there is no branch that starts
                    // an upward one.
                    if (isAtTop()) {
                        float currentY = event.getY();
                        float pY = currentY - (this.lastY);
                        float absoluteY = Math.abs(pY);
                        float absoluteX = Math.abs(event.getX() - this.startX);
                        if (absoluteY > (float) this.touchSlop && absoluteY > absoluteX) {
                            if (((this.currentDirection == 17)
                                    || this.layoutReady == 1)
                                    && pY >= 0.0001f
                                    && this.isAtTop()) {
                                this.lastY = currentY;
                                this.pulling = true;
                                if (this.layoutReady == 1) {
                                    this.currentDirection = 17;
                                }
                            }
                        }

                        // Only moves that continue downward update the offset; an upward move
                        // while pulling falls through to the ScrollView's own handling. pY is read
                        // before lastY is updated.
                        if (pulling && pY >= 0.0001f) {
                            this.lastY = event.getY();
                            contentContainer.getScrollY();
                            int bounce;
                            switch (this.currentDirection) {
                                case 33:
                                    // The offset is half the travel from the DOWN point. For
                                    // example, startY 200 and lastY 320 give min(-120, 0) / 2 =
                                    // -60, so the container scrolls to -60; with headerHeight 50,
                                    // 60 > 50 moves the header to status 1.
                                    bounce = Math.round(Math.max(startY - lastY, 0.0f) / 2.0f);
                                    break;
                                default:
                                    bounce = Math.round(Math.min(startY - lastY, 0.0f) / 2.0f);
                            }
                            scrollContentTo(bounce);
                            // No status change happens at zero offset, or while the header is
                            // already refreshing during a downward pull.
                            if (bounce != 0 &&
                                    !(17 == currentDirection && 2 == this.headerStatus)) {
                                if (headerHeight < Math.abs(bounce)) {
                                    switch (currentDirection) {
                                        case 33:
                                            if (footerStatus == 0 && footerView != null) {
                                                footerStatus = 1;
                                                footerView.showReleaseToRefresh();
                                            }
                                            break;
                                        case 17:
                                            if (headerStatus == 0 && headerView != null) {
                                                headerStatus = 1;
                                                headerView.showReleaseToRefresh();
                                            }
                                    }
                                } else if (headerHeight >= Math.abs(bounce)) {
                                    switch (currentDirection) {
                                        case 33:
                                            if (footerStatus == 1 && footerView != null) {
                                                footerStatus = 0;
                                                footerView.showPullToRefresh();
                                            }
                                            break;
                                        case 17:
                                            if (headerStatus == 1 && headerView != null) {
                                                headerStatus = 0;
                                                headerView.showPullToRefresh();
                                            }
                                    }
                                }
                            }
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Events not consumed above, including normal scrolling below the top, get the
            // ScrollView's standard handling.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Stops any running animation first and animates the container's scroll, not the ScrollView's,
     * posting nothing when it is already at the target.
     */
    private void animateTo(int scrollY) {
        if (this.scroller != null) {
            this.scroller.stop();
        }
        if (contentContainer.getScrollY() != scrollY) {
            this.scroller = new ScrollSmoothRunnable(this, this.handler, contentContainer.getScrollY(), scrollY);
            this.handler.post(this.scroller);
        }
    }

    /**
     * Moves only the inner container, so the ScrollView's own scroll position, which isAtTop
     * reads, is unaffected.
     */
    protected final void scrollContentTo(int y) {
        contentContainer.scrollTo(0, y);
    }
}
