/*
 * A Runnable that builds the Weibo message through ThreadManager rather than on the caller's
 * stack. When building succeeds, it starts WBShareActivity with the message serialized into a
 * Bundle under key_sina_weibo_msg.
 */
package com.tencent.synopsis.business.share.sharer;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.activity.WBShareActivity;
import com.tencent.synopsis.business.share.bean.ShareObj;

/**
 * 构建微博分享消息并启动分享页面的任务
 */
class WeiboShareTask implements Runnable {

    final SinaWeiboSharer sharer;
    final ShareObj shareObj;

    WeiboShareTask(SinaWeiboSharer sharer, ShareObj shareObj) {
        this.sharer = sharer;
        this.shareObj = shareObj;
    }

    @Override
    public void run() {
        WeiboMultiMessage message = sharer.buildMessage(shareObj);
        // A null message means there was no ShareObj, or buildMessage already reported invalid
        // text or web page content. In either case nothing is launched.
        if (message != null) {
            Intent intent = new Intent();
            intent.putExtra("key_sina_weibo_msg", message.toBundle(new Bundle()));
            intent.setClass(SYNApplication.getAppContext(), WBShareActivity.class);
            // NEW_TASK is required to start an activity from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SYNApplication.getAppContext().startActivity(intent);
        }
    }
}
