/*
 * Static bridge methods that Hippy JavaScript reaches through a JsCallback. Each one reads login,
 * device or environment state, or starts a share, report, log or like-sync action, and then
 * answers through resolve or reject with a JSON string. Most answers come from buildResult, but
 * getDeviceInfo and getEnvironment resolve with a bare object. Every method except syncItemState
 * returns silently when the callback is null, so the caller never hears back. The share methods
 * take a CommonJsapiShareListener, and the dialog variants give it the built dialog before showing
 * it so a button tap can close that dialog.
 */
package com.tencent.synopsis.component.hippy.module;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.BookManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.HashMap;

import org.json.JSONObject;

public class HippyNativeJsApi {
    //获取主帐号cookie
    //type：qq，wx  cookie:cookie str
    public static void getMainCookie(JsCallback callback) {
        if(callback != null) {
            if(!LoginManager.getInstance().isLogined2()) {
                callback.reject(buildResult(1, "user not login", null));
            } else {
                try {
                    int loginType = LoginManager.getLoginType();
                    JSONObject jsonObject = new JSONObject();
                    // Type 2 is handled as QQ and type 1 as WeChat. Any other type leaves the
                    // object empty, and the result is then only {"code":0, "message":""}, because
                    // buildResult drops an empty object.
                    if (2 == loginType) {
                        //QQ登陆
                        jsonObject.put("type", "qq");
                        jsonObject.put("cookie", LoginManager.getInstance().getAllCookies());
                    } else if (1 == loginType) {
                        //微信登陆
                        jsonObject.put("type", "wx");
                        jsonObject.put("cookie", LoginManager.getInstance().getAllCookies());
                    }
                    String data = buildResult(0, "", jsonObject);
                    // Only the type is logged, never the cookie string itself.
                    Logger.verboseMessage("getMainCookie result type:" + jsonObject.optString("type"));
                    callback.resolve(data);
                } catch (Exception e) {
                    // A JSONException from put, or any other failure, is rejected with code 1 and
                    // an empty message.
                    callback.reject(buildResult(1, "", null));
                }
            }
        }
    }

