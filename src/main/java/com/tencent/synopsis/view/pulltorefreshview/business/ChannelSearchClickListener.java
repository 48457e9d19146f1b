/*
 * Forwards a tap on the search entry to the owner's onSearchAll, marking the tapped view selected
 * only for that call; with no listener set, the tap does nothing.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.view.View;

class ChannelSearchClickListener implements View.OnClickListener {
    final ChannelSearchAllView owner;
    ChannelSearchClickListener(ChannelSearchAllView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if(owner.listener != null) {
            v.setSelected(true);
            owner.listener.onSearchAll();
            v.setSelected(false);
        }
    }
}
