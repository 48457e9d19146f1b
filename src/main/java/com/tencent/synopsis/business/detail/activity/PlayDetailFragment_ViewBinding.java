/*
 * Copies the fragment layout's views into the fragment's package-visible fields by id, and sets
 * those fields back to null on unbind.
 */
package com.tencent.synopsis.business.detail.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

/**
 * Binds the five views of the fragment layout. It runs on each ButterKnife.bind in onCreateView,
 * and unbind() clears the reference and the fragment's view fields.
 */
public class PlayDetailFragment_ViewBinding implements Unbinder {
    private PlayDetailFragment target;

    @UiThread
    public PlayDetailFragment_ViewBinding(PlayDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is missing from the root or the view
        // has another class. The field names must match the @BindView fields of
        // PlayDetailFragment.
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.play_detail_tip_view, "field 'tipsView'", CommonTipsView.class);
        target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_detail_main_listview, "field 'detailRecyclerView'", PullToRefreshRecyclerView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'inputView'", CommentInputView.class);
        target.floatRootView = Utils.findRequiredViewAsType(source, R.id.float_root_view, "field 'floatRootView'", FrameLayout.class);
        target.flWeb = Utils.findRequiredViewAsType(source, R.id.web_root_view, "field 'flWeb'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlayDetailFragment target = this.target;
        // A second unbind returns here because the first one nulled target, so fields are cleared
        // at most once.
        if (target == null) return;
        this.target = null;

        // After this, any fragment code that touches these views before the next bind sees null.
        target.tipsView = null;
        target.detailRecyclerView = null;
        target.inputView = null;
        target.floatRootView = null;
        target.flWeb = null;
    }
}
