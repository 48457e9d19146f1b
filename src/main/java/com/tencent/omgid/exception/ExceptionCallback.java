package com.tencent.omgid.exception;

/**
 * Hears the device id service's errors.
 */
public interface ExceptionCallback {

    void onException(IllegalParamException e);
}
