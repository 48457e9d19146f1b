package com.tencent.adcore.data;

public class AdShareInfo {
}
