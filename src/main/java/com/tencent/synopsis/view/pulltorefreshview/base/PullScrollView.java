/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge with resistance
 * and then springs it back. onTouchEvent runs a three-state machine (init, pulling, releasing) on
 * ACTION_MOVE and scrolls the child by the finger offset times pullFactor. onInterceptTouchEvent
 * claims a gesture once the accumulated vertical movement exceeds the horizontal movement. On
 * ACTION_UP a top pull calls OnRefreshListener.onRefresh and keeps the offset until resetPull; a
 * bottom pull animates straight back through a SmoothScroller posted to the view's Handler.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

/**
 * 下拉刷新滚动容器
 */

public class PullScrollView extends ScrollView {

    // 下拉刷新状态机
    private static final int STATE_INIT = 2;

    private static final int STATE_PULLING = 1;

    private static final int STATE_RELEASING = 0;

    // 下拉方向：顶部 / 底部
    private static final int DIRECTION_TOP = 17;

    private static final int DIRECTION_BOTTOM = 18;

    /**
     * Set once the finger first moves away from a reached edge. While it is set, lastTouchY stops
     * updating, so lastTouchY stays as the anchor that pull distances are measured from.
     */
    private boolean dragging;

    /**
     * The edge the current pull started at; it is chosen in the init state from the sign of the
     * move.
     */
    private int pullDirection;

    // 下拉刷新回调接口
    private OnRefreshListener refreshListener;

    // 下拉发生翻转阈值
    private int pullThreshold = 100;

    // 下拉阻力缩放因子
    private float pullFactor = 0.4F;

    // 异步Handler
    private final Handler handler;

    // 上次触摸的Y坐标
    private int lastTouchY;

    // 下拉刷新的状态
    private int refreshState;

    // 当前滚动容器可下拉的子项
    private View contentView;

    // 直接消耗掉滚动事件，不通知系统
    private boolean consumeTouch;

