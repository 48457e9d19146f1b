/*
 * Builds a paging request made of two page context strings, a data key and two flags, and encodes
 * and decodes it as JCE tags 0 to 4. writeTo and readFrom use the same tag order, and each field
 * is optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperationChannelDataRequest extends JceStruct {
    public String pageContext = "";
    public String pageContext2 = "";
    public String dataKey = "";
    /**
     * Both flags start true, so a request built without them sends true at tags 3 and 4.
     */
    public boolean isBlank = true;
    public boolean isDropdown = true;

    /**
     * Each constructor sets a leading run of fields in tag order and leaves the rest at their
     * initial values.
     */
    public OperationChannelDataRequest() {
    }

    public OperationChannelDataRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public OperationChannelDataRequest(String pageContext, String pageContext2) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public OperationChannelDataRequest(String pageContext, String pageContext2, String dataKey) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
    }

    public OperationChannelDataRequest(String pageContext, String pageContext2, String dataKey, boolean isBlank) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
        this.isBlank = isBlank;
    }

    public OperationChannelDataRequest(String pageContext, String pageContext2, String dataKey, boolean isBlank, boolean isDropdown) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
        this.isBlank = isBlank;
        this.isDropdown = isDropdown;
    }

    /**
     * The strings are written only when non-null, while both booleans are always written. Example:
     * new OperationChannelDataRequest("ctx") writes tag 0 "ctx", tags 1 and 2 as "", and tags 3
     * and 4 as true.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        String pageContext = this.pageContext;
        if (pageContext != null) {
            stream.write(pageContext, 0);
        }
        String pageContext2 = this.pageContext2;
        if (pageContext2 != null) {
            stream.write(pageContext2, 1);
        }
        String dataKey = this.dataKey;
        if (dataKey != null) {
            stream.write(dataKey, 2);
        }
        stream.write(this.isBlank, 3);
        stream.write(this.isDropdown, 4);
    }

    /**
     * For the booleans, the current value is the default, so a stream lacking tag 3 or 4 keeps
     * true (or whatever was set before). The strings take the decoder's result for each optional
     * tag.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.pageContext = stream.readString(0, false);
        this.pageContext2 = stream.readString(1, false);
        this.dataKey = stream.readString(2, false);
        this.isBlank = stream.read(this.isBlank, 3, false);
        this.isDropdown = stream.read(this.isDropdown, 4, false);
    }

    @Override
    public String toString() {
        return "OperationChannelDataRequest { pageContext= " + this.pageContext + ",pageContext2= " + this.pageContext2 + ",dataKey= " + this.dataKey + ",isBlank= " + this.isBlank + ",isDropdown= " + this.isDropdown + " }";
    }
}
