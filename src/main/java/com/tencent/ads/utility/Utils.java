package com.tencent.ads.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.view.AdRequest;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/** The SDK's helpers: context and screen, empty checks, URLs, apps and the rules on special videos. */
public class Utils {
    public static Context CONTEXT;
    public static float sDensity = 1f;
    public static int sWidth;
    public static int sHeight;

    /** Keeps the application context and the screen's size; called when the app starts. */
    public static void initParams(Context context) {
        if (context == null) return;
        CONTEXT = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AdCoreUtils.CONTEXT = CONTEXT;
        sDensity = CONTEXT.getResources().getDisplayMetrics().density;
        sWidth = CONTEXT.getResources().getDisplayMetrics().widthPixels;
        sHeight = CONTEXT.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(Object[] array) { return array == null || array.length == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String addParamsAfterUrl(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) return url;
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
    }

    /**
     * The URL when it is an app link (a scheme other than http or https), else null: a web page
     * opens in the SDK's own landing page.
     */
    public static String makeNativeUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String scheme = android.net.Uri.parse(url.trim()).getScheme();
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? null : url.trim();
    }

    /** Whether the app's intercept list keeps the landing page from this URL. */
    public static boolean isIntercepted(String url) {
        if (url == null) return false;
        AppAdConfig config = AppAdConfig.getInstance();
        boolean listed = false;
        for (String pattern : config.getInterceptList()) {
            if (pattern != null && url.matches(pattern)) {
                listed = true;
                break;
            }
        }
        return config.isInterceptWhiteList() ? !listed : listed;
    }

    public static boolean isEnableAdJump() { return true; }
    public static boolean isH5Supported() { return true; }
    public static boolean hasInternet() { return SystemUtil.isNetworkAvailable(); }

    public static int dip2px(int dip) { return Math.round(dip * sDensity); }

    public static SharedPreferences getSp(String name, int mode) {
        return CONTEXT == null ? null : CONTEXT.getSharedPreferences(name, mode);
    }

    public static String getInnerStoragePath() {
        if (CONTEXT == null) return null;
        File dir = new File(CONTEXT.getFilesDir(), "ad");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The user's data of a request, kept by the app under the request id. */
    public static String getUserData(String requestId) {
        SharedPreferences sp = getSp("ads_user_data", 0);
        return sp == null || requestId == null ? null : sp.getString(requestId, null);
    }

    /** An image of the app's assets scaled by density, or null. */
    public static Drawable drawableFromAssets(String fileName, float density) {
        if (CONTEXT == null) return null;
        try {
            InputStream in = CONTEXT.getAssets().open(fileName);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inDensity = 160;
            o.inTargetDensity = Math.max(1, Math.round(160 * density));
            BitmapDrawable d = new BitmapDrawable(CONTEXT.getResources(), BitmapFactory.decodeStream(in, null, o));
            in.close();
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    public static Activity getActivity(View view) {
        Context c = view == null ? null : view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getAppVersion(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg, int minVersion) {
        int v = getAppVersion(context, pkg);
        return v != -1 && v >= minVersion;
    }

    public static boolean startApp(Context context, String pkg) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the app's download page in the browser. */
    public static void downloadApp(DownloadItem item) {
        if (item == null || CONTEXT == null || !isHttpUrl(item.appDownloadUrl)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(item.appDownloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CONTEXT.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Downloads the app of a download ad in the SDK (type 1 downloads). */
    public static void doDownload(Context context, DownloadItem item, DownloadListener listener, int adType, String clickUrl) {
        if (item == null) return;
        com.tencent.ads.service.AdDownloader downloader = new com.tencent.ads.service.AdDownloader(item);
        downloader.init(context);
        downloader.setVia(adType, clickUrl);
        downloader.download(listener);
    }

    /** Opens the system installer on a downloaded package; without the file, downloads it again. */
    public static void installApp(String savePath, String downloadUrl) {
        if (CONTEXT == null) return;
        File apk = savePath == null ? null : new File(savePath);
        if (apk == null || !apk.isFile()) {
            DownloadItem item = new DownloadItem();
            item.appDownloadUrl = downloadUrl;
            downloadApp(item);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(android.net.Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CONTEXT.startActivity(intent);
        } catch (Exception e) {
            SLog.w("AdSDK", "install failed: " + e);
        }
    }

    public static void shortToast(String text) {
        if (CONTEXT != null && !TextUtils.isEmpty(text)) Toast.makeText(CONTEXT, text, Toast.LENGTH_SHORT).show();
    }

    public static void unignoreableException(String msg, Throwable e) {
        SLog.e("AdSDK", msg, e);
    }

    private static boolean hasOrderType(AdResponse response, String type) {
        if (response == null || response.getAdItemArray() == null) return false;
        for (AdItem item : response.getAdItemArray()) {
            if (item != null && type.equals(item.getControlParam("copyright"))) return true;
        }
        return false;
    }

    /** A video whose copyright holder (Warner) requires its own ad rules. */
    public static boolean isWarnerVideo(AdResponse response) { return hasOrderType(response, "warner"); }
    public static boolean isHBOVideo(AdResponse response) { return hasOrderType(response, "hbo"); }
    public static boolean isSpecialVideo(AdResponse response) { return isWarnerVideo(response) || isHBOVideo(response); }

    /** The request is for a VIP user (pu 2). */
    public static boolean isTencentVideoVip(AdRequest request) { return request != null && request.getPu() == 2; }

    /** A VIP user whose response carries no order meant for VIPs. */
    public static boolean isVip(AdResponse response, AdRequest request) {
        if (!isTencentVideoVip(request)) return false;
        if (response != null && response.getAdItemArray() != null) {
            for (AdItem item : response.getAdItemArray()) {
                if (item != null && item.isVipCommendAd()) return false;
            }
        }
        return true;
    }
}
