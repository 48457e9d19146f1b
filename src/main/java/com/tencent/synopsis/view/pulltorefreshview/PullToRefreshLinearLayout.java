/*
 * Vertical LinearLayout with a pull-to-refresh header. The constructor measures the header and
 * hides it with negative top padding; drag gestures then shift the whole layout with scrollTo, so
 * the header slides into view. onInterceptTouchEvent decides when a vertical drag becomes a pull
 * and takes the events from the children. onTouchEvent turns the drag into a half-speed offset and
 * moves headerStatus or footerStatus between 0 and 1 as the offset crosses headerHeight. On
 * release it either starts refreshing at status 2 and settles with the header shown, or animates
 * back to 0. While either status is 2 or 3, every touch is consumed.
 */
package com.tencent.synopsis.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.base.PullHeaderView;

public class PullToRefreshLinearLayout extends LinearLayout {
    protected PullHeaderView headerView;
    protected PullHeaderView footerView;
    protected PullStateListener stateListener;
    private float startX;
    private float startY;
    private float lastY;
    private int touchSlop;
    private SmoothScrollRunnable scroller;
    /**
     * Starts at 17 and is set to 1 once the constructor has measured the header; while it is 1,
     * each new pull may reset currentDirection, so the direction is chosen per pull rather than
     * locked.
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
     * Measured once in the constructor; it is both the hidden top padding and the offset, in
     * scroll pixels, past which a release triggers a refresh.
     */
    private int headerHeight;
    private boolean pulling = false;
    /**
     * A Handler created with no arguments binds to the looper of the constructing thread, so
     * scroll animations run there.
     */
    private final Handler handler = new Handler();
    /**
     * Recorded when the header switches to refreshing.
     */
    private long lastRefreshTime = 0;
    protected Context context;

    public PullToRefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout layoutContainer = this;
        // Orientation 1 is VERTICAL, so the header stacks above the other children.
        this.setOrientation(1);
        this.setVerticalScrollBarEnabled(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new PullHeaderView(context);
        headerView.setId(R.id.header_view);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-1, -2);
        // Index 0 keeps the header first in the layout.
        layoutContainer.addView(headerView, 0, layoutParams);

