/*
 * Holds a series listing as a JCE struct that the TAF JCE streams can encode and decode: groups,
 * title and subtitle, a series count, a provider, a highlighted count text, a UI type, a report
 * event and a count string. writeTo emits each field under a fixed tag from 0 to 8 and skips null
 * references. readFrom reads the same tags back, each one optional. The static cache_ objects are
 * built once in the static block and tell the decoder which list element and struct types to
 * build. Both methods must keep the same tag-to-field mapping, or a value written under one tag is
 * read into the wrong field.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailSeriesList extends JceStruct {
    /**
     * Template list holding one DetailListGroup, added in the static block. Its single element
     * shows the decoder the element type for tag 0, and every instance shares it.
     */
    static ArrayList<DetailListGroup> cache_groupList = new ArrayList<>();
    /**
     * Null by default, so writeTo leaves tag 0 out until a list is set.
     */
    public ArrayList<DetailListGroup> groupList = null;
    public String title = "";
    public String subTitle = "";
    /**
     * Primitive with no null case, so it is encoded on every writeTo call, even when zero.
     */
    public int seriesCount = 0;
    static ProviderInfo cache_provider;
    public ProviderInfo provider = null;
    static HightLightedText cache_countInfo;
    public HightLightedText countInfo = null;
    public int uiType = 0;
    static ReportEvent cache_countInfoReport;
    public ReportEvent countInfoReport = null;
    public String countString = "";

    static {
        // Static blocks run once at class load, before any instance method can run, so every
        // template is in place when readFrom first decodes.
        DetailListGroup group = new DetailListGroup();
        cache_groupList.add(group);
        cache_provider = new ProviderInfo();
        cache_countInfo = new HightLightedText();
        cache_countInfoReport = new ReportEvent();
    }

    public ONADetailSeriesList() {
    }

    /**
     * Telescoping constructors: each one sets the first N fields in tag order and leaves the rest
     * at their field defaults. List and struct arguments are stored as references, not copied.
     */
    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList) {
        this.groupList = groupList;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title) {
        this.groupList = groupList;
        this.title = title;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount, ProviderInfo provider) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
        this.provider = provider;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount, ProviderInfo provider, HightLightedText countInfo) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
        this.provider = provider;
        this.countInfo = countInfo;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount, ProviderInfo provider, HightLightedText countInfo, int uiType) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
        this.provider = provider;
        this.countInfo = countInfo;
        this.uiType = uiType;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount, ProviderInfo provider, HightLightedText countInfo, int uiType, ReportEvent countInfoReport) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
        this.provider = provider;
        this.countInfo = countInfo;
        this.uiType = uiType;
        this.countInfoReport = countInfoReport;
    }

    public ONADetailSeriesList(ArrayList<DetailListGroup> groupList, String title, String subTitle, int seriesCount, ProviderInfo provider, HightLightedText countInfo, int uiType, ReportEvent countInfoReport, String countString) {
        this.groupList = groupList;
        this.title = title;
        this.subTitle = subTitle;
        this.seriesCount = seriesCount;
        this.provider = provider;
        this.countInfo = countInfo;
        this.uiType = uiType;
        this.countInfoReport = countInfoReport;
        this.countString = countString;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each reference field is copied to a local, null-checked and written under its tag. A
        // default-constructed instance writes only tags 1, 2, 3, 6 and 8 (the empty strings and
        // the two zero ints), because groupList, provider, countInfo and countInfoReport start
        // null.
        ArrayList<DetailListGroup> groupList = this.groupList;
        if (groupList != null) {
            jceOutputStream.write(groupList, 0);
        }
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 1);
        }
        String subTitle = this.subTitle;
        if (subTitle != null) {
            jceOutputStream.write(subTitle, 2);
        }
        // seriesCount here and uiType at tag 6 are written unconditionally.
        jceOutputStream.write(this.seriesCount, 3);
        ProviderInfo providerInfo = this.provider;
        if (providerInfo != null) {
            jceOutputStream.write(providerInfo, 4);
        }
        HightLightedText countInfo = this.countInfo;
        if (countInfo != null) {
            jceOutputStream.write(countInfo, 5);
        }
        jceOutputStream.write(this.uiType, 6);
        ReportEvent countInfoReport = this.countInfoReport;
        if (countInfoReport != null) {
            jceOutputStream.write(countInfoReport, 7);
        }
        String countString = this.countString;
        if (countString != null) {
            jceOutputStream.write(countString, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read with false, so input that lacks a tag does not fail here. The raw
        // ArrayList cast is unchecked, so the element type comes from the template.
        this.groupList = (ArrayList) jceInputStream.read(cache_groupList, 0, false);
        this.title = jceInputStream.readString(1, false);
        this.subTitle = jceInputStream.readString(2, false);
        // The current value is passed in as the fallback, so an absent tag 3 leaves seriesCount as
        // it was.
        this.seriesCount = jceInputStream.read(this.seriesCount, 3, false);
        this.provider = (ProviderInfo) jceInputStream.read(cache_provider, 4, false);
        this.countInfo = (HightLightedText) jceInputStream.read(cache_countInfo, 5, false);
        this.uiType = jceInputStream.read(this.uiType, 6, false);
        this.countInfoReport = (ReportEvent) jceInputStream.read(cache_countInfoReport, 7, false);
        this.countString = jceInputStream.readString(8, false);
    }

    @Override
    public String toString() {
        // Null fields print as the word null through string concatenation.
        return "ONADetailSeriesList { groupList= " + this.groupList + ",title= " + this.title + ",subTitle= " + this.subTitle + ",seriesCount= " + this.seriesCount + ",provider= " + this.provider + ",countInfo= " + this.countInfo + ",uiType= " + this.uiType + ",countInfoReport= " + this.countInfoReport + ",countString= " + this.countString + " }";
    }
}
