package com.tencent.ads.common;

public class ServiceManager {
}
