package com.tencent.qqlive.mediaplayer.auth;

public class AppKeyManager {
}
