package com.tencent.qqlive.mediaplayer.info;

public interface IProcessInfo {
}
