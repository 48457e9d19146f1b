/*
 * Dialog that shows a progress layout with an optional tip text and cannot be closed by touching
 * outside it. The back key is consumed unless setDismissWhenBackPressed(true) has been called.
 * dismiss closes the dialog only while the Activity it was created with can still be reached
 * through a weak reference.
 */
package com.tencent.synopsis.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.synopsis.R;

import java.lang.ref.WeakReference;

public class ProgressDialog extends AlertDialog {

    private String mTip;
    /**
     * A weak reference, so the dialog does not keep the Activity alive; it is null when the
     * context was not an Activity.
     */
    private WeakReference<Activity> mActivityRef;
    private boolean mIsDismissWhenBackPressed = false;

    public ProgressDialog(Context context, String tip) {
        super(context);
        mTip = tip;

        if (context instanceof Activity) {
            mActivityRef = new WeakReference<Activity>((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        setCanceledOnTouchOutside(false);
    }

    private void setupView() {
        setContentView(R.layout.ona_layout_progressdialog);
        // A null or empty tip leaves the layout's own tip text unchanged.
        if (!TextUtils.isEmpty(mTip)) {
            TextView tipTextView = (TextView) findViewById(R.id.tipText);
            tipTextView.setText(mTip);
        }
    }

    /**
     * Read on every key-up, so this can be changed at any time.
     */
    public void setDismissWhenBackPressed(boolean isDismiss) {
        mIsDismissWhenBackPressed = isDismiss;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key-up stops the default back handling from cancelling the dialog.
        if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dismiss() {
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        // Closes only for an Activity context that is still reachable, finishing or not. With any
        // other context dismiss() never closes it.
        if (activity != null && isShowing()) {
            // An IllegalArgumentException from the framework dismiss is caught and ignored.
            try {
                super.dismiss();
            } catch (IllegalArgumentException ignorable) {
            }
        }
    }
}
