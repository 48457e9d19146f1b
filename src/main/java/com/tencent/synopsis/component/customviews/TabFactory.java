package com.tencent.synopsis.component.customviews;

import android.util.Size;
import android.view.View;

/**
 * Makes the navigator's tab views, from one entry of its tab data each, and the dividers between
 * them, styles a tab as selected or not, and gives the indicator's size under a tab.
 */
public abstract class TabFactory {

    public abstract View createTabView(Object data);

    /**
     * The view put between two tabs, or null for none.
     */
    public View createDivider() {
        return null;
    }

    public abstract void updateTabView(View tabView, boolean selected);

    public abstract Size getIndicatorSize(int index);
}
