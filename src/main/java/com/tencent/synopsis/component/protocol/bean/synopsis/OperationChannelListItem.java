/*
 * Holds one operation channel entry and moves it to and from the JCE tagged binary format. writeTo
 * emits each field under a fixed numeric tag from 0 to 8, and readFrom reads the same tags back in
 * the same ascending order, so the tag numbers in both methods must stay paired with each other
 * and with the peer on the other end of the wire. Only title and dataKey are required on read;
 * every other tag is optional. The static cache_ prototypes are built once in the static
 * initializer and tell readFrom which list element and struct types to create for tags 4, 6 and 7.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OperationChannelListItem extends JceStruct {
    /**
     * Prototype list for tag 4. It holds one SubOperationChannelListItem so that readFrom can
     * learn the element type. It is static, so all instances share it.
     */
    static ArrayList<SubOperationChannelListItem> cache_subOperationChannelListItem
            = new ArrayList<>();
    /**
     * Type prototypes for tags 6 and 7. There are two separate static instances even though both
     * are ReportEvent.
     */
    static ReportEvent cache_showReport;
    static ReportEvent cache_clickReport;
    /**
     * These primitive ints default to 0, and writeTo sends them on every call, so tags 5 and 8 are
     * always present on the wire.
     */
    public int subSelect = 0;
    public int listStyle = 0;
    public String title = "";
    public String dataKey = "";
    public String iconNormalURL = "";
    public String iconSelectedURL = "";
    /**
     * Defaults to null, so tag 4 and the two report tags are omitted from writeTo until they are
     * set.
     */
    public ArrayList<SubOperationChannelListItem> subOperationChannelListItem = null;
    public ReportEvent showReport = null;
    public ReportEvent clickReport = null;

    static {
        // Runs once when the class loads, before any readFrom can use the prototypes. The list
        // needs one element because an empty list carries no element type for the reader.
        cache_subOperationChannelListItem.add(new SubOperationChannelListItem());
        cache_showReport = new ReportEvent();
        cache_clickReport = new ReportEvent();
    }

    public OperationChannelListItem() {
    }

    /**
     * The constructors telescope: each one sets one more field than the previous one, and any
     * field not passed keeps its declared default. Lists and structs are stored by reference
     * exactly as passed.
     */
    public OperationChannelListItem(String title) {
        this.title = title;
    }

    public OperationChannelListItem(String title, String dataKey) {
        this.title = title;
        this.dataKey = dataKey;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ArrayList<SubOperationChannelListItem> subOperationChannelListItem) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.subOperationChannelListItem = subOperationChannelListItem;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ArrayList<SubOperationChannelListItem> subOperationChannelListItem, int subSelect) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.subOperationChannelListItem = subOperationChannelListItem;
        this.subSelect = subSelect;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ArrayList<SubOperationChannelListItem> subOperationChannelListItem, int subSelect, ReportEvent showReport) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.subOperationChannelListItem = subOperationChannelListItem;
        this.subSelect = subSelect;
        this.showReport = showReport;
    }

    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ArrayList<SubOperationChannelListItem> subOperationChannelListItem, int subSelect, ReportEvent showReport, ReportEvent clickReport) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.subOperationChannelListItem = subOperationChannelListItem;
        this.subSelect = subSelect;
        this.showReport = showReport;
        this.clickReport = clickReport;
    }

    /**
     * Parameter order does not follow tag order. subSelect (tag 5) comes after the list (tag 4),
     * and listStyle (tag 8) comes last, after both reports. Check positions carefully when calling
     * this overload.
     */
    public OperationChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, ArrayList<SubOperationChannelListItem> subOperationChannelListItem, int subSelect, ReportEvent showReport, ReportEvent clickReport, int listStyle) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.subOperationChannelListItem = subOperationChannelListItem;
        this.subSelect = subSelect;
        this.showReport = showReport;
        this.clickReport = clickReport;
        this.listStyle = listStyle;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // title and dataKey are written without a null check, unlike the other object fields, so
        // both must be non-null before writeTo is called. readFrom treats tags 0 and 1 as
        // required.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.dataKey, 1);
        // A null optional field is skipped, so its tag is absent on the wire. For example, with
        // only iconNormalURL null, the tags written are 0, 1, 3, 4, 5, 6, 7 and 8.
        if (this.iconNormalURL != null) {
            jceOutputStream.write(this.iconNormalURL, 2);
        }
        if (this.iconSelectedURL != null) {
            jceOutputStream.write(this.iconSelectedURL, 3);
        }
        if (this.subOperationChannelListItem != null) {
            jceOutputStream.write(this.subOperationChannelListItem, 4);
        }
        jceOutputStream.write(this.subSelect, 5);
        if (this.showReport != null) {
            jceOutputStream.write(this.showReport, 6);
        }
        if (this.clickReport != null) {
            jceOutputStream.write(this.clickReport, 7);
        }
        jceOutputStream.write(this.listStyle, 8);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The argument true marks the tag as required, so a stream that lacks tag 0 or tag 1 makes
        // readFrom throw instead of falling back to a default.
        this.title = jceInputStream.readString(0, true);
        this.dataKey = jceInputStream.readString(1, true);
        this.iconNormalURL = jceInputStream.readString(2, false);
        this.iconSelectedURL = jceInputStream.readString(3, false);
        // The cache list is passed only as a type template. The result is cast to a raw ArrayList
        // and becomes the new field value.
        this.subOperationChannelListItem = (ArrayList) jceInputStream.read(cache_subOperationChannelListItem, 4, false);
        // For an optional primitive, the current field value is the fallback. An absent tag 5
        // therefore leaves subSelect as it was before readFrom, which is 0 on a fresh object.
        this.subSelect = jceInputStream.read(this.subSelect, 5, false);
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 6, false);
        this.clickReport = (ReportEvent) jceInputStream.read(cache_clickReport, 7, false);
        this.listStyle = jceInputStream.read(this.listStyle, 8, false);
    }

    /**
     * String concatenation prints any null field as the text null. Nested values are rendered
     * through their own toString.
     */
    public final String toString() {
        return "OperationChannelListItem { " +
                "title= " + this.title + "," +
                "dataKey= " + this.dataKey + "," +
                "iconNormalURL= " + this.iconNormalURL + "," +
                "iconSelectedURL= " + this.iconSelectedURL + "," +
                "subOperationChannelListItem= " + this.subOperationChannelListItem + "," +
                "subSelect= " + this.subSelect + "," +
                "showReport= " + this.showReport + "," +
                "clickReport= " + this.clickReport + ","
                + "listStyle= " + this.listStyle + " }";
    }
}
