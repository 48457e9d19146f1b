package com.tencent.qqlive.mediaplayer.playernative;

public class PlayerNativeWrapper {
}
