/*
 * On every click, sends action 6 through the given H5BaseView's uiHandler, whichever view was
 * clicked.
 */
package com.tencent.synopsis.component.jsapi.webview;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{

    final H5BaseView view;

    RetryClickListener(H5BaseView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.uiHandler.sendAction(6);
    }
}
