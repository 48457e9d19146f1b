/*
 * Wraps one VideoInfo as a JCE struct under tag 0. writeTo omits it when null, and readFrom reads
 * it as optional, using the static cache_videoInfo instance to tell the decoder which type to
 * build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailSeriesVideoView extends JceStruct {
    /**
     * Created once when the class loads and shared by every instance; it serves as a type
     * template, not as a per-object value.
     */
    static VideoInfo cache_videoInfo = new VideoInfo();
    public VideoInfo videoInfo = null;

    public ONADetailSeriesVideoView() {
    }

    public ONADetailSeriesVideoView(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        VideoInfo videoInfo = this.videoInfo;
        if (videoInfo != null) {
            jceOutputStream.write(videoInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.videoInfo = (VideoInfo) jceInputStream.read(cache_videoInfo, 0, false);
    }

    @Override
    public String toString() {
        return "ONADetailSeriesVideoView { videoInfo= " + this.videoInfo + " }";
    }
}
