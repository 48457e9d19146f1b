package com.tencent.ads.common.dataservice.lives;

import com.tencent.ads.view.ErrorCode;

/** The outcome of a lives request: the converted response, or the error. */
public class LivesResponse {
    private final Object converted;
    private final ErrorCode error;

    public LivesResponse(Object converted, ErrorCode error) {
        this.converted = converted;
        this.error = error;
    }

    public Object convertResponse() { return converted; }
    public ErrorCode error() { return error; }
}
