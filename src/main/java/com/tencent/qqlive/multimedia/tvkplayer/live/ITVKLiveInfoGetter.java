package com.tencent.qqlive.multimedia.tvkplayer.live;

public interface ITVKLiveInfoGetter {
}
