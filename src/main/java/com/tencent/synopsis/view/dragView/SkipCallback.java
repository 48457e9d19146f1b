package com.tencent.synopsis.view.dragView;

/**
 * Told when the list inside a DragAllowSkipLayout is dragged past its start (left) or its end
 * (right) by more than the skip threshold.
 */
public interface SkipCallback {
    void onSkipLeft();

    void onSkipRight();
}
