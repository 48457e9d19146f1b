/*
 * Runnable that puts the tiny-window controls back into their play state: the shared play/share
 * button gets the play drawable, the replay button is hidden and the title shown, and the button
 * ends selected and enabled.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;

class PlayerTinyWindowResetTask implements Runnable {
    final PlayerTinyWindowControllerView view;

    PlayerTinyWindowResetTask(PlayerTinyWindowControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playOrShareButton.setImageDrawable(
                view.getResources().getDrawable(R.drawable.btn_tiny_player_play_button));
        view.replayButton.setVisibility(View.GONE);
        view.titleText.setVisibility(View.VISIBLE);
        // The cast assumes the title layout sits in a LinearLayout and throws otherwise; weight 4
        // sets the title's share of that row's free space.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) view.titleLayout.getLayoutParams();
        params.weight = 4;
        // Setting the params back is what makes the layout apply the changed weight.
        view.titleLayout.setLayoutParams(params);
        view.playOrShareButton.setSelected(true);
        view.playOrShareButton.setEnabled(true);
    }
}
