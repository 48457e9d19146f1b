/*
 * RecyclerView adapter that shows history keywords as clickable text rows. setHistory keeps the
 * caller's list by reference and refreshes the view. clearHistory empties that same list in place.
 * Each bound row gets a HistoryClickListener for its position, which is why history and listener
 * are package-private.
 */
package com.tencent.synopsis.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.bean.SearchHistoryBean;
import com.tencent.synopsis.business.search.callback.PairResultListener;
import com.tencent.synopsis.util.ListUtil;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    private Context context;
    List<SearchHistoryBean> history;
    PairResultListener listener;
    /**
     * This holds the most recently created holder and is used only by getItemOffset.
     */
    private HistoryViewHolder holder;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(List<SearchHistoryBean> history) {
        this.history = history;
        notifyDataSetChanged();
    }

    public void clearHistory() {
        // The list is cleared in place, so the caller that passed it to setHistory sees it emptied
        // too.
        if (history != null) history.clear();
        notifyDataSetChanged();
    }

    public void setListener(PairResultListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        if (!ListUtil.isEmpty(history)) {
            holder.text.setText(history.get(position).keyword);

            // The position is captured at bind time, and the click reads whatever entry is at that
            // index then.
            holder.text.setOnClickListener(new HistoryClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return history == null ? 0 : history.size();
    }

    /**
     * Every row is assumed to be as tall as the layout of the last created holder. For example, a
     * height of 96 at position 3 gives 288. onCreateViewHolder must have run first, and before
     * layout getHeight returns 0.
     */
    public int getItemOffset(int position) {
        return holder.layout.getHeight() * position;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView text;

        private HistoryViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.search_history_layout);
            text = (TextView) itemView.findViewById(R.id.search_history_text);
        }
    }

}
