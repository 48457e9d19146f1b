package com.tencent.qqlive.mediaplayer.videoad;

public class LiveIVBAdBreakTimeInfo {
}
