/*
 * Asks for a token refresh by sending device info, the current login tokens and refreshTypeMask
 * under JCE tags 1 to 3; no tag 0 is used. Every field is optional when decoded. writeTo omits the
 * device info and the token list when they are null, but always writes the mask. The static caches
 * set up at the end of the class give the decoder its type templates.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class RefreshTokenRequest extends JceStruct
{
    public STDevInfo stDevInfo;
    public ArrayList<CurLoginToken> vecLoginToken;
    /**
     * This is passed through as is; no bit of it is interpreted here.
     */
    public int refreshTypeMask;
    static STDevInfo cache_stDevInfo;
    static ArrayList<CurLoginToken> cache_vecLoginToken;

    public RefreshTokenRequest()
    {
        this.stDevInfo = null;

        this.vecLoginToken = null;
        this.refreshTypeMask = 0;
    }

    public RefreshTokenRequest(STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken, int refreshTypeMask)
    {
        this.stDevInfo = null;

        this.vecLoginToken = null;
        this.refreshTypeMask = 0;

        this.stDevInfo = stDevInfo;
        this.vecLoginToken = vecLoginToken;
        this.refreshTypeMask = refreshTypeMask;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        if (this.stDevInfo != null)
        {
            outputStream.write(this.stDevInfo, 1);
        }
        if (this.vecLoginToken != null)
        {
            outputStream.write(this.vecLoginToken, 2);
        }
        outputStream.write(this.refreshTypeMask, 3);
    }

    public void readFrom(JceInputStream inputStream)
    {
        this.stDevInfo = ((STDevInfo)inputStream.read(cache_stDevInfo, 1, false));
        this.vecLoginToken = ((ArrayList)inputStream.read(cache_vecLoginToken, 2, false));
        // If tag 3 is missing, the current mask is kept, which is 0 on a new instance.
        this.refreshTypeMask = inputStream.read(this.refreshTypeMask, 3, false);
    }

    static
    {
        cache_stDevInfo = new STDevInfo();
        cache_vecLoginToken = new ArrayList();
        CurLoginToken token = new CurLoginToken();
        cache_vecLoginToken.add(token);
    }
}
