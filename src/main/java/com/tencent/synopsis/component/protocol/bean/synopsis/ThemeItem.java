/*
 * Holds one theme poster entry with its type, a theme flag and a list of exposure report events,
 * serialized under JCE tags 0 to 3. Every tag is optional on read, and null object fields are left
 * out on write.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ThemeItem extends JceStruct {

    public ThemeItem() {
    }

    public Poster poster = null;       // 海报
    public int themeType = 0;          // 专题类型
    /**
     * readFrom passes this value as the fallback for tag 2, so a new instance that reads a stream
     * without that tag keeps true.
     */
    public boolean isTheme = true;     // 是否是专题 默认是专题
    public ArrayList<ReportEvent> showReport = null;  // 上报曝光事件列表

    public ThemeItem(Poster poster) {
        this.poster = poster;
    }

    public ThemeItem(Poster poster, int themeType) {
        this.poster = poster;
        this.themeType = themeType;
    }

    public ThemeItem(Poster poster, int themeType, boolean isTheme) {
        this.poster = poster;
        this.themeType = themeType;
        this.isTheme = isTheme;
    }

    public ThemeItem(Poster poster, int themeType, boolean isTheme,
        ArrayList<ReportEvent> showReport) {
        this.poster = poster;
        this.themeType = themeType;
        this.isTheme = isTheme;
        this.showReport = showReport;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.poster) {
            _os.write(this.poster, 0);
        }
        _os.write(this.themeType, 1);
        _os.write(this.isTheme, 2);
        if (null != this.showReport) {
            _os.write(this.showReport, 3);
        }
    }

    static Poster cache_poster = new Poster();
    static int cache_themeType = 0;
    /**
     * Type template shared by all instances; the one ReportEvent inside only tells the reader the
     * element type.
     */
    static ArrayList<ReportEvent> cache_showReport = new ArrayList<ReportEvent>();

    static {
        cache_showReport.add(new ReportEvent());
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional here, unlike the error tag in the response structs.
        this.poster = (Poster) _is
            .read(cache_poster, 0, false);
        // themeType falls back to its current value, 0 on a fresh instance, when tag 1 is missing.
        this.themeType = _is.read(this.themeType, 1, false);
        this.isTheme = _is.read(this.isTheme, 2, false);
        this.showReport = (ArrayList<ReportEvent>) _is.read(cache_showReport, 3, false);
    }

    public String toString() {
        StringBuilder _ds = new StringBuilder("ThemeItem { ");
        _ds.append("poster= ");
        _ds.append(this.poster);
        _ds.append(",themeType= ");
        _ds.append(this.themeType);
        _ds.append(",isTheme= ");
        _ds.append(this.isTheme);
        _ds.append(",showReport= ");
        _ds.append(this.showReport);
        _ds.append(" }");
        return _ds.toString();
    }
}
