/*
 * Holds a request carrying a market id, a platform code and a Unix time, and converts it to and
 * from JCE wire form under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each
 * field. readFrom requires the two ints but accepts a message without the time.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGuidRequest extends JceStruct
{
    public int iMarketid;
    public int iPlatform;
    public long nUnixtime;

    public GetGuidRequest()
    {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0L;
    }

    /**
     * Zero defaults are set first and then overwritten, so each field ends up holding its
     * argument.
     */
    public GetGuidRequest(int marketid, int platform, long unixtime) {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0L;
        this.iMarketid = marketid;
        this.iPlatform = platform;
        this.nUnixtime = unixtime;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.iMarketid, 0);
        outputStream.write(this.iPlatform, 1);
        outputStream.write(this.nUnixtime, 2);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        this.iMarketid = inputStream.read(this.iMarketid, 0, true);
        this.iPlatform = inputStream.read(this.iPlatform, 1, true);
        // Tag 2 is optional, so when it is absent the current nUnixtime is kept, which is 0 on a
        // fresh instance.
        this.nUnixtime = inputStream.read(this.nUnixtime, 2, false);
    }
}
