/*
 * Sends one version string on optional JCE tag 0 when asking for the video filter list. A null
 * version is left out when writing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoFilterListRequest extends JceStruct
{

    public VideoFilterListRequest()
    {
        version = "";
    }

    public VideoFilterListRequest(String versionName)
    {
        version = "";
        version = versionName;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        if(version != null)
            outputStream.write(version, 0);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        // Because the read is optional, a message without tag 0 still decodes.
        version = inputStream.readString(0, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoFilterListRequest version= ")).append(version).toString();
    }

    public String version;
}
