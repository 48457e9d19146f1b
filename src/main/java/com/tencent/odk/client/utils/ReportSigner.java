package com.tencent.odk.client.utils;

import java.security.MessageDigest;

/**
 * Signs a report's query text: appends sign=, the MD5 of the text before it, in hex.
 */
public class ReportSigner {

    public static String sign(String params) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(params.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(params.length() + 38).append(params).append("&sign=");
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.e("sign", e);
            return params;
        }
    }
}
