/*
 * Sends clicks on CommonDialog's buttons to its ButtonCallback, with code 2 for the single button,
 * 1 for the negative and 0 for the positive. The dialog is dismissed unless the callback returns
 * false.
 */
package com.tencent.synopsis.view.dialog;

import android.view.View;

import com.tencent.synopsis.R;

class ButtonClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    ButtonClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Starts as true, so with no callback, or a view id not listed below, the dialog closes.
        boolean dismiss = true;
        switch (view.getId()) {
            case R.id.single_button:
                if (dialog.mCallBack != null) {
                    dismiss = dialog.mCallBack.onButtonClick(dialog, 2);
                }
                break;
            case R.id.negative_button: {
                if (dialog.mCallBack != null) {
                    dismiss = dialog.mCallBack.onButtonClick(dialog, 1);
                }
            }
            break;
            case R.id.positive_button: {
                if (dialog.mCallBack != null) {
                    dismiss = dialog.mCallBack.onButtonClick(dialog, 0);
                }
            }
            break;
        }
        // The dialog is also closed only when it has an owner Activity, which CommonDialog sets
        // only when constructed with an Activity.
        if (dismiss && dialog.getOwnerActivity() != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
