package com.tencent.synopsis.database;

import org.litepal.crud.LitePalSupport;

/**
 * The last watched video of one cid for one user: one row per user, cid and type.
 */
public class CidWatchRecord extends LitePalSupport {

    private String userId; // 用户ID
    private String cid;
    private String vid; // 最后观看的vid
    private String xcidType;
    private String version; // APP Version
    private long timeStamp; // System.currentTimeMillis()

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getXcidType() {
        return xcidType;
    }

    public void setXcidType(String xcidType) {
        this.xcidType = xcidType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
