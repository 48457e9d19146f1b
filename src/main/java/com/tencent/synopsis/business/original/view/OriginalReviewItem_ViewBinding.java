/*
 * Connects a review item to its six child views and releases them, following ButterKnife's
 * Unbinder contract. The constructor resolves each id in source, checks its class and stores it in
 * the target's field. unbind clears the stored target first and then nulls the same six fields, so
 * it can run only once.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.EllipsizingTextView;
import com.tencent.synopsis.view.TXImageView;

public class OriginalReviewItem_ViewBinding implements Unbinder {
    private OriginalReviewItem target;

    /**
     * Source is the content view passed to ButterKnife.bind; each lookup throws
     * IllegalStateException if its id is missing or holds a different view class.
     */
    @UiThread
    public OriginalReviewItem_ViewBinding(OriginalReviewItem target, View source) {
        this.target = target;

        target.tximageAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'tximageAvatar'", TXImageView.class);
        target.tvFilmReviewerName = Utils.findRequiredViewAsType(source, R.id.tv_film_reviewer_name, "field 'tvFilmReviewerName'", TextView.class);
        target.tvFilmReviewerDes = Utils.findRequiredViewAsType(source, R.id.tv_film_reviewer_des, "field 'tvFilmReviewerDes'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.tvFileReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_review_title, "field 'tvFileReviewTitle'", TextView.class);
        target.tvFileReviewContent = Utils.findRequiredViewAsType(source, R.id.tv_file_review_content, "field 'tvFileReviewContent'", EllipsizingTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalReviewItem target = this.target;
        // A repeated unbind finds the target already nulled and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tximageAvatar = null;
        target.tvFilmReviewerName = null;
        target.tvFilmReviewerDes = null;
        target.tvLikeNum = null;
        target.tvFileReviewTitle = null;
        target.tvFileReviewContent = null;
    }
}
