/*
 * Pairs a required HightLightedText item with an optional clickReport string and an optional
 * showReport ReportEvent, encoded under JCE tags 0, 1 and 2. writeTo emits smartItem
 * unconditionally and the other two only when non-null. readFrom requires tag 0 and treats tags 1
 * and 2 as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartResult extends JceStruct {
    static HightLightedText cache_smartItem               = new HightLightedText();
    static ReportEvent cache_showReport                   = new ReportEvent();

    /**
     * smartItem starts null, but readFrom marks tag 0 as required, so decoding fails when the item
     * is absent.
     */
    public HightLightedText smartItem                     = null;
    /**
     * clickReport is a plain string while showReport is a ReportEvent struct. Both may be missing
     * on read, in which case each becomes null.
     */
    public String clickReport                             = "";
    public ReportEvent showReport                         = null;

    public SmartResult() {
        
    }

    public SmartResult(
        HightLightedText smartItem
    ){
        this.smartItem                   = smartItem;
    }

    public SmartResult(
        HightLightedText smartItem,
        String clickReport
    ){
        this.smartItem                   = smartItem;
        this.clickReport                 = clickReport;
    }

    public SmartResult(
        HightLightedText smartItem,
        String clickReport,
        ReportEvent showReport
    ){
        this.smartItem                   = smartItem;
        this.clickReport                 = clickReport;
        this.showReport                  = showReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.smartItem, 0);
        if (null != this.clickReport) {
            _os.write(this.clickReport, 1);
        }
        if (null != this.showReport) {
            _os.write(this.showReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.smartItem                   = (HightLightedText) _is.read(cache_smartItem, 0, true);
        this.clickReport                 = _is.readString(1, false);
        // Decodes showReport through the shared cache_showReport template, and the field stays
        // null when tag 2 is absent.
        this.showReport                  = (ReportEvent) _is.read(cache_showReport, 2, false);
    }

    public String toString() {
        return "SmartResult { smartItem= "+this.smartItem+",clickReport= "+this.clickReport+",showReport= "+this.showReport+" }";
    }

}
