package com.tencent.qqlive.mediaplayer.http;

public class RequestParams {
}
