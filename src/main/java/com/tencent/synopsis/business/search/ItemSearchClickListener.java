/*
 * Fills the search box with a picked word, runs the search and logs the pick. The report event
 * depends on the type tag the caller passes.
 */
package com.tencent.synopsis.business.search;

import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.HashMap;

class ItemSearchClickListener implements SearchActivity.OnItemSearchClickListener {

    final SearchActivity activity;

    ItemSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSearchClick(String word, String type) {
        // The watcher is detached while the text is set, so its afterTextChanged does not switch
        // to the suggestion fragment. setEditEnabled applies the watcher's rule by hand.
        activity.viewSearchTop.removeTextWatcher();
        activity.viewSearchTop.getEditText().setText(word);
        activity.viewSearchTop.setEditEnabled(!word.isEmpty());
        activity.viewSearchTop.getEditText().setSelection(word.length());
        activity.viewSearchTop.addTextWatcher(activity.textWatcher);
        activity.searchClick();

        HashMap<String, String> params = new HashMap<>();
        // Only the hot-word and history types are reported; REPORT_INPUT_KEY from submitSearch
        // sends nothing.
        if (type.equals(SearchActivity.REPORT_HOT_KEY)) {
            params.put("hotSearchItem", word);
            ReportManager.reportCommonEvent("client_hot_search_item_click_report", params);
        } else if (type.equals(SearchActivity.REPORT_HIS_KEY)) {
            params.put("historyItemName", word);
            ReportManager.reportCommonEvent("client_search_history_click_report", params);
        }


    }
}
