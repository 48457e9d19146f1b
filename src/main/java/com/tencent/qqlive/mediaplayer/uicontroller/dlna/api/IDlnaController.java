package com.tencent.qqlive.mediaplayer.uicontroller.dlna.api;

public class IDlnaController {
}
