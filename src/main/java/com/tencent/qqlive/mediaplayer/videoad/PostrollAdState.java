/*
 * Lifecycle stages of a postroll ad, in order from none through request, selection, preparation,
 * playback and done.
 */
package com.tencent.qqlive.mediaplayer.videoad;

public enum PostrollAdState {
    AD_STATE_NONE,
    AD_STATE_CGIING,
    AD_STATE_ADSELECT_RECEIVED,
    AD_STATE_ADSELECTING,
    AD_STATE_RECEIVED_ADURL,
    AD_STATE_PREPARING,
    AD_STATE_PREPARED,
    AD_STATE_PLAYING,
    AD_STATE_DONE;
}
