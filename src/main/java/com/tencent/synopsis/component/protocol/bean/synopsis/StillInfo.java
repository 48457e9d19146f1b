/*
 * Describes one image entry as a JCE struct under tags 0 to 4: an image string, an integer width
 * and height, and two optional ReportEvent structs named clickReport and showReport. writeTo
 * always emits width and height and emits the other fields only when non-null. readFrom treats
 * every tag as optional. StillsResponse decodes lists of this type, using a default instance as
 * its list template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StillInfo extends JceStruct {
    static ReportEvent cache_clickReport                  = new ReportEvent();
    static ReportEvent cache_showReport                   = new ReportEvent();

    public String image                                   = "";
    /**
     * width and height are ints with no range check. Each defaults to 0, and a fresh instance
     * keeps 0 when its tag is missing.
     */
    public int width                                      = 0;
    public int height                                     = 0;
    public ReportEvent clickReport                        = null;
    public ReportEvent showReport                         = null;

    public StillInfo() {
        
    }

    public StillInfo(
        String image
    ){
        this.image                       = image;
    }

    /**
     * For example, new StillInfo("img", 640) sets width to 640 and leaves height 0 and both
     * reports null. writeTo then emits tags 0, 1 and 2 only.
     */
    public StillInfo(
        String image,
        int width
    ){
        this.image                       = image;
        this.width                       = width;
    }

    public StillInfo(
        String image,
        int width,
        int height
    ){
        this.image                       = image;
        this.width                       = width;
        this.height                      = height;
    }

    public StillInfo(
        String image,
        int width,
        int height,
        ReportEvent clickReport
    ){
        this.image                       = image;
        this.width                       = width;
        this.height                      = height;
        this.clickReport                 = clickReport;
    }

    public StillInfo(
        String image,
        int width,
        int height,
        ReportEvent clickReport,
        ReportEvent showReport
    ){
        this.image                       = image;
        this.width                       = width;
        this.height                      = height;
        this.clickReport                 = clickReport;
        this.showReport                  = showReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.image) {
            _os.write(this.image, 0);
        }
        // Primitive dimensions are always written, even when they are 0.
        _os.write(this.width, 1);
        _os.write(this.height, 2);
        if (null != this.clickReport) {
            _os.write(this.clickReport, 3);
        }
        if (null != this.showReport) {
            _os.write(this.showReport, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.image                       = _is.readString(0, false);
        // The current values are passed as defaults, so a missing dimension keeps its value
        // instead of being reset.
        this.width                       = _is.read(this.width, 1, false);
        this.height                      = _is.read(this.height, 2, false);
        // Both report fields share the ReportEvent type but use separate templates and tags 3 and
        // 4. Each becomes null when its tag is absent.
        this.clickReport                 = (ReportEvent) _is.read(cache_clickReport, 3, false);
        this.showReport                  = (ReportEvent) _is.read(cache_showReport, 4, false);
    }

    public String toString() {
        return "StillInfo { image= "+this.image+",width= "+this.width+",height= "+this.height+",clickReport= "+this.clickReport+",showReport= "+this.showReport+" }";
    }

}
