/*
 * Response carrying a list of TagOfInterest entries, an error record and a quit report event under
 * JCE tags 0, 1 and 2. writeTo omits any field that is null, and readFrom reads all three tags as
 * optional. The static block builds the decoding templates once per class load. The list template
 * holds one empty TagOfInterest so the reader knows the element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TagsOfInterestResponse extends JceStruct {
    static ArrayList<TagOfInterest> cache_tags;
    static ErrorInfo cache_error;
    static ReportEvent cache_quitReport;
    public ArrayList<TagOfInterest> tags = null;
    public ErrorInfo error = null;
    public ReportEvent quitReport = null;

    static {
        // JCE list decoding takes its element type from the first entry of the template list,
        // which is why one empty TagOfInterest is added before the template is used.
        ArrayList<TagOfInterest> tagList = new ArrayList<>();
        cache_tags = tagList;
        tagList.add(new TagOfInterest());
        cache_error = new ErrorInfo();
        cache_quitReport = new ReportEvent();
    }

    public TagsOfInterestResponse() {
    }

    public TagsOfInterestResponse(ArrayList<TagOfInterest> tags) {
        this.tags = tags;
    }

    public TagsOfInterestResponse(ArrayList<TagOfInterest> tags, ErrorInfo error) {
        this.tags = tags;
        this.error = error;
    }

    public TagsOfInterestResponse(ArrayList<TagOfInterest> tags, ErrorInfo error, ReportEvent quitReport) {
        this.tags = tags;
        this.error = error;
        this.quitReport = quitReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is checked for null, so a response with only an error, for example, encodes
        // just tag 1.
        ArrayList<TagOfInterest> tags = this.tags;
        if (tags != null) {
            jceOutputStream.write(tags, 0);
        }
        ErrorInfo error = this.error;
        if (error != null) {
            jceOutputStream.write(error, 1);
        }
        ReportEvent quitReport = this.quitReport;
        if (quitReport != null) {
            jceOutputStream.write(quitReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The raw ArrayList cast is unchecked; the element type comes from the cache_tags
        // template, not from the field's generic declaration.
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 0, false);
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 1, false);
        this.quitReport = (ReportEvent) jceInputStream.read(cache_quitReport, 2, false);
    }

    @Override
    public String toString() {
        return "TagsOfInterestResponse { tags= " + this.tags + ",error= " + this.error + ",quitReport= " + this.quitReport + " }";
    }
}
