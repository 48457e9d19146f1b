/*
 * Connects a web page in a WebView to native app features. Each method tagged @JsApiMethod
 * receives the page's JSON arguments and a JsCallback, checks them and does the native work. It
 * then answers through the BaseJsApi helpers: callbackSuccessToH5, callbackParamError,
 * callbackAppErro, or callbackToH5 with a formatJsParams string. Changes to the hosting screen go
 * out as Message codes on the WeakHandler or through the OutWebListener the host sets. Apart from
 * direct replies, the class pushes events to the page with publishMessageToH5: login results,
 * image-save completion and share outcomes. Both constructors register the instance as a
 * LoginManager listener, and pending callbacks sit in callbackMap until getAndRemoveCallBack hands
 * them out once.
 */
package com.tencent.synopsis.component.jsapi.api;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.AppStateUtils;
import com.tencent.common.util.DeviceInfo;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.hippy.module.CommonJsapiShareListener;
import com.tencent.synopsis.component.hippy.module.HippyNativeJsApi;
import com.tencent.synopsis.component.jsapi.WebAppInterface;
import com.tencent.synopsis.component.jsapi.webview2.WebViewManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractJSApi extends BaseJsApi implements LoginManager.LoginStateListener {
    private static final String TAG = "InteractJSApi";
    private static final String JS_LOG_TAG = "InteractJSApi_NativeLog";
    /**
     * Set by the host through setOnWebInterfaceListener and may still be null; every use below
     * checks it first, so setMoreInfo works without a host listener but then only answers the
     * page.
     */
    protected WebAppInterface.OutWebListener onWebInterfaceListener;
    /**
     * Pending page callbacks keyed by a type string; a second put under the same key replaces the
     * first, so only the latest caller is answered.
     */
    protected HashMap<String, JsCallback> callbackMap = new HashMap<String, JsCallback>();
    protected static final String CALLBACK_TYPE_LOGIN = "login";
    protected static final String CALLBACK_TYPE_SHARE = "share";
    public static final int REQUEST_CODE_SAVE_IMAGE = 0;
    public static final int REQUEST_CODE_REGISTER = 1;
    public static final int RESULT_CODE_CLOSE_FROM_REGISTER = 10;
    /**
     * Receives the numbered Message codes that the hosting screen interprets, and runs the
     * Runnable posted by publishImageFinish.
     */
    protected WeakHandler mUIHandler;
    /**
     * Replaced by each setMoreInfo call that carries shareInfo, and kept until the next such call.
     */
    private ShareObj shareData;
    /**
     * May be null; most page calls that need a screen check it and answer with an app error, or
     * not at all, when it is missing.
     */
    protected Activity activity;

    /**
     * Builds the bridge on a bare WebView; registering with LoginManager here lets login finish
     * and cancel results reach the page as events.
     */
    public InteractJSApi(Activity activity, WeakHandler uiHandler, WebView webView) {
        super(webView);
        this.activity = activity;
        this.mUIHandler = uiHandler;
        registerListener();
    }

    /**
     * Same as the WebView constructor, but the base class is given a WebViewManager instead.
     */
    public InteractJSApi(Activity activity, WeakHandler uiHandler, WebViewManager webViewManager) {
        super(webViewManager);
        this.activity = activity;
        mUIHandler = uiHandler;
        registerListener();
    }

    public void setOnWebInterfaceListener(WebAppInterface.OutWebListener onWebInterfaceListener) {
        this.onWebInterfaceListener = onWebInterfaceListener;
    }

    private void registerListener() {
        LoginManager.getInstance().addLoginListener(this);
    }

    @JsApiMethod
    public void toast(JSONObject jsonObject, JsCallback callback) {
        // The "content" key must exist; an empty string still passes and shows an empty toast.
        if (jsonObject == null || !jsonObject.has("content")) {
            callbackParamError(callback);
            return;
        }
        Toast.makeText(activity, jsonObject.optString("content"), Toast.LENGTH_SHORT).show();
        callbackSuccessToH5(callback);
    }

    /**
     * 测试jsapi的callback方法
     */
    @JsApiMethod
    public void testCallback(JSONObject jsonObject, JsCallback callback) {
        // With no callback or no arguments nothing happens; the callback receives the raw
        // "content" string, not a formatJsParams envelope, and a failing apply is only printed.
        if (callback != null && jsonObject != null) {
            try {
                callback.apply(jsonObject.optString("content"));
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写日志的方法
     *
     * @param jsonObject
     * @param callback
     */
    @JsApiMethod
    public void nativeLog(JSONObject jsonObject, JsCallback callback) {
        // Both keys must be present before their values are looked at.
        if (jsonObject == null || !jsonObject.has("logLevel") || !jsonObject.has("logContent")) {
            callbackParamError(callback);
            return;
        }
        String logLevel = jsonObject.optString("logLevel");
        String logContent = jsonObject.optString("logContent", "");
        // An empty value, or the literal text "null" in any letter case, counts as missing
        // content.
        if (TextUtils.isEmpty(logContent) || logContent.equalsIgnoreCase("null")) {
            callbackParamError(callback);
            return;
        } else {
            // Level names are matched case-sensitively: "release" logs at info, "ci" or "debug" at
            // verbose, and anything else, for example "Debug", is refused as a parameter error.
            if (logLevel.equals("release")) {
                Logger.info(JS_LOG_TAG, logContent);
            } else if (logLevel.equals("ci") || logLevel.equals("debug")) {
                Logger.verbose(JS_LOG_TAG, logContent);
            } else {
                callbackParamError(callback);
                return;
            }
        }
        callbackSuccessToH5(callback);
    }

    /**
     * @param jsonObject 里面会存在一个url字段，用于走doAction来jump
     */
    @JsApiMethod
    public void openView(JSONObject jsonObject, JsCallback callback) {
        // A missing activity is reported as an app error before the arguments are even checked.
        if (activity == null) {
            callbackAppErro(callback);
            return;
        }
        if (jsonObject == null || !jsonObject.has("url")) {
            callbackParamError(callback);
            return;
        }
        String url = jsonObject.optString("url");
        // An empty url skips the jump but still falls through to the success callback below.
        if (!TextUtils.isEmpty(url)) {
            //走doAction来jump
            Action action = new Action();
            action.url = url;
            ActionManager.doAction2(action, activity);
            // Only the exact string "1" closes the page after the jump is dispatched; a missing
            // key defaults to "0", so {"url":"x"} keeps the page open.
            if ("1".equals(jsonObject.optString("close", "0"))) {
                try {
                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception e) {
                }
            }
        }
        callbackSuccessToH5(callback);
    }

    /**
     * h5页面在实名制认证完成后通知native
     *
     * @param callback
     */
    @JsApiMethod
    public void personalAuthDidFinish(JsCallback callback) {
        // No reply is sent now; the callback is stored under this name and replaces any earlier
        // one kept for the same key.
        Logger.info(TAG, "personalAuthDidFinish");
        callbackMap.put("personalAuthDidFinish", callback);
    }

    @JsApiMethod
    public void refreshTitle(JSONObject jsonObject, JsCallback callback) {
        // A null argument returns without answering the callback; the callback is not answered on
        // the other path either.
        if (jsonObject == null) {
            Logger.infoMessage("refreshTitle message is null");
            return;
        }
        if (mUIHandler != null) {
            String title = null;
            // A missing or non-string title is logged, and the message still goes out with code 1
            // and a null title.
            try {
                title = jsonObject.getString("title");
            } catch (JSONException e) {
                Logger.errorThrowable(e);
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = title;
            mUIHandler.sendMessage(message);
        }
    }

    @JsApiMethod
    public void login(JsCallback callback) {
        // Without a callback nothing happens, not even the login screen.
        if (callback != null) {
            // An already logged-in user is answered at once with formatJsParams code 1 and no
            // data.
            if (LoginManager.getInstance().isLogined2()) {
                String json = formatJsParams(1, "", null);
                try {
                    callback.apply(json);
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            } else {
                // The login screen is started from the application's top activity, not the field,
                // because this local shadows it; the callback is not stored, so the page learns
                // the result from the onActionLogin event that onLoginFinish or onLoginCancel
                // publishes.
                Activity activity = SYNApplication.getTopActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, LoginFloatActivity.class));
                }
            }
        }
    }

    @JsApiMethod
    public void getMainUserInfo(JsCallback jsCallback) {
        if (jsCallback != null) {
            // Not being logged in is reported as an app error instead of an empty result.
            if (!LoginManager.getInstance().isLogined2()) {
                callbackAppErro(jsCallback);
                return;
            }
            try {
                // Login type 2 is reported as "qq" and 1 as "wx"; any other value yields an empty
                // object with code 0.
                int loginType = LoginManager.getInstance().getLoginType();
                JSONObject jsonObject = new JSONObject();
                if (2 == loginType) {
                    jsonObject.put("type", "qq");
                    JSONObject userInfo = getQQUserInfo();
                    jsonObject.put("userInfo", userInfo);
                } else if (1 == loginType) {
                    jsonObject.put("type", "wx");
                    JSONObject userInfo = getWXUserInfo();
                    jsonObject.put("userInfo", userInfo);
                }
                String json = formatJsParams(0, "", jsonObject);
                jsCallback.apply(json);
                Logger.verbose(TAG, " getMainUserInfo= " + jsonObject);
            } catch (Exception e) {
                String param = formatJsParams(1, "", null);
                callbackToH5(jsCallback, param);
            }
        }
    }

    @JsApiMethod
    public void getUserInfo(JSONObject jsonObject, JsCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject result = new JSONObject();
            String json;
            if (jsonObject != null) {
                boolean isLogined = false;
                try {
                    // Expects an array such as {"type":["qq","wx"]}; names are compared in lower
                    // case, so "QQ" also matches, and unknown names are skipped.
                    JSONArray jsonArray = jsonObject.optJSONArray("type");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String type = jsonArray.optString(i);
                            if ("qq".equals(type.toLowerCase())) {
                                if (LoginManager.getInstance().isQQLogined()) {
                                    result.put("qq", getQQUserInfo());
                                }
                                // The flag is set for any recognised name, whether or not that
                                // account is logged in: {"type":["QQ"]} with only a wx login gives
                                // code 0 and an empty result.
                                isLogined = true;
                            } else if ("wx".equals(type.toLowerCase())) {
                                if (LoginManager.getInstance().isWXLogined()) {
                                    result.put("wx", getWXUserInfo());
                                }
                                isLogined = true;
                            }
                        }
                    }
                    if (isLogined) {
                        json = formatJsParams(0, "", result);
                    } else {
                        json = formatJsParams(1, "", result);
                    }
                } catch (JSONException e) {
                    json = formatJsParams(1, "", result);
                }
            } else {
                // A null argument is answered with code 1 and an empty object.
                json = formatJsParams(1, "", result);
            }
            try {
                jsCallback.apply(json);
            } catch (JsCallback.JsCallbackException e) {
                callbackToH5(jsCallback, formatJsParams(1, "", result));
                e.printStackTrace();
            }
        }
    }

    private JSONObject getQQUserInfo() {
        JSONObject userInfo = new JSONObject();
        // Guarded by the general isLogined2 check, not the qq-specific one used by getUserInfo.
        if (LoginManager.getInstance().isLogined2()) {
            try {
                QQAccount qqAccount = LoginManager.getInstance().getQQUserInfo();
                if (qqAccount != null) {
                    // The "uin" field is filled from the account's token.
                    userInfo.put("uin", qqAccount.getToken());
                    userInfo.put("nickname", qqAccount.getNickName());
                    userInfo.put("headImgUrl", qqAccount.getHeadImgUrl());
                    userInfo.put("vuid", LoginManager.getInstance().getInnerUserId());
                }
            } catch (Exception e) {
                // Any failure drops fields already added and returns an empty object.
                userInfo = new JSONObject();
            }
        }
        return userInfo;
    }

    private JSONObject getWXUserInfo() {
        JSONObject userInfo = new JSONObject();
        // Guarded by the wx-specific login check; an absent account also yields an empty object.
        if (LoginManager.getInstance().isWXLogined()) {
            try {
                WxAccount wxAccount = LoginManager.getInstance().getWXAccountInfo();
                if (wxAccount != null) {
                    userInfo.put("nickname", wxAccount.getNickName());
                    userInfo.put("headImgUrl", wxAccount.getHeadImgUrl());
                    userInfo.put("openId", wxAccount.getOpenId());
                    userInfo.put("vuid", LoginManager.getInstance().getInnerUserId());
                }
            } catch (Exception e) {
                // Any failure drops fields already added and returns an empty object.
                userInfo = new JSONObject();
            }
        }
        return userInfo;
    }

    @JsApiMethod
    public void getCookie(JSONObject jsonObject, JsCallback jsCallback) {
        if (jsCallback != null) {
            try {
                if (jsonObject != null) {
                    JSONObject result = new JSONObject();
                    // Each recognised name in the "type" array adds one key to the result, for
                    // example ["tv","vuserid"] gives both fields; unknown names, or a missing
                    // array, still give code 0.
                    JSONArray jsonArray = jsonObject.optJSONArray("type");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String type = jsonArray.optString(i);
                            if ("qq".equals(type.toLowerCase())) {
                                result.put("qq", LoginManager.getInstance().getQQToken());
                            } else if ("wx".equals(type.toLowerCase())) {
                                result.put("wx", LoginManager.getInstance().getWXCookie());
                            } else if ("tv".equals(type.toLowerCase())) {
                                result.put("tv", LoginManager.getInstance().getInnerCookie());
                            } else if ("vuserid".equals(type.toLowerCase())) {
                                result.put("vuserid", LoginSpConfig.getInstance().getInnerId());
                            } else if ("vusession".equals(type.toLowerCase())) {
                                result.put("vusession", LoginSpConfig.getInstance().getInnerSession());
                            }
                        }
                    }
                    String json = formatJsParams(0, "", result);
                    jsCallback.apply(json);
                } else {
                    // A null argument is answered with code 1 and no data.
                    String json = formatJsParams(1, "", null);
                    jsCallback.apply(json);
                }
            } catch (Exception e) {
                // Any failure, including a failing apply, is answered through callbackToH5 with
                // code 1.
                String param = formatJsParams(1, "", null);
                callbackToH5(jsCallback, param);
            }
        }
    }

    @JsApiMethod
    public void actionPlay(JSONObject jsonObject, JsCallback callback) {
        if (jsonObject == null) {
            callbackParamError(callback);
        }
    }

    @JsApiMethod
    public void openUrl(JSONObject jsonObject, JsCallback callback) {
        String url = null;
        // The url is read only from the "url" key; any other argument leaves it null and leads to
        // the parameter error below.
        if (jsonObject != null && jsonObject.has("url")) {
            url = jsonObject.optString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            if (null != activity) {
                // Opens the url through ActionManager.openH5 with an empty third argument; the
                // valid path sends no callback.
                ActionManager.openH5(activity, url, "");
            }
            // Same close rule as openView: only "1" finishes the page, and a missing key defaults
            // to "0".
            if ("1".equals(jsonObject.optString("close", "0"))) {
                try {
                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            callbackParamError(callback);
        }
    }

    @JsApiMethod
    public void getMainCookie(JsCallback jsCallback) {
        if (jsCallback != null) {

            try {
                int loginType = LoginManager.getInstance().getLoginType();
                JSONObject jsonObject = new JSONObject();
                // Both login types send the same getAllCookies value; only the "type" label
                // differs, and any other login type sends an empty object with code 0.
                if (2 == loginType) {
                    jsonObject.put("type", "qq");
                    jsonObject.put("cookie", LoginManager.getInstance().getAllCookies());
                } else if (1 == loginType) {
                    jsonObject.put("type", "wx");
                    jsonObject.put("cookie", LoginManager.getInstance().getAllCookies());
                }
                String result = formatJsParams(0, "", jsonObject);
                // 不把cookie内容写入日志
                Logger.verboseMessage("getMainCookie result ready");
                jsCallback.apply(result);
            } catch (Exception e) {
                String param = formatJsParams(1, "", null);
                callbackToH5(jsCallback, param);
            }
        }
    }

    @JsApiMethod
    public void getAppInfo(JsCallback jsCallback) {
        if (jsCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Package name, version name, version code and install time, read from AppInfo and
                // DeviceInfo2.
                jsonObject.put("pkgName", AppInfo.getPackageName(SYNApplication.getAppContext()));
                jsonObject.put("version", DeviceInfo2.versionName);
                jsonObject.put("buildVersion", DeviceInfo2.versionCode);
                jsonObject.put("installTime", DeviceInfo2.getAppModifiedTime());
                String result = formatJsParams(0, "", jsonObject);
                jsCallback.apply(result);
            } catch (Exception e) {
                String param = formatJsParams(1, "", null);
                callbackToH5(jsCallback, param);
            }
        }
    }

    @JsApiMethod
    public void writeLog(JSONObject jsonObject, JsCallback callback) {
        String content = null;
        // Valid content is logged at info under the tag "jsapi" with no callback; missing or empty
        // content is refused.
        if (jsonObject != null && jsonObject.has("content")) {
            content = jsonObject.optString("content");
        }
        if (!TextUtils.isEmpty(content)) {
            Logger.info("jsapi", content);
        } else {
            callbackParamError(callback);
        }
    }

    @JsApiMethod
    public void getDeviceInfo(JsCallback jsCallback) {

        if (jsCallback != null) {

            try {
                JSONObject jsonObject = new JSONObject();
                // Every value comes from DeviceInfo, DeviceInfo2 or GuidManager; any exception
                // turns the whole answer into code 1 with no data.
                jsonObject.put("deviceId", DeviceInfo2.getAndroidId());
                jsonObject.put("guid", GuidManager.getInstance().getGuid());
                jsonObject.put("imei", DeviceInfo.getImei());
                jsonObject.put("imsi", DeviceInfo.getImei());
                jsonObject.put("mac", DeviceInfo2.getMacAddress());
                String result = formatJsParams(0, "", jsonObject);
                jsCallback.apply(result);
            } catch (Exception e) {
                String param = formatJsParams(1, "", null);
                callbackToH5(jsCallback, param);
            }
        }
    }

    @JsApiMethod
    public void clearHistory(JsCallback callback) {
        Message message = Message.obtain();
        // Code 13 is left to the host handler; success is reported before that message is handled.
        message.what = 13;
        mUIHandler.sendMessage(message);
        callbackSuccessToH5(callback);
    }

    @JsApiMethod
    public void refreshPage(JsCallback callback) {
        // Uses the base class reload(); success is reported right after the call returns.
        reload();
        callbackSuccessToH5(callback);
    }

    @JsApiMethod
    public void onRefreshPage() {
        // The event goes out only if the page has registered a listener under this name, and it
        // carries no data.
        if (isExistListener("onRefreshPage")) {
            H5Message message = new H5Message("event", "onRefreshPage", null);
            publishMessageToH5(message);
        }
    }

    @JsApiMethod
    public void isInstalled(JSONObject jsonObject, JsCallback callback) {
        if (callback != null) {
            String pkgName = null;
            // A missing or empty pkgName is answered with code 1 and no data.
            if (jsonObject != null && jsonObject.has("pkgName")) {
                pkgName = jsonObject.optString("pkgName");
            }
            String json;
            if (!TextUtils.isEmpty(pkgName)) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // "installed" holds the isAppInstalled result; the reply goes through
                    // callbackToH5 rather than apply.
                    jsonObject1.put("installed", isAppInstalled(pkgName));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = formatJsParams(0, "", jsonObject1);
            } else {
                json = formatJsParams(1, "", null);
            }
            callbackToH5(callback, json);
        }
    }

    private boolean isAppInstalled(String pkgName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; flags 0 ask for no extra data.
            activity.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @JsApiMethod
    public void launch3rdApp(JSONObject jsonObject, JsCallback callback) {
        // With no activity the call returns without any callback.
        if (activity != null) {
            String pkgName = null;
            if (jsonObject != null && jsonObject.has("pkgName")) {
                pkgName = jsonObject.optString("pkgName");
            }
            if (!TextUtils.isEmpty(pkgName)) {
                // A package that is not installed is skipped silently and still reported as
                // success.
                if (isAppInstalled(pkgName)) {
                    Intent intent3rdApp = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
                    activity.startActivity(intent3rdApp);
                }
                callbackSuccessToH5(callback);
            } else {
                callbackParamError(callback);
            }
        }
    }

    @JsApiMethod
    public void saveImage(JSONObject jsonObject, JsCallback callback) {
        if (jsonObject == null) {
            callbackParamError(callback);
            return;
        }

        String url = jsonObject.optString("url");
        if (TextUtils.isEmpty(url)) {
            callbackParamError(callback);
            return;
        }

        // Decoding the preview frame gives animated images a still frame, which the animated
        // branch below saves.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setDecodePreviewFrame(true)
                .build();

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setImageDecodeOptions(options)
                .build();
        // The url also serves as the caller context of the fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().
                fetchDecodedImage(request, url);
        // CallerThreadExecutor runs these callbacks on whatever thread delivers the result, which
        // is why publishImageFinish posts its work to the UI handler.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate results are ignored; only the finished result is saved.
                if (dataSource == null || !dataSource.isFinished()) {
                    return;
                }
                // The storage permission request is made on every save with
                // REQUEST_CODE_SAVE_IMAGE, and the save below carries on in the same call.
                AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SAVE_IMAGE);
                CloseableReference<CloseableImage> imageCloseableReference = dataSource.getResult();
                if (imageCloseableReference != null) {
                    try {
                        CloseableImage image = imageCloseableReference.get();
                        // A static image is saved from its underlying bitmap; that bitmap belongs
                        // to imageCloseableReference, which stays open until the finally block.
                        if (image instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                            onSaveLocal(bitmap, jsonObject, callback);
                        } else if (image instanceof CloseableAnimatedImage) {
                            // For an animated image the preview frame is saved; if there is no
                            // image result or no preview, a null bitmap is passed on and
                            // onSaveLocal decides.
                            AnimatedImageResult imageResult = ((CloseableAnimatedImage) image).getImageResult();
                            Bitmap bitmap = null;
                            CloseableReference<Bitmap> bitmapCloseableReference = null;
                            if (imageResult != null) {
                                bitmapCloseableReference = imageResult.getPreviewBitmap();
                                if (bitmapCloseableReference != null) {
                                    bitmap = bitmapCloseableReference.get();
                                }
                            }
                            try {
                                onSaveLocal(bitmap, jsonObject, callback);
                            } finally {
                                // The preview bitmap reference is closed only after the save,
                                // because the bitmap must stay valid while it is written.
                                CloseableReference.closeSafely(bitmapCloseableReference);
                            }
                        } else {
                            // Any other image type is reported to the page as a failed save and to
                            // the caller as a parameter error.
                            publishImageFinish(1, jsonObject);
                            callbackParamError(callback);
                        }
                    } catch (Exception e) {
                        publishImageFinish(1, jsonObject);
                        callbackParamError(callback);
                    } finally {
                        // Closing the result in finally releases it on every branch, including
                        // after an exception.
                        imageCloseableReference.close();
                    }
                } else {
                    publishImageFinish(1, jsonObject);
                    callbackParamError(callback);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed fetch gets the same two answers as a failed save: event code 1 and a
                // parameter error.
                publishImageFinish(1, jsonObject);
                callbackParamError(callback);
            }
        }, CallerThreadExecutor.getInstance());
    }

    final void onSaveLocal(Bitmap bitmap, JSONObject jsonObject, JsCallback callback) {
        // The boolean from CommonTools.saveBitmapToGallery picks the answer: event code 0 with
        // success, or event code 1 with a parameter error.
        if (CommonTools.saveBitmapToGallery(activity, bitmap)) {
            publishImageFinish(0, jsonObject);
            callbackSuccessToH5(callback);
        } else {
            publishImageFinish(1, jsonObject);
            callbackParamError(callback);
        }
    }

    final void publishImageFinish(final int errorCode, JSONObject jsonObject) {
        // The log line depends only on whether errorCode is 0.
        Logger.verbose(TAG, errorCode == 0 ? "saveImage--success" : "saveImage--onFailure");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The onSaveImageFinish event repeats the page's original request JSON with the
                // error code, so the page can tell which save finished.
                H5Message message = new H5Message("event", "onSaveImageFinish", formatJsParams(errorCode, "", jsonObject));
                publishMessageToH5(message);
            }
        };
        // Posting moves the publish onto the handler's thread, whichever thread called this.
        mUIHandler.post(runnable);
    }

    @JsApiMethod
    public void openLocalFile(JsCallback callback) {
        // Opens a picker for images in external storage through a chooser; it is started with
        // startActivity, not for a result, so no picked image comes back and the callback is never
        // answered.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivity(Intent.createChooser(intent, "选择图片"));
    }

    @JsApiMethod
    public void checkUpdate(JsCallback callback) {
        //暂不操作
        callbackSuccessToH5(callback);
    }

    @JsApiMethod
    public void setMoreInfo(JSONObject jsonObject, JsCallback jsCallback) {
        if (jsonObject != null) {
            // hasShare defaults to false and is forwarded on every call, so a call without it
            // turns sharing off.
            boolean hasShare = jsonObject.optBoolean("hasShare", false);
            if (onWebInterfaceListener != null) {
                onWebInterfaceListener.onSetShareState(hasShare);
            }

            JSONObject shareInfo = jsonObject.optJSONObject("shareInfo");
            // When shareInfo is present, a WEB_PAGE ShareObj is built from it with "" for any
            // missing field, kept in shareData and passed to the host.
            if (shareInfo != null) {
                String shareTitle = shareInfo.optString("title", "");
                String shareSubTitle = shareInfo.optString("subTitle", "");
                String shareContentTail = shareInfo.optString("contentTail", "");
                String shareImg = shareInfo.optString("imageUrl", "");
                String shareUrl = shareInfo.optString("url", "");

                shareData = new ShareObj();
                shareData.setShareContentType(ShareObj.ShareContentType.WEB_PAGE);
                shareData.setTitle(shareTitle);
                shareData.setSubtitle(shareSubTitle);
                shareData.setImgUrl(shareImg);
                shareData.setUrl(shareUrl);
                shareData.setContentTail(shareContentTail);

                if (onWebInterfaceListener != null) {
                    onWebInterfaceListener.onSetShareInfo(shareData);
                }
            } else {
                // actionInfo is read only when shareInfo is absent; when both are absent the host
                // receives null for the action text.
                JSONObject actionInfo = jsonObject.optJSONObject("actionInfo");

                if (actionInfo != null) {
                    TitleBarActionTextInfo actionTextInfo = new TitleBarActionTextInfo();
                    actionTextInfo.mTitleText = actionInfo.optString("title");
                    actionTextInfo.setFont(actionInfo.optString("font"));
                    actionTextInfo.setColor(actionInfo.optString("color"));
                    actionTextInfo.mJumpUrl = actionInfo.optString("jump");
                    if (onWebInterfaceListener != null) {
                        onWebInterfaceListener.onSetActionTextInfo(actionTextInfo);
                    }
                } else {
                    if (onWebInterfaceListener != null) {
                        onWebInterfaceListener.onSetActionTextInfo(null);
                    }
                }
            }
        }
        // Success is sent for every call, even when the argument is null.
        callbackSuccessToH5(jsCallback);
    }

    /**
     * Title-bar action text sent to the host; mFont starts at 0 and mColor at black until a setter
     * parses a valid value.
     */
    public static class TitleBarActionTextInfo {
        public String mTitleText;
        public float mFont;
        public int mColor = Color.BLACK;
        public String mJumpUrl;

        /**
         * "16" sets mFont to 16.0f; an empty or non-numeric string leaves the previous value.
         */
        public void setFont(String font) {
            if (!TextUtils.isEmpty(font)) {
                try {
                    mFont = Float.valueOf(font);
                } catch (NumberFormatException e) {
                    //默认什么都不做
                }
            }
        }

        /**
         * Color.parseColor accepts forms such as "#FF0000" or a colour name; anything it rejects
         * leaves the previous colour, black by default.
         */
        public void setColor(String color) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    mColor = Color.parseColor(color);
                } catch (Exception e) {
                    //默认什么都不做
                }
            }
        }
    }

    private class ShareControl {
        public boolean hasFollow;
        public boolean hasShare;
        public boolean hasCircle;
        public boolean hasRefresh;
    }

    /**
     * Removing the entry as it is read makes sure each stored callback is answered at most once;
     * returns null when none is waiting.
     */
    protected JsCallback getAndRemoveCallBack(String type) {
        JsCallback callback = callbackMap.get(type);
        if (callback != null) {
            callbackMap.remove(type);
        }
        return callback;
    }

    @Override
    public void onLoginFinish(int errcode, String errmsg) {
        // The pending login callback, if any, is taken out whether or not it ends up being used
        // below.
        JsCallback loginCallback = getAndRemoveCallBack(CALLBACK_TYPE_LOGIN);
        Logger.info(TAG, "onLogin finished,errcode:" + errcode + ",errMsg:" + errmsg);
        // Cookie sync is called before any callback or event, so the page is told about the login
        // only after it.
        WebUtils.synCookies(SYNApplication.getAppContext(), webView);
        if (loginCallback != null) {
            // Login type 1 answers with the wx profile and 2 with the qq profile; any other type
            // drops the callback without an answer.
            if (LoginManager.getLoginType() == 1) {
                callbackToH5(loginCallback, errcode, errmsg, getWXUserInfo());
            } else if (LoginManager.getLoginType() == 2) {
                callbackToH5(loginCallback, errcode, errmsg, getQQUserInfo());
            }
        }

        // Any non-zero errcode becomes event code 2, for example errcode -1 gives 2; onActionLogin
        // is published whether or not a callback was waiting.
        int code = (errcode == 0 ? 0 : 2);
        H5Message h5Message = new H5Message("event", "onActionLogin", formatJsParams(code, "", null));
        publishMessageToH5(h5Message);
    }

    @Override
    public void onLogoutFinish(int errcode, String errmsg) {
    }

    @Override
    public void onLoginCancel(int errcode) {
        // A waiting login callback is answered with code 1 and no data.
        JsCallback loginCallback = getAndRemoveCallBack(CALLBACK_TYPE_LOGIN);
        if (loginCallback != null) {
            callbackToH5(loginCallback, 1, "", null);
        }

        Logger.info(TAG, "onLogin canceled");
        // The event names the login type that was cancelled, "wx" for 1 and "qq" for 2; any other
        // type sends an empty object.
        JSONObject params = new JSONObject();
        try {
            if (LoginManager.getLoginType() == 1) {
                params.put("type", "wx");
            } else if (LoginManager.getLoginType() == 2) {
                params.put("type", "qq");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        H5Message h5Message = new H5Message("event", "onActionLogin", formatJsParams(1, "", params));
        publishMessageToH5(h5Message);
    }

    @Override
    public void onGetVipInfo(int errcode) {
    }

    /**
     * 调用H5的reload方法，用于页面刷新
     */
    public void reloadH5() {
        // Calls the page's own reload function through callJSFunction rather than reloading the
        // WebView.
        callJSFunction("reload");
    }

    public void reinitH5() {
        // Calls the page's reinit function through callJSFunction.
        callJSFunction("reinit");
    }

    @JsApiMethod
    public void showInputMethod(JsCallback jsCallback) {
        if (null != activity) {
            // SHOW_FORCED asks the input method to show for the WebView; without an activity no
            // callback is sent.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
            callbackSuccessToH5(jsCallback);
        }
    }

    @JsApiMethod
    public void hideInputMethod(JsCallback jsCallback) {
        if (null != activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the WebView's window; without an activity no callback is
            // sent.
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            callbackSuccessToH5(jsCallback);
        }
    }

    @JsApiMethod
    public void closeWebView(JSONObject jsonObject, JsCallback jsCallback) {
        // Every close entry point goes through doClose, so all of them report the same result
        // code.
        doClose(jsCallback);
    }

    @JsApiMethod
    public void vibrate(JsCallback jsCallback) {
        // Vibrates for 500 ms using the application context; success is reported even when no
        // vibrator service is returned.
        Vibrator vibrator = (Vibrator) SYNApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
        callbackSuccessToH5(jsCallback);
    }

    @JsApiMethod
    public void close(JSONObject jsonObject, JsCallback jsCallback) {
        doClose(jsCallback);
    }

    private void doClose(JsCallback jsCallback) {
        if (null != activity) {
            // The result code 10 is set before finish, so the activity that started this one
            // receives RESULT_CODE_CLOSE_FROM_REGISTER.
            activity.setResult(RESULT_CODE_CLOSE_FROM_REGISTER);
            activity.finish();
            callbackSuccessToH5(jsCallback);
        } else {
            callbackAppErro(jsCallback);
        }
    }

    @JsApiMethod
    public void close(JsCallback jsCallback) {
        doClose(jsCallback);
    }

    @JsApiMethod
    public void getAppState(JsCallback jsCallback) {
        boolean isForeground = AppStateUtils.isAppForeground(SYNApplication.getAppContext());
        // A foreground app maps to 0 and a background one to 2; no other value is produced.
        int state = isForeground ? 0 : 2;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackToH5(jsCallback, 0, "", jsonObject);
    }

    @JsApiMethod
    public void setBackItemColor(JSONObject jsonObject, JsCallback jsCallback) {
        if (jsonObject != null) {
            String colorString = jsonObject.optString("color");
            try {
                // a colour that doesn't parse is refused; the page's activity reads the string
                Color.parseColor(colorString);
                Message message = Message.obtain();
                // Message code 14 carries the colour as the original string, not as the parsed
                // int; a null argument gets no callback.
                message.what = 14;
                message.obj = colorString;
                mUIHandler.sendMessage(message);
                callbackSuccessToH5(jsCallback);
            } catch (Exception e) {
                e.printStackTrace();
                callbackParamError(jsCallback);
            }

        }
    }

    @JsApiMethod
    public void setBackItemHidden(JSONObject jsonObject, JsCallback jsCallback) {
        if (jsonObject != null) {
            String hiddenString = jsonObject.optString("hidden", "");
            Message message = Message.obtain();
            message.what = 17;
            // The Boolean is true only for exact lower-case "true" and the message is sent before
            // the check below; "TRUE" passes that check and reports success while the message
            // carries false.
            message.obj = hiddenString.equals("true");
            mUIHandler.sendMessage(message);
            if (hiddenString.equalsIgnoreCase("true") || hiddenString.equalsIgnoreCase("false")) {
                callbackSuccessToH5(jsCallback);
            } else {
                callbackParamError(jsCallback);
            }
        } else {
            callbackParamError(jsCallback);
        }
    }

    @JsApiMethod
    public void goBack(JsCallback jsCallback) {
        if (null != activity) {
            // Goes through the activity's normal back handling; without an activity no callback is
            // sent.
            activity.onBackPressed();
            callbackSuccessToH5(jsCallback);
        }
    }


    @JsApiMethod
    public void reportIllegalSuccess(JSONObject jsonObject, JsCallback jsCallback) {
        String vid = null;
        if (jsonObject != null) {
            // Success is sent for any input, including a null argument.
            vid = jsonObject.optString("vid");
        }
        callbackSuccessToH5(jsCallback);
    }

    /**
     * 打开分享面板
     *
     * @param jsonObject 入参
     * @param jsCallback 不用管
     */
    @JsApiMethod
    public void openSharePanel(JSONObject jsonObject, JsCallback jsCallback) {
        String shareKey = null;
        if (jsonObject != null) {
            // The key is read from the lower-case "sharekey"; without it no dialog opens, but
            // success is still sent.
            shareKey = jsonObject.optString("sharekey");
        }
        if (!TextUtils.isEmpty(shareKey)) {
            // The panel is built for the WEB_SHARE scene with this key and the "other" option
            // hidden.
            BottomShareDialog.ShareDialogBuilder builder = new BottomShareDialog.ShareDialogBuilder(activity)
                    .setShareReqInfo(
                            new ShareReqInfo(
                                    ShareReqInfo.ShareScence.WEB_SHARE,
                                    shareKey,
                                    ""
                            )
                    )
                    .setShowOther(false);

            InteractDialogListener dialogListener = new InteractDialogListener();
            builder.setShareListener(dialogListener);
            BottomShareDialog dialog = builder.build();
            // The listener receives the dialog only after build, since the dialog is built from a
            // builder that already holds the listener.
            dialogListener.setCommonStyleShareDialog(dialog);
            dialog.show();
        }
        // Success only means the request was accepted; the share result reaches the page as an
        // onShareFinish event from InteractDialogListener.
        callbackSuccessToH5(jsCallback);
    }

    /**
     * 分享图片，前端会发base64图片
     *
     * @param jsCallback 不管
     */
    @JsApiMethod
    public void openSharePanelWithImage(JSONObject jsonObject, JsCallback jsCallback) {
        String base64Image = null;
        if (jsonObject != null) {
            base64Image = jsonObject.optString("imgbase64String");
        }
        if (!TextUtils.isEmpty(base64Image)) {
            ShareObj shareObj = new ShareObj();
            shareObj.setShareContentType(ShareObj.ShareContentType.IMAGE);
            // The base64 string is passed to the ShareObj without being decoded here; the panel
            // hides both the copy and the "other" options.
            shareObj.setImgBase64Str(base64Image);
            BottomShareDialog.ShareDialogBuilder builder = new BottomShareDialog.ShareDialogBuilder(activity)
                    .setShareObj(
                            shareObj
                    )
                    .setShowOther(false).setShowCopy(false);
            InteractDialogListener dialogListener = new InteractDialogListener();
            builder.setShareListener(dialogListener);
            BottomShareDialog dialog = builder.build();
            dialogListener.setCommonStyleShareDialog(dialog);
            dialog.show();
        }
        callbackSuccessToH5(jsCallback);
    }

    /**
     * 分享图片，前端会发base64图片
     *
     * @param jsCallback 不管
     */
    @JsApiMethod
    public void shareImgTo(JSONObject jsonObject, JsCallback jsCallback) {
        String base64Image = null;
        Sharer.SharePlatform type = null;
        if (jsonObject != null) {
            base64Image = jsonObject.optString("imgbase64String");
            // HippyNativeJsApi.toSharePlatform maps the "type" string to a platform, and a null
            // platform skips sharing.
            type = HippyNativeJsApi.toSharePlatform(jsonObject.optString("type"));
        }
        if (!TextUtils.isEmpty(base64Image) && type != null) {
            ShareObj shareObj = new ShareObj();
            shareObj.setShareContentType(ShareObj.ShareContentType.IMAGE);
            shareObj.setImgBase64Str(base64Image);
            // Shares straight to the chosen platform without a panel; the outcome arrives later
            // through InteractDialogListener.
            new ShareFacade().shareObj(shareObj, type, new InteractDialogListener());
        }
        // 复制平台返回参数错误的回调，其余返回成功
        if (type == Sharer.SharePlatform.COPY) {
            // With an unrecognised type, type stays null and the call still answers success
            // without sharing.
            callbackParamError(jsCallback);
        } else {
            callbackSuccessToH5(jsCallback);
        }

    }

    /**
     * 通用分享接口
     *
     * @param jsonObject 包含分享Key和分享平台
     * @param jsCallback 不管
     */
    @JsApiMethod
    public void shareContent(JSONObject jsonObject, JsCallback jsCallback) {
        String shareKey = null;
        Sharer.SharePlatform type = null;
        if (jsonObject != null) { // 获取参数
            shareKey = jsonObject.optString("sharekey");
            type = HippyNativeJsApi.toSharePlatform(jsonObject.optString("type"));
        }
        // Both a non-empty key and a mapped platform are required; either one missing gives a
        // parameter error and no share.
        if (!TextUtils.isEmpty(shareKey) && type != null) { // 调用
            ShareFacade shareFacade = new ShareFacade();
            shareFacade.share(
                    new ShareReqInfo(
                            ShareReqInfo.ShareScence.WEB_SHARE,
                            shareKey,
                            ""
                    ),
                    type, new InteractDialogListener()
            );
            callbackSuccessToH5(jsCallback);
        } else {
            callbackParamError(jsCallback);
        }

    }

    @JsApiMethod
    public void handleFeedShareResult(JSONObject jsonObject, JsCallback jsCallback) {
        InteractDialogListener interactDialogListener = new InteractDialogListener();
        if (jsonObject != null) {
            // A missing errCode defaults to 0, so {} counts as a success; any non-zero code does
            // nothing besides the success callback.
            int errCode = jsonObject.optInt("errCode", 0);
            String context = jsonObject.optString("context", "");
            switch (errCode) {
                case 0:
                    // A fresh listener sends the success, so the page receives onShareFinish with
                    // code 0 for the SU_KAN platform.
                    interactDialogListener.onShareSuccess(Sharer.SharePlatform.SU_KAN);
                    break;
                //other cases can be added if necessary
            }
        }
        callbackSuccessToH5(jsCallback);
    }

    /**
     * A non-static inner class, so it can call the enclosing bridge's publishMessageToH5; each
     * outcome first calls the parent listener and then sends onShareFinish with code 0 for
     * success, 3 for cancel or 1 for failure.
     */
    public class InteractDialogListener extends CommonJsapiShareListener {

        @Override
        public void onShareSuccess(Sharer.SharePlatform platform) {
            super.onShareSuccess(platform);
            JSONObject jsonObject = new JSONObject();
            try {
                // shareDataKey and getShareType come from CommonJsapiShareListener.
                jsonObject.put("sharekey", shareDataKey); // 分享内容key
                jsonObject.put("type", getShareType(platform));// 分享平台类型 ShareType
            } catch (JSONException e) {
                e.printStackTrace();
            }
            H5Message h5Message = new H5Message("event", "onShareFinish", formatJsParams(0, "", jsonObject));
            publishMessageToH5(h5Message);
        }

        @Override
        public void onShareCanceled(Sharer.SharePlatform platform) {
            super.onShareCanceled(platform);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sharekey", shareDataKey); // 分享内容key
                // Here the platform type is sent as a string, while the success and failure events
                // put getShareType's value in as it is.
                jsonObject.put("type", String.valueOf(getShareType(platform)));// 分享平台类型 ShareType
            } catch (JSONException e) {
                e.printStackTrace();
            }
            H5Message h5Message = new H5Message("event", "onShareFinish", formatJsParams(3, "", jsonObject));
            publishMessageToH5(h5Message);
        }

        @Override
        public void onShareFailed(Sharer.SharePlatform platform, int errCode, String errMsg) {
            super.onShareFailed(platform, errCode, errMsg);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sharekey", shareDataKey); // 分享内容key
                jsonObject.put("type", getShareType(platform));// 分享平台类型 ShareType
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The failure event carries only the key and platform; errCode and errMsg are passed
            // to the parent listener and not to the page.
            H5Message h5Message = new H5Message("event", "onShareFinish", formatJsParams(1, "", jsonObject));
            publishMessageToH5(h5Message);
        }

    }

    /**
     * webview 加载H5成功后回调
     *
     * @param jsCallback
     */
    @JsApiMethod
    public void loadWebSuccess(JsCallback jsCallback) {
        Message msg = Message.obtain();
        // Code 16 is left to the host handler; success is sent before that message is handled.
        msg.what = 16;
        mUIHandler.sendMessage(msg);
        callbackSuccessToH5(jsCallback);
    }

    /**
     * H5 请求, 加群
     * @param jsonObject
     * @param jsCallback
     */
    @JsApiMethod
    public void joinQQGroup(JSONObject jsonObject, JsCallback jsCallback) {
        // A null argument returns without a callback and without the click report.
        if (jsonObject == null) {
            return;
        }
        String qqGroupKey = jsonObject.optString("groupKey", "");
        String qqGroupId = jsonObject.optString("groupUin", "");

        Logger.info(TAG, "qqGroupKey:" + qqGroupKey + ",qqGroupId:" + qqGroupId);

        // 判断qq是否已安装
        PackageInfo mobileQQInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // leaves mobileQQInfo null and leads to the fallback branch.
            mobileQQInfo = SYNApplication.getAppContext().getPackageManager().getPackageInfo(
                    "com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.infoMessage("mobile qq is not installed");
        }

        // Joining needs the app installed and both groupKey and groupUin to be non-empty.
        if (null != mobileQQInfo && !TextUtils.isEmpty(qqGroupKey) && !TextUtils.isEmpty(qqGroupId)) {
            // 可加群, 调用加群api
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SYNApplication.getAppContext());
            // The join request uses only the group key; the group id is used only by the fallback.
            tencent.joinQQGroup(activity, qqGroupKey);
            callbackSuccessToH5(jsCallback);
        } else {
            // 不可加群, 复制群号
            ClipboardManager cmb = (ClipboardManager) SYNApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The fallback copies groupUin to the clipboard even when it is empty, then reports a
            // parameter error.
            cmb.setText(qqGroupId);
            callbackParamError(jsCallback);
        }
        // 上报
        Properties properties = new Properties();
        // The click report is sent on both branches with the same fixed values, 1 and 2.
        properties.put("clickType", 1);
        properties.put("clickSceneType", 2);
        ReportManager.reportEvent("client_universal_click_report", properties);
    }
}
