/*
 * Main-thread refresh that sets the seek bar from the owner's XVideoInfo duration, taken as a
 * share of the PlayerInfo duration on a 0-1000 scale. It then shows or hides the expand button by
 * favorite state.
 */
package com.tencent.synopsis.business.player.controller;

class RefreshProgressTask implements Runnable {

    final FeedVerticalPlayerUiComponentController owner;

    RefreshProgressTask(FeedVerticalPlayerUiComponentController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        long currentposition = owner.videoInfo.getDuration();
        long allduration = owner.playerInfo.getDuration();
        // When both values are 0, 0/0 gives a NaN that casts to progress 0.
        if (currentposition <= allduration && currentposition >= 0)
        {
            owner.progressBar.setProgress((int) ((float) currentposition / (float) allduration * 1000));
        }
        if (owner.videoInfo.isFavorite())
        {
            owner.controlPanel.removeView(owner.expandButton);
        } else
        {
            owner.controlPanel.addBottomView(owner.expandButton);
        }
    }

}
