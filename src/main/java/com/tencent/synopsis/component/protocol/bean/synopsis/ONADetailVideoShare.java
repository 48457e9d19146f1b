/*
 * Wraps one optional video description as JCE tag 0. It is written only when non-null and read
 * back as optional, with the shared cache_videoInfo as the decoding template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoShare extends JceStruct {

    static VideoInfo cache_videoInfo = new VideoInfo();
    public VideoInfo videoInfo = null;

    public ONADetailVideoShare() {
    }

    public ONADetailVideoShare(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * When videoInfo is null nothing is written, which gives an empty struct body.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.videoInfo != null) {
            _os.write(this.videoInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.videoInfo = (VideoInfo) _is.read(cache_videoInfo, 0, false);
    }

    public String toString() {
        return "ONADetailVideoShare { videoInfo= " + this.videoInfo + " }";
    }

}
