/*
 * Holds a circle sharer, its share object and its listener so that, when run, it calls sendShare
 * with the CIRCLE type.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.synopsis.business.share.bean.ShareObj;

class WeiXinCircleShareTask implements Runnable {

    final WeiXinCircleSharer sharer;
    final ShareObj obj;
    final ShareListener callback;

    WeiXinCircleShareTask(WeiXinCircleSharer sharer, ShareObj obj, ShareListener callback) {
        this.sharer = sharer;
        this.obj = obj;
        this.callback = callback;
    }

    @Override
    public void run() {
        sharer.sendShare(WeiXinShareUtil.WeixinShareType.CIRCLE, obj, callback);
    }
}
