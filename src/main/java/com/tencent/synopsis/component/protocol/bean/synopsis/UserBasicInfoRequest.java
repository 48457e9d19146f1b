/*
 * Pairs an account struct with the sence string and encodes them as optional JCE tags 0 and 1,
 * leaving out any null field.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserBasicInfoRequest extends JceStruct {
    /**
     * Prototype shared by all instances that tells the input stream to decode tag 0 as an account
     * struct.
     */
    static Account cache_account = new Account();
    public Account account;
    public String sence;

    public UserBasicInfoRequest() {
        this.account = null;
        this.sence = "";
    }

    public UserBasicInfoRequest(Account account) {
        this.account = null;
        this.sence = "";
        this.account = account;
    }

    public UserBasicInfoRequest(Account account, String sence) {
        this.account = null;
        this.sence = "";
        this.account = account;
        this.sence = sence;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.account != null) {
            jceOutputStream.write(this.account, 0);
        }
        if (this.sence != null) {
            jceOutputStream.write(this.sence, 1);
        }
    }

    /**
     * Both tags are optional, so a stream that carries only one of them still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.account = (Account) jceInputStream.read(cache_account, 0, false);
        this.sence = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "UserBasicInfoRequest { account= " + this.account + ",sence= " + this.sence + " }";
    }
}
