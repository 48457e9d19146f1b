package com.tencent.qqlive.mediaplayer.live;

public class LiveGetInfo_V5 {
}
