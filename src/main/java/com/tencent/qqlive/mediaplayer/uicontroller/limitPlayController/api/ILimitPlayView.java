package com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api;

public class ILimitPlayView {
}
