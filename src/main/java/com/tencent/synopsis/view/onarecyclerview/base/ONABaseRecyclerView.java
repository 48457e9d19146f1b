/*
 * RecyclerView that, at construction, looks up a method named isRunningLayoutOrScroll through
 * ReflectUtil and uses it in canNotify. Notifying is allowed only when the scroll state is idle
 * and, if the lookup worked, that method reports false.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.common.util.ReflectUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.reflect.Method;

public class ONABaseRecyclerView extends RecyclerView {

    private static final String TAG = "ONABaseRecyclerView";

    public ONABaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ONABaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Null when the lookup threw; canNotify then depends on the scroll state alone.
     */
    private Method scrollStateMethod;

    private void init() {
        try {
            scrollStateMethod = ReflectUtil.invokeMethod(this, "isRunningLayoutOrScroll", null);
        } catch (Throwable t) {
            Logger.debug(TAG, "can't find the isRunningLayoutOrScroll method " + " Throwable = \n" + t.toString());
        }
    }

    public boolean canNotify() {
        boolean canNotify = false;
        if (getScrollState() == SCROLL_STATE_IDLE) {
            if (scrollStateMethod != null) {
                try {
                    canNotify = !(Boolean) scrollStateMethod.invoke(this);
                } catch (Throwable t) {
                    // A failed invocation counts as allowed, so in that case only a non-idle
                    // scroll state blocks notification.
                    canNotify = true;
                    Logger.debug(TAG, "canNotify mScrollMethod error " + " Throwable = \n" + t.toString());
                }
            } else {
                canNotify = true;
            }
        }
        return canNotify;
    }
}
