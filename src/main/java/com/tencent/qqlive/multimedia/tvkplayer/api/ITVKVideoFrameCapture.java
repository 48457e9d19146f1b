package com.tencent.qqlive.multimedia.tvkplayer.api;

public interface ITVKVideoFrameCapture {
}
