/*
 * Converts between integer gender flags and display labels, and offers two small helpers for
 * joining and trimming strings.
 */
package com.tencent.synopsis.business.personal.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class GenderUtil {
    /**
     * Order matters: flag 1 reads index 0, flag 2 index 1 and any other flag index 2, and
     * parseGender tests the same first two entries. The list is public and mutable, so editing it
     * changes both directions.
     */
    public static ArrayList<String> genderLabels
            = new ArrayList<String>(){{
        add("男");
        add("女");
        add("保密");
    }};

    public static String getGenderLabel(int genderFlag) {
        String str;
        switch(genderFlag) {
            case 1:
                str = GenderUtil.genderLabels.get(0);
                break;

            case 2:
                str = GenderUtil.genderLabels.get(1);
                break;

            default:
                str = GenderUtil.genderLabels.get(2);
                break;
        }

        return str;
    }

    /**
     * Uses contains rather than equality and tests index 0 first, so text holding the first label
     * yields 1 even if it also holds the second; anything else, including the third label, yields
     * 0. A null argument throws.
     */
    public static int parseGender(String genderLabel) {
        if(genderLabel.contains(GenderUtil.genderLabels.get(0))) {
            return 1;

        }else if (genderLabel.contains(GenderUtil.genderLabels.get(1))){
            return 2;

        }else{
            return 0;
        }
    }
    public static String joinNonEmpty(String first, String second) {
        if(TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return "";
        }

        // Example: ("a", "") gives "a " and trims to "a"; ("a", "b") gives "a b".
        return (first + " " + second).trim();
    }

    public static String trimOrEmpty(String str) {
        // A whitespace-only string also ends up as "" after the trim below.
        if(TextUtils.isEmpty(str)){
            str = "";
        }else{
            str = str.trim();
        }
        return str;
    }

}
