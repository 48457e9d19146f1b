package com.tencent.qqlive.mediaplayer.uicontroller.playerController.api;

public class IMediaControllerView {
}
