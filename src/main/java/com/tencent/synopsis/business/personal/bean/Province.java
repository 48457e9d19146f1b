package com.tencent.synopsis.business.personal.bean;

/**
 * One province of the location picker, read by Gson from the provinces.json asset.
 */
public class Province {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
