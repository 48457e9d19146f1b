/*
 * Builds a request signature string from an app key and a secret. It formats
 * "a=key&t=seconds&r=random" as plaintext, takes its HMAC-SHA1 with the secret as the key, puts
 * the digest bytes in front of the plaintext bytes, and encodes the result with ByteEncoder.
 */
package com.tencent.synopsis.component.hippy.c.a;

import java.util.Random;

/**
 * 加密算法rfc2104
 *
 * a:appId
 * t:unixTime 表示当前秒级时间
 * r:随机数 它的作用是加盐
 *
 * 签名的生成过程如下:
 * 1. 将key 进行mac 签名的hmac-sha-1算法  (key 就是token)
 * 2. 将签名结果 跟 需要签名的信息拼接在一起
 * 3. 将拼接之后的信息进行编码
 */
public class RequestSigner {

    public static String sign(String appKey, String signature) {
        // A null secret, an empty one, or the literal text "null" yields a null signature instead
        // of one signed with a meaningless key.
        if (isBlank(signature)) {
            return null;
        }

        // 构造明文字符串 作为 需要签名的信息
        String baseSignature = "a=" + appKey + "&t="
                + System.currentTimeMillis() / 1000 + "&r="
                + Math.abs(new Random().nextInt());
        // 用token当做hmacSha1算法的key
        byte[] hmacSha1Bytes = hmacSha1(baseSignature, signature);

        // The layout is the digest bytes followed by the plaintext bytes, so the receiver can
        // split at the digest length and recompute the HMAC over the rest.
        byte[] allBytes = new byte[hmacSha1Bytes.length + baseSignature.getBytes().length];
        System.arraycopy(hmacSha1Bytes, 0, allBytes, 0, hmacSha1Bytes.length);
        System.arraycopy(baseSignature.getBytes(), 0, allBytes, hmacSha1Bytes.length,
                baseSignature.getBytes().length);

       return ByteEncoder.encode(allBytes);
    }


    private static byte[] hmacSha1(String baseString, String key) {
        byte[] hmacBytes = null;
        try {
            hmacBytes = HmacSigner.computeHmac(baseString, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hmacBytes;
    }


    /**
     * Trims before comparing, so "  null " also counts as blank.
     */
    public static boolean isBlank(String string) {
        return (string == null || string.trim().equals("") || string.trim().equals("null"));
    }


}
