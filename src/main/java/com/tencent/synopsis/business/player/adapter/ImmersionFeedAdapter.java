/*
 * Shows a fixed two-row feed for one ImmersionFeedItem: a detail view bound to the item at
 * position 0 and a comment view at position 1. Both views are built once in the constructor and
 * handed out as the content of non-recyclable holders, so no binding happens later. The comment
 * view reports load results through this adapter, which forwards them to loadFinishListener. Its
 * comment count also feeds getCommentCountText.
 */
package com.tencent.synopsis.business.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.immersion.view.ImmersionDetailItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ImmersionFeedAdapter extends HeaderFooterAdapter implements DetailVideoCommentView.LoadListener {

    protected Context context;
    private List<View> items = new ArrayList<>();

    private ImmersionDetailItemView detailItemView;
    private DetailVideoCommentView commentView;

    protected SynopsisCallbacks.LoadFinishCallback loadFinishListener = null;

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }


    /**
     * item and item.feedItem must be non-null. Before binding, the comment view gets the feed's
     * comment item and a ShareMoment built from its feedsId.
     */
    public ImmersionFeedAdapter(Context context, ONARecyclerView parent, ImmersionFeedItem item) {
        super(parent);

        this.context = context;
        detailItemView = new ImmersionDetailItemView(context);
        detailItemView.bind(item);

        commentView = new DetailVideoCommentView(context);
        CommentSubmitData submitData = new CommentSubmitData();
        submitData.commentItem = item.feedItem.commentItem;
        ShareMoment shareMoment = new ShareMoment(3, item.feedItem.feedsId);
        submitData.shareMoment = shareMoment;

        commentView.bindCommentBean(submitData, 6);
        commentView.setLoadListener(this);

        // The insertion order fixes the positions that getDataItemType relies on: detail first,
        // comments second.
        items.add(detailItemView);
        items.add(commentView);

        notifyDataChanged();
    }

    public void onPause() {
        if (commentView != null) {
            commentView.reloadComments();
        }
    }

    public void onResume() {
        if (commentView != null) {
            commentView.cancelComments();
        }
    }

    /**
     * Returns "(N条)" for any count other than "0", so "12" gives "(12条)". A count of "0", or a
     * null comment view, gives an empty string.
     */
    public String getCommentCountText() {
        String commentCount = "";
        if (commentView != null && !commentView.getCommentCount().equals("0")) {
            commentCount = "(" + commentView.getCommentCount() + "条)";
        }
        return commentCount;
    }

    public ContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Types 0 and 1 return the single prebuilt views. Any other type leaves view null, which
        // RecyclerView.ViewHolder rejects, but getDataItemType only yields 0 and 1.
        switch (viewType) {
            case 0:
                view = detailItemView;
                break;
            case 1:
                view = commentView;
                break;

        }
        return new ContentViewHolder(view);
    }

    /**
     * Nothing to bind, because both views were bound in the constructor.
     */
    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getDataItemType(int position) {
        // Position 0 is the detail view, and every later position is the comment view.
        return position == 0 ? 0 : 1;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        return null;
    }

    /**
     * Forwards the result with false as the second argument, and does nothing while
     * loadFinishListener is null, its starting value.
     */
    @Override
    public void onLoadResult(int position, boolean hasData, boolean isFromJce) {
        if (loadFinishListener != null) {
            loadFinishListener.onLoadFinish(position, false, hasData, isFromJce);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        View contentView;

        private ContentViewHolder(View itemView) {
            super(itemView);

            contentView = itemView;
            // Keeps the holder out of RecyclerView's recycled pool, so each prebuilt view stays
            // with its own holder.
            setIsRecyclable(false);
        }
    }
}
