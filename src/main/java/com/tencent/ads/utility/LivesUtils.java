package com.tencent.ads.utility;

/** Helpers of the lview requests. */
public class LivesUtils {
    /** Whether the ad type's lview answer comes in JCE: none does with the stand-in service. */
    public static boolean checkAdLoadByJce(int adType) {
        return false;
    }
}