    private SmoothScroller smoothScroller;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        init(context);
    }

    public PullScrollView(Context context) {
        super(context);
        handler = new Handler();
        init(context);
    }

    private void init(Context context) {
        refreshState = STATE_INIT;
        consumeTouch = false;
    }

    private boolean isAtEdge() {
        return isAtTop() || isAtBottom();
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        // A child shorter than the view counts as being at both the top and the bottom, because
        // scrollY + height already covers the range.
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }

    /**
     * Only an active pull animates the child back to offset 0. dragging is cleared in every case,
     * so the next move picks a new anchor.
     */
    public void resetPull() {
        if (refreshState == STATE_PULLING || refreshState == STATE_RELEASING) {
            refreshState = STATE_INIT;
            smoothScrollTo(0);
        }
        dragging = false;
    }

    /**
     * 设置下拉回调接口
     *
     * @param listener
     *            回调接口实例
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    // 触摸处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {// 获取事件类型
        case MotionEvent.ACTION_MOVE:// 移动事件
        {
            int curMoveY = (int) event.getY();// 计算当前移动消息
            if (!dragging) {
                // 是否容器已经在顶部或者底部
                if (curMoveY > lastTouchY && isAtTop()) {
                    // 顶部可滚动
                    dragging = true;
                } else if (curMoveY < lastTouchY && isAtBottom()) {
                    // 底部可滚动
                    dragging = true;
                }
                lastTouchY = curMoveY;
            }
            // 处于释放状态，滚动高度低于阈值则置状态为下拉
            if (refreshState == STATE_RELEASING) {
                // In either active state the move is consumed and returns true without calling
                // super, so the ScrollView itself does not scroll during a pull. The distance is
                // integer-divided by 3 before it is compared with pullThreshold: with the default
                // 100, a 299 px offset gives 99 and drops back to pulling, and 300 px gives 100.
                consumeTouch = true;
                // 如果滚动距离小于下拉阈值
                if (Math.abs(curMoveY - lastTouchY) / 3 < pullThreshold) {
                    refreshState = STATE_PULLING;
                } else if ((pullDirection == DIRECTION_TOP && curMoveY - lastTouchY <= 0) || (pullDirection == DIRECTION_BOTTOM && curMoveY - lastTouchY >= 0)) {
                    // 往下拉方向的反方向滑动则复位
                    refreshState = STATE_INIT;
                }
            }
            // 处于下拉状态，滚动高度超过阈值则置状态为释放
            if (refreshState == STATE_PULLING) {
                // These checks are sequential ifs, so one event can pass through several states.
                // For example, a releasing pull that falls under the threshold becomes pulling and
                // is checked again by this block in the same move.
                consumeTouch = true;
                // 如果下拉的高度大于下拉刷新阈值，进入释放模式...
                if (Math.abs(curMoveY - lastTouchY) / 3 >= pullThreshold) {
                    refreshState = STATE_RELEASING;
                } else if ((pullDirection == DIRECTION_TOP && curMoveY - lastTouchY <= 0) || (pullDirection == DIRECTION_BOTTOM && curMoveY - lastTouchY >= 0)) {
                    // 往下拉方向的反方向滑动，停止下拉状态
                    refreshState = STATE_INIT;
                }
            }
            // 处于初始化状态，如果滚动方向与可下拉方向相同则下拉
            if (refreshState == STATE_INIT) {
                // deltaY is a whole number here, so the branches split on its sign: downward at
                // the top starts a top pull, and upward at the bottom starts a bottom pull.
                float deltaY = curMoveY - lastTouchY;
                if (Math.abs(deltaY) > 0) {
                    if (deltaY >= 0.0001F && isAtTop()) {
                        // 顶部下拉
                        refreshState = STATE_PULLING;
                        pullDirection = DIRECTION_TOP;
                    } else if (deltaY <= 0.0001F && isAtBottom()) {
                        // 底部下拉
                        refreshState = STATE_PULLING;
                        pullDirection = DIRECTION_BOTTOM;
                    }
                }
            }
            // The offset is negated so the content follows the finger. Pulling down 200 px with
            // factor 0.4 gives scrollTo(0, -80), which opens 80 px above the content.
            if (refreshState == STATE_PULLING && contentView != null) {
                contentView.scrollTo(0, (int) ((lastTouchY - curMoveY) * pullFactor));
            }
            if (refreshState == STATE_RELEASING && contentView != null) {
                contentView.scrollTo(0, (int) ((lastTouchY - curMoveY) * pullFactor));
            }
            if (consumeTouch) {
                consumeTouch = false;
                return true;
            }
        }
            break;
        case MotionEvent.ACTION_DOWN:
            // The anchor is taken on down only at an edge; otherwise the first move that is not
            // dragging sets it.
            if (!dragging && isAtEdge()) {
                // 记录当前触摸坐标
                lastTouchY = (int) event.getY();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            resetPull();
            break;
        case MotionEvent.ACTION_UP:
            // 手指抬起时，如果处于下拉或释放状态，则执行刷新或者复位
            if (refreshState == STATE_PULLING || refreshState == STATE_RELEASING) {
                // A top pull with a listener keeps its state and offset until resetPull is called;
                // without a listener it resets at once. A bottom pull springs back and reports no
                // refresh.
                if (pullDirection == DIRECTION_TOP) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    } else {
                        resetPull();
                    }
                } else {
                    refreshState = STATE_INIT;
                    smoothScrollTo(0);
                }
            }
            dragging = false;
            break;
        default:
            break;
        }
        // super receives every event not consumed above, including DOWN and UP, so normal
        // scrolling and flinging still work.
        return super.onTouchEvent(event);
    }

    /**
     * Any running animation is stopped first so that two scrollers never post at once. Nothing is
     * scheduled when there is no child or the child is already at y.
     */
    protected final void smoothScrollTo(int y) {
        if (smoothScroller != null) {
            smoothScroller.stop();
        }
        if (contentView == null || contentView.getScrollY() == y) {
            return;
        }
        smoothScroller = new SmoothScroller(handler, contentView.getScrollY(), y);
        handler.post(smoothScroller);
    }

    // 手指移动过程中X，Y距离
    private float totalDeltaX;

    private float totalDeltaY;

    private float lastX;

    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // ACTION_DOWN resets the totals and falls through to the default case, so ScrollView
            // still sees the down event.
            totalDeltaY = totalDeltaX = 0.0F;
            lastX = ev.getX();
            lastY = ev.getY();
        default:
            return super.onInterceptTouchEvent(ev);
        case MotionEvent.ACTION_MOVE:
            float curX = ev.getX();
            float curY = ev.getY();
            totalDeltaX += Math.abs(curX - lastX);
            totalDeltaY += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            // The totals add the absolute steps of each event, so zig-zags count fully. Moves of
            // (5,2) and then (5,2) give 10 horizontal against 4 vertical, so the method returns
            // false and children keep the gesture.
            return totalDeltaX < totalDeltaY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // Refreshed on every measure pass; before the first pass contentView is null and the
            // pull code skips scrolling.
            contentView = getChildAt(0);
        }
    }

    // 滚动处理器
    final class SmoothScroller implements Runnable {
        private final int endY;

        private final Interpolator interpolator;

        /**
         * -1 marks the first run, which only records the start time and schedules the next frame;
         * movement begins on the second run.
         */
        private long startTime = -1L;

        private final int startY;

        private final Handler handler;

        private int currentY = -1;

        private boolean running = true;

        public SmoothScroller(Handler handler, int startY, int y) {
            this.handler = handler;
            this.startY = startY;
            endY = y;
            interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {
            if (startTime == -1L) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0..1000 over 300 ms and clamped. For example, 150 ms
                // gives 500, which the interpolator maps to 0.5, so a scroll from -80 to 0 puts
                // the child at -80 - round(-80*0.5) = -40.
                long normalizedTime = Math.max(Math.min((1000L * (System.currentTimeMillis() - startTime)) / 300L, 1000L), 0L);
                float diff = startY - endY;
                int delta = Math.round(diff * this.interpolator.getInterpolation(normalizedTime / 1000.0f));
                currentY = startY - delta;
                if (contentView != null) {
                    contentView.scrollTo(0, currentY);
                }
            }
            if (running && endY != currentY) {
                // Frames repeat every 41 ms until currentY reaches endY. At full progress the
                // interpolator returns 1, so currentY equals endY and the loop ends; stop() ends
                // it earlier.
                handler.postDelayed(this, 41L);
            }
        }

        /**
         * Clearing running also keeps a run() already in progress from posting itself again.
         */
        public void stop() {
            running = false;
            this.handler.removeCallbacks(this);
        }
    }

    public interface OnRefreshListener {

        /**
         * 下拉刷新回调接口
         */
        void onRefresh();
    }
}
