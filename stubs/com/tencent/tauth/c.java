/*
 * Stand-in for the QQ open SDK's result dispatcher (outside, the maker's, not served; the name is
 * the one the app calls): turns the QQ app's answer to an activity into a call on the listener
 * waiting for it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.common.d;

public class c {
    static final String EXTRA_RET = "qq.answer.ret";
    static final String EXTRA_MSG = "qq.answer.msg";
    static final String EXTRA_RESPONSE = "qq.answer.response";

    /** Returns whether a listener got the answer. */
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener waiting = d.a().take(requestCode);
        IUiListener target = listener != null ? listener : waiting;
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            target.b();
        } else if (data.getIntExtra(EXTRA_RET, 0) != 0) {
            target.a(new UiError(data.getIntExtra(EXTRA_RET, 0), data.getStringExtra(EXTRA_MSG), null));
        } else {
            target.a((Object) data.getStringExtra(EXTRA_RESPONSE));
        }
        return true;
    }
}
