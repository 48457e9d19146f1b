/*
 * Maps the brightness seek bar to window brightness: each progress change, whether from touch or
 * from code, is divided by 1000 and handed to the gesture controller.
 */
package com.tencent.synopsis.business.player.controller;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DetailGestureController gestureController;

    BrightnessSeekListener(DetailGestureController detailGestureController) {
        this.gestureController = detailGestureController;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's max is set to 1000, so progress 500 gives a brightness of 0.5.
        float brightness = seekBar.getProgress() / 1000.0F;
        gestureController.setScreenBrightness(brightness);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
