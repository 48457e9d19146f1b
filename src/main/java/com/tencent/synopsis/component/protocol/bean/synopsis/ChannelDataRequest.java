/*
 * Describes a request for a page of channel data: two page context strings, a data key and two
 * flags, encoded in JCE at tags 0 to 4. The strings are optional on both write and read; both
 * flags default to true and are always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelDataRequest extends JceStruct {
    
    public String pageContext = "";
    public String pageContext2 = "";
    public String dataKey = "";
    /**
     * Defaults to true; the no-argument and shorter constructors keep this value, and readFrom
     * falls back to the current value when tag 3 is missing.
     */
    public boolean isBlank = true;
    public boolean isDropdown = true;

    public ChannelDataRequest() {
    }

    public ChannelDataRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public ChannelDataRequest(String pageContext, String pageContext2) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public ChannelDataRequest(String pageContext, String pageContext2, String dataKey) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
    }

    public ChannelDataRequest(String pageContext, String pageContext2, String dataKey, boolean isBlank) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
        this.isBlank = isBlank;
    }

    /**
     * Fills every field; the shorter constructors leave the remaining fields at their declared
     * defaults.
     */
    public ChannelDataRequest(String pageContext, String pageContext2, String dataKey, boolean isBlank, boolean isDropdown) {
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.dataKey = dataKey;
        this.isBlank = isBlank;
        this.isDropdown = isDropdown;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

        if (null != this.pageContext2) {
            stream.write(this.pageContext2, 1);
        }

        if (null != this.dataKey) {
            stream.write(this.dataKey, 2);
        }

        // Primitive booleans cannot be null, so tags 3 and 4 are written unconditionally, unlike
        // the string fields above.
        stream.write(this.isBlank, 3);
        stream.write(this.isDropdown, 4);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.pageContext = stream.readString(0, false);
        this.pageContext2 = stream.readString(1, false);
        this.dataKey = stream.readString(2, false);
        // Passing this.isBlank as the default means a missing tag keeps the field's current value,
        // which is true on a freshly built object.
        this.isBlank = stream.read(this.isBlank, 3, false);
        this.isDropdown = stream.read(this.isDropdown, 4, false);
    }

    @Override
    public String toString() {
        return "ChannelDataRequest { pageContext= " + this.pageContext + ",pageContext2= " + this.pageContext2 + ",dataKey= " + this.dataKey + ",isBlank= " + this.isBlank + ",isDropdown= " + this.isDropdown + " }";
    }
}
