/*
 * Wraps a single VideoDataList on optional JCE tag 0, which writeTo leaves out when it is null.
 * The static cache_dataList is the type template passed to the reader for that tag, and the cast
 * in readFrom depends on it being a VideoDataList.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoRecommandListResponse extends JceStruct
{

    public VideoRecommandListResponse()
    {
        dataList = null;
    }

    public VideoRecommandListResponse(VideoDataList list)
    {
        dataList = null;
        dataList = list;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        if(dataList != null)
            outputStream.write(dataList, 0);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        dataList = (VideoDataList)inputStream.read(cache_dataList, 0, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoRecommandListResponse dataList= ")).append(dataList).toString();
    }

    public VideoDataList dataList;
    // Prototype instance the JCE reader uses to decode dataList
    static VideoDataList cache_dataList = new VideoDataList();

}
