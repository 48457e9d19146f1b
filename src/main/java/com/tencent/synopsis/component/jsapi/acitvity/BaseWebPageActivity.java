/*
 * Plain web page screen that loads the URL from EXTRA_KEY_WEB_URL, optionally sets a title from
 * the intent, and installs TitleChromeClient when EXTRA_KEY_WEB_PAGE_TITLE_FROM_WEBSITE is true.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 简单的打开网页窗口
 */
public class BaseWebPageActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebUrl = getIntent().getStringExtra(EXTRA_KEY_WEB_URL);
        // A null or empty URL logs an error and finishes; the return keeps the rest of setup from
        // running.
        if (TextUtils.isEmpty(mWebUrl)) {
            Logger.errorMessage("Someting wrong!webUrl is empty!!!");
            finish();
            return;
        }

        String title = getIntent().getStringExtra(EXTRA_KEY_WEB_PAGE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        if (getIntent().getBooleanExtra(EXTRA_KEY_WEB_PAGE_TITLE_FROM_WEBSITE, false)) {
            TitleChromeClient titleChromeClient = new TitleChromeClient(this);
            mBaseWebView.setWebChromeClient(titleChromeClient);
        }
        loadPage(mWebUrl);
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
