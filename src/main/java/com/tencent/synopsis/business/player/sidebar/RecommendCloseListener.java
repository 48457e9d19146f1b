/*
 * Click listener that forwards every click on its view to the owning PlayerRecommendVideoView's
 * jumpToVideo.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

class RecommendCloseListener implements View.OnClickListener {

    final PlayerRecommendVideoView owner;

    RecommendCloseListener(PlayerRecommendVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.jumpToVideo();
    }
}
