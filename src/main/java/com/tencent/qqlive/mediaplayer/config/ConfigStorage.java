package com.tencent.qqlive.mediaplayer.config;

public class ConfigStorage {
}
