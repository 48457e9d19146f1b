/*
 * Describes one tab of a search filter bar, serialised as a JCE struct: a name, a page context, a
 * selected flag, a tab id, a report event and a click action. Tags run 0 to 3 for the plain
 * fields, then jump to 10 and 11 for the two nested structs. Every field is optional when reading.
 * Each longer constructor sets the same fields as the one before it plus one more, in the same
 * order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchFilterTapItem extends JceStruct {
    /**
     * Static sample instances, shared by every instance of this class, that tell the reader which
     * struct types to build at tags 11 and 10.
     */
    static Action cache_clickAction = new Action();
    static ReportEvent cache_userInfoReport = new ReportEvent();
    public Action clickAction = null;
    /**
     * Defaults to true, so an item that is built without this argument, or decoded without tag 2,
     * counts as selected.
     */
    public boolean isSelect = true;
    public String name = "";
    public String pageContext = "";
    public String tabId = "";
    public ReportEvent userInfoReport = null;

    public SearchFilterTapItem() {
    }

    public SearchFilterTapItem(String name) {
        this.name = name;
    }

    public SearchFilterTapItem(String name, String pageContext) {
        this.name = name;
        this.pageContext = pageContext;
    }

    public SearchFilterTapItem(String name, String pageContext, boolean isSelect) {
        this.name = name;
        this.pageContext = pageContext;
        this.isSelect = isSelect;
    }

    public SearchFilterTapItem(String name, String pageContext, boolean isSelect, String tabId) {
        this.name = name;
        this.pageContext = pageContext;
        this.isSelect = isSelect;
        this.tabId = tabId;
    }

    public SearchFilterTapItem(String name, String pageContext, boolean isSelect, String tabId, ReportEvent userInfoReport) {
        this.name = name;
        this.pageContext = pageContext;
        this.isSelect = isSelect;
        this.tabId = tabId;
        this.userInfoReport = userInfoReport;
    }

    public SearchFilterTapItem(String name, String pageContext, boolean isSelect, String tabId, ReportEvent userInfoReport, Action clickAction) {
        this.name = name;
        this.pageContext = pageContext;
        this.isSelect = isSelect;
        this.tabId = tabId;
        this.userInfoReport = userInfoReport;
        this.clickAction = clickAction;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings and structs are left out of the stream, while isSelect is always written.
        // E.g. an item built with only a name still writes tags 0, 1, 2 and 3, because pageContext
        // and tabId default to empty strings, but it writes neither 10 nor 11.
        String name = this.name;
        if (name != null) {
            jceOutputStream.write(name, 0);
        }
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 1);
        }
        jceOutputStream.write(this.isSelect, 2);
        String tabId = this.tabId;
        if (tabId != null) {
            jceOutputStream.write(tabId, 3);
        }
        ReportEvent userInfoReport = this.userInfoReport;
        if (userInfoReport != null) {
            // The nested structs sit at tags 10 and 11, leaving 4 to 9 unused; renumbering a tag
            // changes the wire format that both writer and reader depend on.
            jceOutputStream.write(userInfoReport, 10);
        }
        Action clickAction = this.clickAction;
        if (clickAction != null) {
            jceOutputStream.write(clickAction, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, false);
        this.pageContext = jceInputStream.readString(1, false);
        // The current isSelect value is passed as the fallback, so a fresh instance reads as true
        // when tag 2 is missing.
        this.isSelect = jceInputStream.read(this.isSelect, 2, false);
        this.tabId = jceInputStream.readString(3, false);
        this.userInfoReport = (ReportEvent) jceInputStream.read(cache_userInfoReport, 10, false);
        this.clickAction = (Action) jceInputStream.read(cache_clickAction, 11, false);
    }

    @Override
    public String toString() {
        return "SearchFilterTapItem { name= " + this.name + ",pageContext= " + this.pageContext + ",isSelect= " + this.isSelect + ",tabId= " + this.tabId + ",userInfoReport= " + this.userInfoReport + ",clickAction= " + this.clickAction + " }";
    }
}
