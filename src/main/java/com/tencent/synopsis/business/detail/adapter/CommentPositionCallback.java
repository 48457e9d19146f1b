/*
 * Scrolls the list to the comment row when a comment is confirmed. It reads
 * PlayDetailAdapter.commentPosition when confirm happens, not when it is created, so it always
 * uses the position found by the latest load.
 */
package com.tencent.synopsis.business.detail.adapter;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

final class CommentPositionCallback implements CommentTextUtils.ConfirmListener {

    private final PlayDetailAdapter adapter;
    private final ONARecyclerView recyclerView;

    private CommentPositionCallback(PlayDetailAdapter adapter, ONARecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public static CommentTextUtils.ConfirmListener create(PlayDetailAdapter adapter, ONARecyclerView recyclerView) {
        return new CommentPositionCallback(adapter, recyclerView);
    }

    @Override
    public void onConfirm() {
        Logger.info("PlayDetailAdapter", "commentPosition" + adapter.commentPosition);
        // -1 means no type 46 row was found, or nothing has loaded yet, so no scroll happens.
        if (adapter.commentPosition != -1) {
            recyclerView.scrollToPosition(adapter.commentPosition);
        }
    }
}
