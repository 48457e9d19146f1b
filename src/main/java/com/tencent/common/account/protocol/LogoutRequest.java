/*
 * Describes a logout request made of a major login type, device info and the list of tokens to
 * end, under JCE tags 0 to 2. Only the login type is always written and required when read. Device
 * info and the token list are skipped when null and optional when decoded. The static caches,
 * filled in the block at the end of the class, give the decoder the struct type and the list
 * element type.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class LogoutRequest extends JceStruct
{
    public int majorLoginType;
    public STDevInfo stDevInfo;
    public ArrayList<CurLoginToken> vecLoginToken;
    static STDevInfo cache_stDevInfo;
    static ArrayList<CurLoginToken> cache_vecLoginToken;

    public LogoutRequest()
    {
        this.majorLoginType = 0;

        this.stDevInfo = null;

        this.vecLoginToken = null;
    }

    public LogoutRequest(int majorLoginType, STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken)
    {
        this.majorLoginType = 0;

        this.stDevInfo = null;

        this.vecLoginToken = null;

        this.majorLoginType = majorLoginType;
        this.stDevInfo = stDevInfo;
        this.vecLoginToken = vecLoginToken;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.majorLoginType, 0);
        if (this.stDevInfo != null)
        {
            outputStream.write(this.stDevInfo, 1);
        }
        if (this.vecLoginToken != null)
        {
            outputStream.write(this.vecLoginToken, 2);
        }
    }

    public void readFrom(JceInputStream inputStream)
    {
        this.majorLoginType = inputStream.read(this.majorLoginType, 0, true);
        this.stDevInfo = ((STDevInfo)inputStream.read(cache_stDevInfo, 1, false));
        this.vecLoginToken = ((ArrayList)inputStream.read(cache_vecLoginToken, 2, false));
    }

    public String toString()
    {
        return "NewLogoutRequest, [majorLoginType=" + this.majorLoginType + ", stDevInfo=" + this.stDevInfo + ", Tokens=" + this.vecLoginToken + "]";
    }

    /**
     * Runs once when the class is initialized, before any readFrom can run, so the caches are set
     * when decoding. The list holds one empty token as the element template.
     */
    static
    {
        cache_stDevInfo = new STDevInfo();
        cache_vecLoginToken = new ArrayList();
        CurLoginToken token = new CurLoginToken();
        cache_vecLoginToken.add(token);
    }
}
