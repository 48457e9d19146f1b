package com.tencent.qqlive.multimedia.tvkplayer.videoad;

public class TVKVideoAdFactory {
}
