/*
 * Builds a login request from a list of current login tokens, an integer source, device info and a
 * long app type, encoded as JCE tags 0 to 3. writeTo omits the list and the device info when null
 * but always writes the two numbers. readFrom treats every tag as optional, decoding the list
 * through a one-element sample list and the device info through a static prototype, both set up in
 * the static block.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginRequest extends JceStruct {
    /**
     * This sample list is created in the static block rather than at declaration; it must hold its
     * one element before the first readFrom, which class initialization guarantees.
     */
    static ArrayList<CurLoginToken> cache_curLoginTokenList;
    static STDevInfo cache_stDevInfo;

    public ArrayList<CurLoginToken> curLoginTokenList = null;

    public int from = 0;

    public STDevInfo stDevInfo = null;

    public long dwAppType = 0;

    public LoginRequest() {
    }

    public LoginRequest(ArrayList<CurLoginToken> curLoginTokenList) {
        this.curLoginTokenList = curLoginTokenList;
    }

    public LoginRequest(ArrayList<CurLoginToken> curLoginTokenList, int from) {
        this.curLoginTokenList = curLoginTokenList;
        this.from = from;
    }

    public LoginRequest(ArrayList<CurLoginToken> curLoginTokenList, int from, STDevInfo stDevInfo) {
        this.curLoginTokenList = curLoginTokenList;
        this.from = from;
        this.stDevInfo = stDevInfo;
    }

    public LoginRequest(ArrayList<CurLoginToken> curLoginTokenList, int from, STDevInfo stDevInfo, long dwAppType) {
        this.curLoginTokenList = curLoginTokenList;
        this.from = from;
        this.stDevInfo = stDevInfo;
        this.dwAppType = dwAppType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<CurLoginToken> arrayList = this.curLoginTokenList;
        if (arrayList != null) {
            jceOutputStream.write((Collection) arrayList, 0);
        }
        jceOutputStream.write(this.from, 1);
        STDevInfo stDevInfo = this.stDevInfo;
        if (stDevInfo != null) {
            jceOutputStream.write((JceStruct) stDevInfo, 2);
        }
        jceOutputStream.write(this.dwAppType, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.curLoginTokenList = (ArrayList) jceInputStream.read((Object) cache_curLoginTokenList, 0, false);
        // A missing tag 1 or 3 leaves from and dwAppType at their current values, which are 0 on a
        // new request.
        this.from = jceInputStream.read(this.from, 1, false);
        this.stDevInfo = (STDevInfo) jceInputStream.read((JceStruct) cache_stDevInfo, 2, false);
        this.dwAppType = jceInputStream.read(this.dwAppType, 3, false);
    }

    public String toString() {
        return "LoginRequest { curLoginTokenList= " + this.curLoginTokenList + ",from= " + this.from + ",stDevInfo= " + this.stDevInfo + ",dwAppType= " + this.dwAppType + " }";
    }

    static {
        CurLoginToken curLoginToken = new CurLoginToken();
        cache_curLoginTokenList = new ArrayList<>();
        cache_curLoginTokenList.add(curLoginToken);
        cache_stDevInfo = new STDevInfo();
    }
}
