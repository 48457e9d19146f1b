/*
 * Click listener that forwards every click it receives to the wrapped ChannelFragment's onClick,
 * passing the clicked view through unchanged; instances are built with create.
 */
package com.tencent.synopsis.main.fragment;

import android.view.View;

final class ChannelOnClickListener implements View.OnClickListener {

    private final ChannelFragment fragment ;

    private ChannelOnClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChannelFragment fragment) {
        return new ChannelOnClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
