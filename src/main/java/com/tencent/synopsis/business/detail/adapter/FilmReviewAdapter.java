/*
 * RecyclerView adapter for film reviews that also drives their loading. It owns a
 * FilmReviewListModel, registers itself as the model's load listener and refills its list from the
 * model after each successful load. setFilterKey starts a load. onLoadFinish replaces the
 * contents, records whether another page exists and passes the result to an optional
 * LoadFinishCallback. Clicking an avatar or a review's content runs that review's action on the
 * top activity, and release cancels pending requests.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.model.FilmReviewListModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.EllipsizingTextView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class FilmReviewAdapter extends RecyclerView.Adapter implements View.OnClickListener, ProtocolRequest.LoadListener {

    /**
     * onLoadFinish clears and refills this list in place. A list passed to setReviews is therefore
     * changed by later loads and must be mutable.
     */
    private List<FilmReviewInfo> reviews = new ArrayList<>();
    private FilmReviewListModel model;
    /**
     * Holds the next-page flag from the latest successful load and is read through isHasMore.
     */
    private boolean hasMore = false;
    private SynopsisCallbacks.LoadFinishCallback listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((FilmReviewViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return buildViewHolder(viewGroup, i);
    }

    public FilmReviewAdapter() {
        model = new FilmReviewListModel();
        // Registering here sends every load this model finishes to this adapter's onLoadFinish.
        model.addLoadListener(this);
    }

    public void setFilterKey(String filterKey) {
        // Only starts the request; the list changes later, in onLoadFinish.
        model.loadReviews(filterKey);
    }

    public void setReviews(List<FilmReviewInfo> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public List<FilmReviewInfo> getReviews() {
        return reviews;
    }

    /**
     * Cancels the model's pending requests but leaves this adapter registered as its listener.
     */
    public void release() {
        if (model != null) {
            model.cancelPendingRequests();
        }
    }

    @NonNull
    public FilmReviewViewHolder buildViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FilmReviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_film_review_item, viewGroup, false));
    }

    public void bindItem(@NonNull FilmReviewViewHolder holder, int i) {
        if (reviews == null || i < 0 || i >= reviews.size()) {
            return;
        }
        if (TextUtils.isEmpty(reviews.get(i).faceImageURL)) {
            Logger.debug("EPFilmReviewListAdapter", "imageUrl -- null");
        }
        holder.avatar.loadImage(reviews.get(i).faceImageURL, R.drawable.head_place_holder);
        // The avatar and the content text both use this adapter as their listener and carry the
        // position as a tag for onClick.
        holder.avatar.setTag(i);
        holder.avatar.setOnClickListener(this);
        holder.nameText.setText(reviews.get(i).name);
        holder.desText.setText(reviews.get(i).description);
        holder.likeText.setText(reviews.get(i).usefulCount);
        holder.titleText.setText(reviews.get(i).reviewTitle);
        holder.contentText.setText(reviews.get(i).reviewIntro);
        holder.contentText.setTag(i);
        holder.contentText.setOnClickListener(this);
        // A common event is reported on every bind that has an event id, including rebinds after
        // scrolling.
        if (reviews.get(i).report != null && reviews.get(i).report.eventID != null) {
            ReportManager.reportCommonEvent(reviews.get(i).report.eventID, reviews.get(i).report.param);
        }
    }

    public void setListener(SynopsisCallbacks.LoadFinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reviews != null ? reviews.size() : 0;
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean hasMore, boolean hasNextPage) {
        Logger.info("EPFilmReviewListAdapter", "onLoadFinish,errCode:" + errCode);
        if (protocolRequest instanceof FilmReviewListModel) {
            // A failed load keeps the current list and the old hasMore value but still notifies
            // the callback.
            if (errCode == 0) {
                // The field follows the next-page flag of the latest successful load; the third
                // argument is the model's refresh flag.
                this.hasMore = hasNextPage;
                // Copies the model's items into the adapter's own list instead of sharing the
                // model's list.
                reviews.clear();
                reviews.addAll(model.getDataList());
                notifyDataSetChanged();
            }
            if (listener != null) {
                // Here hasMore is the method parameter, which shadows the field. The last argument
                // is true whenever the list is empty, for example after a failed first load.
                listener.onLoadFinish(errCode, hasMore, hasNextPage, ListUtil.isEmpty(reviews));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views get an Integer position tag in bindItem, and this cast reads it
        // back.
        int position = (int) v.getTag();
        if (reviews != null && position >= 0 && position < reviews.size()) {
            ActionManager.doAction2(reviews.get(position).action, SYNApplication.getTopActivity());
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public static class FilmReviewViewHolder extends RecyclerView.ViewHolder {

        public TXImageView avatar;
        public TextView nameText;
        public TextView desText;
        public TextView likeText;
        public TextView titleText;
        public EllipsizingTextView contentText;

        public FilmReviewViewHolder(@NonNull View view) {
            super(view);
            avatar = view.findViewById(R.id.tximage_avatar);
            nameText = view.findViewById(R.id.tv_film_reviewer_name);
            desText = view.findViewById(R.id.tv_film_reviewer_des);
            likeText = view.findViewById(R.id.tv_like_num);
            titleText = view.findViewById(R.id.tv_file_review_title);
            contentText = view.findViewById(R.id.tv_file_review_content);
            // Limits each review intro to four lines in the ellipsizing view.
            contentText.setMaxLines(4);
        }
    }
}
