/*
 * Bridges calls from a web page to the host app: account cookies, device identifiers, login,
 * opening pages, and player, share and overlay commands. Cookie reads, login and the player guid
 * first pass isAllowedUrl. It checks the host of the URL given by the registered UrlProvider
 * against allowedHosts and caches the verdict per URL. Most other methods fan out to whichever of
 * VoteListener, H5Listener and PropsListener were set through the setters. With none set they do
 * nothing or return an empty string, 0 or "{}". When both the vote and H5 listeners answer a
 * query, the H5 answer is kept because it is asked second.
 */
package com.tencent.synopsis.component.jsapi;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.jsapi.api.InteractJSApi;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.util.UriCodecUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface implements LoginManager.LoginStateListener {

    /**
     * Used for toasts, login, launching apps and dispatching actions.
     */
    private Activity activity;
    private String loginCallback = null;
    private String pendingTag = null;
    /**
     * Maps each full URL string to its isAllowedUrl verdict. Entries are never removed, so each
     * distinct URL is checked only once for the life of this object.
     */
    private HashMap<String, Boolean> urlCache;
    private ArrayList<String> allowedHosts = null;
    private OutWebListener outWebListener = null;
    private VoteListener voteListener = null;
    /**
     * Source of the page URL for isAllowedUrl. Until it is set, every check passes.
     */
    private UrlProvider urlProvider = null;
    private PropsListener propsListener;
    private H5Listener h5Listener;

    public WebAppInterface(Activity activity) {
        super();
        this.activity = activity;
        urlCache = new HashMap<>();
        allowedHosts = new ArrayList<>();
        allowedHosts.add("");
    }


    /**
     * A rejected page gets an empty string. Otherwise readCookie decides, repeating the check from
     * the cache.
     */
    public String getCookieValue(String key) {
        if (!isAllowedUrl()) {
            return "";
        }
        return readCookie(key);
    }


    /**
     * The callback is stored before the login attempt so it is in place when onLoginFinish fires.
     */
    public void gotoLoginView(String loginCallback) {
        this.loginCallback = loginCallback;
        gotoLoginView();
    }

    /**
     * A rejected page gets no reaction. If the user is already logged in, only a toast is shown
     * and no listener is added. Otherwise this object registers itself before login starts so it
     * receives the result, and onLoginFinish unregisters it.
     */
    public void gotoLoginView() {
        if(this.isAllowedUrl() == true) {
            if (LoginManager.getInstance().isLogined2()) {
                ToastUtil.showLongToastRes(activity, R.string.login_success_h5);
            } else {
                LoginManager.getInstance().addLoginListener(this);
                LoginManager.getInstance().login(activity, LoginSource.H5);
            }
        }
    }

    public void showToast(String toast) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }

    public void goPlayer(String vid, String cid, String extraId) {
        openPage(vid, cid);
    }

    public void goDetailsActivity(String channelId, String category) {
        openPage(channelId, category);
    }

    private void openPage(String channelId, String category) {
    }

    public void goLive(String channelId, String category) {
    }


    /**
     * Invalid URLs are dropped silently. A valid one is percent-encoded by UriCodecUtils and
     * carried as the url query parameter of an Action, which ActionManager performs from the
     * activity.
     */
    public void openWebView(String url) {
        if (AppUtils.isValidUrl(url)) {
            String gotoUrl = "";
            gotoUrl = "?url=" + UriCodecUtils.encodeOrEmpty(url);
            Action action = new Action();
            action.url = gotoUrl;
            ActionManager.doAction2(action,activity);
        }
    }

    public void qllogs(String msg) {
        Logger.info("WebAppInterface", msg);
    }


    /**
     * Maps a key to one field of the logged-in QQ account: luin to the token, lskey to the
     * vsession key, skey to the inner vuid, and nickname to the nick name. An unknown key is
     * logged and yields null, as does having no account. A Throwable during the lookup is
     * swallowed and whatever was assigned so far is returned.
     */
    private String readCookie(String key) {
        String cookie = null;
        if (!isAllowedUrl()){
            return "";
        }
        try {
            QQAccount acc = LoginManager.getInstance().getQQUserInfo();
            if (acc == null){
                return cookie;
            }
            if ("".equals(key) || "luin".equals(key)) {
                cookie = acc.getToken();
            } else if ("lskey".equals(key)) {
                cookie = acc.getVsessionKey();
            } else if ("skey".equals(key)) {
                cookie = acc.getInnerVuid();
            } else if ("nickname".equals(key)) {
                cookie = acc.getNickName();
            } else {
                Logger.info("Cookie","unsupport cookie key");
            }

        }catch (Throwable e){
            
        }

        return cookie;
    }
    /**
     * Asks voteListener, then h5Listener. A later non-empty answer replaces an earlier one and an
     * empty answer never does. So vote "a" with H5 returning nothing gives "a", while vote "a"
     * with H5 "b" gives "b".
     */
    public String getTagInfos() {
        String result = "";
        if (voteListener != null) {
            String temp = voteListener.getTagInfos2();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }

        if (h5Listener != null) {
            String temp = h5Listener.getTagInfos2();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }
        return result;
    }

    public String getPlayerSize() {
        String result = "";
        if (voteListener != null) {
            String temp = voteListener.getPlayerSize2();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }

        if (h5Listener != null) {
            String temp = h5Listener.getPlayerSize2();
            if (!TextUtils.isEmpty(temp)) {
                result = temp;
            }
        }
        return result;
    }

    /**
     * A page that fails isAllowedUrl gets an empty string. Otherwise the result is the guid from
     * TVKCommParams.
     */
    public String getGuid() {
        if (!isAllowedUrl()) {
            return "";
        }

        return TVKCommParams.getStaGuid();
    }

    public String getDeviceId() {
        return GuidManager.getInstance().getGuid();
    }


    /**
     * Builds the JSON text by concatenation. deviceId and guid both take getDeviceId and selfguid
     * takes getGuid, so selfguid is empty on a rejected page.
     */
    public String getAppId() {
        return "{\"deviceId\":\"" + this.getDeviceId() + "\",\"guid\":\"" + this.getDeviceId() + "\",\"selfguid\":\"" + this.getGuid() + "\"}";
    }

    public void shareMoment() {
        if (voteListener != null) {
            voteListener.shareMoment2();
        }
        if (h5Listener != null) {
            h5Listener.shareMoment2();
        }
    }

    /**
     * Unlike the string getters there is no emptiness test. Whenever h5Listener is set its value
     * wins, even 0.
     */
    public int getAttentionState() {
        int result = 0;
        if (voteListener != null) {
            result = voteListener.getAttentionState2();
        }

        if (h5Listener != null) {
            result = h5Listener.getAttentionState2();
        }
        return result;
    }

    /**
     * Both listeners receive the new state. The return value is the H5 listener's when set, else
     * the vote listener's, else 0.
     */
    public int setAttentionState(int state) {
        int result = 0;
        if (voteListener != null) {
            result = voteListener.setAttentionState2(state);
        }
        if (h5Listener != null) {
            result = h5Listener.setAttentionState2(state);
        }

        return result;
    }

    /**
     * Each listener that is set is told to show, in the order vote, props, H5.
     */
    public void showH5() {
        if (voteListener != null) {
            voteListener.showH52();
        }

        if (propsListener != null) {
            propsListener.showProps();
        }

        if (h5Listener != null) {
            h5Listener.showH52();
        }
    }


    /**
     * This int overload hides the vote and H5 overlays at the given speed. The String overload
     * below passes data to the props listener alone.
     */
    public void hideH5(int speed) {
        if (voteListener != null) {
            voteListener.hideH52(speed);
        }

        if (h5Listener != null) {
            h5Listener.hideH52(speed);
        }

    }

    public void hideH5(String data) {
        if (propsListener != null) {
            propsListener.hideProps(data);
        }

    }

    public void closeH5() {
        if (voteListener != null) {
            voteListener.closeH52();
        }

        if (h5Listener != null) {
            h5Listener.closeH52();
        }
    }

    public void setPlayerState(int state) {
        Logger.info("WebAppInterface", "setPlayerState:" + state);
        if (voteListener != null) {
            // Any non-zero state counts as playing, so 2 gives true and 0 gives false.
            voteListener.setPlayerState2(state == 0 ? false: true);
        }

        if (h5Listener != null) {
            h5Listener.setPlayerState2(state == 0 ? false: true);
        }
    }

    /**
     * Returns the H5 listener's time when set, else the vote listener's, else 0.
     */
    public int getCurrentTime() {
        int result = 0;
        if (voteListener != null) {
            result = voteListener.getCurrentTime2();
        }

        if (h5Listener != null) {
            result = h5Listener.getCurrentTime2();
        }

        return result;
    }

    /**
     * Returns 1 once the JSON parses. On a JSONException it returns 0 and no listener is called.
     * Missing keys become empty strings through optString.
     */
    public int shareTo(String data) {
        int result = 1;
        try {
            JSONObject node = new JSONObject(data);
            String webShareTitle = node.optString("webShareTitle");
            String webShareImageURL = node.optString("webShareImageURL");
            String webShareURL = node.optString("webShareURL");
            String webShareSubTitle = node.optString("webShareSubTitle", "");

            if (voteListener != null) {
                // Each listener receives the content before share() is invoked on it.
                voteListener.shareContent(webShareTitle, webShareSubTitle, webShareImageURL, webShareURL);
                voteListener.share();
            }

            if (h5Listener != null) {
                h5Listener.shareContent(webShareTitle, webShareSubTitle, webShareImageURL, webShareURL);
                h5Listener.share();
            }
        } catch (JSONException e) {
            result = 0;
            Logger.errorWithThrowable("WebAppInterface", e);
        }
        return result;
    }

    public void setOnWebInterfaceListenerForOutweb(OutWebListener listener) {
        this.outWebListener = listener;
    }

    /**
     * Removes this listener after a finished login, whatever the error code. Logout, cancel and
     * VIP callbacks do nothing.
     */
    @Override
    public void onLoginFinish(int errcode, String userInfo) {
        if (errcode == 0 && !TextUtils.isEmpty(loginCallback)) {
            String script = "javascript:" + loginCallback;
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int i, String s) {

    }

    @Override
    public void onLoginCancel(int i) {

    }

    @Override
    public void onGetVipInfo(int i) {

    }

    public int isAppInstall(String packageName) {
        return AppUtils.getPackageVersionCode(packageName);
    }

    public int launchAPP(String packageName) {
        return AppUtils.launchApp(activity, packageName);
    }

    public void setOnWebInterfaceListenerForVote(VoteListener listener) {
        this.voteListener = listener;
    }

    // Checks the current page host against the allowed hosts; results are cached per URL.
    private boolean isAllowedUrl() {
        // Defaults to true. That is the result when the cache, host list or UrlProvider is
        // missing, or when the URL or its host is null.
        boolean ret = true;

        if (urlCache != null && allowedHosts != null && urlProvider != null) {
            String url = urlProvider.getCurrentUrl();
            if (url != null) {
                // A cache hit needs the exact URL string, so the same page with a different query
                // is a separate entry.
                Boolean temp = urlCache.get(url);
                if (temp != null) {
                    ret = temp.booleanValue();
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            String host = uri.getHost();
                            if (host != null) {

                                int size = allowedHosts.size();
                                // This is a substring test, not a suffix test: host m.example.com
                                // matches entry example.com. ret turns false after each miss and
                                // back to true on the first hit, so it ends false only when no
                                // entry matches. An empty list leaves it true.
                                for (int i = 0; i < size; ++i) {
                                    String h = allowedHosts.get(i);
                                    if (host.contains(h)) {
                                        ret = true;
                                        break;
                                    }
                                    ret = false;
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }

                    // The verdict is stored even if parsing threw, keeping whatever value ret held
                    // at that moment.
                    urlCache.put(url, Boolean.valueOf(ret));
                }
            }
        }
        return ret;
    }

    public void setGetCurrentUrlController(UrlProvider provider) {
        this.urlProvider = provider;
    }

    public void setOnWebInterfaceListenerForPorps(PropsListener listener) {
        this.propsListener = listener;
    }

    public void shareScreenCapture(String data) {
        if (propsListener != null) {
            propsListener.showScreenCapture(data);
        }

    }

    public void setOnWebInterfaceListenerForH5(H5Listener listener) {
        this.h5Listener = listener;
    }

    /**
     * Returns "{}" when no H5 listener is set. A set listener's result is passed through
     * unchanged, null included.
     */
    public String getVideoInfo() {
        String result = "{}";
        if (h5Listener != null) {
            result = h5Listener.getVideoInfo2();
        }
        return result;
    }

    public void jumpWatchTimeInVideo(long timeSecond) {
        if (h5Listener != null) {
            h5Listener.jumpWatchTime(timeSecond);
        }
    }

    public void jumpVideo(String albumId, String definition, String vid, long seekTimeSecond, boolean isShowTip) {
        if (h5Listener != null) {
            h5Listener.jumpVideo2(albumId, definition, vid, seekTimeSecond, isShowTip);
        }
    }

    public void shareFromH5(String title, String content,String url,String imgUrl, String shareCurrentTime, String shareStartTime, int shareSegShow) {
        if (h5Listener != null) {
            h5Listener.shareFromH52(title, content, url, imgUrl, shareCurrentTime, shareStartTime, shareSegShow);
        }
    }

    /**
     * Extends VoteListener, so a registered H5Listener also receives every vote-style call
     * forwarded above, plus the video info and navigation calls.
     */
    public interface H5Listener extends VoteListener {

        public String getVideoInfo2();

        public void jumpWatchTime(long seconds);

        public void jumpVideo2(String lid, String cid, String vid, long start, boolean showLoading);

        public void shareFromH52(String title, String content,String url,String imgUrl, String shareCurrentTime, String shareStartTime, int shareSegShow);
    }

    public interface PropsListener {
        public void showProps();

        public void showScreenCapture(String data);

        public void hideProps(String data);

    }

    public interface VoteListener {
        public void share();

        public void shareMoment2();

        public void shareContent(String title, String content, String imgUrl, String url);

        public String getTagInfos2();

        public String getPlayerSize2();

        public int getCurrentTime2();

        public int getAttentionState2();

        public int setAttentionState2(int flag);

        public int setPlayerState2(boolean isPlaying);

        public void showH52();

        public void hideH52(int speed);

        public void closeH52();
    }

    public interface OutWebListener {
        public void onSetShareInfo(ShareObj shareObj);

        public void onSetActionTextInfo(InteractJSApi.TitleBarActionTextInfo info);

        public void onSetShareState(boolean state);
    }

    /**
     * Supplies the page URL that isAllowedUrl checks. Returning null lets the check pass.
     */
    public interface UrlProvider {
        public String getCurrentUrl();
    }


}
