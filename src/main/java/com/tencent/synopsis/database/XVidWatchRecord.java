package com.tencent.synopsis.database;

import org.litepal.crud.LitePalSupport;

/**
 * Watch progress of one video for one user: how far it was played and how long it runs.
 */
public class XVidWatchRecord extends LitePalSupport {

    private String userId; // 用户ID
    private String vid;
    private int totalWatchTime; // 观看到的位置
    private int totalTime; // 视频时长
    private String version; // APP Version
    private long timeStamp; // System.currentTimeMillis()

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getTotalWatchTime() {
        return totalWatchTime;
    }

    public void setTotalWatchTime(int totalWatchTime) {
        this.totalWatchTime = totalWatchTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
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
