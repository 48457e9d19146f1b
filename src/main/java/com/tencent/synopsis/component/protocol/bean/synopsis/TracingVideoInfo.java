/*
 * Describes one video entry and converts it to and from JCE tags 0 through 9. The entry holds a
 * poster URL, a highlighted title and subtitle, a film-icon flag, two bottom-left mark strings, an
 * action, a display report, a video id and a duration. writeTo walks the fields in tag order and
 * skips null references, while the boolean at tag 3 and the int at tag 9 are always written.
 * readFrom decodes the same tags as optional, using static prototype objects for the four
 * struct-typed fields. Anything that encodes or decodes this entry elsewhere has to agree on these
 * tag numbers and types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TracingVideoInfo extends JceStruct {
    /**
     * Type templates for tags 6, 2, 7 and 1 respectively. They are built once in the static block,
     * shared by all instances, and only passed to the input stream as the expected type for those
     * tags.
     */
    static Action cache_action;
    static HightLightedText cache_subTitle;
    static ReportEvent cache_showReport;
    static HightLightedText cache_title;
    public Action action;
    /**
     * Duration is always encoded at tag 9, so an unset value goes out as 0 rather than being left
     * out.
     */
    public int duration;
    /**
     * Defaults to true in every constructor that does not receive it, and is always encoded at tag
     * 3.
     */
    public boolean isShowFilmIcon;
    public String leftBottomMarkSuffix;
    public String leftBottomMarkText;
    public String posterUrl;
    public ReportEvent showReport;
    public HightLightedText subTitle;
    public HightLightedText title;
    public String vid;

    static {
        cache_title = new HightLightedText();
        cache_subTitle = new HightLightedText();
        cache_action = new Action();
        cache_showReport = new ReportEvent();
    }

    /**
     * Sets the defaults that every other constructor also starts from: empty strings, null for the
     * struct fields, true for the icon flag and 0 for the duration.
     */
    public TracingVideoInfo() {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
    }

    /**
     * Each longer constructor repeats the full set of defaults before assigning its arguments in
     * declaration order. A call such as TracingVideoInfo("u", t) therefore leaves subTitle, action
     * and showReport null, the three other strings empty, the flag true and the duration 0.
     */
    public TracingVideoInfo(String posterUrl) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * The fourth argument replaces the default true of the film-icon flag. Callers that want it
     * false must use this or a longer constructor, or set the field afterwards.
     */
    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
    }

    /**
     * leftBottomMarkText and leftBottomMarkSuffix are separate tags 4 and 5, and either can be set
     * without the other.
     */
    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText, String leftBottomMarkSuffix) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
        this.leftBottomMarkSuffix = leftBottomMarkSuffix;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText, String leftBottomMarkSuffix, Action action) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
        this.leftBottomMarkSuffix = leftBottomMarkSuffix;
        this.action = action;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText, String leftBottomMarkSuffix, Action action, ReportEvent showReport) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
        this.leftBottomMarkSuffix = leftBottomMarkSuffix;
        this.action = action;
        this.showReport = showReport;
    }

    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText, String leftBottomMarkSuffix, Action action, ReportEvent showReport, String vid) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
        this.leftBottomMarkSuffix = leftBottomMarkSuffix;
        this.action = action;
        this.showReport = showReport;
        this.vid = vid;
    }

    /**
     * Assigns all ten fields. Null arguments are stored as given, and writeTo then omits those
     * tags from the output.
     */
    public TracingVideoInfo(String posterUrl, HightLightedText title, HightLightedText subTitle, boolean isShowFilmIcon, String leftBottomMarkText, String leftBottomMarkSuffix, Action action, ReportEvent showReport, String vid, int duration) {
        this.posterUrl = "";
        this.title = null;
        this.subTitle = null;
        this.isShowFilmIcon = true;
        this.leftBottomMarkText = "";
        this.leftBottomMarkSuffix = "";
        this.action = null;
        this.showReport = null;
        this.vid = "";
        this.duration = 0;
        this.posterUrl = posterUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.isShowFilmIcon = isShowFilmIcon;
        this.leftBottomMarkText = leftBottomMarkText;
        this.leftBottomMarkSuffix = leftBottomMarkSuffix;
        this.action = action;
        this.showReport = showReport;
        this.vid = vid;
        this.duration = duration;
    }

    /**
     * Writes fields in ascending tag order from 0 to 9. Reordering or renumbering these calls
     * changes the encoded bytes that readFrom and any peer expect.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.posterUrl != null) {
            jceOutputStream.write(this.posterUrl, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.subTitle != null) {
            jceOutputStream.write(this.subTitle, 2);
        }
        // Written unconditionally because a primitive cannot be null.
        jceOutputStream.write(this.isShowFilmIcon, 3);
        if (this.leftBottomMarkText != null) {
            jceOutputStream.write(this.leftBottomMarkText, 4);
        }
        if (this.leftBottomMarkSuffix != null) {
            jceOutputStream.write(this.leftBottomMarkSuffix, 5);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 6);
        }
        if (this.showReport != null) {
            jceOutputStream.write(this.showReport, 7);
        }
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 8);
        }
        // A negative or zero duration is encoded as is; nothing here checks the range.
        jceOutputStream.write(this.duration, 9);
    }

    /**
     * Every tag is read as optional, so a missing string or struct tag does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.posterUrl = jceInputStream.readString(0, false);
        this.title = (HightLightedText) jceInputStream.read(cache_title, 1, false);
        this.subTitle = (HightLightedText) jceInputStream.read(cache_subTitle, 2, false);
        // Passing the current value as the default means a missing tag 3 keeps the flag as it was
        // before the call, which is true on a fresh instance.
        this.isShowFilmIcon = jceInputStream.read(this.isShowFilmIcon, 3, false);
        this.leftBottomMarkText = jceInputStream.readString(4, false);
        this.leftBottomMarkSuffix = jceInputStream.readString(5, false);
        this.action = (Action) jceInputStream.read(cache_action, 6, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 7, false);
        this.vid = jceInputStream.readString(8, false);
        // The same default rule applies to the duration: a stream without tag 9 leaves it
        // unchanged, 0 on a fresh instance.
        this.duration = jceInputStream.read(this.duration, 9, false);
    }

    /**
     * Nested title, subtitle, action and report values are rendered through their own toString
     * methods, and null ones print as null.
     */
    public String toString() {
        return "TracingVideoInfo { posterUrl= " + this.posterUrl + ",title= " + this.title + ",subTitle= " + this.subTitle + ",isShowFilmIcon= " + this.isShowFilmIcon + ",leftBottomMarkText= " + this.leftBottomMarkText + ",leftBottomMarkSuffix= " + this.leftBottomMarkSuffix + ",action= " + this.action + ",showReport= " + this.showReport + ",vid= " + this.vid + ",duration= " + this.duration + " }";
    }
}
