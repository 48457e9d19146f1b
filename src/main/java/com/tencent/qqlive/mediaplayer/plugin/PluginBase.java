package com.tencent.qqlive.mediaplayer.plugin;

public interface PluginBase {
}
