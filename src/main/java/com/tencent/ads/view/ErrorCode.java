package com.tencent.ads.view;

import java.io.Serializable;

/** Why no ad (or not the whole ad) is played: a code and its message. */
public class ErrorCode implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int code;
    private final String msg;

    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }

    /**
     * True when the client's own rules chose no ad (play mode, app strategy, network, frequency and
     * interval limits: the 11x-14x and 6xx codes), rather than the service or the player.
     */
    public boolean isNoAdForStrategy() {
        return (code >= 110 && code < 150) || (code >= 600 && code < 700);
    }

    @Override
    public String toString() { return "ErrorCode[" + code + ", " + msg + "]"; }
}
