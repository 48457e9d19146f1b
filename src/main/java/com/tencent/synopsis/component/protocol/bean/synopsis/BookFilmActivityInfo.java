/*
 * Combines a VideoCommonInfo with tip and score strings for JCE transfer. writeTo and readFrom
 * both use tags 0, 1 and 3; tag 2 is neither written nor read, so any data a peer sends under it
 * is skipped.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BookFilmActivityInfo extends JceStruct {
    
    public VideoCommonInfo commonInfo = null;
    public String tip = "";
    public String score = "";

    public BookFilmActivityInfo() {
    }

    /**
     * Template that readFrom uses to decode the struct at tag 0.
     */
    static VideoCommonInfo cache_commonInfo = new VideoCommonInfo();

    public BookFilmActivityInfo(VideoCommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public BookFilmActivityInfo(VideoCommonInfo commonInfo, String tip) {
        this.commonInfo = commonInfo;
        this.tip = tip;
    }

    public BookFilmActivityInfo(VideoCommonInfo commonInfo, String tip, String score) {
        this.commonInfo = commonInfo;
        this.tip = tip;
        this.score = score;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.commonInfo) {
            stream.write(this.commonInfo, 0);
        }

        if (null != this.tip) {
            stream.write(this.tip, 1);
        }

        if (null != this.score) {
            // Score is written at tag 3, which matches the readString call in readFrom; if the tag
            // moves, both places must change together.
            stream.write(this.score, 3);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.commonInfo = (VideoCommonInfo) stream.read(cache_commonInfo, 0, false);
        this.tip = stream.readString(1, false);
        this.score = stream.readString(3, false);
    }

    @Override
    public String toString() {
        return "BookFilmActivityInfo { commonInfo= " + this.commonInfo + ",tip= " + this.tip + ",score= " + this.score + " }";
    }
}
