package com.tencent.qqlive.multimedia.tvkplayer.plugin;

/** A part of the player that follows its events (logo, subtitle, reports, buffer checks). */
public interface ITVKPluginBase {
    void onEvent(int event, int param1, int param2, String param3, Object param4);
}
