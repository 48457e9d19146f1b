package com.tencent.httpproxy.aidl;

public class IPlayManagerAIDL {
}
