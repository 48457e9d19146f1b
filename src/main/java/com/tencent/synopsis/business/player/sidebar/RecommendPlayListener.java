/*
 * Click listener that hides the owning PlayerRecommendVideoView whenever it is clicked.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

class RecommendPlayListener implements View.OnClickListener {

    final PlayerRecommendVideoView owner;

    RecommendPlayListener(PlayerRecommendVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
