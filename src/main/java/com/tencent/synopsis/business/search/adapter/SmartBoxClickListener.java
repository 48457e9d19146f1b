/*
 * Handles a click on one suggestion row. When a listener is set and the row's smartItem has at
 * least one item, it joins the text into a query and passes it, with tag "2", to the listener. It
 * then reports a click event with the model's user query, the model's qc query and the chosen
 * query.
 */
package com.tencent.synopsis.business.search.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ONAViewUtil;

import java.util.Properties;

class SmartBoxClickListener implements View.OnClickListener {
    final SmartBoxAdapter adapter;
    final int position;

    SmartBoxClickListener(SmartBoxAdapter smartBoxAdapter, int i) {
        this.adapter = smartBoxAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Logger.info("SmartBoxAdapter", "");
        // The row is looked up by position at click time. The check rejects a null smartItem and a
        // null or empty item list.
        if (this.adapter.listener != null && adapter.results.get(position).smartItem != null && adapter.results.get(position).smartItem.item != null && adapter.results.get(position).smartItem.item.size() > 0) {
            String query = ONAViewUtil.joinHighlightText(adapter.results.get(position).smartItem);

            this.adapter.listener.onResult(query, "2");

            // Properties extends Hashtable, so a null from getUserQuery or getQcQuery makes put
            // throw NullPointerException. The listener has already been called by then.
            Properties properties = new Properties();
            properties.put("userQuery", this.adapter.repository.getUserQuery());
            properties.put("qcQuery", this.adapter.repository.getQcQuery());
            properties.put("query", query);

            ReportManager.reportEvent("client_smart_box_click_report", properties);
        }
    }
}
