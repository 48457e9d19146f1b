package com.tencent.synopsis.business.player.model;

//docs 视频播放类型
public enum VideoPlayType {
    /**
     * XVideoInfo.isLive checks only TYPE_LIVE, so TYPE_VOD and TYPE_LOCAL_FILE count as not live.
     */
    TYPE_VOD,               //点播
    TYPE_LIVE,              //直播
    TYPE_LOCAL_FILE         //本地文件
}
