/*
 * Stateless click listener shared as one eagerly created instance; each click goes to the static
 * ChannelFragment.onViewClicked, so no fragment reference is held.
 */
package com.tencent.synopsis.main.fragment;

import android.view.View;

final class ChannelStaticClickListener implements View.OnClickListener {


    private static final ChannelStaticClickListener instance = new ChannelStaticClickListener() ;

    private ChannelStaticClickListener() {

    }

    public static View.OnClickListener getInstance() {
        return instance ;
    }

    @Override
    public void onClick(View v) {
        ChannelFragment.onViewClicked(v);
    }
}
