package com.tencent.qqlive.mediaplayer.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The names of the video definitions: what the user sees for each, and the usual ones. */
public class DefinitionUtils {
    private static final List<String> DEFAULT_DEFS = Arrays.asList("msd", "sd", "hd", "shd", "fhd");

    /** The name shown for a definition; an unknown one is shown as it is. */
    public static String getDefShowName(String defn) {
        if (defn == null) {
            return "";
        }
        switch (defn.toLowerCase()) {
            case "msd":
                return "流畅";
            case "sd":
                return "标清";
            case "mp4":
            case "hd":
                return "高清";
            case "shd":
                return "超清";
            case "fhd":
                return "蓝光";
            case "uhd":
                return "4K";
            case "audio":
                return "音频";
            default:
                return defn;
        }
    }

    /** The definitions, lowest first, that are tried when nothing else is known. */
    public static List<String> getDefaultDefList() {
        return new ArrayList<String>(DEFAULT_DEFS);
    }
}
