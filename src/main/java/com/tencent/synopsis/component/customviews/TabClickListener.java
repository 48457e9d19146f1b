package com.tencent.synopsis.component.customviews;

/**
 * Told of every tab click, with the selected index after the click was handled.
 */
public interface TabClickListener {
    void onTabClicked(int index);
}
