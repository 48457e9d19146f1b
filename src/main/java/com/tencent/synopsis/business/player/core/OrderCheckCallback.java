/*
 * Turns the SIM order check result into a free-play yes or no and hands it to the
 * PlayDecisionCallback on the wrapper's messageHandler.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.model.XVideoInfo;

import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;

/**
 * 处理运营商订购（王卡）检查结果
 */
class OrderCheckCallback implements ISimInterface.CheckOrderCallback {
    final DetailVideoPlayerCoreWrapper wrapper;
    final DetailVideoPlayerCoreWrapper.PlayDecisionCallback callback;
    final XVideoInfo videoInfo;

    OrderCheckCallback(DetailVideoPlayerCoreWrapper outer, DetailVideoPlayerCoreWrapper.PlayDecisionCallback callback, XVideoInfo videoInfo) {
        this.wrapper = outer;
        this.callback = callback;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onFinish(OrderCheckResult orderCheckResult) {
        boolean canPlayFreely = false;
        // Only errCode 0 is trusted. A null result or any error code is logged and treated as not
        // free.
        if (orderCheckResult != null && orderCheckResult.errCode == 0) {
            canPlayFreely = orderCheckResult.isKingCard();
        } else {
            Logger.error("DetailVideoPlayerCoreWrapper", new StringBuilder().append("Get tms info error!")
                    .append(null != orderCheckResult ? orderCheckResult.errCode
                            + "," + orderCheckResult.subErrCode : " orderCheckResult is null").toString());
        }
        // Posting moves the decision onto messageHandler's thread instead of the thread that
        // delivered the result.
        wrapper.messageHandler.post(new OrderCheckRunnable(this, canPlayFreely));
    }
}
