package com.tencent.httpproxy.aidl;

public class IAdvDownloadListenerAIDL {
}
