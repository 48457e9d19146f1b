package com.tencent.qqlive.multimedia.tvkplayer.live;

public class TVKLiveInfoGetter {
}
