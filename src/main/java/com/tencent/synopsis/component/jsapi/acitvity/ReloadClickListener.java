/*
 * Retry button listener that reloads the BaseWebActivity's current mWebUrl by calling loadPage
 * again.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.view.View;

/**

 * 点击重试按钮
 *
 */

class ReloadClickListener implements View.OnClickListener {

    final BaseWebActivity activity;

    ReloadClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.mWebUrl);
    }
}
