/*
 * Stand-in for the crash report SDK's settings (outside, the maker's, not served): kept, not used.
 */
package com.tencent.feedback.eup;

public class CrashStrategyBean {
    private boolean merged;
    private boolean storeCrashSdcard;
    private int crashSdcardMaxSize;
    private int maxUploadNumGprs;
    private int maxUploadNumWifi;
    private int maxLogRow;
    private int maxStackFrame;

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public void setStoreCrashSdcard(boolean store) {
        storeCrashSdcard = store;
    }

    public void setCrashSdcardMaxSize(int size) {
        crashSdcardMaxSize = size;
    }

    public void setMaxUploadNumGprs(int n) {
        maxUploadNumGprs = n;
    }

    public void setMaxUploadNumWifi(int n) {
        maxUploadNumWifi = n;
    }

    public void setMaxLogRow(int n) {
        maxLogRow = n;
    }

    public void setMaxStackFrame(int n) {
        maxStackFrame = n;
    }
}
