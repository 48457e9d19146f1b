/*
 * A dialog shows a loading animation that starts when the dialog is shown and stops when it is
 * dismissed. Touches outside the dialog do not cancel it.
 */
package com.tencent.synopsis.business.find.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.business.RefreshLoadingView;

public class LoadingDialog extends AlertDialog {
    private RefreshLoadingView ivLoading;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_loading);
        ivLoading = (RefreshLoadingView) findViewById(R.id.iv_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The first super.show triggers onCreate, so ivLoading is bound by the time this check
        // runs.
        if (ivLoading != null) {
            ivLoading.startLoading();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ivLoading is still null if the dialog is dismissed before it was ever created.
        if (ivLoading != null) {
            ivLoading.stopLoading();
        }
    }
}
