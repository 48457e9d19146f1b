/*
 * A request carrying one theme identifier string as required JCE tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetThemeRankListRequest extends JceStruct
{

    public String themeId;


    public GetThemeRankListRequest()
    {
        this.themeId = "";
    }

    public GetThemeRankListRequest(String themeId)
    {
        this.themeId = "";
        this.themeId = themeId;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // themeId is written without a null check and read back as required. So it must be
        // non-null to encode, and tag 0 must be present to decode.
        jceoutputstream.write(this.themeId, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.themeId = jceinputstream.readString(0, true);
    }

    public String toString()
    {
        return "GetThemeRankListRequest { themeId= " + this.themeId + " }";
    }
}
