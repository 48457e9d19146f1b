/*
 * A request with one int interest type, encoded as JCE tag 1 rather than 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInterestTagsRequest extends JceStruct
{

    public int interestType;


    public GetUserInterestTagsRequest()
    {
        this.interestType = 0;
    }

    public GetUserInterestTagsRequest(int interestType)
    {
        this.interestType = 0;
        this.interestType = interestType;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The value is written every time, even when zero, at tag 1. readFrom must use the same
        // tag.
        jceoutputstream.write(this.interestType, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // This read is optional and passes the current value as the default. A missing tag
        // therefore keeps whatever interestType already held, which is 0 for a fresh instance.
        this.interestType = jceinputstream.read(this.interestType, 1, false);
    }

    public String toString()
    {
        // Builds the text in steps. For example, interestType 3 gives "GetUserInterestTagsRequest
        // { interestType= 3 }".
        String prefix = "GetUserInterestTagsRequest { interestType= ";
        int type = this.interestType;
        String text = prefix + type;
        String suffix = " }";
        return text + suffix;
    }
}
