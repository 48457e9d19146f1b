/*
 * LitePal model for one per-user link from an xcid of a given type to a cid; extending
 * LitePalSupport gives it save(), and its fields map to table columns. XCidWatchRecordManager
 * updates rows matching user, xcid and type instead of adding new ones.
 */
package com.tencent.synopsis.database;

import org.litepal.crud.LitePalSupport;

/**
 * 记录历史观看的视频
 */
public class XCidWatchRecord extends LitePalSupport {

    /**
     * Either a logged-in inner user id or the shared guest id; login sync copies guest rows to the
     * logged-in id and deletes the originals.
     */
    private String userId; //用户ID
    private String xcid; //xcid
    private String cid; //cid
    private String xcidType; //xcid 类型
    private String version; //版本号 APP Version
    /**
     * Milliseconds since the epoch; the login sync keeps each guest row's value instead of taking
     * a new time.
     */
    private long timeStamp; //时间点，APP时间戳 System.currentTimeMillis() 获取的值

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXcid() {
        return xcid;
    }

    public void setXcid(String xcid) {
        this.xcid = xcid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    @Override
    public String toString() {
        return "XCidWatchRecord{" +
                "userId='" + userId + '\'' +
                ", xcid='" + xcid + '\'' +
                ", cid='" + cid + '\'' +
                ", xcidType=" + xcidType +
                ", version='" + version + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
