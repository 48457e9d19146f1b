package com.tencent.ads.data;

import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/** The outcome of a preload: the request and either its response or its error. */
public class LoadAdItem {
    private final AdRequest adRequest;
    private AdResponse adResponse;
    private ErrorCode errorCode;

    public LoadAdItem(AdRequest adRequest) { this.adRequest = adRequest; }

    public AdRequest getAdRequest() { return adRequest; }
    public AdResponse getAdResponse() { return adResponse; }
    public void setAdResponse(AdResponse adResponse) { this.adResponse = adResponse; }
    public ErrorCode getErrorCode() { return errorCode; }
    public void setErrorCode(ErrorCode errorCode) { this.errorCode = errorCode; }
}
