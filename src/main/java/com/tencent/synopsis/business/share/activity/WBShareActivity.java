/*
 * Runs a Weibo share from its own page. onCreate registers a WbShareHandler. The first onResume
 * rebuilds a WeiboMultiMessage from the intent bundle and starts the share. The result intent that
 * later arrives in onNewIntent goes to doResultIntent, which calls back into the three
 * WbShareCallback methods, and these forward the outcome to the SinaWeiboSharer singleton.
 * mIsShared carries state across resumes, so the page starts the share once and closes when it is
 * resumed after the share returns.
 */
package com.tencent.synopsis.business.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.share.sharer.SinaWeiboSharer;

/*
*新浪微博分享页面
 */
public class WBShareActivity extends Activity implements WbShareCallback {

    public static final String KEY_EXTRA_WEIBO_MSG = "key_sina_weibo_msg";

    private WbShareHandler mWeiboShareApi;
    /**
     * False until shareMessage has been called without throwing. While it stays false, each
     * onResume tries the share again; once it is true, the next onResume finishes the page.
     */
    private boolean mIsShared;
    private SinaWeiboSharer mSinaWeiboSharer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verboseMessage("launch weiboshare actvity");
        mIsShared = false;
        mSinaWeiboSharer = SinaWeiboSharer.getInstance();
        mWeiboShareApi = new WbShareHandler(WBShareActivity.this);
        mWeiboShareApi.registerApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首次进入时发起分享，分享返回后再次onResume时关闭页面
        if (!mIsShared) {
            Intent intent = getIntent();
            try {
                if (intent.getBundleExtra(KEY_EXTRA_WEIBO_MSG) != null) {
                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                    weiboMultiMessage.toObject(intent.getBundleExtra(WBShareActivity.KEY_EXTRA_WEIBO_MSG));
                    mWeiboShareApi.shareMessage(weiboMultiMessage,true);
                    // This is set only after shareMessage returns without an exception; a failed
                    // start reports the failure and closes the page.
                    mIsShared = true;
                }
            } catch (Exception e) {
                Logger.errorThrowable(e);
                // Reports the failure through the same path as an SDK failure callback, so the
                // sharer gets code -6 with an empty message.
                onWbShareFail();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Exceptions here are only logged, and no outcome is reported to the sharer in that
            // case.
            mWeiboShareApi.doResultIntent(intent, this);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }
    }

    @Override
    public void onWbShareSuccess() {
        mSinaWeiboSharer.onSuccess();
    }

    @Override
    public void onWbShareCancel() {
        mSinaWeiboSharer.onCancel();
    }

    @Override
    public void onWbShareFail() {
        mSinaWeiboSharer.onFailure(-6, "");
    }

}
