/*
 * Describes a user shown in search results: a UserInfo, fan and works counts kept as strings, a
 * LikeItem, a list of highlighted name pieces and a report event. Every field is optional: writeTo
 * skips nulls and readFrom tolerates absent tags, using static sample objects to learn the nested
 * struct types and the list element type. Tags run 0 to 4, then 10 for the report event.
 * Constructors grow one field at a time in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchUserInfo extends JceStruct {
    /**
     * Static samples shared by all instances; the reader uses them only to know which types to
     * build at tags 3, 0 and 10.
     */
    static LikeItem cache_attentInfo = new LikeItem();
    /**
     * Holds a single HightLightedItem, which the static block adds, so the list decoder knows its
     * element type.
     */
    static ArrayList<HightLightedItem> cache_highlightName = new ArrayList<>();
    static UserInfo cache_userInfo = new UserInfo();
    static ReportEvent cache_userInfoReport = new ReportEvent();
    public LikeItem attentInfo = null;
    /**
     * The counts are plain strings, so whatever text the sender put in is kept as is; the empty
     * string is the default.
     */
    public String fansCount = "";
    public ArrayList<HightLightedItem> highlightName = null;
    public UserInfo userInfo = null;
    public ReportEvent userInfoReport = null;
    public String worksCount = "";

    static {
        cache_highlightName.add(new HightLightedItem());
    }

    public SearchUserInfo() {
    }

    public SearchUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SearchUserInfo(UserInfo userInfo, String fansCount) {
        this.userInfo = userInfo;
        this.fansCount = fansCount;
    }

    public SearchUserInfo(UserInfo userInfo, String fansCount, String worksCount) {
        this.userInfo = userInfo;
        this.fansCount = fansCount;
        this.worksCount = worksCount;
    }

    public SearchUserInfo(UserInfo userInfo, String fansCount, String worksCount, LikeItem attentInfo) {
        this.userInfo = userInfo;
        this.fansCount = fansCount;
        this.worksCount = worksCount;
        this.attentInfo = attentInfo;
    }

    public SearchUserInfo(UserInfo userInfo, String fansCount, String worksCount, LikeItem attentInfo, ArrayList<HightLightedItem> highlightName) {
        this.userInfo = userInfo;
        this.fansCount = fansCount;
        this.worksCount = worksCount;
        this.attentInfo = attentInfo;
        this.highlightName = highlightName;
    }

    public SearchUserInfo(UserInfo userInfo, String fansCount, String worksCount, LikeItem attentInfo, ArrayList<HightLightedItem> highlightName, ReportEvent userInfoReport) {
        this.userInfo = userInfo;
        this.fansCount = fansCount;
        this.worksCount = worksCount;
        this.attentInfo = attentInfo;
        this.highlightName = highlightName;
        this.userInfoReport = userInfoReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Every field has a null check before it is written; e.g. new SearchUserInfo(null) writes
        // only tags 1 and 2, as empty strings.
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            jceOutputStream.write(userInfo, 0);
        }
        String fansCount = this.fansCount;
        if (fansCount != null) {
            jceOutputStream.write(fansCount, 1);
        }
        String worksCount = this.worksCount;
        if (worksCount != null) {
            jceOutputStream.write(worksCount, 2);
        }
        LikeItem attentInfo = this.attentInfo;
        if (attentInfo != null) {
            jceOutputStream.write(attentInfo, 3);
        }
        ArrayList<HightLightedItem> highlightName = this.highlightName;
        if (highlightName != null) {
            jceOutputStream.write(highlightName, 4);
        }
        ReportEvent userInfoReport = this.userInfoReport;
        if (userInfoReport != null) {
            // Tag 10 rather than 5, so tags 5 to 9 are unused by this struct; renumbering would
            // change the wire format.
            jceOutputStream.write(userInfoReport, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All reads are optional, so a stream missing any tag still decodes, and the nested struct
        // reads go through the static samples.
        this.userInfo = (UserInfo) jceInputStream.read(cache_userInfo, 0, false);
        this.fansCount = jceInputStream.readString(1, false);
        this.worksCount = jceInputStream.readString(2, false);
        this.attentInfo = (LikeItem) jceInputStream.read(cache_attentInfo, 3, false);
        // The decoded list is cast back to the field type; its elements are built from the single
        // sample item.
        this.highlightName = (ArrayList) jceInputStream.read(cache_highlightName, 4, false);
        this.userInfoReport = (ReportEvent) jceInputStream.read(cache_userInfoReport, 10, false);
    }

    @Override
    public String toString() {
        return "SearchUserInfo { userInfo= " + this.userInfo + ",fansCount= " + this.fansCount + ",worksCount= " + this.worksCount + ",attentInfo= " + this.attentInfo + ",highlightName= " + this.highlightName + ",userInfoReport= " + this.userInfoReport + " }";
    }
}
