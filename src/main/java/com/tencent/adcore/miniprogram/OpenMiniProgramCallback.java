package com.tencent.adcore.miniprogram;

import com.tencent.adcore.wechat.WechatManager;

/** Told how the attempt to open a WeChat mini program ended. */
public interface OpenMiniProgramCallback {
    void onCallback(WechatManager.WxErrCode errCode);
}
