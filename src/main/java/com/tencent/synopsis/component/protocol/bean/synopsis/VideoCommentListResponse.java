/*
 * Wraps one VideoDataList as the payload of a comment-list reply at JCE tag 0. It is omitted on
 * write when null and read as optional through a shared prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoCommentListResponse extends JceStruct {
    /**
     * Prototype handed to the reader so that it builds a VideoDataList for tag 0.
     */
    static VideoDataList cache_dataList = new VideoDataList();
    public VideoDataList dataList;

    public VideoCommentListResponse() {
        this.dataList = null;
    }

    public VideoCommentListResponse(VideoDataList dataList) {
        this.dataList = null;
        this.dataList = dataList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dataList != null) {
            jceOutputStream.write((JceStruct) this.dataList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.dataList = (VideoDataList) jceInputStream.read((JceStruct) cache_dataList, 0, false);
    }

    @Override
    public String toString() {
        return "VideoCommentListResponse { dataList= " + this.dataList + " }";
    }
}
