package com.tencent.synopsis.component.reporter.bean;

import java.io.Serializable;

/**
 * A click report: the page, the module and the clicked element in it, the item position and the
 * clicked data's type and id. ReportManager.reportClick sends it as a standard client_operate
 * event (StandardReportEvent: element as second module).
 */
public class ClickReportData implements Serializable {
    public String page = "";
    public String module = "";
    public String element = "";
    public String subElement = "";
    public int position;
    public int dataType;
    public String dataId = "";
    public String jumpFrom = "";

    public ClickReportData() {
    }

    public ClickReportData(String page, String module, String element, String subElement,
                           int position, int dataType, String dataId, String jumpFrom) {
        this.page = page;
        this.module = module;
        this.element = element;
        this.subElement = subElement;
        this.position = position;
        this.dataType = dataType;
        this.dataId = dataId;
        this.jumpFrom = jumpFrom;
    }

    public StandardReportEvent toReportEvent() {
        return new StandardReportEvent(page, module, element, subElement, position, dataType, dataId, jumpFrom);
    }
}
