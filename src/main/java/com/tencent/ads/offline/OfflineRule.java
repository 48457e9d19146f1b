/*
 * Describes one offline ad rule: for videos whose duration falls in a range, how many ads (adSum)
 * and what total ad duration (adDura) apply. Rules come either from a comma-separated string
 * "adDura,adSum,videoMinDura[,videoMaxDura]" or from the three built-in bands of defaultRules.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.utility.Utils;

import java.util.ArrayList;

public class OfflineRule {
    private static final int FRAGMENT_SUM = 4;
    private int adDura;
    private int adSum;
    /**
     * Integer.MAX_VALUE means no upper bound; it stays that way when a parsed string has only
     * three parts.
     */
    private int videoMaxDura = Integer.MAX_VALUE;
    private int videoMinDura;

    public int getAdDura() {
        return this.adDura;
    }

    public int getAdSum() {
        return this.adSum;
    }

    public int getVideoMaxDura() {
        return this.videoMaxDura;
    }

    public int getVideoMinDura() {
        return this.videoMinDura;
    }

    /**
     * For example, "15,1,2,10" gives adDura 15, adSum 1, min 2 and max 10, while "60,4,30" leaves
     * the max unbounded. It returns null for fewer than 3 or more than 4 parts, a non-numeric
     * part, a negative value or a max of 0 or less.
     */
    public static OfflineRule parseFromString(String ruleString) {
        if (TextUtils.isEmpty(ruleString)) {
            return null;
        }
        String[] split = ruleString.split(",");
        // String.split drops trailing empty strings, so "15,1,2," still counts as three parts and
        // parses.
        if (!Utils.isEmpty(split) && split.length <= FRAGMENT_SUM && split.length >= 3 && Utils.isNumeric(split[0])) {
            OfflineRule rule = new OfflineRule();
            rule.adDura = Integer.parseInt(split[0]);
            if (rule.adDura < 0 || !Utils.isNumeric(split[1])) {
                return null;
            }
            rule.adSum = Integer.parseInt(split[1]);
            if (rule.adSum < 0 || !Utils.isNumeric(split[2])) {
                return null;
            }
            rule.videoMinDura = Integer.parseInt(split[2]);
            if (rule.videoMinDura < 0) {
                return null;
            }
            if (split.length != FRAGMENT_SUM) {
                return rule;
            }
            if (!Utils.isNumeric(split[3])) {
                return null;
            }
            rule.videoMaxDura = Integer.parseInt(split[3]);
            // Unlike the other fields, the max must be positive, not just non-negative.
            if (rule.videoMaxDura <= 0) {
                return null;
            }
            return rule;
        }
        return null;
    }

    /**
     * The three bands are 2 to 10 with 1 ad of total 15, 10 to 30 with 2 ads of total 30, and 30
     * upward with 4 ads of total 60.
     */
    public static ArrayList<OfflineRule> defaultRules() {
        ArrayList<OfflineRule> arrayList = new ArrayList<>(4);
        OfflineRule offlineRule = new OfflineRule();
        offlineRule.videoMaxDura = 10;
        offlineRule.videoMinDura = 2;
        offlineRule.adSum = 1;
        offlineRule.adDura = 15;
        arrayList.add(offlineRule);
        OfflineRule offlineRule2 = new OfflineRule();
        offlineRule2.videoMinDura = 10;
        offlineRule2.videoMaxDura = 30;
        offlineRule2.adSum = 2;
        offlineRule2.adDura = 30;
        arrayList.add(offlineRule2);
        OfflineRule offlineRule3 = new OfflineRule();
        offlineRule3.videoMinDura = 30;
        offlineRule3.adSum = 4;
        offlineRule3.adDura = 60;
        arrayList.add(offlineRule3);
        return arrayList;
    }

    /**
     * The field order here differs from the parse order; for example, the first default rule
     * prints as "2-10-15-1".
     */
    public String toString() {
        return this.videoMinDura + "-" + this.videoMaxDura + "-" + this.adDura + "-" + this.adSum;
    }
}
