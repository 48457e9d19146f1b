/*
 * Click listener, built through create, that hands each clicked view to the ChannelFragment's
 * onSecondaryPageClick, so the fragment rather than this class decides what the click does.
 */
package com.tencent.synopsis.main.fragment;

import android.view.View;

final class ChannelSecondaryClickListener implements View.OnClickListener {

    private final ChannelFragment fragment ;

    private ChannelSecondaryClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChannelFragment fragment) {
        return new ChannelSecondaryClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSecondaryPageClick(v);
    }
}
