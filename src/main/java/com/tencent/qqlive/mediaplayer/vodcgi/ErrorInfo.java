package com.tencent.qqlive.mediaplayer.vodcgi;

public class ErrorInfo {
}
