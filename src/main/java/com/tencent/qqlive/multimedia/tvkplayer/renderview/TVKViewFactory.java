package com.tencent.qqlive.multimedia.tvkplayer.renderview;

public class TVKViewFactory {
}
