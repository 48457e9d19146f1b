/*
 * Records one favorite entry as a JCE struct: a favor_key string at tag 0, a VideoInfo at tag 1
 * and a favor_time long at tag 2. writeTo and readFrom use the same tags and treat all three as
 * optional. cache_vidInfo, set up in the static block at the end, is the template the reader uses
 * to build the VideoInfo.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoFavorInfo extends JceStruct {
    public String favor_key = "";
    static VideoInfo cache_vidInfo;
    public VideoInfo vidInfo = null;
    public long favor_time = 0L;

    public VideoFavorInfo() {
    }

    public VideoFavorInfo(String favor_key) {
        this.favor_key = favor_key;
    }

    public VideoFavorInfo(String favor_key, VideoInfo vidInfo) {
        this.favor_key = favor_key;
        this.vidInfo = vidInfo;
    }

    public VideoFavorInfo(String favor_key, VideoInfo vidInfo, long favor_time) {
        this.favor_key = favor_key;
        this.vidInfo = vidInfo;
        this.favor_time = favor_time;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.favor_key != null) {
            jceOutputStream.write(this.favor_key, 0);
        }

        if (this.vidInfo != null) {
            jceOutputStream.write(this.vidInfo, 1);
        }

        // favor_time is always written, and it is 0 when never set.
        jceOutputStream.write(this.favor_time, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.favor_key = jceInputStream.readString(0, false);
        this.vidInfo = (VideoInfo) jceInputStream.read(cache_vidInfo, 1, false);
        // If tag 2 is missing, favor_time keeps its current value.
        this.favor_time = jceInputStream.read(this.favor_time, 2, false);
    }

    public String toString() {
        return "VideoFavorInfo { favor_key= " + this.favor_key + ",vidInfo= " + this.vidInfo + ",favor_time= "
                + this.favor_time + " }";
    }

    static {
        cache_vidInfo = new VideoInfo();
    }
}
