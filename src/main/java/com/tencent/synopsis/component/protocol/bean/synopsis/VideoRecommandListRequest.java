/*
 * Requests recommended videos using two optional strings: pageContext on JCE tag 0 and datakey on
 * tag 1. Null strings are skipped on write, and both reads are optional, so a message with neither
 * tag still decodes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoRecommandListRequest extends JceStruct
{

    public VideoRecommandListRequest()
    {
        pageContext = "";
        datakey = "";
    }

    /**
     * The arguments are taken in wire order: context for tag 0, then key for tag 1.
     */
    public VideoRecommandListRequest(String context, String key)
    {
        pageContext = "";
        datakey = "";
        pageContext = context;
        datakey = key;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        if(pageContext != null)
            outputStream.write(pageContext, 0);
        if(datakey != null)
            outputStream.write(datakey, 1);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        pageContext = inputStream.readString(0, false);
        datakey = inputStream.readString(1, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoRecommandListRequest pageContext= ")).append(pageContext).append(",datakey= ").append(datakey).toString();
    }

    public String pageContext;
    public String datakey;
}
