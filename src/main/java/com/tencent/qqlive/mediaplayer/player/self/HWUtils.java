package com.tencent.qqlive.mediaplayer.player.self;

public class HWUtils {
}
