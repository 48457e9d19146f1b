/*
 * Shows a list of VideoWatchInfo in a RecyclerView, where every row is a MyWatchHorizontalItem.
 * The list can be replaced directly through setItems, or it can be refilled in onLoadFinish from
 * the data list of the WatchListModel held in model. Both paths report to the optional
 * LoadCallback. release and recycle unregister from that model and then drop it.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.personal.request.WatchListModel;
import com.tencent.synopsis.business.personal.view.MyWatchHorizontalItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class WatchHorizonAdapter extends RecyclerView.Adapter implements ProtocolRequest.LoadListener {
    public interface LoadCallback {
        /**
         * error is 0 on success. empty is computed from the adapter's list after it has been
         * updated.
         */
        void onDataLoaded(int error, boolean refresh, boolean noneMore, boolean empty);
    }
    protected Context context;
    protected List<VideoWatchInfo> items = new ArrayList<>();
    private LoadCallback callback;
    private WatchListModel model;

    public WatchHorizonAdapter(Context context) {
        this.context = context;
    }

    public void release() {
        if (model != null) {
            model.unregister(this);
        }
        model = null;
    }

    public void setItems(List<VideoWatchInfo> list) {
        // The caller's list is kept by reference and not copied. A later successful onLoadFinish
        // clears and refills this same list object. setItems itself does not call
        // notifyDataSetChanged.
        this.items = list;
        if (items != null && callback != null) {
            // Reported as a successful refresh with noneMore set to false. A null list sets items
            // to null and skips the callback.
            callback.onDataLoaded(0, true, false, list.isEmpty());
        }
    }

    public void recycle() {
        release();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public Object getItem(int i) {
        // An index at or past the end returns null instead of throwing.
        if (items != null && items.size() > i) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes whenever the rows shift.
        return i;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    public WatchItemHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row gets the same kind of view.
        return new WatchItemHolder(new MyWatchHorizontalItem(context));
    }

    public void bindHolder(@NonNull WatchItemHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WatchItemHolder instances.
        bindHolder((WatchItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int error, boolean requestSucc, boolean noneMore) {
        Logger.info("zmy.WatchHorizonAdapter", "error" + error);
        // Only a successful load replaces the rows. On error the old rows stay on screen, but the
        // callback below still fires.
        if (error == 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // Clearing and refilling in place keeps the list reference intact, so any list passed
            // to setItems is overwritten with the model's data.
            items.clear();
            items.addAll(model.getDataList());
            notifyDataSetChanged();
        }
        if (callback != null) {
            // empty is measured after the update. On a failed load it therefore reflects the old
            // rows.
            callback.onDataLoaded(error, requestSucc, noneMore, ListUtil.isEmpty(items));
        }
    }

    public class WatchItemHolder extends RecyclerView.ViewHolder {
        public WatchItemHolder(MyWatchHorizontalItem item) {
            super(item);
        }

        public void bind(int index) {
            // The item is looked up in the adapter's current list at bind time, not when the
            // holder was created.
            if (itemView instanceof MyWatchHorizontalItem) {
                ((MyWatchHorizontalItem) itemView).bind(items.get(index));
            }
        }
    }


}
