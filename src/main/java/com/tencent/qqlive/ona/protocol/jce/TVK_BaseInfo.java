package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Error codes (em 0 is success, exem the extended code), server time, ckey random key, test id
 * and the user's IP of a TVK_GetInfoResponse. Tags follow the field order from 0; every field is
 * optional.
 */
public final class TVK_BaseInfo extends JceStruct {
    public int em = 0;
    public int exem = 0;
    public long currentTime = 0L;
    public String ckeyRandNum = "";
    public long testID = 0L;
    public String userIp = "";

    public TVK_BaseInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.em, 0);
        jceOutputStream.write(this.exem, 1);
        jceOutputStream.write(this.currentTime, 2);
        if (this.ckeyRandNum != null) {
            jceOutputStream.write(this.ckeyRandNum, 3);
        }
        jceOutputStream.write(this.testID, 4);
        if (this.userIp != null) {
            jceOutputStream.write(this.userIp, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.em = jceInputStream.read(this.em, 0, false);
        this.exem = jceInputStream.read(this.exem, 1, false);
        this.currentTime = jceInputStream.read(this.currentTime, 2, false);
        this.ckeyRandNum = jceInputStream.readString(3, false);
        this.testID = jceInputStream.read(this.testID, 4, false);
        this.userIp = jceInputStream.readString(5, false);
    }
}
