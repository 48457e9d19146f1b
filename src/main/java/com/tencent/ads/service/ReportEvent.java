package com.tencent.ads.service;

import java.util.Map;

/**
 * One report to send: a URL with query data (GET), or a URL with a JSON body (POST). A failed
 * event keeps the URL with its data folded in, so that a retry sends the same thing.
 */
public class ReportEvent {
    private String url;
    private Map<String, String> data;
    private String json;
    private boolean needEncryptData;
    public String reqId;
    int retries;

    public ReportEvent(String url) {
        this.url = url;
    }

    public ReportEvent(String url, Map<String, String> data, String reqId) {
        this.url = url;
        this.data = data;
        this.reqId = reqId;
    }

    public ReportEvent(String url, String json) {
        this.url = url;
        this.json = json;
    }

    public String getUrl() { return url; }

    /** Sets the URL the event goes to from now on; its data is then part of it. */
    public void setUrl(String url) {
        this.url = url;
        this.data = null;
        this.reqId = null;
    }

    public Map<String, String> getData() { return data; }
    public String getJson() { return json; }
    public boolean isNeedEncryptData() { return needEncryptData; }
    public void setNeedEncryptData(boolean needEncryptData) { this.needEncryptData = needEncryptData; }

    @Override
    public String toString() {
        return "ReportEvent[" + url + (json != null ? ", json" : "") + "]";
    }
}
