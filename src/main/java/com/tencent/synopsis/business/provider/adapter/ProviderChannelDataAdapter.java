/*
 * Backs a RecyclerView feed list that always shows a fixed-height header at adapter position 0.
 * After the header comes one row per loaded item or, when nothing is loaded, a single empty-state
 * tips row. Adapter positions are offset by one from the items list throughout: binding, typing
 * and removal translate with position - 1 or position + 1. Loaded pages arrive through
 * onLoadFinish, which merges the data provider's holders into items by load direction and forwards
 * the status to the load-finish listener. Feed views get their index, the column count and this
 * adapter as action listener, which relays actions to the listener given to setFeedActionListener.
 */
package com.tencent.synopsis.business.provider.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.base.ChannelDataAdapter;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.adapter.FeedViewHolder;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

public class ProviderChannelDataAdapter extends ChannelDataAdapter implements ONAFeedsFallView.OnFeedActionListener {
    /**
     * Single header instance, created once in the constructor and returned for every view type 0
     * holder.
     */
    private View headerView;
    /**
     * Passed to each feed view as the mode flag of setPositionAndDeleteMode; it is set from the
     * constructor's isShowDeleteMode argument.
     */
    boolean showFeedsTitle;
    /**
     * Outer receiver for feed actions; while it is null, actions are only logged.
     */
    private ONAFeedsFallView.OnFeedActionListener fallViewListener;
    /**
     * Column count handed to every feed view in attachRecyclerView; it stays 0 until
     * setFeedsColumn is called.
     */
    private int feedsColumn;
    private ONARecyclerView recyclerView;

    public ProviderChannelDataAdapter(Context context, int reqType, String reqUrl, ONARecyclerView rv, boolean isShowDeleteMode, CommonFragment parentFragment) {
        super(context, reqType, reqUrl, rv, parentFragment);
        this.showFeedsTitle = isShowDeleteMode;
        headerView = new View(context);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The height is 335 converted by DisplayUtils.intToPxRounded, which replaces WRAP_CONTENT
        // so the plain, content-less header still takes up that space.
        headerView.getLayoutParams().height = DisplayUtils.intToPxRounded(context, 335);
        recyclerView = rv;
    }

    /**
     * Takes effect only for views bound after the call, because the value is read in
     * onBindItemView.
     */
    public void setFeedsColumn(int count) {
        feedsColumn = count;
    }

    public void setFeedActionListener(ONAFeedsFallView.OnFeedActionListener listener) {
        fallViewListener = listener;
    }

