package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/** A failure of the ad logic that carries the ErrorCode to report. */
public class AdException extends Exception {
    private final ErrorCode errorCode;

    public AdException(ErrorCode errorCode) {
        super(errorCode == null ? null : errorCode.getMsg());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() { return errorCode; }
}
