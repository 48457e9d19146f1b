package com.tencent.synopsis.tools.db;

import org.litepal.crud.LitePalSupport;

/**
 * One name and value describing the device, exported with the local records.
 */
public class DeviceInfoRecord extends LitePalSupport {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
