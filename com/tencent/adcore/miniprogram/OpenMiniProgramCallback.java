package com.tencent.adcore.miniprogram;

public interface OpenMiniProgramCallback {
}
