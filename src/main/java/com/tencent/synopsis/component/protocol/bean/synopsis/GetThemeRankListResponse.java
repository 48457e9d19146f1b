/*
 * A response with an ErrorInfo, a list of UserRankInfo entries and a score string, mapped to JCE
 * tags 0, 1 and 2. The error at tag 0 is mandatory in both directions, while the list and the
 * score are optional. Static templates let readFrom decode the struct and the list element type;
 * the list template gets its single element at class load.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetThemeRankListResponse extends JceStruct
{

    public ErrorInfo error;
    public ArrayList<UserRankInfo> rankInfos;
    public String score;
    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<UserRankInfo> cache_rankInfos = new ArrayList();


    /**
     * error and rankInfos start null and score starts empty. The shorter constructors keep these
     * defaults for whatever they do not receive.
     */
    public GetThemeRankListResponse()
    {
        this.error = null;
        this.rankInfos = null;
        this.score = "";
    }

    public GetThemeRankListResponse(ErrorInfo error)
    {
        this.error = null;
        this.rankInfos = null;
        this.score = "";
        this.error = error;
    }

    public GetThemeRankListResponse(ErrorInfo error, ArrayList<UserRankInfo> rankInfos)
    {
        this.error = null;
        this.rankInfos = null;
        this.score = "";
        this.error = error;
        this.rankInfos = rankInfos;
    }

    public GetThemeRankListResponse(ErrorInfo error, ArrayList<UserRankInfo> rankInfos, String score)
    {
        this.error = null;
        this.rankInfos = null;
        this.score = "";
        this.error = error;
        this.rankInfos = rankInfos;
        this.score = score;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Unlike tags 1 and 2, tag 0 is written with no null guard, so error must be set before
        // writeTo runs.
        jceoutputstream.write(this.error, 0);
        if(this.rankInfos != null)
        {
            jceoutputstream.write(this.rankInfos, 1);
        }

        if(this.score != null)
        {
            jceoutputstream.write(this.score, 2);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ErrorInfo errorCache = cache_error;
        // This read is required, so input without tag 0 makes the reader throw.
        this.error = (ErrorInfo)jceinputstream.read(errorCache, 0, true);
        ArrayList rankInfosCache = cache_rankInfos;
        this.rankInfos = (ArrayList)jceinputstream.read(rankInfosCache, 1, false);
        // This read is optional, so a missing tag 2 leaves score null rather than empty.
        this.score = jceinputstream.readString(2, false);
    }

    public String toString()
    {
        return "GetThemeRankListResponse { error= " + this.error + ",rankInfos= " + this.rankInfos + ",score= "
                + this.score + " }";
    }

    static
    {
        // Adds the one UserRankInfo template that tells the reader the element type of rankInfos.
        UserRankInfo info = new UserRankInfo();
        cache_rankInfos.add(info);
    }
}
