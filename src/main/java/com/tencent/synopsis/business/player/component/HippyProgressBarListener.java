/*
 * Bridges seek bar drags to the Hippy player. While the user drags, it updates the shown time,
 * publishes event 10003 and hides the play button. On release, it shows the button again and
 * publishes event 10002 with the final position.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.synopsis.business.player.listener.Event;

class HippyProgressBarListener implements SeekBar.OnSeekBarChangeListener {
    private final HippyPlayerUIControllerView view;

    HippyProgressBarListener(HippyPlayerUIControllerView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //如果是用户拖动的话
        if (fromUser
                && view.mCurrentProgressTime != null
                && view.playerInfo != null
                && (view.playerInfo.isPlaying() || view.playerInfo.isPaused())) {
            // Progress runs on a 0 to 1000 scale, so a duration of 120000 at progress 250 gives
            // position 30000; the fraction is computed as a float and then truncated.
            view.mCurrentProgressTime.setPositionAndDuration((int) (view.mCurrentProgressTime.getDuration() * (progress / 1000.0f)), view.mCurrentProgressTime.getDuration());
            if (view.publisher != null)
                view.publisher.publishEvent(Event.create("HippyPlayerUIControllerView", 10003, (long) (view.mCurrentProgressTime.getDuration() * (progress / 1000.0f))));
            // Hidden only while dragging; onStopTrackingTouch makes it visible again.
            view.btnPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    //当拖拽的时候挥手事件publish seek事件
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Shown even when no event can be published, so the button does not stay hidden after a
        // drag.
        view.btnPlay.setVisibility(View.VISIBLE);
        if (view.publisher != null && view.mCurrentProgressTime != null) {
            view.publisher.publishEvent(Event.create("HippyPlayerUIControllerView", 10002, (long) (view.mCurrentProgressTime.getDuration() * (seekBar.getProgress() / 1000.0f))));
        }
    }
}
