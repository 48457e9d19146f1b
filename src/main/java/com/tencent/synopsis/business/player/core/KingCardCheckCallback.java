/*
 * Receives an order-check result from the dual-SIM library and reduces it to one boolean. It then
 * posts a KingCardResultTask to the wrapper's messageHandler, so the decision callback runs there
 * and not on the library's calling thread. A null result or a non-zero errCode is logged with its
 * codes and counts as false.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.model.XVideoInfo;

import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;

/**
 * 王卡订购状态检测回调
 *
 */
class KingCardCheckCallback implements ISimInterface.CheckOrderCallback {
    final DetailVideoPlayerCoreWrapper.PlayDecisionCallback callback;
    final XVideoInfo videoInfo;
    final FeedImmersionPlayerCoreWrapper wrapper;

    KingCardCheckCallback(final FeedImmersionPlayerCoreWrapper inWrapper,
                          final DetailVideoPlayerCoreWrapper.PlayDecisionCallback inCallback, final XVideoInfo inVideoInfo) {
        this.wrapper = inWrapper;
        this.callback = inCallback;
        this.videoInfo = inVideoInfo;
    }

    @Override
    public void onFinish(OrderCheckResult orderCheckResult) {
        boolean kingCardNetwork = false;
        if (orderCheckResult == null || orderCheckResult.errCode != 0) {
            Logger.error("FeedImmersionPlayerCoreWrapper",
                    "Get tms info error!" + ((orderCheckResult != null) ? orderCheckResult.errCode
                            + "," + orderCheckResult.subErrCode : " orderCheckResult is null"));
        } else {
            kingCardNetwork = orderCheckResult.isKingCard();

        }
        // The post happens on both the success and the failure path, so the decision callback is
        // reached either way.
        wrapper.messageHandler.post(new KingCardResultTask(this, kingCardNetwork));
    }
}
