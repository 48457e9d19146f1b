/*
 * Turns a click into a call to VersionUpdateDialog.onCancelClick with the stored dialog. Because
 * the constructor is private, the static create factory is the only way to build one.
 */
package com.tencent.synopsis.component.update.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final VersionUpdateDialog dialog;

    private CancelClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VersionUpdateDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        VersionUpdateDialog.onCancelClick(dialog, v);
    }
}
