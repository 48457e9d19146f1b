/*
 * Stores one download record. The constructor turns the byte-array id, vid and format into strings
 * with Utils.byteArrayToString and keeps the numeric and flag values as given. The IDownloadRecord
 * getters only return these stored values. The extended error code is the one field the
 * constructor does not take, and it can change afterwards through setExtendErrorCode.
 */
package com.tencent.httpproxy.model;

import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.utils.Utils;

public class DownloadRecord implements IDownloadRecord {

    private String recordId;
    private String vid;
    private String format;
    private int state;
    private long totalFileSize;
    private int errorCode;
    private int extendErrorCode;
    private int duration;
    private long currentFileSize;
    private boolean isCharge;
    private boolean isDrm;
    private long playDuration;
    private int downloadType;

    public DownloadRecord(byte[] recordId, 
    		byte[] vid, 
    		byte[] format, 
    		int state,
            long totalFileSize, 
            int errorCode,
            int duration, 
            long currentFileSize, 
            boolean isCharge, 
            boolean isDrm, 
            long playDuration, 
            int downloadType) {
        this.recordId = Utils.byteArrayToString(recordId);
        this.vid = Utils.byteArrayToString(vid);
        this.format = Utils.byteArrayToString(format);
        this.state = state;
        this.totalFileSize = totalFileSize;
        this.errorCode = errorCode;
        this.duration = duration;
        this.currentFileSize = currentFileSize;
        this.isCharge = isCharge;
        this.isDrm = isDrm;
        this.playDuration = playDuration;
        this.downloadType = downloadType;
        // No constructor argument carries the extended code, so it starts at 0 and keeps that
        // value until setExtendErrorCode is called.
        extendErrorCode = 0;
    }

    @Override
    public String getRecordId() {
        return recordId;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Reports the total size passed in as totalFileSize; the downloaded amount comes from
     * getCurrentSize instead.
     */
    @Override
    public long getFileSize() {
        return totalFileSize;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public long getCurrentSize() {
        return currentFileSize;
    }

    @Override
    public boolean isCharge() {
        return isCharge;
    }

    @Override
    public boolean isDrm() {
        return isDrm;
    }

    /**
     * This record keeps no speed, so the value is always 0.
     */
    @Override
    public int getAccelerateSpeed() {
        return 0;
    }

    @Override
    public long getPlayDuration() {
        return playDuration;
    }

    @Override
    public int getDownloadType() {
        return downloadType;
    }

    /**
     * This is the only way to change a record after construction; getExtendErrorCode returns the
     * value set here.
     */
    public void setExtendErrorCode(int extendErrorCode) {
        this.extendErrorCode = extendErrorCode;
    }

    @Override
    public int getExtendErrorCode() {
        return extendErrorCode;
    }
}
