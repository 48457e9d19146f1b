/*
 * Turns a JCE-encoded byte array into a new instance of the given struct class, reading strings as
 * UTF-8. A null array gives null.
 */
package com.tencent.synopsis.util;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

public class JceDecoder {
    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T decode(byte[] binary, Class<T> clazz) {
        if (binary == null) {
            return null;
        }
        T result = null;
        try {
            result = clazz.newInstance();
            JceInputStream is = new JceInputStream(binary);
            is.setServerEncoding("utf-8");
            result.readFrom(is);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // If reflection fails, the stack trace is printed and null is returned, since result was
        // never assigned.
        return result;
    }
}
