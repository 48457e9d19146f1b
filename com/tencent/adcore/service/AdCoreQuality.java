package com.tencent.adcore.service;

public class AdCoreQuality {
}
