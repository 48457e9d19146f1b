package com.tencent.qqlive.mediaplayer.screenshot;

public class PlayerImageCaptureFactory {
}
