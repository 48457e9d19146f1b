package com.tencent.synopsis.component.customviews;

/**
 * Told the index of the tab that became selected, by a click or by the followed ViewPager.
 */
public interface TabSelectListener {
    void onTabSelected(int index);
}
