/*
 * Models a login request made of a list of current login tokens, a source code, device info and an
 * app type, serialized under JCE tags 0 to 3. Every field is optional on both sides: writeTo drops
 * a null list or null device info, and readFrom marks every tag as not required. The static caches
 * are shared by all instances and only give the decoder a template of each field's type.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STDevInfo;

import java.util.ArrayList;

public final class LoginRequest extends JceStruct {
    /**
     * Holds one empty token so the decoder can learn the list's element type; the static block
     * below fills it once.
     */
    static ArrayList<CurLoginToken> cache_curLoginTokenList = new ArrayList<>();
    static STDevInfo cache_stDevInfo;
    public int from = 0;
    public STDevInfo stDevInfo = null;
    public long dwAppType = 0L;
    public ArrayList<CurLoginToken> curLoginTokenList = null;

    static {
        CurLoginToken token = new CurLoginToken();
        cache_curLoginTokenList.add(token);
        cache_stDevInfo = new STDevInfo();
    }

    public LoginRequest() {
    }

    public LoginRequest(ArrayList<CurLoginToken> curLoginToken, int from, STDevInfo stDevInfo, long dwAppType) {
        this.curLoginTokenList = curLoginToken;
        this.from = from;
        this.stDevInfo = stDevInfo;
        this.dwAppType = dwAppType;
    }

    public final void writeTo(JceOutputStream outputStream) {
        if (this.curLoginTokenList != null) {
            outputStream.write(this.curLoginTokenList, 0);
        }
        outputStream.write(this.from, 1);
        if (this.stDevInfo != null) {
            outputStream.write(this.stDevInfo, 2);
        }
        outputStream.write(this.dwAppType, 3);
    }

    public final void readFrom(JceInputStream inputStream) {
        this.curLoginTokenList = ((ArrayList<CurLoginToken>) inputStream.read(cache_curLoginTokenList, 0, false));
        // For an absent primitive tag the value passed in is returned, so from and dwAppType keep
        // their current values, 0 on a fresh instance.
        this.from = inputStream.read(this.from, 1, false);
        this.stDevInfo = ((STDevInfo) inputStream.read(cache_stDevInfo, 2, false));
        this.dwAppType = inputStream.read(this.dwAppType, 3, false);
    }

    public final String toString() {
        return "LoginRequest{curLoginTokenList=" + this.curLoginTokenList + ", from=" + this.from + ", stDevInfo=" + this.stDevInfo + ", dwAppType=" + this.dwAppType + "}";
    }
}
