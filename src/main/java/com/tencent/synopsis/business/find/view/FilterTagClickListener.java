/*
 * Handles a tap on one tag in a filter row. It records the tag's value as the selection for its
 * field, recolours the old and new tags, scrolls the row to show the new tag and notifies the
 * row's listener. Each tag view's tag holds its value, and that value is how the previously
 * selected view is found in the container.
 */
package com.tencent.synopsis.business.find.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;

class FilterTagClickListener implements View.OnClickListener {
    final VideoListFilterView filterView;
    final TextView tagView;
    final String key;
    final LinearLayout container;
    final HorizontalScrollView scrollView;
    final FilterOption option;

    FilterTagClickListener(VideoListFilterView view, TextView textView,
                                  String key, LinearLayout layout, HorizontalScrollView scrollView, FilterOption option) {
        this.filterView = view;
        this.tagView = textView;
        this.key = key;
        this.container = layout;
        this.scrollView = scrollView;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag value cannot be selected.
        if (tagView.getTag() == null) {
            return;
        }

        String currentTag = (String) tagView.getTag();
        String previousTag = filterView.selectedTags.get(key);
        TextView previousTagView = null;
        if (previousTag != null) {
            previousTagView = (TextView) container.findViewWithTag(previousTag);
        }

        // Tapping the tag that is already selected clears previousTagView in every branch, so its
        // colour is never reset. The equality check below then returns early.
        if (previousTagView != null && previousTag.equals(currentTag)) {
            if (container.findViewWithTag("-1") != null) {
                if ("-1".equals(currentTag)) {
                    currentTag = "-1";
                    previousTagView = null;
                } else {
                    previousTagView = null;
                }
            } else {
                previousTagView = null;
            }
        }

        // When nothing is selected yet, addDefaultFlags seeds the defaults. The lookup below needs
        // key to have an entry by then.
        if (filterView.selectedTags.isEmpty()) {
            filterView.addDefaultFlags(this.key);
        }

        // Re-selecting the current value does nothing: there is no recolour, no scroll and no
        // callback.
        if (filterView.selectedTags.get(key).equals(currentTag)) {
            return;
        }

        filterView.selectedTags.put(key, currentTag);

        if (previousTagView != null) {
            previousTagView.setTextColor(filterView.getNormalColor());
        }

        tagView.setTextColor(filterView.getSelectedColor());

        filterView.scrollToTag(scrollView, tagView);

        if (filterView.filterClickListener != null) {
            // An option counts as input only when its field is in filterOptionMap and its type in
            // optionTypeMap is 3.
            boolean isInputOption = filterView.filterOptionMap.containsKey(key) &&
                    filterView.optionTypeMap.get(key) == 3;

            // The live selectedTags map is passed on, not a copy.
            filterView.filterClickListener.onFilterClick(filterView.index, filterView.selectedTags, option, key, isInputOption);
        }
    }
}
