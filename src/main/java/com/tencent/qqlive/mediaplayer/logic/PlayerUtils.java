package com.tencent.qqlive.mediaplayer.logic;

public class PlayerUtils {
}