    // view type 0 is the header, 1 the empty tips view
    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View feedView = null;
        if (viewType == 0) {
            // No new view is made here: every header holder shares headerView.
            feedView = headerView;
        } else if (viewType == 1){
            feedView = new CommonTipsView(context);
            ((CommonTipsView) feedView).showErrorMessage("此人很神秘，啥动静也没有");
        } else {
            // Any other type is an ItemHolder's viewType and is built by ONAViewTools.createView,
            // whose result is cast to View.
            feedView = (View) ONAViewTools.createView(viewType, context);
        }
        return new FeedViewHolder(feedView);
    }

    @Override
    public void onBindItemView(final RecyclerView.ViewHolder holder, int position) {
        // Only ONAFeedsFallView rows are set up here; position - 1 turns the adapter position into
        // the items index, so adapter position 3 becomes item 2.
        if (holder.itemView instanceof ONAFeedsFallView) {
            ((ONAFeedsFallView) holder.itemView).setPositionAndDeleteMode(position - 1, showFeedsTitle);
            ((ONAFeedsFallView) holder.itemView).attachRecyclerView(recyclerView, feedsColumn);
            ((ONAFeedsFallView) holder.itemView).setOnFeedActionListener(this);
            // The cast requires every ONAFeedsFallView to implement CommonFragment.StateListener,
            // and the view is registered with the fragment again on each bind.
            fragment.addStateListener((CommonFragment.StateListener) holder.itemView);
        }
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Per getDataItemType, type 1 appears only at adapter position 1 while items is null or
        // empty.
        if (holder.getItemViewType() == 1) {
            ((CommonTipsView) holder.itemView).showError("此人很神秘，啥动静也没有", null);
            ((CommonTipsView) holder.itemView).setErrorPadding(83, 0);
            ((CommonTipsView) holder.itemView).setTitleMargin(-20);
        } else {
            //位置0是headerView
            final ONAViewTools.ItemHolder struct = (ONAViewTools.ItemHolder) getItem(position - 1);
            // getItem returns null for an index outside items, so the header (index -1) and any
            // out-of-range position stop here before the view is touched.
            if (struct == null || holder == null) {
                return;
            }
            // Feed-view setup runs before the ViewCallback events below.
            onBindItemView(holder, position);
            // Views implementing ViewCallback receive the inherited actionListener and then the
            // holder's struct payload.
            if (holder.itemView instanceof ViewCallback) {
                ((ViewCallback) holder.itemView).onComponentEvent(actionListener);
                ((ViewCallback) holder.itemView).onObjectEvent(struct.struct);
            }
        }
    }

    @Override
    public int getDataCount() {
        // The count is the header plus items, or the header plus the tips row when empty: 3 items
        // give 4, and no items give 2.
        return items != null && items.size() != 0 ? items.size() + 1 /* headerView*/
                                                  : 2;
    }

    @Override
    public int getDataItemType(int position) {
        if (position == 0) {
            return 0;
        } else if (items == null || items.size() == 0) {
            return 1;
        } else {
            final ONAViewTools.ItemHolder struct = (ONAViewTools.ItemHolder) getItem(position - 1);
            return struct == null ? -1 : struct.viewType;
        }
    }

    @Override
    public Object getItem(int position) {
        // Bounds are checked against items; callers pass item indices, so the header's -1 gets
        // null.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the adapter position itself, so they change whenever rows shift.
        return position;
    }

    @Override
    public void onFeedAction(int position, FeedsItem item) {
        // Calling item.toString() requires item to be non-null.
        Logger.verbose("ProviderChannelDataAdapter", "position=" + position + " feedsItem =" + item.toString());
        if (fallViewListener != null) {
            fallViewListener.onFeedAction(position, item);
        }
    }

    /**
     * Takes an items index, not an adapter position; an index past the end is clamped to the last
     * item, and an empty list removes nothing.
     */
    public void removeItem(int position) {
        if (position >= items.size()) {
            position = items.size() - 1;
        }
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            // The +1 skips the header. Example: with 5 items, removing index 2 notifies removal at
            // 3; 4 items remain, so notifyItemRangeChanged(3, 2) rebinds adapter positions 3 and 4
            // and their feed views get updated indices.
            notifyItemRemoved(position + 1);
            if (position < items.size()) {
                notifyItemRangeChanged(position + 1, items.size() - position);
            }
        }
        // This check runs even when nothing was removed, so a call on a one-item list also
        // triggers dataProvider.reload().
        if (items.size() == 1 && dataProvider != null) {
            dataProvider.reload();
        }
    }

    public boolean isListEmpty() {
        return StringUtil.isEmptyCollection(items);
    }

    /**
     * This and the three page-context methods below delegate to dataProvider and require it to be
     * non-null.
     */
    public String getPageContext() {
        return dataProvider.getPageContext();
    }

    public String getPageContext2() {
        return dataProvider.getPageContext2();
    }

    public void setPageContext(String pageContext) {
        dataProvider.setPageContext(pageContext);
    }

    public void setPageContext2(String pageContext2) {
        dataProvider.setPageContext2(pageContext2);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage,
                             boolean isHaveNextPage) {
        Logger.info("ProviderChannelDataAdapter", "onLoadFinish errCode =" + errCode + " isFirstPage=" + isFirstPage
                + " isHaveNextPage=" + isHaveNextPage);
        if (errCode == 0) {
            final int direction = dataProvider.getLoadDirection();
            // Emptiness comes from the provider's full holder list, not from items, and is
            // computed before merging.
            final boolean isListEmpty = dataProvider.getItemHolders().size() <= 0;
            // A first page replaces items with all holders; later pages add only getNewItems,
            // prepended for direction -1 (skipped when the provider holds nothing) and appended
            // for direction 1.
            if (isFirstPage) {
                items.clear();
                items.addAll(dataProvider.getItemHolders());
            } else if (direction == -1 && !isListEmpty) {
                items.addAll(0, dataProvider.getNewItems());
            } else if (direction == 1) {
                items.addAll(dataProvider.getNewItems());
            } else {
                // Any other direction leaves items unchanged; the listener below is still notified
                // with that direction.
                Logger.debug("ProviderChannelDataAdapter", "onLoadFinish the direction is wrong! dierection =" + direction);
            }
            if (loadFinishListener != null) {
                loadFinishListener.onNotify(errCode, isFirstPage, isHaveNextPage,
                        isListEmpty, dataProvider.getNotifyBox(), direction);
            }
        } else {
            Logger.error("ProviderChannelDataAdapter", "onLoadFinish errorInfo =" + dataProvider.getErrorInfo());
            // For this one error code, a first page clears the list and refreshes it, and the
            // listener is told there is no next page, the list is empty and the direction is -1.
            if (errCode == 180000001) {
                // clear the data when request fail
                if (isFirstPage) {
                    items.clear();
                    notifyDataSetChanged();
                }
                if (loadFinishListener != null) {
                    loadFinishListener.onNotify(errCode, isFirstPage, false,
                            true, dataProvider.getNotifyBox(), -1);
                }
            } else if (loadFinishListener != null) {
                // Other errors keep items as they are and pass isHaveNextPage through, but still
                // report an empty list with direction -1.
                loadFinishListener.onNotify(errCode, isFirstPage, isHaveNextPage,
                        true, dataProvider.getNotifyBox(), -1);
            }
        }
    }
}
