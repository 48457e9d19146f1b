/*
 * Computes how a video frame is fitted into a preview of another shape. The mode lives in one
 * shared instance that getInstance creates on first use, so setScaleMode changes getScale and
 * getLayoutRect for every caller. In center-crop mode both methods work on the displayed frame,
 * with width and height swapped at rotation 90 or 270. The frame is sized to fill the preview, and
 * the overflow is cut evenly on both sides. In default mode the scale is 1 and the rectangle is
 * the shared default one.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;

public class DefaultScaleStrategy implements IScaleStrategy {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DefaultScaleStrategy mInstance = null;

    /**
     * Starts in center-crop mode; any value other than the two known modes behaves like the
     * default mode in both getters.
     */
    private int mScaleMode = SCALE_MODE_CENTER_CROP;

    private TVKRectLayoutF mDefaultRect = new TVKRectLayoutF();

    public static DefaultScaleStrategy getInstance() {
        if (mInstance == null) {
            mInstance = new DefaultScaleStrategy();
        }
        return mInstance;
    }

    @Override
    public void setScaleMode(int scaleMode) {
        mScaleMode = scaleMode;
    }

    @Override
    public int getScaleMode() {
        return mScaleMode;
    }

    @Override
    public float getScale(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight) {
        float scale = 1.0f;
        switch (mScaleMode) {
            case SCALE_MODE_DEFAULT:
                break;
            case SCALE_MODE_CENTER_CROP:
                scale = getScaleWithCenterCrop(videoWidth, videoHeight, videoRotation, previewWidth, previewHeight);
                break;
            default:
                break;
        }
        return scale;
    }

    @Override
    public TVKRectLayoutF getLayoutRect(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight) {
        TVKRectLayoutF rect;
        switch (mScaleMode) {
            case SCALE_MODE_DEFAULT:
                // The same mDefaultRect object is returned on every call in this mode, so changes
                // a caller makes to it are seen by later callers.
                rect = mDefaultRect  ;
                break;
            case SCALE_MODE_CENTER_CROP:
                rect = getLayoutRectWithCenterCrop(videoWidth, videoHeight, videoRotation, previewWidth, previewHeight);
                break;
            default:
                rect = mDefaultRect  ;
                break;
        }
        return rect;
    }

    private float getScaleWithCenterCrop(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight) {
        int videoDefinitionWidth;
        int videoDefinitionHeight;

        if (videoRotation != 90 && videoRotation != 270) {
            videoDefinitionWidth = videoWidth;
            videoDefinitionHeight = videoHeight;
        } else {
            videoDefinitionWidth = videoHeight;
            videoDefinitionHeight = videoWidth;
        }

        float scale = 1.0f;

        // The aspect ratios are compared by cross-multiplying ints instead of dividing; the
        // products stay exact only while they fit in an int. Equal ratios take neither branch and
        // leave scale at 1. Example: a 1920x1080 frame in a 1080x1080 preview gives 1920 / (1080 /
        // 1080 * 1080) = 1.78, the factor by which the frame is wider than the preview's shape.
        if (videoDefinitionWidth * previewHeight > previewWidth * videoDefinitionHeight) {
            // =“videoWidth/videoHeigth > previewWidth/previewHeight” 按照视频高度填充
            scale = videoDefinitionWidth / (videoDefinitionHeight / (float) previewHeight * previewWidth);
        } else if (videoDefinitionWidth * previewHeight < previewWidth * videoDefinitionHeight) {
            // =“videoWidth/videoHeigth < previewWidth/previewHeight” 按照视频宽度填充
            scale = videoDefinitionHeight / (videoDefinitionWidth / (float) previewWidth * previewHeight);
        }
        return scale;
    }

    private TVKRectLayoutF getLayoutRectWithCenterCrop(int videoWidth, int videoHeight, float videoRotation, int previewWidth, int previewHeight) {
        int videoDefinitionWidth;
        int videoDefinitionHeight;

        if (videoRotation != 90 && videoRotation != 270) {
            videoDefinitionWidth = videoWidth;
            videoDefinitionHeight = videoHeight;
        } else {
            videoDefinitionWidth = videoHeight;
            videoDefinitionHeight = videoWidth;
        }

        TVKRectLayoutF rect = new TVKRectLayoutF();

        if (videoDefinitionWidth * previewHeight > previewWidth * videoDefinitionHeight) {
            // =“videoWidth/videoHeigth > previewWidth/previewHeight” 按照视频高度填充
            float scale = videoDefinitionWidth / (videoDefinitionHeight / (float) previewHeight * previewWidth);
            // With scale 1.78 the horizontal edges become -0.39 and 1.39, widening the span evenly
            // around the 0 to 1 range; the vertical fields keep their TVKRectLayoutF starting
            // values. The taller-than-preview branch below does the same with top and bottom.
            rect.left = -((scale - 1) / 2);
            rect.right = 1 + (scale - 1) / 2;
        } else if (videoDefinitionWidth * previewHeight < previewWidth * videoDefinitionHeight) {
            // =“videoWidth/videoHeigth < previewWidth/previewHeight” 按照视频宽度填充
            float scale = videoDefinitionHeight / (videoDefinitionWidth / (float) previewWidth * previewHeight);
            rect.top = -((scale - 1) / 2);
            rect.bottom = 1 + (scale - 1) / 2;
        }
        return rect;
    }
}
