/*
 * Returns error details at tag 0 and a list of AnalysisExternalData at tag 1. The error is treated
 * as mandatory: writeTo emits it with no null check, and readFrom reads tag 0 with the required
 * flag set to true. The list stays optional and is left out when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AnalysisExternalLinkResponse extends JceStruct {
    /**
     * One-element prototype list that tells the reader tag 1 holds AnalysisExternalData entries.
     */
    static ArrayList<AnalysisExternalData> cache_DataInfoLst;
    static ErrorInfo cache_error;
    public ArrayList<AnalysisExternalData> DataInfoLst = null;
    public ErrorInfo error = null;

    public AnalysisExternalLinkResponse() {
    }

    public AnalysisExternalLinkResponse(ErrorInfo errorInfo) {
        this.error = errorInfo;
    }

    /**
     * The list argument is stored in DataInfoLst, the capitalised field that toString prints and
     * tag 1 carries.
     */
    public AnalysisExternalLinkResponse(ErrorInfo errorInfo, ArrayList<AnalysisExternalData> list) {
        this.error = errorInfo;
        this.DataInfoLst = list;
    }

    public String toString() {
        return "AnalysisExternalLinkResponse { error= " + this.error + ",DataInfoLst= " + this.DataInfoLst + " }";
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.error, 0);
        if (null != this.DataInfoLst) {
            stream.write(this.DataInfoLst, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Passing true makes tag 0 required on read, unlike the optional tag 1 read below.
        this.error = (ErrorInfo)stream.read(cache_error, 0, true);
        this.DataInfoLst = (ArrayList)stream.read(cache_DataInfoLst, 1, false);
    }

    static {
        cache_error = new ErrorInfo();
        cache_DataInfoLst = new ArrayList();
        AnalysisExternalData data = new AnalysisExternalData();
        cache_DataInfoLst.add(data);
    }
}
