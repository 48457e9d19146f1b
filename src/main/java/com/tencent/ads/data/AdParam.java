package com.tencent.ads.data;

/** Values of AdItem.getType(). */
public class AdParam {
    /** A sponsor (material) order: shown without a countdown. */
    public static final String AD_TYPE_SPONSOR_VALUE = "WK";
    public static final String AD_TYPE_SUPER_CORNER = "SC";
}
