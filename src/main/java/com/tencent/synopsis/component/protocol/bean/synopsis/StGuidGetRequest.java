/*
 * Carries a market id, platform and Unix time for a GUID lookup, encoded as a JCE struct on tags 0
 * to 2. writeTo and readFrom must keep the same tag for each field, or the two sides will stop
 * matching.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StGuidGetRequest extends JceStruct
{

    public StGuidGetRequest()
    {
        iMarketid = 0;
        iPlatform = 0;
        nUnixtime = 0L;
    }

    public StGuidGetRequest(int marketId, int platform, long unixtime)
    {
        iMarketid = 0;
        iPlatform = 0;
        nUnixtime = 0L;
        iMarketid = marketId;
        iPlatform = platform;
        nUnixtime = unixtime;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(iMarketid, 0);
        outputStream.write(iPlatform, 1);
        outputStream.write(nUnixtime, 2);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        // Tags 0 and 1 are read as required. Tag 2 is optional, so when it is absent nUnixtime
        // keeps its current value, which is 0 on a fresh instance.
        iMarketid = inputStream.read(iMarketid, 0, true);
        iPlatform = inputStream.read(iPlatform, 1, true);
        nUnixtime = inputStream.read(nUnixtime, 2, false);
    }

    public final String toString()
    {
        return (new StringBuilder("StGuidGetRequest iMarketid= ")).append(iMarketid).append(",iPlatform= ").append(iPlatform).append(",nUnixtime= ").append(nUnixtime).toString();
    }

    public int iMarketid;
    public int iPlatform;
    public long nUnixtime;
}
