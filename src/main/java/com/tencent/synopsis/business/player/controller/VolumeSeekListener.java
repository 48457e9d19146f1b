/*
 * Turns volume seek bar progress on a 0 to 1000 scale into a music stream volume index and applies
 * it with flags 0, so no system volume UI is shown.
 */
package com.tencent.synopsis.business.player.controller;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.tencent.qqlivebroadcast.log.Logger;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DetailGestureController gestureController;

    VolumeSeekListener(DetailGestureController detailGestureController) {
        this.gestureController = detailGestureController;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales back to the stream range and truncates: with maxVolume 15, progress 700 gives
        // 10.5, which is set as 10.
        float current = seekBar.getProgress() * gestureController.maxVolume / 1000.0F;
        gestureController.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) current, 0);
        Logger.verbose("DetailGestureController", "current vol:" + current);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
