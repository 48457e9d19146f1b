/*
 * Carries an ErrorInfo at tag 0, a VideoCommonInfo at tag 1 and a tip string at tag 2 over a JCE
 * stream. writeTo skips any null member, and readFrom treats all three tags as optional, decoding
 * the two structs with the static instances as type examples. Each of the three constructors fills
 * the first one, two or three fields, leaving the rest at null or the empty string.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFilmBookAlertResponse extends JceStruct {
    static ErrorInfo cache_error;
    static VideoCommonInfo cache_commonInfo;
    public ErrorInfo error = null;
    public VideoCommonInfo commonInfo = null;
    public String tip = "";

    public GetFilmBookAlertResponse() {

    }

    /**
     * Leaves commonInfo null, so writeTo omits tag 1, while tip stays empty and is still written.
     */
    public GetFilmBookAlertResponse(ErrorInfo error) {
        this.error = error;
    }

    public GetFilmBookAlertResponse(ErrorInfo error, VideoCommonInfo commonInfo) {
        this.error = error;
        this.commonInfo = commonInfo;
    }

    public GetFilmBookAlertResponse(ErrorInfo error, VideoCommonInfo commonInfo, String tip) {
        this.error = error;
        this.commonInfo = commonInfo;
        this.tip = tip;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.error != null) {
            jceOutputStream.write(this.error, 0);
        }
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 1);
        }
        if (this.tip != null) {
            jceOutputStream.write(this.tip, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, false);
        this.commonInfo = (VideoCommonInfo) jceInputStream.read(cache_commonInfo, 1, false);
        this.tip = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "GetFilmBookAlertResponse " + "error= " + this.error + ",commonInfo= " + this.commonInfo + ",tip= " + this.tip;
    }

    static {
        // Runs once when the class loads, so both type examples exist before any readFrom call.
        cache_error = new ErrorInfo();
        cache_commonInfo = new VideoCommonInfo();
    }
}
