/*
 * Watches touches headed for its children and takes over the stream once a mostly horizontal drag
 * is seen. Both touch methods act only while slideEnabled is true and locked is false; otherwise
 * the RelativeLayout defaults apply. onInterceptTouchEvent detects the drag and returns true to
 * claim it. After that, onTouchEvent passes events to a GestureDetector built on
 * SlideOutGestureListener. The touch slop and the detector are set up in onFinishInflate, which
 * runs when the view is inflated from a layout.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.tencent.synopsis.view.hlistview.util.GestureCompat;

public class SlideOutRelativeLayout extends RelativeLayout {

    public interface OnSlideOutListener {
        void onSlideOut();
    }

    OnSlideOutListener listener;
    /**
     * Reset to 0 on each down and whenever a drag starts.
     */
    int offsetX = 0;
    /**
     * Stays -1 until the first down event.
     */
    private float downX = -1, downY = -1;
    private int touchSlop = 0;
    private boolean dragging = false;
    private GestureDetector gestureDetector;
    boolean opened = false;
    private boolean slideEnabled = false;
    boolean locked = true;

    public SlideOutRelativeLayout(Context context) {
        super(context);
    }

    public SlideOutRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideOutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new SlideOutGestureListener(this));
        // Posts a SlideOutResetRunnable for this view to run after 500 ms.
        postDelayed(new SlideOutResetRunnable(this), 500);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled || locked) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();

        // In simple touch mode only the down point is recorded and the method returns false, so
        // the children keep every event.
        if (GestureCompat.useSimpleTouch()) {
            dragging = false;
            if (action == MotionEvent.ACTION_DOWN) {
                offsetX = 0;
                downX = (int) ev.getX(0);
                downY = ev.getY(0);
            }
        } else {
            int x = (int) ev.getX(0);
            int y = (int) ev.getY(0);

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    offsetX = 0;
                    dragging = false;
                    downX = x;
                    downY = y;
                    // The detector must see the down event so that later gestures in onTouchEvent
                    // have a start point.
                    gestureDetector.onTouchEvent(ev);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int shiftX = (int) Math.abs(x - downX);
                    int shiftY = (int) Math.abs(y - downY);
                    // A drag needs more than touchSlop pixels sideways and a
                    // vertical-to-horizontal ratio under 0.6. For example, with a slop of 16, dx
                    // 20 and dy 10 give 0.5 and start a drag, while dy 15 gives 0.75 and does not.
                    if (shiftX > touchSlop && (shiftY + 0f) / shiftX < 0.6) {
                        dragging = true;
                        offsetX = 0;
                        // The down point moves to where the drag starts, so later offsets are
                        // measured from there.
                        downX = x;
                        downY = y;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    break;
            }
            return dragging;
        }

        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ( slideEnabled && !locked) {
            if (GestureCompat.useSimpleTouch()) {
                return false;
            }
            int action = ev.getAction();
            // Only events whose first pointer has id 0 are handled; otherwise the method returns
            // false further down.
            if (ev.getPointerId(0) == 0 && gestureDetector.onTouchEvent(ev)) {
                return true;
            }

            // Lifting or cancelling that pointer ends the drag, and the event is consumed.
            if (ev.getPointerId(0) == 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP)) {
                dragging = false;

                if (offsetX < -60 && !opened) {
                }
                return true;
            } else if (ev.getPointerId(0) != 0) {
                return false;
            }

            return true;
        }

        return false;
    }

}
