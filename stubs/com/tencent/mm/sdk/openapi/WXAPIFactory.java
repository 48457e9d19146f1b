/*
 * Stand-in for the WeChat SDK (outside, the maker's, not served). It plays WeChat for one local
 * user: sendReq answers a sign-in with a one-time code it makes up (state echoed) and a share with
 * success, the way WeChat does, by opening the app's <package>.wxapi.WXEntryActivity with the
 * answer; handleIntent turns that intent back into the answer for the app's handler. A test's own
 * call to cancelNextRequest or failNextRequest makes the next answer a cancel or an error.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
    /** The API level that the held WeChat reports. */
    public static final int SUPPORTED_API = 0x21020001;

    private static final String EXTRA_TYPE = "wx.answer.type";
    private static final String EXTRA_ERR_CODE = "wx.answer.errCode";
    private static final String EXTRA_ERR_STR = "wx.answer.errStr";
    private static final String EXTRA_TRANSACTION = "wx.answer.transaction";
    private static final String EXTRA_CODE = "wx.answer.code";
    private static final String EXTRA_STATE = "wx.answer.state";

    private static int nextErrCode = BaseResp.ErrCode.ERR_OK;
    private static String nextErrStr;
    /** The last answer sent, also when no entry activity could take it. */
    private static Intent lastAnswer;
    /** The last request the held WeChat app took (a share's message with its title and link). */
    private static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** A test's call: the user cancels the next request in WeChat. */
    public static synchronized void cancelNextRequest() {
        nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        nextErrStr = null;
    }

    /** A test's call: the next request fails with this code and text. */
    public static synchronized void failNextRequest(int errCode, String errStr) {
        nextErrCode = errCode;
        nextErrStr = errStr;
    }

    public static synchronized Intent lastAnswer() {
        return lastAnswer;
    }

    public static synchronized BaseReq lastRequest() {
        return lastRequest;
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || appId == null) {
                return false;
            }
            Intent answer = new Intent();
            answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_TYPE, req.getType());
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            synchronized (WXAPIFactory.class) {
                answer.putExtra(EXTRA_ERR_CODE, nextErrCode);
                answer.putExtra(EXTRA_ERR_STR, nextErrStr);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                    if (nextErrCode == BaseResp.ErrCode.ERR_OK) {
                        answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
                    }
                }
                nextErrCode = BaseResp.ErrCode.ERR_OK;
                nextErrStr = null;
                lastAnswer = answer;
                lastRequest = req;
            }
            if (context.getPackageManager().resolveActivity(answer, 0) != null) {
                context.startActivity(answer);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else if (type == SendMessageToWX.TYPE) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
