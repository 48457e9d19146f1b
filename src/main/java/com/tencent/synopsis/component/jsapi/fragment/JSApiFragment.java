package com.tencent.synopsis.component.jsapi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.component.jsapi.webview.H5WebappView;

/**
 * A web page with the app's JS API inside another screen. loadUrl may come before the fragment
 * has its view (right after the transaction's commit): the url is then loaded once it has one.
 */
public class JSApiFragment extends Fragment {

    private H5WebappView webappView;
    private String pendingUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webappView = new H5WebappView(getActivity());
        webappView.setActivity(getActivity());
        webappView.onVisibilityChanged(true);
        if (pendingUrl != null) {
            webappView.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webappView;
    }

    public void loadUrl(String url) {
        if (webappView != null) {
            webappView.loadUrl(url);
        } else {
            pendingUrl = url;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webappView != null) {
            webappView.onResume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webappView != null) {
            webappView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (webappView != null) {
            webappView.destroy();
            webappView = null;
        }
        super.onDestroyView();
    }
}
