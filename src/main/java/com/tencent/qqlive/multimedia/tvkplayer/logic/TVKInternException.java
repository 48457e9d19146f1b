package com.tencent.qqlive.multimedia.tvkplayer.logic;

/** A failure inside the player, with its error code and the detail code that goes with it. */
public class TVKInternException extends RuntimeException {
    private final int mErrCode;
    private final int mErrDetail;

    public TVKInternException(int errCode) {
        this(errCode, 0);
    }

    public TVKInternException(int errCode, int errDetail) {
        super("error " + errCode + "." + errDetail);
        mErrCode = errCode;
        mErrDetail = errDetail;
    }

    public TVKInternException(int errCode, int errDetail, String msg) {
        super(msg);
        mErrCode = errCode;
        mErrDetail = errDetail;
    }

    public TVKInternException(int errCode, String msg) {
        this(errCode, 0, msg);
    }

    public int getErrCode() {
        return mErrCode;
    }

    public int getErrDetail() {
        return mErrDetail;
    }
}
