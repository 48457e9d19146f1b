package com.tencent.synopsis.business.detail.adapter;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

/**
 * Scrolls the list to the comment section.
 */
final class ShortVideoCommentPositionCallback implements CommentTextUtils.ConfirmListener {

    private final ShortVideoAdapter adapter;

    private final ONARecyclerView view;

    private ShortVideoCommentPositionCallback(ShortVideoAdapter adapter, ONARecyclerView view) {
        this.adapter = adapter;
        this.view = view;
    }

    /**
     * Creates a new callback.
     *
     * @param adapter the adapter
     * @param view the view
     * @return the new callback.
     */
    public static CommentTextUtils.ConfirmListener create(ShortVideoAdapter adapter, ONARecyclerView view) {
        return new ShortVideoCommentPositionCallback(adapter, view);
    }

    @Override public void onConfirm() {
        Logger.verbose(TAG, "commentPosition" + adapter.commentPosition);
        // -1 means no comment section was built, so there is nothing to scroll to.
        if (adapter.commentPosition != -1) {
            view.scrollToPosition(adapter.commentPosition);
        }
    }

    private static final String TAG = "ShortVideoAdapter";
}
