/*
 * Request for a provider's basic info, holding datakey and sence and encoding them as JCE string
 * tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProviderBasicInfoRequest extends JceStruct {
    public String datakey = "";
    public String sence = "";

    public ProviderBasicInfoRequest() {
    }

    public ProviderBasicInfoRequest(String datakey) {
        this.datakey = datakey;
    }

    public ProviderBasicInfoRequest(String datakey, String sence) {
        this.datakey = datakey;
        this.sence = sence;
    }

    /**
     * Either string is omitted when null, but the default empty strings are still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String datakey = this.datakey;
        if (datakey != null) {
            jceOutputStream.write(datakey, 0);
        }
        String sence = this.sence;
        if (sence != null) {
            jceOutputStream.write(sence, 1);
        }
    }

    /**
     * Both tags are read with the required flag set to false, so a missing one is not treated as a
     * decode error.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.datakey = jceInputStream.readString(0, false);
        this.sence = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "ProviderBasicInfoRequest { datakey= " + this.datakey + ",sence= " + this.sence + " }";
    }
}
