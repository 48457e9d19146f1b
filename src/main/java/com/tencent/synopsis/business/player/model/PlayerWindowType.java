/*
 * Lists the four window layouts the player can take; WINDOW_STATE_TINY is deprecated, so
 * referencing it draws a compiler warning.
 */
package com.tencent.synopsis.business.player.model;

//docs 播放器窗口类型======================
public enum PlayerWindowType {

    WINDOW_STATE_SMALL,                         //小屏
    WINDOW_STATE_LANDSCAPE_FULL_SCREEN,         //横屏全屏
    @Deprecated
    WINDOW_STATE_TINY,                          //小窗
    WINDOW_STATE_VERTICAL_FULL_SCREEN,          //竖屏全屏
}
