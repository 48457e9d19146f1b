/*
 * Requests one page of an immersion video list, identified by a data key and the page context.
 * Both strings are written unconditionally under tags 0 and 1 and read back as required, so
 * decoding fails if either is missing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ImmersionVideoListRequest
        extends JceStruct
{
    public String dataKey = "";
    public String pageContext = "";

    public ImmersionVideoListRequest() {}

    public ImmersionVideoListRequest(String dataKey)
    {
        this.dataKey = dataKey;
    }

    public ImmersionVideoListRequest(String dataKey, String pageContext)
    {
        this.dataKey = dataKey;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream stream)
    {
        // Both fields are written without a null check, and the defaults and constructors supply
        // their values. readFrom requires the same two tags.
        stream.write(this.dataKey, 0);
        stream.write(this.pageContext, 1);
    }

    public void readFrom(JceInputStream stream)
    {
        this.dataKey = stream.readString(0, true);
        this.pageContext = stream.readString(1, true);
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionVideoListRequest { dataKey= ");
        builder.append(this.dataKey);
        builder.append(",pageContext= ");
        builder.append(this.pageContext);
        builder.append(" }");
        return builder.toString();
    }
}
