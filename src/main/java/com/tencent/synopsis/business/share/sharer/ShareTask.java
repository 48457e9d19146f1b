/*
 * A Runnable that carries one sharer and its ShareObj into ThreadManager. It calls the protected
 * doShare, which it can reach because it sits in the same package.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.synopsis.business.share.bean.ShareObj;

class ShareTask implements Runnable {

    final AbstractSharer sharer;
    final ShareObj shareObj;

    ShareTask(AbstractSharer sharer, ShareObj shareObj) {
        this.sharer = sharer;
        this.shareObj = shareObj;
    }

    @Override
    public void run() {
        sharer.doShare(shareObj);
    }
}
