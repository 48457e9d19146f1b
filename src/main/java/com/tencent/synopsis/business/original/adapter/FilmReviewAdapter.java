/*
 * Backs a list of film reviews with data loaded by FilmReviewListModel. setFilmId starts a load
 * for a film and refresh asks the model for its next page. The model reports back through
 * onLoadFinish, which on success replaces the local copy with the model's data list and redraws.
 * It then forwards the result to the optional LoadFinishCallback, whatever the error code. release
 * detaches the adapter from the model so no further results reach it.
 */
package com.tencent.synopsis.business.original.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.model.FilmReviewListModel;
import com.tencent.synopsis.business.original.view.OriginalReviewItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;
import java.util.List;

public class FilmReviewAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {

    private List<FilmReviewInfo> reviews;
    private Context context;
    private FilmReviewListModel reviewModel;

    protected SynopsisCallbacks.LoadFinishCallback loadListener = null;


    public FilmReviewAdapter(Context context) {
        this.context = context;
        reviews = new ArrayList<>();
        reviewModel = new FilmReviewListModel();
        // Registered here so results reach onLoadFinish; release undoes it.
        reviewModel.setLoadListener(this);
    }

    public void setFilmId(String vid) {
        reviewModel.loadReviews(vid);
    }

    public void refresh() {
        if (reviewModel != null) {
            reviewModel.loadNextPage();
        }
    }

    public void release() {
        reviewModel.removeListener(this);
    }

    /**
     * Returns null for an empty list or a position outside 0..size-1, so getView may bind a null
     * review.
     */
    public FilmReviewInfo getReview(int position) {
        if (!ListUtil.isEmpty(reviews)
                && position >= 0
                && position < reviews.size()) {
            return reviews.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(reviews) ? 0 : reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return getReview(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilmReviewInfo item = getReview(position);
        // A new item view is built on every call; convertView is never reused.
        OriginalReviewItem reviewItem = new OriginalReviewItem(context);
        reviewItem.bindReview(item);

        return reviewItem;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback listener) {
        loadListener = listener;
    }

    public List<FilmReviewInfo> getReviews() {
        boolean bhavevideoList = reviews != null;
        bhavevideoList &= reviews.size() > 0;
        // Returns null rather than an empty list when there are no reviews.
        return bhavevideoList ? reviews : null;
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean hasNextPage) {
        Logger.info("EPFilmReviewListAdapter","errCode"+errCode+" isFirstPage "+isFirstPage+"  isHaveNextPage "+hasNextPage);
        if (errCode == 0) {
            // Replaces rather than appends, so after each successful load the list shows exactly
            // what the model's getDataList holds.
            reviews.clear();
            reviews.addAll(reviewModel.getDataList());
            notifyDataSetChanged();
        }
        if(loadListener != null){
            // The listener also hears about failures, and the fourth argument is always false
            // here.
            loadListener.onLoadFinish(errCode,isFirstPage,hasNextPage,false);
        }
    }
}
