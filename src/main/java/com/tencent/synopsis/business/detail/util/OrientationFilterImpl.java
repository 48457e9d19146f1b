/*
 * Final stage of the debounce filter: it logs the settled pair and forwards it to the controller,
 * except when the new code is 9, the code the sensor listener gives near 180 degrees.
 */
package com.tencent.synopsis.business.detail.util;

import com.tencent.qqlivebroadcast.log.Logger;

class OrientationFilterImpl extends RotationTipController.OrientationFilter {
    final RotationTipController controller;

    OrientationFilterImpl(RotationTipController controller) {
        // The qualified super call supplies the enclosing controller that the inner
        // OrientationFilter class needs.
        controller.super();
        this.controller = controller;
    }

    @Override
    void onFilteredOrientation(int previousOrientation, int currentOrientation) {
        Logger.info("RotationTipController", "onOrientationChangedFiltered: olderOrientation = "
                + previousOrientation + "  newOrientation = " + currentOrientation);
        if (currentOrientation != 9) {
            controller.onOrientationChanged(previousOrientation, currentOrientation);
        }
    }
}
