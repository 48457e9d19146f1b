/*
 * Keeps refresh listeners in the order they were added and calls each one's onRefresh on refresh.
 * Duplicates are not filtered, so a listener added twice is called twice.
 */
package com.tencent.synopsis.main.popup;

import java.util.ArrayList;
import java.util.List;

public class RefreshDispatcher {
    private List<RefreshListener> listeners = new ArrayList<>();

    public void refresh() {
        notifyListeners();
    }

    public void addListener(RefreshListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (RefreshListener listener : listeners) {
            listener.onRefresh();
        }
    }

    public void clearListeners() {
        if (listeners.size() > 0) {
            listeners.clear();
        }
    }

}
