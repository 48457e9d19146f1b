/*
 * Holds the cards for a search-result list. search passes a non-empty keyword to a
 * SearchResultModel that the adapter creates and registers with. The model calls back
 * onLoadFinish, which rebuilds items from the model's whole data list, refreshes the list and
 * passes errCode, isRefresh, hasMore and an emptiness flag to the LoadFinishCallback. getView asks
 * ONAViewTools for a new view for each card, gives it the action listener and then binds the
 * card's struct. release cancels the model's pending requests.
 */
package com.tencent.synopsis.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.synopsis.business.search.model.SearchResultModel;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

public class CardAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {

    /**
     * These are the rows shown by the list. They are replaced whole on each load finish and
     * cleared by clearIfKeywordMatches.
     */
    private ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();
    private SearchResultModel repository;
    /**
     * It starts as an empty string, not null, so clearIfKeywordMatches can call equals before any
     * search. Only non-empty keywords update it.
     */
    private String keyword = "";
    private Context context;
    private OnViewActionClickListener viewDataSource;
    private SynopsisCallbacks.LoadFinishCallback listener;

    public CardAdapter(Context context) {
        this.context = context;
        repository = new SearchResultModel();
        // Registering here sends every load result from the model to onLoadFinish for the
        // adapter's lifetime.
        repository.register(this);
    }

    public void setDataSource(OnViewActionClickListener viewDataSource) {
        this.viewDataSource = viewDataSource;
    }

    public void setListener(SynopsisCallbacks.LoadFinishCallback listener) {
        this.listener = listener;
    }

    /**
     * An empty or null keyword is ignored, so the previous keyword and the rows already shown stay
     * in place.
     */
    public void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            repository.setKeyWord(this.keyword);
        }
    }

    /**
     * A caller can drop rows only when they belong to the keyword it is discarding. For example,
     * clearing "a" after a search for "b" leaves the "b" rows alone.
     */
    public void clearIfKeywordMatches(String keyword) {
        if (this.keyword.equals(keyword)) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void release() {
        repository.cancelPendingRequests();
    }

    public void loadNextPage() {
        repository.loadNextPage();
    }

    public ONAViewTools.ItemHolder getCard(int position) {
        return (!ListUtil.isEmpty(items) && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each getItemViewType result to be below this count, so it must stay
        // above the largest viewType any card carries, including types routed to the extended
        // factory.
        return 100005;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ONAViewTools.ItemHolder item = getCard(position);

        // The convertView is never reused, so each call builds a new view for the card's type.
        int viewType = item.viewType;
        View view;
        // Types above 100000 go to the extended factory and all others go to the standard factory.
        if (viewType > 100000) {  // 扩展卡片
            view = (View) ONAViewTools.createExtendedView(viewType, context);
        } else {
            view = (View) ONAViewTools.createView(viewType, context);
        }

        // A factory can return null, and that null is returned as it is. A non-null view is cast
        // to ViewCallback, so every factory view must implement it. The action listener is set
        // before the struct is bound.
        if (view != null) {
            ((ViewCallback) view).onComponentEvent(viewDataSource);
            ((ViewCallback) view).onObjectEvent(item.struct);
        }

        return view;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isRefresh, boolean hasMore) {
        // Rebuilt from the loader's pages, so a failed next page keeps the pages already shown;
        // a new keyword's pages start empty.
        items.clear();
        if (!ListUtil.isEmpty(repository.getDataList())) {
            items.addAll(repository.getDataList());
        }
        notifyDataSetChanged();
        // The last argument is true when the rebuilt list has no rows.
        if (listener != null) listener.onLoadFinish(errCode, isRefresh, hasMore, ListUtil.isEmpty(items));
    }
}