        View headView = headerView;
        ViewGroup.LayoutParams params = headView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -2);
        }
        // MATCH_PARENT measured against a spec of size 0 with UNSPECIFIED mode yields an
        // UNSPECIFIED width spec, so the header measures at its natural width.
        int maxLines = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        // A positive fixed height is measured EXACTLY; WRAP_CONTENT (-2) gets an UNSPECIFIED spec,
        // so the header reports its full content height.
        int heightSpec = height > 0 ?
                MeasureSpec.makeMeasureSpec(height, 1073741824) :
                MeasureSpec.makeMeasureSpec(0, 0);
        headView.measure(maxLines, heightSpec);
        headerHeight = headerView.getMeasuredHeight();
        // Negative top padding equal to the header height hides it; for example, a 60 px header
        // gets padding -60, and a later scrollTo(0, -60) shows it fully.
        setPadding(0, defaultDirection == 17 ? -headerHeight : 0, 0, 0);
        layoutReady = 1;
    }

    private boolean isHeaderBusy() {
        return this.headerStatus == 2 || this.headerStatus == 3;
    }

    private boolean isFooterBusy() {
        return this.footerStatus == 2 || this.footerStatus == 3;
    }

    /**
     * Pull offsets here are applied with scrollTo on this layout itself, so this is true only when
     * no pull offset remains.
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        // While a refresh is busy, every event is stolen so children cannot scroll underneath it.
        if (((this.isHeaderBusy()) || (this.isFooterBusy()))) {
            return true;
        } else {
            int action = event.getAction();
            // UP (1) or CANCEL (3) ends the gesture; pulling is cleared and the event is not
            // intercepted, so the child still receives it.
            if ((action == 3) || (action == 1)) {
                this.pulling = false;
            } else {
                // Once a pull has started, every later non-DOWN event is taken from the child.
                if (action != 0 && this.pulling) {
                    intercept = true;
                } else {
                    switch (action) {
                        case 0:
                            this.isAtTop();
                            // DOWN records the anchor points used by both the slop test and the
                            // bounce math in onTouchEvent.
                            this.lastY = this.startY = event.getY();
                            this.startX = event.getX();
                            this.pulling = false;
                            break;
                        case 2:
                            this.isAtTop();
                            float currentY = event.getY();
                            float pY = currentY - (this.lastY);
                            float absoluteY = Math.abs(pY);
                            float absoluteX = Math.abs(event.getX() - startX);
                            // The vertical step is measured from lastY and the horizontal one from
                            // startX. For example, with a slop of 8, moving from y=100 to y=112
                            // while x shifts by 3 gives 12 > 8 and 12 > 3, so a downward pull
                            // starts if the layout is at the top.
                            if (absoluteY > (float) touchSlop && absoluteY > absoluteX) {
                                if (((this.currentDirection == 17) || this.layoutReady == 1) && pY >= 0.0001f && this.isAtTop()) {
                                    this.lastY = currentY;
                                    this.pulling = true;
                                    if (this.layoutReady == 1) {
                                        this.currentDirection = 17;
                                    }
                                } else if (((this.currentDirection == 33) || this.layoutReady == 1) && pY <= -0.0001f) {
                                    this.lastY = currentY;
                                    this.pulling = true;
                                    if (this.layoutReady == 1) {
                                        this.currentDirection = 33;
                                    }
                                }
                            }
                        default:
                    }
                    // Returning pulling routes the rest of the gesture to onTouchEvent.
                    intercept = pulling;
                }
            }
            return intercept;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean touchEnd = false;
        if ((this.isHeaderBusy()) || (this.isFooterBusy())) {
            touchEnd = true;
        } else if ((event.getAction() != 0) || (event.getEdgeFlags() == 0)) {
            int offsetToRefresh = 0;
            switch (event.getAction()) {
                // Consuming DOWN makes the following MOVE and UP events arrive here.
                case 0:
                    this.isAtTop();
                    this.lastY = this.startY = event.getY();
                    touchEnd = true;
                    break;
                case 1:
                case 3:
                    if (this.pulling) {
                        this.pulling = false;
                        // A release past the threshold starts a refresh only when a state listener
                        // is set; otherwise the else branch springs back while the status stays at
                        // 1.
                        if (((this.footerStatus == 1) || this.headerStatus == 1) && (this.stateListener != null)) {
                            if (this.scroller != null) {
                                this.scroller.stop();
                            }
                            // With headerHeight 60, a downward pull settles at -60 so the header
                            // stays visible; any other direction settles at 0, or at 60 if
                            // refreshThreshold is 33.
                            int headerOffset = defaultDirection == 17
                                    ? -headerHeight : 0;
                            if (refreshThreshold == 33) {
                                offsetToRefresh = headerHeight;
                            }
                            if (currentDirection == 17) {
                                offsetToRefresh = headerOffset;
                            }
                            if (getScrollY() != offsetToRefresh) {
                                this.scroller = new SmoothScrollRunnable(this, this.handler, getScrollY(), offsetToRefresh);
                                this.handler.post(this.scroller);
                            }
                            // Moving a status from 1 to 2 marks that side busy, so from then on
                            // both touch handlers swallow every event.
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

                            if (this.stateListener != null && this.currentDirection != 33 && this.currentDirection == 17) {
                            }
                        } else {
                            // If the header is already refreshing and the pull reached at least
                            // its height, it snaps to the header position at once; otherwise it
                            // animates back to 0.
                            if (2 == this.headerStatus) {
                                if ((this.currentDirection == 17 || this.layoutReady == 1) && this.headerHeight > 0 && -this.getScrollY() >= this.headerHeight) {
                                    offsetToRefresh = defaultDirection == 17 ? -headerHeight : 0;
                                    scrollTo(0, offsetToRefresh);
                                } else
                                    animateTo(0);
                            } else
                                animateTo(0);
                        }
                        touchEnd = true;
                    }
                    break;
                case 2:
                    // The offset is half the finger travel from the DOWN point, clamped to the
                    // pull direction. For example, startY 100 and lastY 260 give min(-160, 0) / 2
                    // = -80, so the layout scrolls to -80 and shows 80 px above the content.
                    if (this.pulling) {
                        this.lastY = event.getY();
                        getScrollY();
                        int bounce;

                        switch (this.currentDirection) {
                            case 33:
                                bounce = Math.round(Math.max(startY - lastY, 0.0f) / 2.0f);
                                break;
                            default:
                                bounce = Math.round(Math.min(startY - lastY, 0.0f) / 2.0f);
                        }
                        scrollTo(0, bounce);
                        // No status change happens at zero offset, or while the header is already
                        // refreshing during a downward pull.
                        if (bounce != 0 &&
                                !(17 == currentDirection && 2 == this.headerStatus)) {
                            // Past headerHeight the side moves from 0 to 1 and shows
                            // release-to-refresh; with headerHeight 60, an offset of -80
                            // qualifies. Each change happens only when the matching view is
                            // non-null.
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
                        touchEnd = true;
                    }
            }
        }
        return touchEnd;
    }

    /**
     * Stops any running animation first, so only one runnable drives the scroll, and posts nothing
     * when the layout is already at the target.
     */
    private void animateTo(int scrollY) {
        if (this.scroller != null) {
            this.scroller.stop();
        }
        if (getScrollY() != scrollY) {
            this.scroller = new SmoothScrollRunnable(this, this.handler, getScrollY(), scrollY);
            this.handler.post(this.scroller);
        }
    }

}
