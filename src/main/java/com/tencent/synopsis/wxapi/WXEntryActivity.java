package com.tencent.synopsis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.util.WeiXinApi;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.synopsis.business.share.sharer.WeiXinShareUtil;

/**
 * The page that WeChat opens with its answer: a sign-in's answer goes to LoginManager, a share's
 * answer and every request from WeChat to WeiXinShareUtil; then the page closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WeiXinApi.getInstance().getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        WeiXinShareUtil.getInstance().onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            WeiXinShareUtil.getInstance().onResp(resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginManager.getInstance().onWXActivityLoginSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            LoginManager.getInstance().onWXActivityLoginCancel();
        } else {
            LoginManager.getInstance().onWXActivityLoginFailed(resp.errCode);
        }
    }
}
