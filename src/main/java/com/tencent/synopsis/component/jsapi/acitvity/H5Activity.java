/*
 * Browser activity on top of H5BaseActivity that supplies its own layout and configures the
 * H5WebappView found in it with the user agent, upload handler, UI handler and a progress bar
 * reset to 0.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.jsapi.webview.H5WebappView;

/**
 * web页面
 */
public class H5Activity extends H5BaseActivity {
    private static final String TAG = "H5Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.ona_activity_qqlive_browser;
    }


    @Override
    protected void initWebView() {
        html5View = (H5WebappView)findViewById(R.id.html5_view);
        // Without an html5_view in the layout, no setup runs, including the progress bar lookup.
        if (html5View != null) {
            H5WebappView webappView = (H5WebappView) html5View;
            html5View.setClearDataOnDestroy(false);
            html5View.setUserAgent(userAgent);
            html5View.setUploadHandler(uploadHandler);
            html5View.setActivity(this);
            html5View.onVisibilityChanged(true);
            webappView.setUiHandler(uiHander);
            progressBar = (ProgressBar) findViewById(R.id.base_jsapi_web_progress_bar);
            progressBar.setProgress(0);
        }
    }
}
