package com.tencent.qqlive.mediaplayer.screenshot;

public interface IPlayerImageCapture {

    public interface CaptureMediaImageListener {
    }
}
