/*
 * Connects the seek bar to the player controller. While the user drags, it previews the target
 * time, publishes event 10003 and hides the content controls. On release it shows the controls
 * again and publishes event 10002 with the final position.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.synopsis.business.player.listener.Event;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BasePlayerUiComponentController controller;

    ProgressSeekListener(BasePlayerUiComponentController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes that do not come from the user (fromUser false) are ignored.
        if (fromUser && controller.timeView != null) {
            // The bar runs from 0 to 1000, so progress / 1000f is the fraction of the duration:
            // progress 250 with a duration of 120000 shows 30000.
            controller.timeView.setPositionAndDuration((int) (controller.timeView.getDuration() * (progress / 1000f)),
                    controller.timeView.getDuration());
            if (controller.playerEventDispatcher != null) {
                controller.playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController",
                        10003,
                        Long.valueOf((long) (controller.timeView.getDuration() * (progress / 1000f))
                        )));
            }
            controller.contentControlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.contentControlView.setVisibility(View.VISIBLE);
        if (controller.playerEventDispatcher != null && controller.timeView != null) {
            controller.playerEventDispatcher.publishEvent(Event.create("BasePlayerUiComponentController",
                    10002,
                    Long.valueOf((long) ((controller.timeView.getDuration() * (seekBar.getProgress() / 1000f)))
                    )));
        }
    }
}
