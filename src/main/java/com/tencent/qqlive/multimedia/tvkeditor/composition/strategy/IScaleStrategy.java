/*
 * Declares the contract for fitting video into a preview: a settable scale mode, plus the scale
 * factor and layout rectangle for given sizes and rotation.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;

public interface IScaleStrategy {
    public static final int SCALE_MODE_DEFAULT = 0;
    public static final int SCALE_MODE_CENTER_CROP = 1;

    void setScaleMode(int mode);
    int getScaleMode();
    float getScale(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight);
    TVKRectLayoutF getLayoutRect(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight);
}
