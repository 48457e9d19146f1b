package com.tencent.synopsis.component.hippy.c.a;

import android.util.Base64;

/**
 * 把签名字节编码成请求头里传的文本（Base64，不换行）
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
