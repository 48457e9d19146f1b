/*
 * Carries a data-list reply: the data page at JCE tag 0 and error details at tag 1. Each is
 * written only when non-null and read as optional using static prototypes. A reply may therefore
 * hold a page, an error, both or neither.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoDataListResponse extends JceStruct {
    static VideoDataList cache_dataList;
    static ErrorInfo cache_error;
    public VideoDataList dataList;
    public ErrorInfo error;

    static {
        cache_dataList = new VideoDataList();
        cache_error = new ErrorInfo();
    }

    /**
     * Both fields start null, so a default response encodes no tags at all.
     */
    public VideoDataListResponse() {
        this.dataList = null;
        this.error = null;
    }

    public VideoDataListResponse(VideoDataList dataList) {
        this.dataList = null;
        this.error = null;
        this.dataList = dataList;
    }

    public VideoDataListResponse(VideoDataList dataList, ErrorInfo error) {
        this.dataList = null;
        this.error = null;
        this.dataList = dataList;
        this.error = error;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataList != null) {
            jceOutputStream.write((JceStruct) this.dataList, 0);
        }
        if (this.error != null) {
            jceOutputStream.write((JceStruct) this.error, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each tag is read on its own, and the assignment replaces any earlier value even when
        // that tag is absent.
        this.dataList = (VideoDataList) jceInputStream.read((JceStruct) cache_dataList, 0, false);
        this.error = (ErrorInfo) jceInputStream.read((JceStruct) cache_error, 1, false);
    }

    @Override
    public String toString() {
        return "VideoDataListResponse { dataList= " + this.dataList + ",error= " + this.error + " }";
    }
}
