/*
 * Backs the suggestion box for a query being typed. search clears the current suggestions at once
 * and sends a non-empty query to a SmartBoxModel registered with this adapter. onLoadFinish copies
 * the model's results only on success. Each row shows text built by ONAViewUtil and gets a
 * SmartBoxClickListener, which reads results, repository and listener through package access.
 */
package com.tencent.synopsis.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.callback.PairResultListener;
import com.tencent.synopsis.business.search.model.SmartBoxModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartResult;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ONAViewUtil;

import java.util.ArrayList;

public class SmartBoxAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {

    private Context context;
    ArrayList<SmartResult> results = new ArrayList<>();
    SmartBoxModel repository;
    PairResultListener listener;
    /**
     * This is null until the first non-empty search, and getCount reports zero rows until then.
     */
    private String keyword;

    public SmartBoxAdapter(Context context) {
        this.context = context;
        repository = new SmartBoxModel();
        repository.register(this);
    }

    public void setListener(PairResultListener listener) {
        this.listener = listener;
    }

    public void search(String keyword) {
        if (repository != null && !TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            // Rows are cleared before the request so the previous query's suggestions don't stay
            // on screen while the new one loads.
            results.clear();
            notifyDataSetChanged();
            repository.setQuery(this.keyword);
        }
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public int getCount() {
        // The count is zero until a non-empty keyword has been searched, even if results already
        // holds data.
        return (!TextUtils.isEmpty(keyword) && results != null) ? results.size() : 0;
    }

    public SmartResult getResult(int position) {
        if (results == null) return null;
        // A position out of range throws IndexOutOfBoundsException from ArrayList.get.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SmartBoxViewHolder holder;
        if (convertView == null) {
            holder = new SmartBoxViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_smart_box_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.search_smart_box_text);
            convertView.setTag(holder);
        } else {
            holder = (SmartBoxViewHolder) convertView.getTag();
        }

        // A position outside results logs an error and returns null instead of a row.
        if (results != null && results.size() > 0 && position < results.size()) {

            holder.text.setText(ONAViewUtil.buildHighlightText(results.get(position).smartItem, R.color.tab_red, R.color.main_text));
            convertView.setClickable(true);
            // A new listener on each bind ties the recycled row to its current position.
            convertView.setOnClickListener(new SmartBoxClickListener(this, position));
        } else {
            Logger.error("SmartBoxAdapter", " listSmartBox.size() <=0 || i >= listSmartBox.size() ");
            convertView = null;
        }
        return convertView;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isRefresh, boolean hasMore) {
        // Only a successful load (code 0) replaces the results.
        if (errCode == 0) {
            results.clear();
            // The model's list is added without a null check, so it must return a list on success.
            results.addAll(repository.getDataList());
        }
        // Observers are notified even on failure. In that case results keeps what it held, which
        // is nothing after a new search.
        notifyDataSetChanged();
    }

    private static class SmartBoxViewHolder {
        private TextView text;
    }

}
