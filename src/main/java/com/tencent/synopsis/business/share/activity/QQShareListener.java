/*
 * Forwards the three SDK callbacks to the activity's mQQSharer as success, failure (code -6 with
 * uiError.b as the message) or cancel, then finishes the activity after each one.
 */
package com.tencent.synopsis.business.share.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {
    final QQShareActivity activity;

    QQShareListener(QQShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        activity.mQQSharer.onSuccess();
        activity.finish();
    }

    @Override
    public void a(UiError uiError) {
        activity.mQQSharer.onFailure(-6, uiError.b);
        activity.finish();
    }

    @Override
    public void b() {
        activity.mQQSharer.onCancel();
        activity.finish();
    }
}
