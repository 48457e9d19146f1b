/*
 * Holds userQuery, qcQuery, a list of SmartResult items, a pageContext string, a hasNextPage flag
 * and an optional comReportParamsSearch string, encoded under JCE tags 0 to 5. Tags 0 to 4 are
 * written without null checks and read as required, so input lacking any of them cannot be
 * decoded. Only tag 5 is optional. The static list holding one SmartResult is what readFrom hands
 * the stream when decoding resultList.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SmartboxResponse extends JceStruct {
    /**
     * Filled once by the static block below and shared by every instance. readFrom passes it to
     * the stream during decoding, so it does not hold per-response results.
     */
    static ArrayList<SmartResult> cache_resultList        = new ArrayList<>();

    public String userQuery                               = "";
    public String qcQuery                                 = "";
    /**
     * resultList starts null even though tag 2 is required on read. A decoded instance holds
     * whatever list the input carried.
     */
    public ArrayList<SmartResult> resultList              = null;
    public String pageContext                             = "";
    /**
     * hasNextPage defaults to true, unlike StillsResponse where it defaults to false. Because tag
     * 4 is required on read, this default only matters for instances built locally.
     */
    public boolean hasNextPage                            = true;
    public String comReportParamsSearch                   = "";

    // Template element so the stream knows the list's element type
    static {
        SmartResult result = new SmartResult();
        cache_resultList.add(result);
    }

    public SmartboxResponse() {
        
    }

    /**
     * The constructors are telescoping. For example, new SmartboxResponse("a", "b") leaves
     * resultList null, pageContext empty, hasNextPage true and comReportParamsSearch empty.
     */
    public SmartboxResponse(
        String userQuery
    ){
        this.userQuery                   = userQuery;
    }

    public SmartboxResponse(
        String userQuery,
        String qcQuery
    ){
        this.userQuery                   = userQuery;
        this.qcQuery                     = qcQuery;
    }

    public SmartboxResponse(
        String userQuery,
        String qcQuery,
        ArrayList<SmartResult> resultList
    ){
        this.userQuery                   = userQuery;
        this.qcQuery                     = qcQuery;
        this.resultList                  = resultList;
    }

    public SmartboxResponse(
        String userQuery,
        String qcQuery,
        ArrayList<SmartResult> resultList,
        String pageContext
    ){
        this.userQuery                   = userQuery;
        this.qcQuery                     = qcQuery;
        this.resultList                  = resultList;
        this.pageContext                 = pageContext;
    }

    public SmartboxResponse(
        String userQuery,
        String qcQuery,
        ArrayList<SmartResult> resultList,
        String pageContext,
        boolean hasNextPage
    ){
        this.userQuery                   = userQuery;
        this.qcQuery                     = qcQuery;
        this.resultList                  = resultList;
        this.pageContext                 = pageContext;
        this.hasNextPage                 = hasNextPage;
    }

    public SmartboxResponse(
        String userQuery,
        String qcQuery,
        ArrayList<SmartResult> resultList,
        String pageContext,
        boolean hasNextPage,
        String comReportParamsSearch
    ){
        this.userQuery                   = userQuery;
        this.qcQuery                     = qcQuery;
        this.resultList                  = resultList;
        this.pageContext                 = pageContext;
        this.hasNextPage                 = hasNextPage;
        this.comReportParamsSearch       = comReportParamsSearch;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 4 have no null check, which mirrors the required reads. Only
        // comReportParamsSearch below is guarded.
        _os.write(this.userQuery, 0);
        _os.write(this.qcQuery, 1);
        _os.write(this.resultList, 2);
        _os.write(this.pageContext, 3);
        _os.write(this.hasNextPage, 4);
        if (null != this.comReportParamsSearch) {
            _os.write(this.comReportParamsSearch, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userQuery                   = _is.readString(0, true);
        this.qcQuery                     = _is.readString(1, true);
        // The cast is unchecked, and the element type of the decoded list comes from the single
        // element in cache_resultList.
        this.resultList                  = (ArrayList<SmartResult>) _is.read(cache_resultList, 2, true);
        this.pageContext                 = _is.readString(3, true);
        this.hasNextPage                 = _is.read(this.hasNextPage, 4, true);
        // Only tag 5 is optional, and a missing tag there yields null, which replaces the empty
        // default.
        this.comReportParamsSearch       = _is.readString(5, false);
    }

    public String toString() {
        // Null fields print as null, and the list prints through ArrayList's own toString.
        return "SmartboxResponse { userQuery= "+this.userQuery+",qcQuery= "+this.qcQuery+",resultList= "+this.resultList+",pageContext= "+this.pageContext+",hasNextPage= "+this.hasNextPage+",comReportParamsSearch= "+this.comReportParamsSearch+" }";
    }

}
