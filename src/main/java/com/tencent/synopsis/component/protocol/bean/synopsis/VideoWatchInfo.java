/*
 * A watch record exchanged over JCE with ten tags: watch_id 0, type 1, vidInfo 2, cidInfo 3,
 * watch_duration 4, watch_time 5, cidSubtitle 6, leftBottomMarkLabel 7, infoKey 8 and provider 9.
 * readFrom and writeTo walk these tags in ascending order and must agree on every number, and all
 * reads are optional. Nested structs are decoded through the three static cache_ templates, which
 * every instance shares. The fields are public and mutable, and nothing here checks them against
 * each other.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoWatchInfo extends JceStruct {
    /**
     * Each template only tells the decoder which class to build for its tag: CidInfo for tag 3,
     * ProviderInfo for tag 9 and VideoInfo for tag 2.
     */
    static CidInfo cache_cidInfo = new CidInfo();
    static ProviderInfo cache_provider = new ProviderInfo();
    static VideoInfo cache_vidInfo = new VideoInfo();
    public CidInfo cidInfo = null;
    public String cidSubtitle = "";
    public String infoKey = "";
    public String leftBottomMarkLabel = "";
    public ProviderInfo provider = null;
    /**
     * A signed byte on tag 1, so it holds values from -128 to 127.
     */
    public byte type = 0;
    public VideoInfo vidInfo = null;
    public String watch_id = "";
    public int watch_duration = 0;
    /**
     * A long on tag 5. Like the other primitives it is written unconditionally, so a value of 0 is
     * still sent.
     */
    public long watch_time = 0;

    public VideoWatchInfo() {
    }

    /**
     * Each overload appends the next field in tag order. The ten-argument form sets tags 0 through
     * 9, and any shorter form leaves the rest at their declared defaults, such as 0 for
     * watch_time.
     */
    public VideoWatchInfo(String watch_id) {
        this.watch_id = watch_id;
    }

    public VideoWatchInfo(String watch_id, byte type) {
        this.watch_id = watch_id;
        this.type = type;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration, long watch_time) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
        this.watch_time = watch_time;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration, long watch_time, String cidSubtitle) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
        this.watch_time = watch_time;
        this.cidSubtitle = cidSubtitle;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration, long watch_time, String cidSubtitle, String leftBottomMarkLabel) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
        this.watch_time = watch_time;
        this.cidSubtitle = cidSubtitle;
        this.leftBottomMarkLabel = leftBottomMarkLabel;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration, long watch_time, String cidSubtitle, String leftBottomMarkLabel, String infoKey) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
        this.watch_time = watch_time;
        this.cidSubtitle = cidSubtitle;
        this.leftBottomMarkLabel = leftBottomMarkLabel;
        this.infoKey = infoKey;
    }

    public VideoWatchInfo(String watch_id, byte type, VideoInfo vidInfo, CidInfo cidInfo, int watch_duration, long watch_time, String cidSubtitle, String leftBottomMarkLabel, String infoKey, ProviderInfo provider) {
        this.watch_id = watch_id;
        this.type = type;
        this.vidInfo = vidInfo;
        this.cidInfo = cidInfo;
        this.watch_duration = watch_duration;
        this.watch_time = watch_time;
        this.cidSubtitle = cidSubtitle;
        this.leftBottomMarkLabel = leftBottomMarkLabel;
        this.infoKey = infoKey;
        this.provider = provider;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.watch_id = jceInputStream.readString(0, false);
        // Primitive reads receive the current value as their fallback. On a new object, a missing
        // tag 1 leaves type at 0 and a missing tag 5 leaves watch_time at 0.
        this.type = jceInputStream.read(this.type, 1, false);
        // The cast matches the class of the template passed in: cache_vidInfo here and
        // cache_cidInfo on the next line.
        this.vidInfo = (VideoInfo) jceInputStream.read(cache_vidInfo, 2, false);
        this.cidInfo = (CidInfo) jceInputStream.read(cache_cidInfo, 3, false);
        this.watch_duration = jceInputStream.read(this.watch_duration, 4, false);
        this.watch_time = jceInputStream.read(this.watch_time, 5, false);
        this.cidSubtitle = jceInputStream.readString(6, false);
        this.leftBottomMarkLabel = jceInputStream.readString(7, false);
        this.infoKey = jceInputStream.readString(8, false);
        this.provider = (ProviderInfo) jceInputStream.read(cache_provider, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Reference fields are null checked and their tags left out when null, while type,
        // watch_duration and watch_time (tags 1, 4 and 5) are always written.
        if (this.watch_id != null) {
            jceOutputStream.write(this.watch_id, 0);
        }
        jceOutputStream.write(this.type, 1);
        if (this.vidInfo != null) {
            jceOutputStream.write(this.vidInfo, 2);
        }
        if (this.cidInfo != null) {
            jceOutputStream.write(this.cidInfo, 3);
        }
        jceOutputStream.write(this.watch_duration, 4);
        jceOutputStream.write(this.watch_time, 5);
        if (this.cidSubtitle != null) {
            jceOutputStream.write(this.cidSubtitle, 6);
        }
        if (this.leftBottomMarkLabel != null) {
            jceOutputStream.write(this.leftBottomMarkLabel, 7);
        }
        if (this.infoKey != null) {
            jceOutputStream.write(this.infoKey, 8);
        }
        if (this.provider != null) {
            jceOutputStream.write(this.provider, 9);
        }
    }

    @Override
    public String toString() {
        // Nested structs are printed through their own toString, and null references appear as the
        // text null.
        return "VideoWatchInfo { watch_id= " + this.watch_id + ",type= " + ((int) this.type) + ",vidInfo= " + this.vidInfo + ",cidInfo= " + this.cidInfo + ",watch_duration= " + this.watch_duration + ",watch_time= " + this.watch_time + ",cidSubtitle= " + this.cidSubtitle + ",leftBottomMarkLabel= " + this.leftBottomMarkLabel + ",infoKey= " + this.infoKey + ",provider= " + this.provider + " }";
    }
}
