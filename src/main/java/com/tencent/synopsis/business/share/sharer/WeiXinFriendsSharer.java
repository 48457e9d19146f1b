/*
 * Shares to the Weixin friends scene by submitting a WeiXinFriendsShareTask to ThreadManager,
 * which calls the inherited sendShare with FRIENDS.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.business.share.bean.ShareObj;

public class WeiXinFriendsSharer extends WeiXinBaseSharer {

    @Override
    public void share(ShareObj shareObj, ShareListener resultCallback) {
        ThreadManager.getInstance().execute(new WeiXinFriendsShareTask(this, shareObj, resultCallback));
    }
}
