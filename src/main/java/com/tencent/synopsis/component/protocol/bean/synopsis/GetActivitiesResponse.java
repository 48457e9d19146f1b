/*
 * Response to an activities query: an ErrorInfo and an int type, both required, plus an optional
 * ReportEvent, a sequence string, an H5ActivityInfo and a BookFilmActivityInfo. writeTo and
 * readFrom share tags 0 to 5. Four static instances tell the reader which struct type to build for
 * each nested tag. The constructors fill a leading prefix of fields in declaration order and leave
 * the rest at their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetActivitiesResponse extends JceStruct {
    /**
     * These four static objects are decoding templates for tags 5, 0, 4 and 2. They are passed to
     * the reader as type examples, not used as per-response data.
     */
    static BookFilmActivityInfo cache_bookActivityInfo = new BookFilmActivityInfo();
    static ErrorInfo cache_error = new ErrorInfo();
    static H5ActivityInfo cache_h5ActivityInfo = new H5ActivityInfo();
    static ReportEvent cache_report = new ReportEvent();
    public BookFilmActivityInfo bookActivityInfo;
    public ErrorInfo error;
    public H5ActivityInfo h5ActivityInfo;
    public ReportEvent report;
    public String sequence;
    public int type;

    /**
     * The defaults are null for every nested struct, an empty sequence and type 0.
     */
    public GetActivitiesResponse() {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
    }

    public GetActivitiesResponse(ErrorInfo error2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
    }

    public GetActivitiesResponse(ErrorInfo error2, int type2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
        this.type = type2;
    }

    public GetActivitiesResponse(ErrorInfo error2, int type2, ReportEvent report2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
        this.type = type2;
        this.report = report2;
    }

    public GetActivitiesResponse(ErrorInfo error2, int type2, ReportEvent report2, String sequence2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
        this.type = type2;
        this.report = report2;
        this.sequence = sequence2;
    }

    public GetActivitiesResponse(ErrorInfo error2, int type2, ReportEvent report2, String sequence2, H5ActivityInfo h5ActivityInfo2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
        this.type = type2;
        this.report = report2;
        this.sequence = sequence2;
        this.h5ActivityInfo = h5ActivityInfo2;
    }

    /**
     * Full constructor. The shorter forms take a prefix of these same parameters in the same
     * order, so supplying a report also means supplying error and type.
     */
    public GetActivitiesResponse(ErrorInfo error2, int type2, ReportEvent report2, String sequence2, H5ActivityInfo h5ActivityInfo2, BookFilmActivityInfo bookActivityInfo2) {
        this.error = null;
        this.type = 0;
        this.report = null;
        this.sequence = "";
        this.h5ActivityInfo = null;
        this.bookActivityInfo = null;
        this.error = error2;
        this.type = type2;
        this.report = report2;
        this.sequence = sequence2;
        this.h5ActivityInfo = h5ActivityInfo2;
        this.bookActivityInfo = bookActivityInfo2;
    }

    /**
     * error and type are written unconditionally because readFrom treats tags 0 and 1 as required.
     * The other four fields are emitted only when non-null. For example, a response built with
     * just an ErrorInfo writes tags 0 and 1, writes tag 3 as an empty sequence string, and omits
     * tags 2, 4 and 5.
     */
    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.error, 0);
        os.write(this.type, 1);
        if (this.report != null) {
            os.write((JceStruct) this.report, 2);
        }
        if (this.sequence != null) {
            os.write(this.sequence, 3);
        }
        if (this.h5ActivityInfo != null) {
            os.write((JceStruct) this.h5ActivityInfo, 4);
        }
        if (this.bookActivityInfo != null) {
            os.write((JceStruct) this.bookActivityInfo, 5);
        }
    }

    /**
     * Tags 0 and 1 are read as required, so input lacking either one fails to decode. Tags 2 to 5
     * are optional, and each nested struct is built from the matching static template.
     */
    public void readFrom(JceInputStream is) {
        this.error = (ErrorInfo) is.read((JceStruct) cache_error, 0, true);
        this.type = is.read(this.type, 1, true);
        this.report = (ReportEvent) is.read((JceStruct) cache_report, 2, false);
        this.sequence = is.readString(3, false);
        this.h5ActivityInfo = (H5ActivityInfo) is.read((JceStruct) cache_h5ActivityInfo, 4, false);
        this.bookActivityInfo = (BookFilmActivityInfo) is.read((JceStruct) cache_bookActivityInfo, 5, false);
    }

    public String toString() {
        return "GetActivitiesResponse { error= " + this.error + ",type= " + this.type + ",report= " + this.report + ",sequence= " + this.sequence + ",h5ActivityInfo= " + this.h5ActivityInfo + ",bookActivityInfo= " + this.bookActivityInfo + " }";
    }
}
