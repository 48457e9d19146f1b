/*
 * Unchecked exception that pairs a module code and an error code from TVK_IMediaRecordError with
 * the underlying cause; MediaEncoder throws it after tearing itself down.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.encode;

import com.tencent.qqlive.multimedia.tvkeditor.record.api.TVK_IMediaRecordError;

public class MediaRecordException extends RuntimeException {
    public MediaRecordException(int model, int error, Throwable cause) {
        super(cause);
        mModelCode = model;
        mErrorCode = error;
        mErrorCause = cause;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getModelCode() {
        return mModelCode;
    }

    @Override
    public String toString() {
        // Prints both codes through TVK_IMediaRecordError.error, then the cause's message, or null
        // when no cause was given.
        return "EncoderException [ model :" + TVK_IMediaRecordError.error(mModelCode)
                + ", error :" + TVK_IMediaRecordError.error(mErrorCode)
                + " ,  cause :" + (mErrorCause == null ? "null" : mErrorCause.getMessage())
                + " ]";
    }

    private int mModelCode;
    private int mErrorCode;
    private Throwable mErrorCause = null;
}
