/*
 * Header/footer recycler adapter for an episode information page. setDataKey hands a key to a
 * VideoEPInfoModel; the model's load callback copies its data list into items and refreshes the
 * list, and binding then dispatches on each item's view type. It keeps the film review view bound
 * last and the review list that view reports back, so a rebind can hand loaded reviews straight to
 * the view instead of only its keyword. Load results from both the model and the review view go to
 * one LoadFinishCallback.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.model.VideoEPInfoModel;
import com.tencent.synopsis.business.detail.view.onaview.ONAFilmReviewView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPInformation;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFilmReview;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONASplitLineView;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EPInfoDetailAdapter extends HeaderFooterAdapter implements ONAFilmReviewView.FilmReviewCallback, ProtocolRequest.LoadListener {

    private Context context;
    private VideoEPInfoModel detailModel;
    private String dataKey;
    /**
     * Row data in display order, replaced as a whole on each successful, non-empty load.
     */
    private List<ONAViewTools.ItemHolder> items = new ArrayList<>();
    /**
     * Last film review view bound; stays null until a type 38 row is bound, and refreshReviews
     * acts on it.
     */
    private ONAFilmReviewView reviewView;
    /**
     * Reviews last reported through onReviewsLoaded; the field holds that list object itself, so
     * clearFilmReviews empties the same list.
     */
    private List<FilmReviewInfo> filmReviews;

    private SynopsisCallbacks.LoadFinishCallback loadListener;

    private HeaderTagListener headerTagListener;

    public EPInfoDetailAdapter(Context context, ONARecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        // The model is created and this adapter registered before any key is set, so the first
        // load result reaches onLoadFinish.
        detailModel = new VideoEPInfoModel();
        detailModel.addLoadListener(this);
    }

    public void setHeaderTagListener(HeaderTagListener headerTagListener) {
        this.headerTagListener = headerTagListener;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem animItem) {
        // Supplies no loading view for animations.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // The view type picks which ONA view ONAViewTools builds; the cast requires it to be a
        // View, and ItemViewHolder further requires it to be a ViewCallback.
        View view = (View) ONAViewTools.createView(viewType, context);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ONAViewTools.ItemHolder it = items.get(position);
        if (holder.itemView != null) {
            // Type 1 split lines are hidden; type 32 reports its header tag before binding; type
            // 38 is set up here; other types just receive their struct through ViewCallback.
            switch (it.viewType) {
                // split line
                case 1:
                    ((ONASplitLineView) holder.itemView).setVisibility(View.GONE);
                    break;

                // episode information
                case 32:
                    ONADetailEPInformation info = (ONADetailEPInformation) it.struct;
                    // The tag is reported on every bind of the episode row, so the listener can
                    // get the same tag many times as the row is rebound.
                    if (headerTagListener != null && info != null) {
                        headerTagListener.onHeaderTagChanged(info.headerTag);
                    }
                    if (holder.itemView instanceof ViewCallback) {
                        ((ViewCallback) holder.itemView).onObjectEvent(it.struct);
                    }
                    break;

                // film review
                case 38:
                    // Kept so refreshReviews can reach the view later.
                    reviewView = (ONAFilmReviewView) holder.itemView;
                    ONAFilmReview review = (ONAFilmReview) it.struct;
                    // An empty data key hides the whole review row.
                    if (TextUtils.isEmpty(review.datakey)) {
                        reviewView.setVisibility(View.GONE);
                    } else {
                        // Reviews already reported back are reused; otherwise the view is only
                        // given the key.
                        if(filmReviews != null && filmReviews.size() > 0) {
                            reviewView.setReviews(filmReviews);
                        } else {
                            reviewView.setKeyword(review.datakey);
                        }

                        reviewView.setHeaderTitle(review.headerTag);
                        // Makes this adapter the view's callback, routing onReviewsLoaded and
                        // onPageLoaded back here.
                        reviewView.setCallback(this);
                        reviewView.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    if (holder.itemView instanceof ViewCallback) {
                        ((ViewCallback) holder.itemView).onObjectEvent(it.struct);
                    }
            }
        }
    }

    @Override
    public int getDataCount() {
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getDataItemType(int position) {
        // An empty list or an out-of-range position maps to type 0 rather than throwing.
        return ListUtil.isEmpty(items) || position < 0 || position >= items.size() ? 0 : items.get(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows move.
        return position;
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("EPInfoDetailAdapter", "errCode" + errCode + " isFirstPage " + (isFirstPage) + "  isHaveNextPage " + isHaveNextPage);
        // Only a successful load with a non-empty list replaces items; on error or an empty result
        // the old rows stay on screen.
        if (errCode == 0) {
            if (!ListUtil.isEmpty(detailModel.getDataList())) {
                items.clear();
                items.addAll(detailModel.getDataList());
                notifyDataSetChanged();
            }
        }
        // The listener hears every outcome, errors included; the last argument says whether items
        // is empty after this load, which can be false after a failure if earlier rows remain.
        if (loadListener != null) {
            loadListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, ListUtil.isEmpty(items));
        }
    }

    public void setDataKey(String key) {
        dataKey = key;
        detailModel.setDataKey(dataKey);
    }

    /**
     * Re-sends the current key to the model; before any setDataKey call the field is null and null
     * is passed on.
     */
    public void reload() {
        setDataKey(dataKey);
    }

    public void refreshReviews() {
        if (reviewView != null) {
            reviewView.refresh();
        }
    }

    public void clearFilmReviews() {
        // Empties the stored list in place; the field still points to it, so the next bind of the
        // review row sees no reviews and falls back to setKeyword.
        if (filmReviews != null) {
            filmReviews.clear();
        }
    }

    @Override
    public void onReviewsLoaded(List<FilmReviewInfo> reviewInfoList) {
        filmReviews = reviewInfoList;
    }

    @Override
    public void onPageLoaded(int requestCode, boolean success, boolean isLast) {
        if (loadListener != null) {
            // Review page results reuse the same callback, always with isFirstPage false.
            loadListener.onLoadFinish(requestCode, false, success, isLast);
        }
    }

    /**
     * The constructor casts the row view to ViewCallback, so a view that does not implement it
     * fails here with ClassCastException.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewCallback content;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.content = (ViewCallback) itemView;
        }
    }

    /**
     * Receives the header tag of the episode information row each time that row is bound.
     */
    public interface HeaderTagListener {
        void onHeaderTagChanged(String headerTag);
    }
}
