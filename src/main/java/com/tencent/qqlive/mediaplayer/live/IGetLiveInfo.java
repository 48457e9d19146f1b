package com.tencent.qqlive.mediaplayer.live;

public interface IGetLiveInfo {

    public interface OnGetLiveInfoListener {
    }
}
