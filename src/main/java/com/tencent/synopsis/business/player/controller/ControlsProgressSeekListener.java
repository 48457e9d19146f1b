/*
 * Turns user drags on the player seek bar into seek events. While the user drags, it updates the
 * host's time text, publishes event 10003 with the target position and hides the content control
 * view. On release it shows that view again and publishes event 10002. Bar progress is read as
 * thousandths of the duration held by the time text.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.synopsis.business.player.listener.Event;

/**
 * <p>进度条拖动修改<p>
 */

class ControlsProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlsController host;
    ControlsProgressSeekListener(PlayerControlsController host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
        // Progress changes made by code are ignored, so only touch drags produce seeks.
        if (!fromUser || host.timeText == null) {
            return;
        }
        if (host.playerInfo != null && (host.playerInfo.isPlaying() || host.playerInfo.isPaused())) {
            // Example: progress 250 with a duration of 200000 gives position 50000.
            host.timeText.setPositionAndDuration((int) ((float) (host.timeText.getDuration()) * ((float) progress / 1000)),
                    host.timeText.getDuration());
            // 实时seek
            if (host.eventListener != null) {
                host.eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                        10003, (long) ((float) host.timeText
                                .getDuration() * ((float) progress / 1000))));
            }
            host.contentControlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The view is shown before the null checks, so it reappears even when no event can be
        // sent.
        host.contentControlView.setVisibility(View.VISIBLE);
        if (host.eventListener == null || host.timeText == null) {
            return;
        }
        host.eventListener.publishEvent(Event.create("FeedLanscapePlayerUiCompnentController",
                10002, (long) ((float) host.timeText.getDuration()
                        * ((float) seekBar.getProgress() / 1000))));
    }
}
