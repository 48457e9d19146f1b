package com.tencent.qqlive.multimedia.tvkplayer.videoad;

/**
 * The video ads' helpers under the name the video ad classes use; they stand in
 * newvideoad.TVKVideoAdUtils.
 */
public class TVKVideoAdUtils extends com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoAdUtils {
}
