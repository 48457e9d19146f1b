package com.tencent.qqlive.multimedia.tvkplayer.logic;

public interface ITVKGetVideoVInfo {
}
