package com.tencent.qqlive.mediaplayer.playernative;

public interface IPlayerNativeCallBack {
}
