/*
 * Reports whether a code lies strictly between -20000 and -10000, both bounds excluded.
 */
package com.tencent.synopsis.util;

public class ErrorCodeRange {
    public static boolean isErrorCode(int i) {
        return -20000 < i && i < -10000;
    }
}
