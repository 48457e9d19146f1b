/*
 * Wraps a list of OperationChannelListItem entries, an int select and an ErrorInfo for JCE
 * transfer under tags 0, 1 and 2, all read as optional. writeTo skips a null list or error but
 * always writes select. readFrom uses the static cache_ prototypes to learn the list element type
 * and the struct type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OperationChannelListResponse extends JceStruct {
    /**
     * One-element prototype list, filled in the static block, that gives readFrom the element type
     * for tag 0. Each list item in turn decodes its own required tags 0 and 1.
     */
    static ArrayList<OperationChannelListItem> cache_list = new ArrayList<>();
    static ErrorInfo cache_error;
    public ArrayList<OperationChannelListItem> list = null;
    public int select = 0;
    public ErrorInfo error = null;

    static {
        cache_list.add(new OperationChannelListItem());
        cache_error = new ErrorInfo();
    }

    public OperationChannelListResponse() {
    }

    public OperationChannelListResponse(ArrayList<OperationChannelListItem> list) {
        this.list = list;
    }

    public OperationChannelListResponse(ArrayList<OperationChannelListItem> list, int select) {
        this.list = list;
        this.select = select;
    }

    public OperationChannelListResponse(ArrayList<OperationChannelListItem> list, int select, ErrorInfo error) {
        this.list = list;
        this.select = select;
        this.error = error;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.list != null) {
            jceOutputStream.write(this.list, 0);
        }
        jceOutputStream.write(this.select, 1);
        if (this.error != null) {
            jceOutputStream.write(this.error, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.list = (ArrayList) jceInputStream.read(cache_list, 0, false);
        // The current select value is the fallback, so an absent tag 1 leaves it unchanged, which
        // is 0 on a fresh object.
        this.select = jceInputStream.read(this.select, 1, false);
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 2, false);
    }

    public final String toString() {
        return "OperationChannelListResponse { " +
                "list= " + this.list + "," +
                "select= " + this.select + "," +
                "error= " + this.error + " " +
                "}";
    }
}
