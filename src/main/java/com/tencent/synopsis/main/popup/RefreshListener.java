/*
 * Callback that a RefreshDispatcher calls on each refresh.
 */
package com.tencent.synopsis.main.popup;

public interface RefreshListener {
    void onRefresh();
}
