/*
 * ButterKnife binding for OriginalReviewView: the constructor looks up each bound id in source and
 * assigns it to the matching field, and unbind sets those fields back to null.
 */
package com.tencent.synopsis.business.original.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

public class OriginalReviewView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private OriginalReviewView target;

    @UiThread
    public OriginalReviewView_ViewBinding(OriginalReviewView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // it uses the field description in the message.
        target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
        target.ivReviewMore = Utils.findRequiredViewAsType(source, R.id.iv_review_more, "field 'ivReviewMore'", ImageView.class);
        target.tvReviewNum = Utils.findRequiredViewAsType(source, R.id.tv_review_num, "field 'tvReviewNum'", TextView.class);
        target.rlReviewNum = Utils.findRequiredViewAsType(source, R.id.rl_review_num, "field 'rlReviewNum'", RelativeLayout.class);
        target.rlReviewTitle = Utils.findRequiredViewAsType(source, R.id.rl_review_title, "field 'rlReviewTitle'", RelativeLayout.class);
        target.rvReviewList = Utils.findRequiredViewAsType(source, R.id.rv_review_list, "field 'rvReviewList'", RecyclerView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        // A second unbind throws. The target is cleared before its fields are set to null.
        OriginalReviewView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvReviewTitle = null;
        target.ivReviewMore = null;
        target.tvReviewNum = null;
        target.rlReviewNum = null;
        target.rlReviewTitle = null;
        target.rvReviewList = null;
        target.rlMore = null;
    }
}
