package com.tencent.qqlive.mediaplayer.uicontroller.api;

/** 
 * 接口监听器的分装
 */
public class PlayerListenerWrapper {
}
