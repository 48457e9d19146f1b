/*
 * Click listener that captures a FeedsOperationView and one LikeItem when it is created. Each
 * click passes both, with the clicked view, to the static FeedsOperationView.onLikeClick, so the
 * like state used is the one held at creation.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

final class FeedsOperationLikeClickListener implements View.OnClickListener {

    private final FeedsOperationView operationView;
    private final LikeItem likeItem;

    private FeedsOperationLikeClickListener(FeedsOperationView operationView, LikeItem likeItem) {
        this.operationView = operationView;
        this.likeItem = likeItem;
    }

    public static View.OnClickListener create(FeedsOperationView operationView, LikeItem likeItem) {
        return new FeedsOperationLikeClickListener(operationView, likeItem);
    }

    @Override
    public void onClick(View view) {
        FeedsOperationView.onLikeClick(operationView, likeItem, view);
    }
}
