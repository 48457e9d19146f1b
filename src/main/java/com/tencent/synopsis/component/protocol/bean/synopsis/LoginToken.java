package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One login token carried in RequestHead.token. Tags are 0 TokenAppID, 1 TokenKeyType,
 * 2 TokenUin, 3 TokenValue and 4 IsMainLogin; the first three are required on read.
 */
public final class LoginToken extends JceStruct {
    static byte[] cache_TokenValue = new byte[1];
    public String TokenAppID = "";
    public int TokenKeyType = 0;
    public String TokenUin = "";
    public byte[] TokenValue = null;
    public boolean IsMainLogin = false;

    public LoginToken() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.TokenAppID, 0);
        jceOutputStream.write(this.TokenKeyType, 1);
        jceOutputStream.write(this.TokenUin, 2);
        if (this.TokenValue != null) {
            jceOutputStream.write(this.TokenValue, 3);
        }
        jceOutputStream.write(this.IsMainLogin, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.TokenAppID = jceInputStream.readString(0, true);
        this.TokenKeyType = jceInputStream.read(this.TokenKeyType, 1, true);
        this.TokenUin = jceInputStream.readString(2, true);
        this.TokenValue = jceInputStream.read(cache_TokenValue, 3, false);
        this.IsMainLogin = jceInputStream.read(this.IsMainLogin, 4, false);
    }

    @Override
    public String toString() {
        return "LoginToken { TokenAppID= " + this.TokenAppID + ",TokenKeyType= " + this.TokenKeyType
                + ",TokenUin= " + this.TokenUin + ",IsMainLogin= " + this.IsMainLogin + " }";
    }
}
