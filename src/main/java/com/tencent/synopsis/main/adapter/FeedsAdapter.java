/*
 * Binds feed rows, starts video preloading after each load, and removes a feed row in place when
 * its view reports an action. onBindItemView gives fall rows their position and this adapter as
 * action listener, and registers gallery and fall rows as state listeners on the fragment.
 * onFeedAction removes the item with an animation, turns pull-to-refresh off, and schedules
 * FeedsRemoveTask 600 ms later, which calls finishItemRemoval to load more when few items remain,
 * turn pulling back on and nudge the list.
 */
package com.tencent.synopsis.main.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.tencent.synopsis.business.base.BaseChannelDataFragment;
import com.tencent.synopsis.business.base.ChannelDataAdapter;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeGalleryView;
import com.tencent.synopsis.business.player.core.VideoPreloader;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.List;

public class FeedsAdapter extends ChannelDataAdapter implements ONAFeedsFallView.OnFeedActionListener {
    PullToRefreshRecyclerView pullToRefresh;
    ONARecyclerView onaRecyclerView;
    private int selectedIndex = -1;

    public FeedsAdapter(Context context, int requestTag, String dataKey, ONARecyclerView onaRecyclerView, BaseChannelDataFragment fragmentContext, PullToRefreshRecyclerView pullToRefresh) {
        super(context, requestTag, dataKey, onaRecyclerView, fragmentContext);
        this.onaRecyclerView = onaRecyclerView;
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    public void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ONAHomeGalleryView) {
            // Registered with the owning fragment so the row view receives its state changes.
            fragment.addStateListener((CommonFragment.StateListener) holder.itemView);
        } else if (holder.itemView instanceof ONAFeedsFallView) {
            ((ONAFeedsFallView) holder.itemView).setPosition(position);
            ((ONAFeedsFallView) holder.itemView).setOnFeedActionListener(this);
            ((ONAFeedsFallView) holder.itemView).attachRecyclerView(onaRecyclerView, 0);
            fragment.addStateListener((CommonFragment.StateListener) holder.itemView);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int direction, boolean success, boolean hasNext) {
        super.onLoadFinish(request, direction, success, hasNext);
        // On success the adapter's own list is scanned; otherwise the provider's holders are, so a
        // failed load still preloads what is already held.
        List<ONAViewTools.ItemHolder> items = success ? this.items : dataProvider.getItemHolders();
        for (ONAViewTools.ItemHolder holder : items) {
            Object struct = holder.struct;
            if (struct instanceof ONAFeedsFalls) {
                // Only feed-fall items carry a video id to preload.
                VideoPreloader.getInstance().preloadVideo(((ONAFeedsFalls) struct).vid);
            }
        }
    }

    @Override
    public void onFeedAction(int position, FeedsItem feed) {
        // Positions outside the current list are ignored, e.g. a second action on a last row that
        // was already removed.
        if (position < 0 || position >= items.size()) {
            return;
        }

        // An animator is installed only if none is set, so the removal animates, with a 70 ms
        // remove duration.
        if (onaRecyclerView.getItemAnimator() == null) {
            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
            defaultItemAnimator.setRemoveDuration(70);
            onaRecyclerView.setItemAnimator(defaultItemAnimator);
        }

        if (pullToRefresh != null) {
            // Pulling stays off until finishItemRemoval runs, so a refresh cannot replace the list
            // during the removal.
            pullToRefresh.setPullEnabled(false);
        }

        items.remove(position);
        notifyDataItemRemoved(position);
        // Rows after the removed one shift up and are rebound with new positions; e.g. removing 2
        // of 6 leaves 5 items and refreshes the 3 rows from position 2.
        if (position < items.size()) {
            notifyDataRangeChanged(position, items.size() - position);
        }

        // The delayed task runs after the removal animation and keeps this adapter referenced
        // until then.
        handler.postDelayed(FeedsRemoveTask.create(this, position), 600L);
    }

    void finishItemRemoval(int position) {
        // 剩余不超过4条或删除的是最后一条时
        if ((items.size() <= 4 || position == items.size()) && dataProvider != null) {
            dataProvider.loadMore();
        }
        if (pullToRefresh != null) {
            pullToRefresh.setPullEnabled(true);
        }
        if (onaRecyclerView != null) {
            // A one-pixel scroll makes the list fire its scroll callbacks after the removal.
            onaRecyclerView.smoothScrollBy(0, 1);
        }
    }
}
