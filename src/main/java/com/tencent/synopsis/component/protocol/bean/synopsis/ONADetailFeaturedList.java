/*
 * Describes a featured list as Jce tags 0 to 4: groups, a title, highlighted count text, a ui type
 * and a report for the count. writeTo writes non-null objects and strings and always writes the
 * int uiType. readFrom reads every tag as optional, building structs from the static prototypes.
 * Constructor arguments run in tag order, each adding one more field.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailFeaturedList extends JceStruct {
    /**
     * Type prototypes for tags 2 and 4, shared by all instances.
     */
    static HightLightedText cache_countInfo;
    static ReportEvent cache_countInfoReport;
    static ArrayList<DetailListGroup> cache_groupList = new ArrayList<>();
    public HightLightedText countInfo = null;
    public ReportEvent countInfoReport = null;
    public ArrayList<DetailListGroup> groupList = null;
    public String title = "";
    /**
     * Defaults to 0 and, being an int, is always written as tag 3.
     */
    public int uiType = 0;

    public ONADetailFeaturedList() {
    }

    public ONADetailFeaturedList(ArrayList<DetailListGroup> groupList) {
        this.groupList = groupList;
    }

    public ONADetailFeaturedList(ArrayList<DetailListGroup> groupList, String title) {
        this.groupList = groupList;
        this.title = title;
    }

    public ONADetailFeaturedList(ArrayList<DetailListGroup> groupList, String title, HightLightedText countInfo) {
        this.groupList = groupList;
        this.title = title;
        this.countInfo = countInfo;
    }

    public ONADetailFeaturedList(ArrayList<DetailListGroup> groupList, String title, HightLightedText countInfo, int uiType) {
        this.groupList = groupList;
        this.title = title;
        this.countInfo = countInfo;
        this.uiType = uiType;
    }

    public ONADetailFeaturedList(ArrayList<DetailListGroup> groupList, String title, HightLightedText countInfo, int uiType, ReportEvent countInfoReport) {
        this.groupList = groupList;
        this.title = title;
        this.countInfo = countInfo;
        this.uiType = uiType;
        this.countInfoReport = countInfoReport;
    }

    /**
     * Example: new ONADetailFeaturedList(groups) writes tag 0, tag 1 as an empty title and tag 3
     * as 0, leaving out tags 2 and 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.groupList != null) {
            _os.write(this.groupList, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.countInfo != null) {
            _os.write(this.countInfo, 2);
        }
        _os.write(this.uiType, 3);
        if (this.countInfoReport != null) {
            _os.write(this.countInfoReport, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.groupList = (ArrayList) _is.read(cache_groupList, 0, false);
        this.title = _is.readString(1, false);
        this.countInfo = (HightLightedText) _is.read(cache_countInfo, 2, false);
        // Passing the current uiType makes it the fallback when tag 3 is absent.
        this.uiType = _is.read(this.uiType, 3, false);
        this.countInfoReport = (ReportEvent) _is.read(cache_countInfoReport, 4, false);
    }

    public String toString() {
        return "ONADetailFeaturedList { groupList= " + this.groupList + "," + "title= " + this.title + "," + "countInfo= " + this.countInfo + "," + "uiType= " + this.uiType + "," + "countInfoReport= " + this.countInfoReport + " }";
    }

    static {
        // Fills the one-element list prototype and creates the two struct prototypes before any
        // read.
        cache_groupList.add(new DetailListGroup());
        cache_countInfo = new HightLightedText();
        cache_countInfoReport = new ReportEvent();
    }
}
