package com.tencent.qqlive.mediaplayer.api;

public class TVK_IDlnaMgr {

    public interface DlnaListener {
    }
}
