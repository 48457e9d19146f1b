package com.tencent.qqlive.mediaplayer.plugin;

public class PluginManager {
}
