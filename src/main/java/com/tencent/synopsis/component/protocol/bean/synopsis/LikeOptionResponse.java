/*
 * Returns a list of like items plus an optional error description as JCE tags 0 and 1. Both fields
 * are objects, so writeTo omits each when null, and readFrom decodes each from a static prototype
 * with no fallback taken from the current instance. The item list uses the same single-element
 * sample pattern as the request type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class LikeOptionResponse extends JceStruct {
    /**
     * Decoding prototypes filled in the static block: one default LikeItem for the list element
     * type and one default ErrorInfo for tag 1.
     */
    static ArrayList<LikeItem> cache_likeItemList = new ArrayList<>();
    static ErrorInfo cache_errorInfo;
    public ArrayList<LikeItem> likeItemList = null;
    public ErrorInfo errorInfo = null;

    public LikeOptionResponse() {
    }

    public LikeOptionResponse(ArrayList<LikeItem> likeItemList) {
        this.likeItemList = likeItemList;
    }

    public LikeOptionResponse(ArrayList<LikeItem> likeItemList, ErrorInfo errorInfo) {
        this.likeItemList = likeItemList;
        this.errorInfo = errorInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<LikeItem> arrayList = this.likeItemList;
        if (arrayList != null) {
            jceOutputStream.write((Collection) arrayList, 0);
        }
        ErrorInfo errorInfo = this.errorInfo;
        if (errorInfo != null) {
            jceOutputStream.write((JceStruct) errorInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.likeItemList = (ArrayList) jceInputStream.read((Object) cache_likeItemList, 0, false);
        this.errorInfo = (ErrorInfo) jceInputStream.read((JceStruct) cache_errorInfo, 1, false);
    }

    public String toString() {
        return "LikeOptionResponse { likeItemList= " + this.likeItemList + ",errorInfo= " + this.errorInfo + " }";
    }

    static {
        LikeItem likeItem = new LikeItem();
        cache_likeItemList.add(likeItem);
        cache_errorInfo = new ErrorInfo();
    }
}
