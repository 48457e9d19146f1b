/*
 * Forwards a tap on the "all" entry to the owner's onClose; with no listener set, the tap does
 * nothing.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.view.View;

class ChannelSearchCloseListener implements View.OnClickListener {
    final ChannelSearchAllView owner;
    ChannelSearchCloseListener(ChannelSearchAllView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if(owner.listener != null) {
            owner.listener.onClose();
        }
    }
}
