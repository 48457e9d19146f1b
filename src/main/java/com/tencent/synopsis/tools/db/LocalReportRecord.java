package com.tencent.synopsis.tools.db;

import org.litepal.crud.LitePalSupport;

/**
 * A standard report kept on the device while performance debugging is on, for the export.
 */
public class LocalReportRecord extends LitePalSupport {

    private String eventId;
    private String pageId;
    private String moduleId;
    private String secondModuleId;
    private String thirdModuleId;
    private int itemPosition;
    private int dataType;
    private String dataId;
    private String jumpFrom;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getSecondModuleId() {
        return secondModuleId;
    }

    public void setSecondModuleId(String secondModuleId) {
        this.secondModuleId = secondModuleId;
    }

    public String getThirdModuleId() {
        return thirdModuleId;
    }

    public void setThirdModuleId(String thirdModuleId) {
        this.thirdModuleId = thirdModuleId;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getJumpFrom() {
        return jumpFrom;
    }

    public void setJumpFrom(String jumpFrom) {
        this.jumpFrom = jumpFrom;
    }
}
