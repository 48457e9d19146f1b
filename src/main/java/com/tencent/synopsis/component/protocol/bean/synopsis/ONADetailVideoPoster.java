/*
 * Pairs a video description with a continuous-play flag and a key for hiding, encoded as JCE tags
 * 0 to 2. writeTo skips a null videoInfo or a null key but always writes the boolean; readFrom
 * reads all three tags as optional in the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoPoster extends JceStruct {

    static VideoInfo cache_videoInfo = new VideoInfo();
    public VideoInfo videoInfo = null;
    /**
     * Defaults to true, so an instance built without this argument encodes true at tag 1.
     */
    public boolean isContinuousPlaying = true;
    public String dataKeyForHidden = "";

    public ONADetailVideoPoster() {
    }

    public ONADetailVideoPoster(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ONADetailVideoPoster(VideoInfo videoInfo, boolean isContinuousPlaying) {
        this.videoInfo = videoInfo;
        this.isContinuousPlaying = isContinuousPlaying;
    }

    public ONADetailVideoPoster(VideoInfo videoInfo, boolean isContinuousPlaying, String dataKeyForHidden) {
        this.videoInfo = videoInfo;
        this.isContinuousPlaying = isContinuousPlaying;
        this.dataKeyForHidden = dataKeyForHidden;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.videoInfo != null) {
            _os.write(this.videoInfo, 0);
        }
        _os.write(this.isContinuousPlaying, 1);
        if (this.dataKeyForHidden != null) {
            _os.write(this.dataKeyForHidden, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.videoInfo = (VideoInfo) _is.read(cache_videoInfo, 0, false);
        // The current flag is passed as the default, so a missing tag 1 leaves it unchanged: true
        // for a freshly built instance.
        this.isContinuousPlaying = _is.read(this.isContinuousPlaying, 1, false);
        this.dataKeyForHidden = _is.readString(2, false);
    }

    public String toString() {
        return "ONADetailVideoPoster { videoInfo= " + this.videoInfo + ",isContinuousPlaying= " + this.isContinuousPlaying + ",dataKeyForHidden= " + this.dataKeyForHidden + " }";
    }

}
