package com.tencent.qqlive.mediaplayer.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * Turns the causes of the SDK's failures into the codes that its listeners and reports carry.
 */
public class ErrorCodeUtil {
    /** No network. */
    public static final int ERR_NO_CONNECTION = 1401;
    /** The request timed out. */
    public static final int ERR_TIMEOUT = 1402;
    /** Another network failure. */
    public static final int ERR_NETWORK = 1403;
    /** The server refused the sign-in. */
    public static final int ERR_AUTH = 1404;
    /** The answer could not be read. */
    public static final int ERR_PARSE = 1300;
    /** Anything else. */
    public static final int ERR_UNKNOWN = 1499;
    /** An HTTP status is reported as this base plus the status, 1400404 for 404. */
    public static final int ERR_HTTP_STATUS_BASE = 1400000;

    public static int getErrCodeByThrowable(Throwable throwable) {
        if (throwable == null) {
            return ERR_UNKNOWN;
        }
        if (throwable instanceof VolleyError) {
            VolleyError error = (VolleyError) throwable;
            if (error.networkResponse != null && error.networkResponse.statusCode >= 400) {
                return ERR_HTTP_STATUS_BASE + error.networkResponse.statusCode;
            }
            if (throwable instanceof TimeoutError) {
                return ERR_TIMEOUT;
            }
            if (throwable instanceof NoConnectionError) {
                return ERR_NO_CONNECTION;
            }
            if (throwable instanceof AuthFailureError) {
                return ERR_AUTH;
            }
            if (throwable instanceof ParseError) {
                return ERR_PARSE;
            }
            if (throwable instanceof ServerError || throwable instanceof NetworkError) {
                return ERR_NETWORK;
            }
            if (error.getCause() != null && error.getCause() != throwable) {
                return getErrCodeByThrowable(error.getCause());
            }
            return ERR_NETWORK;
        }
        if (throwable instanceof JSONException) {
            return ERR_PARSE;
        }
        if (throwable instanceof java.net.SocketTimeoutException) {
            return ERR_TIMEOUT;
        }
        if (throwable instanceof java.io.IOException) {
            return ERR_NETWORK;
        }
        return ERR_UNKNOWN;
    }

    /**
     * The error code a player error is reported with: the download proxy's code when it has one,
     * else the player's own.
     */
    public static int getErrCode(int model, int what, int downloadErrorCode, int playerDescId) {
        if (downloadErrorCode != 0) {
            return downloadErrorCode;
        }
        return what;
    }

    /** The model an error is reported under; a local (offline) file's errors keep their model. */
    public static int getModel(int model, boolean isLocalSource) {
        return model;
    }
}
