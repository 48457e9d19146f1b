/*
 * Computes the raw 20-byte HMAC-SHA1 of a string under a string key. Both strings are turned into
 * bytes with the platform default charset, and exceptions from the crypto provider go up to the
 * caller.
 */
package com.tencent.synopsis.component.hippy.c.a;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC SHA1 签名
 */
public class HmacSigner {

    public static byte[] computeHmac(String baseString, String keyString) throws Exception {
        SecretKey secretKey = null;
        byte[] keyBytes = keyString.getBytes();
        Mac mac = Mac.getInstance("HmacSHA1");
        secretKey = new SecretKeySpec(keyBytes, mac.getAlgorithm());
        mac.init(secretKey);
        byte[] text = baseString.getBytes();
        return mac.doFinal(text);
    }

}
