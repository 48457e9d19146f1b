package com.tencent.qqlive.mediaplayer.plugin;

/**
 * A part that follows the player's events (logo, subtitle, reports, buffer checks): the manager
 * hands each event to every plugin it holds.
 */
public interface PluginBase {
    void onEvent(int eventId, int arg1, int arg2, String msg, Object obj);
}
