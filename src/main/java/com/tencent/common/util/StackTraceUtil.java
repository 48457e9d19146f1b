/*
 * Turns a throwable's stack trace into a string by printing it into an in-memory stream; null
 * input returns null.
 */
package com.tencent.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class StackTraceUtil {
    /**
     * 获取异常的堆栈表示字符串
     *
     * @param t 异常
     * @return 堆栈字符串形式
     */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return null;
        }
        final ByteArrayOutputStream streamString = new ByteArrayOutputStream();
        try {
            // The trace is also printed to standard error, so each call logs it as well as
            // returning it.
            t.printStackTrace();
            t.printStackTrace(new PrintStream(streamString));
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so its contents are still
                // readable afterwards.
                streamString.close();
            } catch (IOException ignored) {
            }
        }
        return streamString.toString();
    }
}
