/*
 * Deferred task that applies a map of selected filter values to the owning fragment's sort filter
 * view. FilterChangeListener posts it to the fragment's handler so the update runs there and not
 * inside the click callback.
 */
package com.tencent.synopsis.business.find.viewmodel;

import java.util.Map;

final class SortFilterRunnable implements Runnable {

    private final FilterChangeListener owner;
    private final Map map;

    private SortFilterRunnable(FilterChangeListener owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    public static Runnable create(FilterChangeListener owner, Map map) {
        return new SortFilterRunnable(owner, map);
    }

    @Override
    public void run() {
        // The raw map is passed as given, with true as the second argument.
        owner.fragment.sortFilterView.setSelectedFilters(this.map, true);
    }
}
