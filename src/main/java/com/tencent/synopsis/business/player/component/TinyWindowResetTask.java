/*
 * Resets the tiny window controls: the play-or-share button gets the share image, replay is shown,
 * and the title text is hidden while its layout takes weight 1.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;

class TinyWindowResetTask implements Runnable {
    private final PlayerTinyWindowControllerView view;

    TinyWindowResetTask(PlayerTinyWindowControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playOrShareButton.setImageDrawable(view.getResources().getDrawable(R.drawable.tiny_player_share_button));

        view.replayButton.setVisibility(View.VISIBLE);

        view.titleText.setVisibility(View.GONE);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view.titleLayout.getLayoutParams();
        // Weight 1 gives the title layout a share of the row's spare width in the LinearLayout.
        textParams.weight = 1;
        view.titleLayout.setLayoutParams(textParams);
    }
}
