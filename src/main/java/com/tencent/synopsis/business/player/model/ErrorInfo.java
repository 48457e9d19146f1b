/*
 * Carries one playback error: its type, numeric code and sub-code, the failing module number, a
 * message, optional detail text and an optional retry click listener for the UI. Code, sub-code
 * and module are fixed at construction, while message, detail, type and the listener can be
 * changed afterwards.
 */
package com.tencent.synopsis.business.player.model;

import android.view.View;

//docs 错误信息的实例类=======================================
public class ErrorInfo {

    //========================================= 错误类型 =================================================
    public enum ErrorType {
        UNKONWN,        //未知
        NO_NET,         //无网络
        NO_WIFI,        //无wifi
        PLAYER_CORE     //播放器内核错误
    }

    private final int code;             // 错误代号
    private final int subCode;          // 子错误代号
    private String message;             // 错误信息
    private final int module;           // 出问题的子组件
    private String detail;              // 错误详情
    private ErrorType type = ErrorType.UNKONWN;// 错误类型

    //========================================= 错误监听器 =================================================
    private View.OnClickListener retryListener;

    /**
     * Default error: type UNKONWN, every number 0 and an empty message; detail and the retry
     * listener stay null.
     */
    public ErrorInfo() {
        super();
        this.code = 0;
        this.subCode = 0;
        this.message = "";
        this.module = 0;
        this.type = ErrorType.UNKONWN;
    }

    /**
     * Values are stored as given, so a null type or message is kept as null and detail starts
     * null.
     */
    public ErrorInfo(ErrorType type, int code, int subCode, int module, String message) {
        super();
        this.type = type;
        this.code = code;
        this.subCode = subCode;
        this.module = module;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    public void setType(ErrorType type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Looks only at the main code and ignores subCode. Any code besides the five listed, including
     * 0 from the default constructor, gives "unknown model error".
     */
    public String getCodeDescription() {
        String res;

        switch (code) {
            case 10200:
                res = "player core error";
                break;
            case 10211:
                res = "download component error";
                break;
            case 10251:
                res = "cdn error";
                break;
            case 10101:
                res = "vod cgi error";
                break;
            case 10104:
                res = "live cgi error";
                break;
            default:
                res = "unknown model error";
                break;
        }
        return res;
    }

    /**
     * Null until setRetryListener stores a listener.
     */
    public View.OnClickListener getRetryListener() {
        return retryListener;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}
