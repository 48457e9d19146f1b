package com.tencent.synopsis.component.reporter.bean;

import java.io.Serializable;

/**
 * One standard client report (client_expose / client_operate): the page, the module path inside
 * it, the item position, and the reported data's type and id, with a measured value of some
 * type (e.g. type 10000, a page's time on screen) and extra data. ReportManager sends these
 * fields as page_id, module_id, second_module_id, third_module_id, item_position, data_type,
 * data_id, jump_from, report_type, report_value and extra_data.
 */
public class StandardReportEvent implements Serializable {
    public String pageId = "";
    public String moduleId = "";
    public String secondModuleId = "";
    public String thirdModuleId = "";
    public int itemPosition;
    public int dataType;
    public String dataId = "";
    public String jumpFrom = "";
    public int reportType;
    public String reportValue = "";
    public String extraData = "";

    public StandardReportEvent() {
    }

    public StandardReportEvent(String pageId, String moduleId, String secondModuleId, String thirdModuleId,
                        int itemPosition, int dataType, String dataId, String jumpFrom) {
        this.pageId = pageId;
        this.moduleId = moduleId;
        this.secondModuleId = secondModuleId;
        this.thirdModuleId = thirdModuleId;
        this.itemPosition = itemPosition;
        this.dataType = dataType;
        this.dataId = dataId;
        this.jumpFrom = jumpFrom;
    }
}
