/*
 * Lays out adapter positions as header views, then the subclass's data items, then footer views,
 * turning each data index into a position by adding the header count. Subclasses supply the data
 * through getDataCount, getDataItemType, createDataViewHolder and bindDataViewHolder. Each header
 * or footer position gets an empty ExposureFrameLayout holder, and the actual view is moved into
 * it at bind time. The header and footer views live in lists owned by this adapter, and
 * getItemCount reports no items at all while there is no data.
 */
package com.tencent.synopsis.view.onarecyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.view.ExposureFrameLayout;
import com.tencent.synopsis.view.onarecyclerview.base.ONABaseRecyclerView;

import java.util.ArrayList;

public abstract class HeaderFooterAdapter extends RecyclerBaseAdapter {
    /**
     * Holder for header and footer positions; container is the item view itself, so a bound view
     * becomes its only child.
     */
    class ContainerViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public ContainerViewHolder(ViewGroup itemView) {
            super(itemView);
            container = itemView;
        }

        public void setView(View view) {
            if (container == null || view == null) {
                return;
            }
            // Rebinding the same view does nothing, avoiding a needless detach and re-add.
            if (container.getChildAt(0) == view) {
                return;
            }
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is first taken out of any earlier container.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Recycled containers may still hold a previously bound header or footer.
            container.removeAllViews();
            container.addView(view, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
    }

    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    public HeaderFooterAdapter(@NonNull ONABaseRecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Copies the given elements into the adapter's own lists, so later changes to the passed lists
     * don't affect it; null clears that side.
     */
    public void setHeaderFooterViews(ArrayList<View> headerViews, ArrayList<View> footerViews) {
        this.headerViews.clear();
        if (headerViews != null) {
            this.headerViews.addAll(headerViews);
        }
        this.footerViews.clear();
        if (footerViews != null) {
            this.footerViews.addAll(footerViews);
        }
    }

    /**
     * Removes one occurrence and reports whether the view was present; null or unknown views
     * return false.
     */
    public boolean removeHeaderView(View v) {
        if (v != null && headerViews.contains(v)) {
            headerViews.remove(v);
            return true;
        }
        return false;
    }

    public boolean removeFooterView(View v) {
        if (v != null && footerViews.contains(v)) {
            footerViews.remove(v);
            return true;
        }
        return false;
    }

    //头、尾 view 的 item type，需避免与数据 item type 冲突
    private static final int HEADER_VIEW_ID = 100001;
    private static final int FOOTER_VIEW_ID = HEADER_VIEW_ID + 1;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_ID || viewType == FOOTER_VIEW_ID) {
            ExposureFrameLayout container = new ExposureFrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ContainerViewHolder(container);
        } else {
            RecyclerView.ViewHolder viewHolder = createDataViewHolder(parent, viewType);
            if (viewHolder != null && viewHolder.itemView != null) {
                if (viewHolder.itemView.getLayoutParams() == null) {
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    viewHolder.itemView.setLayoutParams(lp);
                }
            }
            return viewHolder;
        }
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }
        int headCount = getHeaderCount();
        if (position < headCount) {
            if (holder instanceof ContainerViewHolder) {
                ((ContainerViewHolder) holder).setView(this.headerViews.get(position));
            }
        } else {
            int footCount = getFooterCount();
            int dataCount = getDataCount();
            if (position < (headCount + dataCount)) {
                bindDataViewHolder(holder, position - headCount);
            } else if (footCount > 0 && position < (headCount + dataCount + footCount)) {
                if (holder instanceof ContainerViewHolder) {
                    ((ContainerViewHolder) holder).setView(this.footerViews.get(position - dataCount - headCount));
                }
            }
        }
    }

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final int getItemCount() {
        int dataCount = getDataCount();
        if (dataCount == 0) {
            return 0;
        } else {
            dataCount += getFooterCount();
            dataCount += getHeaderCount();
        }
        return dataCount;
    }

    public abstract int getDataCount();

    @Override
    public final int getItemViewType(int position) {
        if (position < 0) {
            return -1;
        }
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return HEADER_VIEW_ID;
        }
        int dataCount = getDataCount();
        if (position < (headerCount + dataCount)) {
            return getDataItemType(position - headerCount);
        }
        int footerCount = getFooterCount();
        if (footerCount > 0 && position < (headerCount + dataCount + footerCount)) {
            return FOOTER_VIEW_ID;
        }
        return -1;
    }

    public abstract int getDataItemType(int position);

    @Override
    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getHeaderCount() {
        return headerViews.size();
    }
}
