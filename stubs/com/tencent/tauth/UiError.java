/*
 * Stand-in for the QQ open SDK's error (outside, the maker's, not served): a is the code, b the
 * message, c the detail.
 */
package com.tencent.tauth;

public class UiError {
    public int a;
    public String b;
    public String c;

    public UiError(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
