/*
 * Handles a click on one OptionDialog row: it passes that row's OptionItem to the listener, if one
 * is set, and then always dismisses the dialog.
 */
package com.tencent.synopsis.view.dialog;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final OptionDialog dialog;
    final OptionDialog.OptionItem option;

    OptionClickListener(OptionDialog dialog, OptionDialog.OptionItem option) {
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (dialog.mListener != null) {
            dialog.mListener.onOptionClick(option);
        }
        dialog.dismiss();
    }
}