    //获取设备信息
    public static void getDeviceInfo(JsCallback callback) {
        if(callback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The result has no code or message fields, and platform is always the string "3".
                jsonObject.put("guid", GuidManager.getInstance().getGuid());
                jsonObject.put("version_name", DeviceInfo2.versionName);
                jsonObject.put("version_code", DeviceInfo2.versionCode);
                jsonObject.put("platform", "3");
                jsonObject.put("omgid", ReportManager.getOmgId());
                callback.resolve(jsonObject.toString());
            } catch (Exception e) {
                // Any exception while building rejects with message no_guid, whichever field
                // caused it.
                callback.reject(buildResult(1, "no_guid", null));
            }
        }
    }

    //上报自定义事件
    public static void reportLog(String name, HashMap<String, String> params, JsCallback callback) {
        if(callback != null) {
            // An empty name or a null params map rejects. An empty map is accepted and reported.
            if(TextUtils.isEmpty(name) || params == null) {
                callback.reject(buildResult(1, "上报log失败", null));
            } else {
                // Resolve follows this call without checking any result from it.
                ReportManager.reportCommonEvent(name, params);
                callback.resolve(buildResult(0, "上报log成功", null));
            }
        }
    }

    //获取环境：HIPPY_HOST为0时返回2，否则返回1
    public static void getEnvironment(JsCallback callback) {
        if(callback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Example: a stored HIPPY_HOST of 0, or no stored value since the default is 0,
                // gives environment 2; a stored 1 or any other value gives 1. Like getDeviceInfo,
                // this answer carries no code or message.
                jsonObject.put("environment", SharedPrefUtil.getInt("HIPPY_HOST", 0) == 0 ? 2 : 1);
                callback.resolve(jsonObject.toString());
            } catch (Exception e) {
                callback.reject(buildResult(1, "unknown Error", null));
            }
        }
    }

    //获取主帐号用户信息
    //  qq登陆：type：qq  userInfo: uin, nickname, headImgUrl ,vuid
    //  微信登陆：type：wx  userInfo: openId, nickname, headImgUrl , vuid
    public static void getMainUserInfo(JsCallback callback) {
        if(callback != null) {
            if(!LoginManager.getInstance().isLogined2()) {
                callback.reject(buildResult(1, "user not login", null));
            } else {
                try {
                    int loginType = LoginManager.getLoginType();
                    JSONObject jsonObject = new JSONObject();
                    // Same login-type branching as getMainCookie. For any other type the answer
                    // holds only code and message.
                    if (2 == loginType) {
                        //QQ登陆
                        jsonObject.put("type", "qq");
                        // buildQqUserInfo returns an empty object rather than throwing when the
                        // account is missing.
                        jsonObject.put("userInfo", buildQqUserInfo());
                    } else if (1 == loginType) {
                        //微信登陆
                        jsonObject.put("type", "wx");
                        jsonObject.put("userInfo", buildWxUserInfo());
                    }
                    callback.resolve(buildResult(0, "", jsonObject));
                    // Logging happens after resolve, so the logged object is the one already sent.
                    Logger.verbose("CommonNativeJs", " getMainUserInfo= " + jsonObject);
                } catch (Exception e) {
                    callback.reject(buildResult(1, "unknown", null));
                }
            }
        }
    }

    /**
     * Resolves with an empty data object, which buildResult drops, giving {"code":0,
     * "message":"back success"}. The activity is finished only after resolve has been called.
     */
    public static void finishActivity(Activity activity, JsCallback callback) {
        if(callback != null) {
            if (activity != null) {
                Logger.info("CommonNativeJs", "hippy finish activity!");
                callback.resolve(buildResult(0, "back success", new JSONObject()));
                activity.finish();
            } else {
                // A null activity is rejected and nothing is finished.
                callback.reject(buildResult(1, "unknown error", null));
            }
        }
    }

    //写入log
    //level：release   ci   debug  message:log
    public static void writeLog(String level, String message, JsCallback callback) {
        if(callback != null) {
            if(TextUtils.isEmpty(level) || TextUtils.isEmpty(message)) {
                callback.reject(buildResult(1, "参数错误", null));
            } else {
                // release goes to the info log, while ci and debug go to verbose. Matching is
                // exact and case-sensitive.
                if (level.equals("release")) {
                    Logger.info("SYNHippy_NativeLog", message);
                } else if (level.equals("ci") || level.equals("debug")) {
                    Logger.verbose("SYNHippy_NativeLog", message);
                } else {
                    // The return skips the success resolve below, so an unknown level gets exactly
                    // one reject and no resolve.
                    callback.reject(buildResult(1, "参数错误", null));
                    return;
                }
                callback.resolve(buildResult(0, "写入log成功", null));
            }
        }
    }

    /**
     * shareType:
     * 分享类型:wxsession                      微信好友
     *             wxtimeline                      微信朋友圈
     *             qq                                 QQ好友
     *             qzone                          qq空间
     *             weibo                          微博
     *             h5                                 对外官网地址(copy_link)
     */
    //分享网页
    public static void shareWebPage(String vid, String shareType, JsCallback callback, CommonJsapiShareListener shareListener) {
        if(callback != null) {
            if(TextUtils.isEmpty(vid) || TextUtils.isEmpty(shareType)) {
                callback.reject(buildResult(1, "params error", null));
            } else {
                // An unknown shareType gives null and is rejected. "h5" maps to COPY and is
                // accepted here, unlike in shareImage.
                Sharer.SharePlatform platform = toSharePlatform(shareType);
                if(TextUtils.isEmpty(vid) || platform == null) {
                    callback.reject(buildResult(1, "params error", null));
                } else {
                    // The request uses the WEB_SHARE scene with the vid and an empty third
                    // argument. Resolve only says that the share was started.
                    new ShareFacade().share(new ShareReqInfo(ShareReqInfo.ShareScence.WEB_SHARE, vid, ""), platform, shareListener);
                    callback.resolve(buildResult(0, "start share", null));
                }
            }
        }
    }

    //分享图片
    public static void shareImage(String base64, String shareType, JsCallback callback, CommonJsapiShareListener shareListener) {
        if(callback != null && shareListener != null) {
            if(TextUtils.isEmpty(base64) || TextUtils.isEmpty(shareType)) {
                callback.reject(buildResult(1, "params error", null));
            } else {
                // The platform can be null for an unknown shareType. That case is rejected below.
                Sharer.SharePlatform platform = toSharePlatform(shareType);
                ShareObj obj = new ShareObj();
                obj.setShareContentType(ShareObj.ShareContentType.IMAGE);
                obj.setImgBase64Str(base64);

                // A null platform or "h5" rejects before any share call is made.
                if(platform == null || platform == Sharer.SharePlatform.COPY) {
                    callback.reject(buildResult(1, "params error", null));
                } else {
                    // The image goes out as the base64 string received from JS, and resolve only
                    // marks the start of the share.
                    new ShareFacade().shareObj(obj, platform, shareListener);
                    callback.resolve(buildResult(0, "start share", null));
                }
            }
        }
    }

    //分享弹框，包含视频和图片
    public static void showShareDialog(Activity activity, String vid, String shareKey, String title, JsCallback callback, CommonJsapiShareListener shareListener) {
        if(callback != null && shareListener != null) {
            if (TextUtils.isEmpty(vid)) {
                callback.reject(buildResult(1, "params error", null));
            } else {
                BottomShareDialog.ShareDialogBuilder builder = new BottomShareDialog.ShareDialogBuilder(activity)
                        .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.WEB_SHARE, vid, shareKey, title));
                // The "other" options are shown only when shareKey is non-empty; a null or empty
                // key hides them.
                builder.setShowOther(!TextUtils.isEmpty(shareKey));

                builder.setShareListener(shareListener);
                BottomShareDialog shareDialog = builder.build();
                // The listener must receive the dialog before show so that its click handler can
                // dismiss it. The listener keeps only the last dialog given to it.
                shareListener.setCommonStyleShareDialog(shareDialog);
                shareDialog.show();
                // Resolves once the dialog is shown. Which button the user then taps is not passed
                // to this callback.
                callback.resolve(buildResult(0, "start share", null));
            }
        }
    }

    //分享弹框，仅分享图片
    public static void showShareImageDialog(Activity activity, String imgBase64, JsCallback callback, CommonJsapiShareListener listener) {
        if(callback != null && listener != null) {
            if (TextUtils.isEmpty(imgBase64)) {
                callback.reject(buildResult(1, "params error", null));
            } else {
                ShareObj obj = new ShareObj();
                obj.setShareContentType(ShareObj.ShareContentType.IMAGE);
                obj.setImgBase64Str(imgBase64);

                // The other and copy entries are turned off, so the panel offers only platform
                // targets for the image.
                BottomShareDialog.ShareDialogBuilder builder = new BottomShareDialog.ShareDialogBuilder(activity)
                        .setShareObj(obj).setShowOther(false).setShowCopy(false);
                builder.setShareListener(listener);
                BottomShareDialog shareDialog = builder.build();
                // Same order as showShareDialog: the dialog is attached to the listener before it
                // is shown.
                listener.setCommonStyleShareDialog(shareDialog);
                shareDialog.show();
                callback.resolve(buildResult(0, "start share", null));
            }
        }

    }

    //打星星同步接口
    public static void syncItemState(String type, String id, int count, String state, JsCallback callback){
        // Unlike the other methods, there is no null check on callback, so callers must pass one.
        // A count of 0 is allowed and negative counts reject. state may be empty but not null, and
        // a null type is caught here before the string switch.
        if(TextUtils.isEmpty(type)||TextUtils.isEmpty(id)||state==null||count<0){
            callback.reject(buildResult(1,"参数有误",null));
        }else {
            try {
                LikeItem likeItem = new LikeItem(id, count, state);
                //0 like，1 follow，2 book
                int like_type = -1;
                switch (type) {
                    case "like":
                        like_type = 0;
                        break;
                    case "follow":
                        like_type = 1;
                        break;
                    case "book":
                        like_type = 2;
                        break;
                }
                switch (like_type) {
                    case 0:
                        // Each kind goes to its own manager, keyed by id and wrapped in a
                        // different event class: a record for like, a state for follow, a snapshot
                        // for book.
                        LikeManager.getInstance().dispatch(id, new LikeItemRecord(likeItem));
                        callback.resolve(buildResult(0, "ItemSync点赞同步成功", null));
                        break;
                    case 1:
                        AttentionManager.getInstance().dispatch(id, new LikeItemState(likeItem));
                        callback.resolve(buildResult(0, "ItemSync关注同步成功", null));
                        break;
                    case 2:
                        BookManager.getInstance().dispatch(id, new LikeItemSnapshot(likeItem));
                        callback.resolve(buildResult(0, "ItemSync订阅同步成功", null));
                        break;
                    default:
                        callback.reject(buildResult(1, "ItemSync同步type不存在", null));
                        break;
                }
            }catch (Exception e) {
                // Exceptions from building the item or from dispatch reject with the exception
                // text appended.
                callback.reject(buildResult(1,"ItemSync同步失败--"+e.toString(),null));
            }
        }
    }

    //封装用户QQ信息
    private static JSONObject buildQqUserInfo() {
        JSONObject jsonObject = new JSONObject();
        // Checks isLogined2 again on its own. When the user is logged out or the account is null,
        // the object comes back empty.
        if(LoginManager.getInstance().isLogined2()) {
            try {
                QQAccount qqAccount = LoginManager.getInstance().getQQUserInfo();
                if (qqAccount == null) {
                    return jsonObject;
                }
                // The uin field is filled from the account token.
                jsonObject.put("uin", qqAccount.getToken());
                jsonObject.put("nickname", qqAccount.getNickName());
                jsonObject.put("headImgUrl", qqAccount.getHeadImgUrl());
                jsonObject.put("vuid", LoginManager.getInstance().getInnerUserId());
            } catch (Exception e) {
                // A failure partway through returns a fresh empty object, not the partly filled
                // one.
                return new JSONObject();
            }
            return jsonObject;
        } else {
            return jsonObject;
        }

    }

    //封装用户微信信息
    private static JSONObject buildWxUserInfo() {
        JSONObject jsonObject = new JSONObject();
        // Uses isWXLogined, a different check from the isLogined2 that getMainUserInfo applies
        // before calling here.
        if(LoginManager.getInstance().isWXLogined()) {
            try {
                WxAccount wxAccount = LoginManager.getInstance().getWXAccountInfo();
                if (wxAccount == null) {
                    return jsonObject;
                }
                jsonObject.put("nickname", wxAccount.getNickName());
                jsonObject.put("headImgUrl", wxAccount.getHeadImgUrl());
                jsonObject.put("openId", wxAccount.getOpenId());
                jsonObject.put("vuid", LoginManager.getInstance().getInnerUserId());
            } catch (Exception e) {
                // As in the QQ case, a partly filled object is replaced with an empty one.
                return jsonObject = new JSONObject();
            }
            return jsonObject;
        } else {
            return jsonObject;
        }
    }

    //构建返回值字符串，dataJson的字段直接并入顶层
    //{"code":0, "message":"文案", "type":"第三方", "cookie":"cookie str"}
    public static String buildResult(int code, String message, JSONObject dataJson) {
        String data = "";
        if(dataJson != null) {
            StringBuilder stringBuilder = new StringBuilder(dataJson.toString());
            // Strips the outer braces so the fields of dataJson sit beside code and message.
            // Example: {"type":"qq","cookie":"a=1"} becomes "type":"qq","cookie":"a=1", and the
            // result is {"code":0, "message":"", "type":"qq","cookie":"a=1"}. The object {} has
            // length 2, so it passes this check but trims to empty.
            if(stringBuilder.length() > 1 && stringBuilder.charAt(0) == '{' && stringBuilder.charAt(stringBuilder.length() - 1) == '}') {
                stringBuilder.setCharAt(0, ' ');
                stringBuilder.setCharAt(stringBuilder.length() - 1, ' ');
                data = stringBuilder.toString().trim();
            }
        }
        // A null or empty dataJson leaves data empty, so only code and message are written. The
        // message is escaped through JSONObject.quote.
        if (TextUtils.isEmpty(data))
            return String.format("{\"code\":%d, \"message\":%s}", code, JSONObject.quote(message));
        else
            return String.format("{\"code\":%d, \"message\":%s, %s}", code, JSONObject.quote(message), data);
    }

    //转化share sp
    public static Sharer.SharePlatform toSharePlatform(String shareType) {
        // Matches the six type strings exactly and with case. An empty, null or unknown string
        // returns null, which shareWebPage and shareImage reject as a params error.
        if(!TextUtils.isEmpty(shareType)) {
            if (shareType.equals("wxsession")) {
                return Sharer.SharePlatform.WEI_XIN;
            } else if (shareType.equals("wxtimeline")) {
                return Sharer.SharePlatform.WEI_XIN_CIRCLE;
            } else if (shareType.equals("qq")) {
                return Sharer.SharePlatform.QQ_FRIEND;
            } else if (shareType.equals("qzone")) {
                return Sharer.SharePlatform.QQ_ZONE;
            } else if (shareType.equals("weibo")) {
                return Sharer.SharePlatform.SINA_WEIBO;
            } else if (shareType.equals("h5")) {
                return Sharer.SharePlatform.COPY;
            }
        }
        return null;
    }

    /**
     * Every bridge method here passes a JSON string as ret or error.
     */
    public interface JsCallback {
        void resolve(Object ret);

        void reject(Object error);
    }
}
