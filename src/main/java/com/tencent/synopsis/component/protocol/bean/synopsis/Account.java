/*
 * Holds an account's id, type and numeric vuid, and converts them to and from the tag-numbered JCE
 * binary format. writeTo and readFrom use the same tags 0, 1 and 2, so a round trip restores the
 * values.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Account extends JceStruct {
    public String accountid = "";
    public String accounttype = "";
    public long vuid = 0;

    public Account() {
    }

    public Account(String accountid) {
        this.accountid = accountid;
    }

    public Account(String accountid, String accounttype) {
        this.accountid = accountid;
        this.accounttype = accounttype;
    }

    public Account(String accountid, String accounttype, long vuid) {
        this.accountid = accountid;
        this.accounttype = accounttype;
        this.vuid = vuid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null string is left out of the stream instead of being written as empty, so a reader
        // may find tag 0 or 1 missing. That is why both are read as optional.
        String accountid = this.accountid;
        if (accountid != null) {
            jceOutputStream.write(accountid, 0);
        }
        String accounttype = this.accounttype;
        if (accounttype != null) {
            jceOutputStream.write(accounttype, 1);
        }
        // A primitive long has no null state, so vuid is always written, as 0 when unset.
        jceOutputStream.write(this.vuid, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.accountid = jceInputStream.readString(0, false);
        this.accounttype = jceInputStream.readString(1, false);
        // The current vuid is passed in as the value to use when tag 2 is absent.
        this.vuid = jceInputStream.read(this.vuid, 2, false);
    }

    @Override
    public String toString() {
        return "Account { accountid= " + this.accountid + ",accounttype= " + this.accounttype + ",vuid= " + this.vuid + " }";
    }
}
