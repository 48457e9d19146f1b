/*
 * Result handed to WatchCallback.onFound, joining an xcid record with its cid record into plain
 * public fields.
 */
package com.tencent.synopsis.database;

import android.support.annotation.NonNull;

/**
 * 默认情况，X_CID为一级关联，CID为二级关联
 *
 */
public class WatchPair {

    public String xcid;
    public String cid;
    public String vid;
    public String xcidType;

    private WatchPair() {

    }

    protected WatchPair(@NonNull XCidWatchRecord xCidRecord, @NonNull CidWatchRecord cidRecord) {
        this.xcid = xCidRecord.getXcid();
        // cid comes from the xcid record; only vid is taken from the cid record.
        this.cid = xCidRecord.getCid();
        this.vid = cidRecord.getVid();
        this.xcidType = xCidRecord.getXcidType();
    }

    public String getCid() {
        return this.cid;
    }

    public String getVid() {
        return this.vid;
    }

}
