/*
 * Handles taps on the rotation lock view by switching between its two states. Going from unlocked
 * to locked first rotates to the last settled orientation, but only when the system auto-rotate
 * setting is on.
 */
package com.tencent.synopsis.business.detail.util;

import android.view.View;

class LockClickListener implements View.OnClickListener {
    final RotationTipController controller;

    LockClickListener(RotationTipController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.rotationLock.isLocked()) {
            controller.rotationLock.showLock(false, controller.currentOrientation);
        } else {
            if (controller.isAutoRotateEnabled()) {
                controller.rotateTo(controller.currentOrientation);
            }
            controller.rotationLock.showLock(true, controller.currentOrientation);
        }
    }
}
