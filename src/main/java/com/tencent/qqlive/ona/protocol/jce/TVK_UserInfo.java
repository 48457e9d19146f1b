package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The asking user's keys, network and free-flow state in a TVK_GetInfoRequest. Tags follow the
 * field order from 0; every field is optional.
 */
public final class TVK_UserInfo extends JceStruct {
    public String flowID = "";
    public String ckey = "";
    public String ckeyQuery = "";
    public String ckeyVersion = "";
    public int netType = 0;
    public int netOperator = 0;
    public int freeISP = 0;
    public String freeCode = "";
    public int freeType = 0;
    public String privKey = "";

    public TVK_UserInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.flowID != null) {
            jceOutputStream.write(this.flowID, 0);
        }
        if (this.ckey != null) {
            jceOutputStream.write(this.ckey, 1);
        }
        if (this.ckeyQuery != null) {
            jceOutputStream.write(this.ckeyQuery, 2);
        }
        if (this.ckeyVersion != null) {
            jceOutputStream.write(this.ckeyVersion, 3);
        }
        jceOutputStream.write(this.netType, 4);
        jceOutputStream.write(this.netOperator, 5);
        jceOutputStream.write(this.freeISP, 6);
        if (this.freeCode != null) {
            jceOutputStream.write(this.freeCode, 7);
        }
        jceOutputStream.write(this.freeType, 8);
        if (this.privKey != null) {
            jceOutputStream.write(this.privKey, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.flowID = jceInputStream.readString(0, false);
        this.ckey = jceInputStream.readString(1, false);
        this.ckeyQuery = jceInputStream.readString(2, false);
        this.ckeyVersion = jceInputStream.readString(3, false);
        this.netType = jceInputStream.read(this.netType, 4, false);
        this.netOperator = jceInputStream.read(this.netOperator, 5, false);
        this.freeISP = jceInputStream.read(this.freeISP, 6, false);
        this.freeCode = jceInputStream.readString(7, false);
        this.freeType = jceInputStream.read(this.freeType, 8, false);
        this.privKey = jceInputStream.readString(9, false);
    }
}
