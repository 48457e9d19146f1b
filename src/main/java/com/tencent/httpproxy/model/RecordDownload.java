/*
 * Exposes a download record held as a JSONObject, either parsed from a string or taken as given,
 * through the IDownloadRecord getters. Each reading getter is synchronized on the instance and
 * reads one key with an opt method, so a missing key gives the opt default (empty string, 0 or
 * false) rather than an error. When the object is null, because the string was empty or failed to
 * parse, the call throws inside the try and the catch returns that getter's fallback instead: null
 * for strings, -1 for sizes, state, error code and duration, false for flags and 0 for the speed.
 */
package com.tencent.httpproxy.model;

import android.text.TextUtils;

import com.tencent.httpproxy.api.IDownloadRecord;

import org.json.JSONObject;

public class RecordDownload implements IDownloadRecord {

    public static final int DOWNLOAD_TASK_STEP_START = 1;
    public static final int DOWNLOAD_TASK_STEP_RESUME = 2;

    private JSONObject mRecordJsonObj = null;

    /**
     * Parse errors are swallowed, so construction never throws; callers can notice a bad string
     * only through the getters' fallback values.
     */
    public RecordDownload(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                mRecordJsonObj = new JSONObject(jsonStr);
            } catch (Throwable e) {
                e.printStackTrace();
                mRecordJsonObj = null;
            }
        }
    }

    /**
     * The object is stored by reference, so later changes the caller makes to it show up in the
     * getters.
     */
    public RecordDownload(JSONObject jsonObj) {
        mRecordJsonObj = jsonObj;
    }

    public synchronized String getStorageKey() {
        String ret = null;
        try {
            ret = mRecordJsonObj.optString("storageId");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public synchronized String getRecordId() {
        String ret = null;
        try {
            ret = mRecordJsonObj.optString("recordId");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public synchronized String getVid() {
        String ret = null;
        try {
            ret = mRecordJsonObj.optString("vid");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public synchronized String getFormat() {
        String ret = null;
        try {
            ret = mRecordJsonObj.optString("format");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public synchronized int getState() {
        int ret = -1;
        try {
            ret = mRecordJsonObj.optInt("state");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized long getFileSize() {
        long ret = -1;
        try {
            ret = mRecordJsonObj.optLong("fileSize");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized long getCurrentSize() {
        long ret = -1;
        try {
            // The downloaded amount is read from the "progress" key.
            ret = mRecordJsonObj.optLong("progress");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized int getErrorCode() {
        int ret = -1;
        try {
            ret = mRecordJsonObj.optInt("errorCode");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized int getDuration() {
        int ret = -1;
        try {
            ret = mRecordJsonObj.optInt("duration");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    public synchronized boolean isCharge() {
        boolean ret = false;
        try {
            // Only an integer 1 counts as charged; for example 0, 2 or a missing key all give
            // false.
            ret = (1 == mRecordJsonObj.optInt("isCharge"));
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public synchronized boolean isDrm() {
        boolean ret = false;
        try {
            ret = (1 == mRecordJsonObj.optInt("isDrm"));
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public synchronized int getAccelerateSpeed() {
        int ret = 0;
        try {
            ret = mRecordJsonObj.optInt("accelerateSpeed");
        } catch (Throwable e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    /**
     * These three values are not read from the JSON, so they are always 0 and need no lock.
     */
    @Override
    public long getPlayDuration() {
        return 0;
    }

    @Override
    public int getDownloadType() {
        return 0;
    }

    @Override
    public int getExtendErrorCode() {
        return 0;
    }


}
