/*
 * A response with an optional ErrorInfo and an optional list of InterestGroup, encoded as JCE tags
 * 1 and 2; it uses no tag 0. Static templates let readFrom decode both fields, and the list
 * template gets a single element at class load.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserInterestTagsResponse extends JceStruct
{

    public ErrorInfo error;
    public ArrayList<InterestGroup> groupLst;
    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<InterestGroup> cache_groupLst = new ArrayList();


    public GetUserInterestTagsResponse()
    {
        this.error = null;
        this.groupLst = null;
    }

    public GetUserInterestTagsResponse(ErrorInfo error)
    {
        this.error = null;
        this.groupLst = null;
        this.error = error;
    }

    public GetUserInterestTagsResponse(ErrorInfo error, ArrayList<InterestGroup> groupLst)
    {
        this.error = null;
        this.groupLst = null;
        this.error = error;
        this.groupLst = groupLst;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Null fields are left out. Tags 1 and 2 here must match those in readFrom.
        if(this.error != null)
        {
            jceoutputstream.write(this.error, 1);
        }

        if(this.groupLst != null)
        {
            jceoutputstream.write(this.groupLst, 2);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ErrorInfo errorCache = cache_error;
        // Both reads are optional, so a reply without these tags leaves error or groupLst null.
        this.error = (ErrorInfo)jceinputstream.read(errorCache, 1, false);
        ArrayList groupLstCache = cache_groupLst;
        this.groupLst = (ArrayList)jceinputstream.read(groupLstCache, 2, false);
    }

    public String toString()
    {
        return "GetUserInterestTagsResponse { error= " + this.error + ",groupLst= " + this.groupLst + " }";
    }

    static
    {
        // The single InterestGroup placed here is what the reader uses to decode the elements of
        // groupLst.
        InterestGroup group = new InterestGroup();
        cache_groupLst.add(group);
    }
}
