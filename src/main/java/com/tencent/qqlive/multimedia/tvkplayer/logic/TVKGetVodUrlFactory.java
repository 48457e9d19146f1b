package com.tencent.qqlive.multimedia.tvkplayer.logic;

public class TVKGetVodUrlFactory {
}
