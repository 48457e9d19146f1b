package com.tencent.synopsis.business.personal.bean;

/**
 * One city of the location picker, read by Gson from the cities.json asset; provinceCode ties it
 * to its Province.
 */
public class City {
    private String name;
    private String code;
    private String provinceCode;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
