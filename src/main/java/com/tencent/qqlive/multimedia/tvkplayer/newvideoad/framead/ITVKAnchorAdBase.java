package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

/** An anchor ad (an ad pinned to the picture); this SDK makes none (see TVKVideoNewAdFactory). */
public interface ITVKAnchorAdBase {
}
