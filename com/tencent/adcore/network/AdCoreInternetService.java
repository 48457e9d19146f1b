package com.tencent.adcore.network;

public class AdCoreInternetService {
}
