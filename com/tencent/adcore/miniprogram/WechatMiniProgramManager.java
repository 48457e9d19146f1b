package com.tencent.adcore.miniprogram;

public class WechatMiniProgramManager {
}
