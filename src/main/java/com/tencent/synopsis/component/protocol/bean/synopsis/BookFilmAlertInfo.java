/*
 * Bundles a VideoCommonInfo with two strings, tip and score, for JCE transfer. writeTo and
 * readFrom agree on tags 0, 1 and 3, and neither uses tag 2. Each member is written only when
 * non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BookFilmAlertInfo extends JceStruct {
    static VideoCommonInfo cache_commonInfo;
    public VideoCommonInfo commonInfo = null;
    public String tip = "";
    public String score = "";

    public BookFilmAlertInfo() {

    }

    /**
     * The shorter constructors leave tip and score as empty strings. writeTo still writes them,
     * because it skips only null.
     */
    public BookFilmAlertInfo(VideoCommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public BookFilmAlertInfo(VideoCommonInfo commonInfo, String tip) {
        this.commonInfo = commonInfo;
        this.tip = tip;
    }

    public BookFilmAlertInfo(VideoCommonInfo commonInfo, String tip, String score) {
        this.commonInfo = commonInfo;
        this.tip = tip;
        this.score = score;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.tip != null) {
            jceOutputStream.write(this.tip, 1);
        }
        if (this.score != null) {
            // score is tagged 3, not 2, and readFrom reads it from the same tag 3.
            jceOutputStream.write(this.score, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static cache_commonInfo tells the reader to decode tag 0 as a VideoCommonInfo.
        this.commonInfo = (VideoCommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        this.tip = jceInputStream.readString(1, false);
        this.score = jceInputStream.readString(3, false);
    }

    @Override
    public String toString() {
        return "BookFilmAlertInfo " + "commonInfo= " + this.commonInfo + ",tip= " + this.tip + ",score= " + this.score;
    }

    static {
        cache_commonInfo = new VideoCommonInfo();
    }
}
