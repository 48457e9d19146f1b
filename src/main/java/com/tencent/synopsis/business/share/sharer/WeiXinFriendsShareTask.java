/*
 * Holds a friends sharer, its share object and its listener so that, when run, it calls sendShare
 * with the FRIENDS type.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.synopsis.business.share.bean.ShareObj;

class WeiXinFriendsShareTask implements Runnable {

    final WeiXinFriendsSharer sharer;
    final ShareObj obj;
    final ShareListener callback;

    WeiXinFriendsShareTask(WeiXinFriendsSharer sharer, ShareObj obj, ShareListener callback) {
        this.sharer = sharer;
        this.obj = obj;
        this.callback = callback;
    }

    @Override
    public void run() {
        sharer.sendShare(WeiXinShareUtil.WeixinShareType.FRIENDS, obj, callback);
    }
}
