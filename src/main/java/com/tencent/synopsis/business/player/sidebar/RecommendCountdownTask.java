/*
 * Self-repeating countdown for the recommend view: each run shows view.countDown in the label and
 * reposts itself a second later while the count is positive. At zero it runs the video's extra
 * action instead.
 */
package com.tencent.synopsis.business.player.sidebar;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;

class RecommendCountdownTask implements Runnable {

    final PlayerRecommendVideoView view;

    RecommendCountdownTask(PlayerRecommendVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.countDownText.setText(view.getResources().getString(R.string.player_next_recommend_video, view.countDown));
        if (view.countDown > 0) {
            view.handler.postDelayed(this, 1000);
        } else {
            ActionManager.doAction2(view.videoInfo.getExtraAction(), view.context);
        }
        // The count drops after each run, so a start of 3 shows 3, 2, 1, 0 and then acts.
        view.countDown--;
    }
}
