/*
 * Holds a process-wide omgId, copied into each request's QUA header.
 */
package com.tencent.qqlivebroadcast.net.config;

public class NetConstants {
    public static String omgId = "";
}
