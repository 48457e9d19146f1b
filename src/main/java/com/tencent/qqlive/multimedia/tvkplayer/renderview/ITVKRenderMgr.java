package com.tencent.qqlive.multimedia.tvkplayer.renderview;

public interface ITVKRenderMgr {
}
