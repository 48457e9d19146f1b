/*
 * Carries one provider account identity, made of an accountid, its accounttype and a numeric vuid,
 * and serializes it as JCE tags 0 to 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProviderAccount extends JceStruct {
    public String accountid = "";
    public String accounttype = "";
    public long vuid = 0;

    public ProviderAccount() {
    }

    public ProviderAccount(String accountid) {
        this.accountid = accountid;
    }

    public ProviderAccount(String accountid, String accounttype) {
        this.accountid = accountid;
        this.accounttype = accounttype;
    }

    public ProviderAccount(String accountid, String accounttype, long vuid) {
        this.accountid = accountid;
        this.accounttype = accounttype;
        this.vuid = vuid;
    }

    /**
     * The two strings are written only when non-null, while vuid is a primitive and is always
     * written. An instance with a null accountid therefore emits only tags 1 and 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String accountid = this.accountid;
        if (accountid != null) {
            jceOutputStream.write(accountid, 0);
        }
        String accounttype = this.accounttype;
        if (accounttype != null) {
            jceOutputStream.write(accounttype, 1);
        }
        jceOutputStream.write(this.vuid, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.accountid = jceInputStream.readString(0, false);
        this.accounttype = jceInputStream.readString(1, false);
        // The current vuid is passed as the value to fall back on when tag 2 is absent, so a
        // freshly constructed object keeps 0.
        this.vuid = jceInputStream.read(this.vuid, 2, false);
    }

    public String toString() {
        return "ProviderAccount { accountid= " + this.accountid + ",accounttype= " + this.accounttype + ",vuid= " + this.vuid + " }";
    }
}
