/*
 * Accelerometer calls this with 0, 90, 180 or 270 when the rotation changes.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public interface RotationCallback {
    void notifyRotationChanged(int degree);
}
