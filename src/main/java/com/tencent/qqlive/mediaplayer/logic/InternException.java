package com.tencent.qqlive.mediaplayer.logic;

/** A failure inside the manager's play steps, with the error code the listeners get. */
class InternException extends RuntimeException {
    private final int mErrCode;
    private final String mErrDetail;

    InternException(int errCode, String errDetail) {
        super(errCode + ": " + errDetail);
        mErrCode = errCode;
        mErrDetail = errDetail;
    }

    int getErrCode() {
        return mErrCode;
    }

    String getErrDetail() {
        return mErrDetail;
    }
}
