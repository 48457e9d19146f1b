/*
 * Sits between the container's first filter row and the outer listener. It tracks which row was
 * clicked and records the current selection on the container. It then forwards the click with the
 * container's id in place of the row position.
 */
package com.tencent.synopsis.business.find.view;

import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;

import java.util.Map;

class FilterSelectionListener implements VideoListFilterView.FilterClickListener {

    final VideoListFilterContainer owner;

    FilterSelectionListener(VideoListFilterContainer container) {
        this.owner = container;
    }

    @Override
    public void onFilterClick(int position, Map<String, String> fieldToTagNameMap, FilterOption filterOption,
                                 String field, boolean isInputOption) {
        // When a different row is clicked, the previously current row is reset. Only a click on
        // index 0 makes firstFilterView current again.
        if (position != owner.currentIndex) {
            owner.currentIndex = position;
            owner.currentFilterView.reset();
            if (owner.currentIndex == 0) {
                owner.currentFilterView = owner.firstFilterView;
            }
        }

        // The map is stored by reference, so the container's getSelectedFilters sees later changes
        // that the filter view makes to it.
        owner.selectedFilters = fieldToTagNameMap;

        if (owner.filterListener != null) {
            owner.filterListener.onFilterClick(owner.containerId, fieldToTagNameMap, filterOption, field,
                    isInputOption);
        }

    }

}
