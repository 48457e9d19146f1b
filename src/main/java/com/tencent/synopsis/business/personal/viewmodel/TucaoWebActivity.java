/*
 * Web feedback page that loads its URL with an HTTP POST whose form-urlencoded body carries user
 * and device details. initWebView configures the H5WebappView, builds postData once and resets the
 * progress bar; loadUrl then posts those bytes to the requested URL. initWebView must run before
 * loadUrl, or postData is still empty. If the web view is not found, postData stays empty and
 * loadUrl does nothing.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.util.AppInfo;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.jsapi.acitvity.H5BaseActivity;
import com.tencent.synopsis.component.jsapi.webview.H5WebappView;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.params.CommonParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TucaoWebActivity extends H5BaseActivity{

    private static final String TAG = "zmy.TucaoWebActivity";
    public static final String TUCAO_URL = "http://video.example/biu/app/help?platform=14";
    private String postData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ona_activity_qqlive_browser;
    }

    @Override
    protected void initWebView() {
        html5View = (H5WebappView) findViewById(R.id.html5_view);
        if (html5View != null) {
            html5View.callJs("content-type", "application/x-www-form-urlencoded");
            html5View.setClearDataOnDestroy(false);
            html5View.setUserAgent(userAgent);
            html5View.setUploadHandler(uploadHandler);
            html5View.setPageListener(this);
            html5View.onVisibilityChanged(true);

            ((H5WebappView)html5View).setUiHandler(uiHander);
            // openid only goes through CommonParams.encodeValue. nickname and avatar are
            // URL-encoded again as UTF-8 below. deviceInfo and the version values are sent as they
            // are.
            String openid = CommonParams.encodeValue(LoginManager.getInstance().getInnerUserId());
            String nickname = CommonParams.encodeValue(LoginManager.getInstance().getLoginAccountName());
            String avatar = CommonParams.encodeValue(LoginManager.getInstance().getLoginId());
            String os = String.valueOf(Build.VERSION.SDK_INT);
            String version = AppInfo.getVersionName();
            String deviceInfo = android.os.Build.BRAND + "|" + android.os.Build.MODEL;
            try {
                nickname = URLEncoder.encode(nickname, "UTF-8");
                avatar = URLEncoder.encode(avatar, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuilder customInfo = new StringBuilder();
            // The login id is added with a QQ prefix only when the major login type is 2 and the
            // id is not the empty string. GUID and OMGID are always appended after it, with no
            // separator between the parts.
            if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
                String loginId = LoginManager.getInstance().getCurrentLoginId();

                if (!"".equals(loginId)) {
                    customInfo.append("QQ").append(loginId);
                }
            }
            customInfo.append("GUID")
                    .append(CommonParams.encodeValue(GuidManager.getInstance().getGuid()))
                    .append("OMGID")
                    .append(CommonParams.encodeValue(ReportManager.getOmgId()));
            // Field order is fixed: nickname, avatar, openid, os, osVersion, clientVersion,
            // clientInfo, customInfo. clientInfo is brand and model joined by a vertical bar, for
            // example a value shaped like Brand|Model.
            postData = "nickname=" + nickname + "&avatar=" + avatar +
                    "&openid=" + openid + "&os=android&osVersion=" + os + "&clientVersion=" + version +
                    "&clientInfo=" + deviceInfo + "&customInfo=" + customInfo ;
            progressBar = (ProgressBar) findViewById(R.id.base_jsapi_web_progress_bar);
            progressBar.setProgress(0);
        }
    }

    @Override
    protected void loadUrl(String url) {
        // Skipped when the web view was not found or the URL is empty. getBytes uses the platform
        // default charset, which matters only for characters left unencoded, such as those in
        // deviceInfo.
        if(html5View != null && !TextUtils.isEmpty(url)){
            html5View.postData(url, postData.getBytes());
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
