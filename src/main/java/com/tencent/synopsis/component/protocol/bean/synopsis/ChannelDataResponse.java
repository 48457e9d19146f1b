/*
 * Carries one page of channel data back to the client: a has-next-page flag, two page context
 * strings, a list of TemplateLine rows, a clear flag, an optional notify box, an error and
 * placeholder text, at JCE tags 0 to 7. writeTo always writes the two booleans and writes each
 * reference field only when it is non-null; readFrom reads all eight tags as optional. Static
 * templates built in the class initializer tell the reader which types to create for the list and
 * the two struct fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelDataResponse extends JceStruct {
    
    /**
     * Both booleans default to true, which is also the value readFrom keeps on a freshly built
     * object when tag 0 or tag 4 is missing.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public String pageContext2 = "";
    public ArrayList<TemplateLine> data = null;
    public boolean clear = true;
    public NotifyBox notifyBox = null;
    public ErrorInfo error = null;
    public String placeholderText = "";

    public ChannelDataResponse() {
    }

    /**
     * Templates assigned only in the static block at the end of the class; the list holds one
     * TemplateLine so the reader knows the element type.
     */
    static ArrayList<TemplateLine> cache_data;
    static NotifyBox cache_notifyBox;
    static ErrorInfo cache_error;

    /**
     * Each constructor sets the first n fields in field order and leaves the rest at their
     * declared defaults; for example, the two-argument form leaves data and error null and clear
     * true.
     */
    public ChannelDataResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear, NotifyBox notifyBox) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
        this.notifyBox = notifyBox;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear, NotifyBox notifyBox, ErrorInfo error) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
        this.notifyBox = notifyBox;
        this.error = error;
    }

    public ChannelDataResponse(boolean hasNextPage, String pageContext, String pageContext2, ArrayList<TemplateLine> data, boolean clear, NotifyBox notifyBox, ErrorInfo error, String placeholderText) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
        this.data = data;
        this.clear = clear;
        this.notifyBox = notifyBox;
        this.error = error;
        this.placeholderText = placeholderText;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Tag order follows field order: 0 hasNextPage, 1 and 2 the page contexts, 3 data, 4
        // clear, 5 notifyBox, 6 error, 7 placeholderText, and the reader uses the same numbers.
        stream.write(this.hasNextPage, 0);
        if (null != this.pageContext) {
            stream.write(this.pageContext, 1);
        }

        if (null != this.pageContext2) {
            stream.write(this.pageContext2, 2);
        }

        // A null list is omitted entirely, whereas an empty non-null list is still written at tag
        // 3.
        if (null != this.data) {
            stream.write(this.data, 3);
        }

        stream.write(this.clear, 4);
        if (null != this.notifyBox) {
            stream.write(this.notifyBox, 5);
        }

        if (null != this.error) {
            stream.write(this.error, 6);
        }

        if (null != this.placeholderText) {
            stream.write(this.placeholderText, 7);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.hasNextPage = stream.read(this.hasNextPage, 0, false);
        this.pageContext = stream.readString(1, false);
        this.pageContext2 = stream.readString(2, false);
        // The raw ArrayList cast relies on the template list's single TemplateLine to decode each
        // element.
        this.data = (ArrayList) stream.read(cache_data, 3, false);
        this.clear = stream.read(this.clear, 4, false);
        this.notifyBox = (NotifyBox) stream.read(cache_notifyBox, 5, false);
        this.error = (ErrorInfo) stream.read(cache_error, 6, false);
        this.placeholderText = stream.readString(7, false);
    }

    @Override
    public String toString() {
        return "ChannelDataResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",pageContext2= " + this.pageContext2 + ",data= " + this.data + ",clear= " + this.clear + ",notifyBox= " + this.notifyBox + ",error= " + this.error + ",placeholderText= " + this.placeholderText + " }";
    }

    static {
        // Runs once when the class loads, before any readFrom call can use these templates.
        cache_data = new ArrayList();
        cache_data.add(new TemplateLine());
        cache_notifyBox = new NotifyBox();
        cache_error = new ErrorInfo();
    }
}
