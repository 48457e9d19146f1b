/*
 * Turns a click into a call to VersionUpdateDialog.onConfirmClick with the stored dialog, which
 * then asks the update callback whether the dialog may close. It is built only through create.
 */
package com.tencent.synopsis.component.update.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final VersionUpdateDialog dialog;

    private ConfirmClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VersionUpdateDialog dialog) {
        return new ConfirmClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        VersionUpdateDialog.onConfirmClick(dialog, v);
    }
}
