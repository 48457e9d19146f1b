/*
 * Web view whose JS bridge is a WebappJsApi. createJsApi, an H5BaseView hook, builds the bridge on
 * its first call and returns that same instance afterwards. setUiHandler lets callers replace the
 * bridge's UI handler later.
 */
package com.tencent.synopsis.component.jsapi.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.synopsis.component.jsapi.api.JsApiInterface;
import com.tencent.synopsis.component.jsapi.api.WebappJsApi;

public class H5WebappView extends H5BaseView
{

    private WebappJsApi webappJsApi;

    public H5WebappView(Context context)
    {
        super(context);
    }

    public H5WebappView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public H5WebappView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected JsApiInterface createJsApi()
    {
        if (this.webappJsApi == null)
        {
            // The cast requires the view's context to be an Activity, or it throws
            // ClassCastException.
            this.webappJsApi = new WebappJsApi((Activity) this.getContext(), this.uiHandler, this.webView, null);
        }
        return this.webappJsApi;
    }

    public void setUiHandler(WeakHandler listener)
    {
        // Before createJsApi has run there is no bridge, so the handler is dropped rather than
        // stored.
        if (this.webappJsApi != null)
        {
            webappJsApi.setUiHandler(listener);
        }
    }
}
