/*
 * Turns user drags on the vertical feed seek bar into seek events. Bar values run from 0 to 1000
 * and are scaled by the duration shown in the owner's time text. During a drag the label and event
 * 10003 follow the finger and the content controls hide. On release the controls reappear and
 * event 10002 carries the final position.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.synopsis.business.player.listener.Event;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FeedVerticalPlayerUiComponentController owner;

    ProgressSeekBarListener(FeedVerticalPlayerUiComponentController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (!fromUser)
        {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        // Drags count only while the player is playing or paused. For duration 200000 and progress
        // 250, the label and the event get 50000.
        if (owner.timeText != null && owner.playerInfo != null && (owner.playerInfo.isPlaying() || owner.playerInfo.isPaused()))
        {
            owner.timeText.setPositionAndDuration((int) (owner.timeText.getDuration() * (float) (progress / 1000f)), owner.timeText.getDuration());
            if (owner.eventDispatcher != null)
            {
                owner.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10003,
                        (long) (owner.timeText.getDuration() * (float) (progress / 1000f))));
            }
            owner.contentControlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Runs on every release, even when the drag was ignored above.
        owner.contentControlView.setVisibility(View.VISIBLE);
        if (owner.eventDispatcher != null && owner.timeText != null)
        {
            owner.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10002,
                    (long) (owner.timeText.getDuration() * (float) (seekBar.getProgress() / 1000f))));
        }
    }
}
