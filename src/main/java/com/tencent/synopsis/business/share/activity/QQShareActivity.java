/*
 * Hosts a QQ share in its own activity. onCreate reads a share bundle and a platform ordinal from
 * the launching intent, builds a sharer for that platform through SharerFactory, and hands it this
 * activity, the bundle and a QQShareListener. The listener later reports success, failure or
 * cancel to the same sharer, kept in mQQSharer, and closes the page. Results that arrive in
 * onActivityResult with either of two request codes are passed to the SDK's handler before the
 * page finishes.
 */
package com.tencent.synopsis.business.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.d;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.share.sharer.AbstractSharer;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.sharer.SharerFactory;

public class QQShareActivity extends Activity {

    public static final String KEY_EXTRA_QQ_SHARE_INFO = "key_extra_qq_share_info";
    public static final String KEY_EXTRA_PLATFORM = "key_extra_share_platform";
    /**
     * Package-visible so QQShareListener can reach it. It stays null when the intent has no share
     * bundle or the factory returns null.
     */
    AbstractSharer mQQSharer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verboseMessage("launch qzoneshare actvity");
        Intent intent = getIntent();
        // Any exception while starting the share is logged, reported to the sharer as a failure and
        // closes the page.
        try {
            if (intent.getBundleExtra(KEY_EXTRA_QQ_SHARE_INFO) != null) {
                // A missing platform extra falls back to QQ_FRIEND, and a null platform from
                // fromOrdinal skips the share.
                SharePlatform platform = SharePlatform.fromOrdinal(intent.getIntExtra(KEY_EXTRA_PLATFORM, SharePlatform.QQ_FRIEND.ordinal()));
                if (platform != null) {
                    mQQSharer = (AbstractSharer) SharerFactory.create(platform, null);
                    if (mQQSharer != null) {
                        Bundle params = intent.getBundleExtra(KEY_EXTRA_QQ_SHARE_INFO);
                        mQQSharer.handleActivityResult(QQShareActivity.this, params, new QQShareListener(this));
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorThrowable(e);
            if (mQQSharer != null) {
                mQQSharer.onFailure(-6, e.getMessage());
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10103 || requestCode == 10104) {
            com.tencent.tauth.c.a(requestCode, resultCode, data, null);
        }
        // Every result closes the page, whether or not its request code matched.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        d.a().a(11104, null);
        d.a().a(11103, null);
    }
}
