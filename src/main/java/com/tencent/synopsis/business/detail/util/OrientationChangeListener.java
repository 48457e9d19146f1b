/*
 * Receives each orientation change from the sensor listener, logs the pair and feeds it into the
 * controller's debounce filter rather than acting on it directly, so quick swings collapse into
 * one change.
 */
package com.tencent.synopsis.business.detail.util;

import com.tencent.qqlivebroadcast.log.Logger;

class OrientationChangeListener implements OrientationSensorListener.OrientationListener {
    final RotationTipController controller;

    OrientationChangeListener(RotationTipController controller) {
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int previousOrientation, int currentOrientation, int lastAngle) {
        Logger.info("RotationTipController", "onOrientationChanged : olderOrientation = "
                + previousOrientation + "  newOrientation = " + currentOrientation);
        controller.orientationFilter.postOrientation(previousOrientation, currentOrientation);
    }
}
