package com.tencent.qqlive.ck;

/**
 * Stand-in (stubs/) for the signing library's vid helper: the pre-vid that a preview request
 * carries is taken as the vid itself (the real module derives it from an encrypted form that is
 * not decoded here).
 */
public class RSAUtils {
    public static String getNewVid(String preVid) {
        return preVid == null ? "" : preVid;
    }
}
