package com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api;

public interface IVideoCompleteView {
}
