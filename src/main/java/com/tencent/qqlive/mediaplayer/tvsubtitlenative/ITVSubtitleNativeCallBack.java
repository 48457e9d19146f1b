package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

public class ITVSubtitleNativeCallBack {
}
