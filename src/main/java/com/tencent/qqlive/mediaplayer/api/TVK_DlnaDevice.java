package com.tencent.qqlive.mediaplayer.api;

public class TVK_DlnaDevice {
}
