package com.tencent.qqlive.mediaplayer.renderview;

public interface IRenderMgr {
}
