/*
 * Click listener that carries one share request and hands it, together with the main fragment and
 * the clicked view, to the fragment's static share handler.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

import com.tencent.synopsis.business.share.bean.ShareReqInfo;

final class ShareClickListener implements View.OnClickListener {
    private final DailySelectionMainFragment fragment;
    /**
     * This is fixed at creation, so a listener always shares the request it was built with.
     */
    private final ShareReqInfo info;

    private ShareClickListener(DailySelectionMainFragment fragment, ShareReqInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public static View.OnClickListener create(DailySelectionMainFragment fragment, ShareReqInfo info) {
        return new ShareClickListener(fragment, info);
    }

    @Override
    public void onClick(View v) {
        DailySelectionMainFragment.handleShareClick(fragment, info, v);
    }
}
