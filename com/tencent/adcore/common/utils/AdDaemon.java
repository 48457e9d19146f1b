package com.tencent.adcore.common.utils;

public class AdDaemon {
}
