/*
 * Holds a text payload, its creation time and a done flag.
 */
package com.tencent.synopsis.component.protocol.request;

public class RequestRecord {
    public long createdTime = System.currentTimeMillis();
    public String content = "";
    public boolean done = false;
}
