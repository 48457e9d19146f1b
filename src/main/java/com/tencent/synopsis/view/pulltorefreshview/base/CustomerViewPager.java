/*
 * A ViewPager that catches exceptions thrown by the base class's touch and layout handling and
 * logs them instead of letting them propagate. It intercepts touches only after
 * setScrollEnabled(true), and even then not while GestureCompat reports the touch as locked; each
 * new ACTION_DOWN clears that lock state first. When layout throws, onLayout builds a dump of the
 * pager, its children and the adapter and visible range of any ListView child, and logs it as one
 * verbose message.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.main.SmoothPagerHelper;
import com.tencent.synopsis.view.hlistview.util.GestureCompat;

public class CustomerViewPager extends ViewPager {

    /**
     * Starts false, so by default onInterceptTouchEvent never claims a gesture and swipes go to
     * the child pages until setScrollEnabled(true) is called.
     */
    private boolean scrollEnabled = false;

    private SmoothPagerHelper touchHelper;

    public CustomerViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new SmoothPagerHelper(this);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean ret;
        try {
            // An exception from the base touch handling is logged and the event is reported as not
            // consumed (false) rather than crashing the dispatch.
            ret = super.onTouchEvent(ev);
        } catch (Exception e) {
            Logger.verbose("CustomerViewPager", e.getMessage());
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            if (scrollEnabled) {
                // Every gesture begins with ACTION_DOWN, so resetting here clears any lock left
                // from the previous gesture before the lock check below reads it.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    GestureCompat.resetTouchState();
                }
                // While the shared gesture state is locked the pager returns false and leaves the
                // whole gesture to its children.
                if (!GestureCompat.isTouchLocked()) {
                    result = super.onInterceptTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            Logger.verbose("CustomerViewPager", e.getMessage());
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // On failure the layout pass ends without rethrowing; the log records the bounds, the
            // context class, every child and, for ListView children, their adapter and visible
            // window.
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("CustomerViewPager.onLayout(changed=")
                    .append(changed).append(", l=").append(l)
                    .append(", t=").append(t).append(", r=").append(r)
                    .append(", b=").append(b).append(")");
            sb.append("\ncontext=");
            Context context = getContext();
            if (context == null) {
                sb.append((Object) null);
            } else {
                sb.append(context.getClass().getName());
            }
            int i;
            int child;
            child = getChildCount();
            sb.append("\nchildCount=").append(child);
            for (i = 0; i < child; ++i) {
                View view = getChildAt(i);
                sb.append("\nchild[").append(i).append("]=").append(view);
                if (view != null) {
                    if (view instanceof ListView) {
                        dumpListView((ListView) view, sb);
                    }
                }
            }
            sb.append("\nexception=").append(e);
            Logger.verbose("CustomerViewPager", sb.toString());
        }
    }

    /**
     * Appends the adapter and its item count (or null), the first and last visible positions, and
     * each attached row, all on tab-indented lines under the owning child entry.
     */
    private void dumpListView(final ListView listView, final StringBuilder sb) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            sb.append("\n\tCommentTagAdapter=").append(adapter).append(" size=").append(adapter.getCount());
        } else {
            sb.append("\n\tCommentTagAdapter=").append((Object) null);
        }

        sb.append("\n\tfirstVisiblePos=").append(listView.getFirstVisiblePosition())
                .append(" lastVisiblePos=").append(listView.getLastVisiblePosition());

        int child = listView.getChildCount();
        sb.append("\n\tchildCount=").append(child);
        for (int i = 0; i < child; ++i) {
            View view = listView.getChildAt(i);
            sb.append("\n\tchild[").append(i).append("]=").append(view);
        }
    }
}
