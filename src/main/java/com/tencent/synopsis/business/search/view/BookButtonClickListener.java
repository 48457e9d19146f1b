/*
 * Toggles the book state of the card's item on each click. The first click creates the card's
 * LikeActionModel and registers the card as its load listener.
 */
package com.tencent.synopsis.business.search.view;

import android.view.View;

import com.tencent.synopsis.business.detail.model.LikeActionModel;

final class BookButtonClickListener implements View.OnClickListener {
    private final ONASearchResultView view;

    private BookButtonClickListener(ONASearchResultView view) {
        this.view = view;
    }

    public static View.OnClickListener create(ONASearchResultView view) {
        return new BookButtonClickListener(view);
    }

    @Override
    public void onClick(View v) {
        if (view.bookModel == null) {
            view.bookModel = new LikeActionModel();
            view.bookModel.addLoadListener(view);
        }

        // A likeState of 0 sends like, and any other value sends unlike. The result comes back
        // through the card's onLoadFinish, which rebinds the button.
        if (view.cidResult.bookItem.likeState == 0) {
            view.bookModel.like(view.cidResult.bookItem);
        } else {
            view.bookModel.unlike(view.cidResult.bookItem);
        }
    }
}
