/*
 * Handles OptionDialog's cancel button: it calls onCancel on the listener, if there is one, and
 * then always dismisses the dialog.
 */
package com.tencent.synopsis.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final OptionDialog dialog;

    CancelClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.mListener != null)
            dialog.mListener.onCancel();
        dialog.dismiss();
    }
}
