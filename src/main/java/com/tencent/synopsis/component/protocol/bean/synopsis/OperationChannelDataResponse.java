/*
 * Holds a paging response: a has-next flag, two page context strings, a list of TemplateLine rows,
 * a clear flag, a notify box and an error info. It encodes and decodes them as JCE tags 0 to 6.
 * The static cache_ objects are shared prototypes that readFrom passes to the decoder to fix the
 * types of the list, notify box and error. writeTo and readFrom must list the same tag numbers in
 * the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OperationChannelDataResponse extends JceStruct {
    /**
     * Set once in the static block and shared by all instances; the code here only reads them.
     */
    static ArrayList<TemplateLine> cache_data;
    static NotifyBox cache_notifyBox;
    static ErrorInfo cache_error;
    /**
     * hasNextPage and clear start true, so a response built without them reports both as true on
     * the wire.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public String pageContext2 = "";
    public ArrayList<TemplateLine> data = null;
    public boolean clear = true;
    public NotifyBox notifyBox = null;
    public ErrorInfo error = null;

    static {
        // The list gets one TemplateLine as a sample element; with an empty list the decoder would
        // have no element type to build rows from.
        ArrayList<TemplateLine> dataList = new ArrayList<>();
        cache_data = dataList;
        TemplateLine templateLine = new TemplateLine();
        dataList.add(templateLine);
        cache_notifyBox = new NotifyBox();
        cache_error = new ErrorInfo();
    }

    /**
     * The constructors set leading fields in tag order. data, notifyBox and error stay null unless
     * passed, and writeTo then omits them.
     */
    public OperationChannelDataResponse() {
    }

    public OperationChannelDataResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear, NotifyBox notifyBox) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
        this.notifyBox = notifyBox;
    }

    public OperationChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear, NotifyBox notifyBox, ErrorInfo error) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
        this.notifyBox = notifyBox;
        this.error = error;
    }

    /**
     * Both booleans are always written, while references are written only when non-null. Example:
     * a default-constructed response writes tag 0 true, tags 1 and 2 as "", and tag 4 true, and
     * omits tags 3, 5 and 6.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.hasNextPage, 0);
        String pageContext = this.pageContext;
        if (pageContext != null) {
            stream.write(pageContext, 1);
        }
        String pageContext2 = this.pageContext2;
        if (pageContext2 != null) {
            stream.write(pageContext2, 2);
        }
        ArrayList<TemplateLine> data = this.data;
        if (data != null) {
            // An empty, non-null list is still written under tag 3. Only null leaves the tag out.
            stream.write(data, 3);
        }
        stream.write(this.clear, 4);
        NotifyBox notifyBox = this.notifyBox;
        if (notifyBox != null) {
            stream.write(notifyBox, 5);
        }
        ErrorInfo error = this.error;
        if (error != null) {
            stream.write(error, 6);
        }
    }

    /**
     * Every tag is optional. The booleans fall back to their current values when absent, and the
     * other fields take the decoder's result for a missing tag.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.hasNextPage = stream.read(this.hasNextPage, 0, false);
        this.pageContext = stream.readString(1, false);
        this.pageContext2 = stream.readString(2, false);
        // The raw ArrayList cast is unchecked. The element type comes from the TemplateLine sample
        // in cache_data.
        this.data = (ArrayList) stream.read(cache_data, 3, false);
        this.clear = stream.read(this.clear, 4, false);
        this.notifyBox = (NotifyBox) stream.read(cache_notifyBox, 5, false);
        this.error = (ErrorInfo) stream.read(cache_error, 6, false);
    }

    @Override
    public String toString() {
        return "OperationChannelDataResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",pageContext2= " + this.pageContext2 + ",data= " + this.data + ",clear= " + this.clear + ",notifyBox= " + this.notifyBox + ",error= " + this.error + " }";
    }
}
