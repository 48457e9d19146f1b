/*
 * Builds a token refresh request from an STDevInfo (tag 1), a list of CurLoginToken entries (tag
 * 2) and an int refreshTypeMask (tag 3); no field uses tag 0. writeTo skips the two reference
 * fields when they are null and always writes the mask. readFrom treats every tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RefreshTokenRequest extends JceStruct {
    static STDevInfo cache_stDevInfo = new STDevInfo();
    /**
     * Static decode prototypes shared by all instances; the list's single CurLoginToken, added in
     * the static block, gives the element type for tag 2.
     */
    static ArrayList<CurLoginToken> cache_vecLoginToken = new ArrayList<>();
    public int refreshTypeMask = 0;
    public STDevInfo stDevInfo = null;
    public ArrayList<CurLoginToken> vecLoginToken = null;

    static {
        cache_vecLoginToken.add(new CurLoginToken());
    }

    public RefreshTokenRequest() {
    }

    public RefreshTokenRequest(STDevInfo stDevInfo) {
        this.stDevInfo = stDevInfo;
    }

    public RefreshTokenRequest(STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken) {
        this.stDevInfo = stDevInfo;
        this.vecLoginToken = vecLoginToken;
    }

    public RefreshTokenRequest(STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken, int refreshTypeMask) {
        this.stDevInfo = stDevInfo;
        this.vecLoginToken = vecLoginToken;
        this.refreshTypeMask = refreshTypeMask;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.stDevInfo != null) {
            jceOutputStream.write(this.stDevInfo, 1);
        }
        if (this.vecLoginToken != null) {
            jceOutputStream.write(this.vecLoginToken, 2);
        }
        // The mask is a primitive, so it is written even when it is 0.
        jceOutputStream.write(this.refreshTypeMask, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stDevInfo = (STDevInfo) jceInputStream.read(cache_stDevInfo, 1, false);
        this.vecLoginToken = (ArrayList) jceInputStream.read(cache_vecLoginToken, 2, false);
        // When tag 3 is absent the current mask is kept, which is 0 on a fresh instance.
        this.refreshTypeMask = jceInputStream.read(this.refreshTypeMask, 3, false);
    }

    @Override
    public String toString() {
        return "RefreshTokenRequest { stDevInfo= " + this.stDevInfo + ",vecLoginToken= " + this.vecLoginToken + ",refreshTypeMask= " + this.refreshTypeMask + " }";
    }
}
