/*
 * Alert dialog that shows a loading animation: onCreate inflates the layout and finds the loading
 * view, show starts the animation and dismiss stops it.
 */
package com.tencent.synopsis.business.feed.poster;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.pulltorefreshview.business.RefreshLoadingView;

public class LoadingDialog
extends AlertDialog {
    RefreshLoadingView loadingView;

    protected LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.poster_dialog);
        this.loadingView = (RefreshLoadingView)this.findViewById(R.id.iv_loading);
    }

    @Override
    public void show() {
        // super.show() must come first because AlertDialog runs onCreate inside the first show
        // call; before that, loadingView is still null.
        super.show();
        this.loadingView.startLoading();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.loadingView.stopLoading();
    }
}
