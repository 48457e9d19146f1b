package com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative;

/**
 * One decoded video frame of a multi-track batch: its Y, U and V planes, the source and display
 * sizes, the rotation and the track it belongs to.
 */
public class TVKVideoFrameParams {
    public byte[] yData;
    public byte[] uData;
    public byte[] vData;
    public int srcWidth;
    public int srcHeight;
    public int dstWidth;
    public int dstHeight;
    public int rotation;
    public int trackID;
}
