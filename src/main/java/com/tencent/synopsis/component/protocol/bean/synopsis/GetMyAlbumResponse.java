/*
 * A response carrying an ErrorInfo and a list of MyAlbumGroup entries as JCE tags 0 and 1, both
 * optional. A static list holding one sample element is passed to the reader so it can decode the
 * element type. The static block adds that element when the class loads.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMyAlbumResponse extends JceStruct {

    public ErrorInfo errorInfo;
    public ArrayList<MyAlbumGroup> mineAlbumList;
    static ErrorInfo cache_errorInfo = new ErrorInfo();
    /**
     * Holds exactly one MyAlbumGroup, added by the static block below, which serves as the element
     * template for decoding mineAlbumList.
     */
    static ArrayList<MyAlbumGroup> cache_mineAlbumList = new ArrayList();

    public GetMyAlbumResponse() {
        this.errorInfo = null;
        this.mineAlbumList = null;
    }

    public GetMyAlbumResponse(ErrorInfo errorInfo) {
        this.errorInfo = null;
        this.mineAlbumList = null;
        this.errorInfo = errorInfo;
    }

    public GetMyAlbumResponse(ErrorInfo errorInfo, ArrayList<MyAlbumGroup> mineAlbumList) {
        this.errorInfo = null;
        this.mineAlbumList = null;
        this.errorInfo = errorInfo;
        this.mineAlbumList = mineAlbumList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if(this.errorInfo != null) {
            jceOutputStream.write(this.errorInfo, 0);
        }

        if(this.mineAlbumList != null) {
            jceOutputStream.write(this.mineAlbumList, 1);
        }

    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errorInfo = (ErrorInfo)jceInputStream.read(cache_errorInfo, 0, false);
        // This is a raw ArrayList cast, so the element type is not checked here. The element type
        // comes from the template element in cache_mineAlbumList.
        this.mineAlbumList = (ArrayList)jceInputStream.read(cache_mineAlbumList, 1, false);
    }

    public String toString() {
        return "GetMyAlbumResponse { errorInfo= " + this.errorInfo + ",mineAlbumList= " + this.mineAlbumList + " }";
    }

    static {
        MyAlbumGroup group = new MyAlbumGroup();
        cache_mineAlbumList.add(group);
    }
}
