package com.tencent.qqlive.mediaplayer.uicontroller.api;

public interface IUIController {
}
