/*
 * Carries per-event overrides for app key, install channel and version, which StatTracker copies
 * into global StatConfig before tracking. All fields start as empty strings or fixed flags, and
 * only the app key has a setter.
 */
package com.tencent.odk.player;

public class StatSpecifyReportedInfo {
    /**
     * The app key and install channel are volatile, so a value set on one thread is visible to the
     * tracking thread.
     */
    private volatile String appKey = "";
    private volatile String installChannel = "";
    private boolean important = false;
    private boolean sendImmediately = true;
    private String version = "";

    public String getVersion() {
        return version;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    @Override
    public String toString() {
        return "StatSpecifyReportedInfo [appKey=" + appKey + ", installChannel=" + installChannel
                + ", version=" + version + ", sendImmediately=" + sendImmediately + ", isImportant="
                + important + "]";
    }
}
