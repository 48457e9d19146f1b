/*
 * Queues data updates as AnimDispatcher.AnimItem entries in loadHelper rather than applying them
 * immediately, and drains the queue with dispatch whenever the recycler view reports canNotify.
 * Draining is tried when an item is queued while the dispatcher is idle, on the first global
 * layout, and on each scroll state change through AdapterScrollListener. The notify helpers
 * convert data positions to adapter positions by adding getHeaderCount.
 */
package com.tencent.synopsis.view.onarecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.view.onarecyclerview.base.ONABaseRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;

import java.util.ArrayList;

public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewTreeObserver.OnGlobalLayoutListener {
    private String logTag = "RecyclerBaseAdapter";
    /**
     * Package-private, like loadHelper, so AdapterScrollListener can reach both.
     */
    ONABaseRecyclerView recyclerView;
    AnimDispatcher loadHelper;

    /**
     * recyclerView must be non-null; the constructor registers a scroll listener and a global
     * layout listener on it.
     */
    public RecyclerBaseAdapter(ONABaseRecyclerView recyclerView) {
        super();

        this.recyclerView = recyclerView;
        this.loadHelper = new AnimDispatcher(this);
        this.recyclerView.addOnScrollListener(new AdapterScrollListener(this));
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onGlobalLayout() {
        //只在首次布局时处理一次待刷新的数据，随后移除监听
        if (loadHelper.hasPending() && recyclerView.canNotify()) {
            loadHelper.dispatch();
        }
        // Removed unconditionally, so pending items that can't be dispatched on the first layout
        // wait for a scroll state change or a new item.
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void addLoadItem(AnimDispatcher.AnimItem item) {
        this.loadHelper.addItem(item);
        // Dispatch starts only when the dispatcher reports idle; otherwise the new item just stays
        // queued.
        if (recyclerView.canNotify() && this.loadHelper.isIdle()) {
            //未在刷新，手动开始刷新任务
            this.loadHelper.dispatch();
        }
    }

    protected void addDataItems(ArrayList<ONAViewTools.ItemHolder> dataList) {
        AnimDispatcher.AnimItem loadItem = createLoadItem(7, -1,
                null, dataList, null);
        addLoadItem(loadItem);
    }

    /**
     * Fills a fresh AnimItem; dataList is stored by reference as payload, not copied.
     */
    protected AnimDispatcher.AnimItem createLoadItem(int type, int start, String str, ArrayList<?> dataList, RecyclerView.ItemAnimator itemAnimator) {
        AnimDispatcher.AnimItem loadItem = new AnimDispatcher.AnimItem();
        loadItem.type = type;
        loadItem.position = start;
        loadItem.tag = str;
        loadItem.payload = dataList;
        loadItem.itemAnimator = itemAnimator;
        return loadItem;
    }

    public abstract AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item);

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public final void notifyDataItemChanged(int position) {
        notifyDataRangeChanged(position, 1);
    }

    /**
     * Data position 3 with 2 headers notifies adapter position 5; the inserted and removed
     * variants shift positions the same way.
     */
    public final void notifyDataRangeChanged(int pos, int itemCount) {
        notifyItemRangeChanged(getHeaderCount() + pos, itemCount);
    }

    public final void notifyDataRangeInserted(int pos, int itemCount) {
        notifyItemRangeInserted(getHeaderCount() + pos, itemCount);
    }

    public final void notifyDataItemRemoved(int position) {
        notifyDataRangeRemoved(position, 1);
    }

    public final void notifyDataRangeRemoved(int pos, int itemCount) {
        notifyItemRangeRemoved(getHeaderCount() + pos, itemCount);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        Logger.verbose(logTag, "setRecyclerAnimator");
        if (recyclerView != null) {
            recyclerView.setItemAnimator(animator);
        }
    }

    /**
     * Defaults to no headers or footers; HeaderFooterAdapter returns its list sizes instead.
     */
    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
