package com.tencent.omgid.exception;

/**
 * An error of the device id service, with its code.
 */
public class IllegalParamException extends Exception {
    private final int code;

    public IllegalParamException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCause(Throwable cause) {
        initCause(cause);
    }
}
