/*
 * Static helpers built around the application context from SYNApplication. They cover URL checks,
 * package and version lookups, screen metrics and dp conversion, a click throttle, home-screen and
 * process checks, permission requests, status bar styling by API level and by vendor-specific
 * window flags, query-string parsing, bidi wrapping and asset reading. Two static fields hold
 * state shared by every caller: a lazily filled version code and the time of the last accepted
 * click. The vendor status bar methods work by reflection and catch reflection failures, so a
 * failed lookup gives a no-op or false instead of an exception.
 */
package com.tencent.synopsis.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {
    /**
     * Cached result of getVersionCode: 0 means not yet read and -1 means the lookup failed. Since
     * -1 is not 0, a failure is cached too and the lookup is not tried again.
     */
    private static int cachedVersionCode = 0;
    /**
     * Wall-clock time in ms of the last call to isRapidClick that returned false.
     */
    private static long lastCallTime = 0;

    public static boolean isValidUrl(String url) {
        boolean isValid = false;
        try {
            if (isHttpUrl(url)) {
                URI.create(url);
                isValid = true;
            }
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String getAndroidId() {
        return Settings.System.getString(SYNApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Double-checked lazy read: the first test skips the lock once a value is cached, and the
     * second test inside the lock keeps two threads from both querying the PackageManager.
     */
    public static int getVersionCode() {
        if (cachedVersionCode == 0) {
            synchronized (AppUtils.class) {
                if (cachedVersionCode == 0) {
                    try {
                        Context ctx = SYNApplication.getAppContext();
                        cachedVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        cachedVersionCode = -1;
                    }
                }
            }
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = "0";
        try {
            Context context = SYNApplication.getAppContext();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 根手机的分辨率从dp转成px
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21 px, and 10.2dp gives 20.4 + 0.5 = 20.9, so 20
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Tap throttle: returns true when less than 300 ms have passed since the last accepted call.
     * Rejected calls leave lastCallTime unchanged, so the window counts from the last accepted
     * tap: calls at 1000, 1200 and 1350 ms return false, true, false. A gap of 0 (same
     * millisecond) or a negative gap counts as not rapid.
     */
    public static boolean isRapidClick() {
        long curTime = System.currentTimeMillis();
        long timeGap = curTime - lastCallTime;

        if (0 < timeGap && timeGap < 300) {
            return true;
        }
        lastCallTime = curTime;
        return false;
    }

    /**
     * Returns -1 when the package is not installed, because getPackageInfo throws
     * NameNotFoundException and the catch keeps the default.
     */
    public static int getPackageVersionCode(String pkgName) {
        int versionCode = -1;
        try {
            PackageManager pm = SYNApplication.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Returns 0 when startActivity returns normally and -1 when the lookup or the launch throws.
     */
    public static int launchApp(Activity activity, String packageName) {
        int ret = -1;
        try {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
            ret = 0;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Asks only when the permission is not already granted. The answer comes back later to the
     * activity's permission result callback, tagged with requestCode.
     */
    public static void requestPermission(final Activity activity, final String permission, final int requestCode) {
        int result = ContextCompat.checkSelfPermission(activity, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * True only when all three hold: the top running task's package is one of the home-screen
     * packages, the screen is on, and the keyguard is not restricting input. The && chain
     * short-circuits, so an empty home list or task list gives false before the screen and
     * keyguard states are queried.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        List<String> packageList = getHomePackageNames(context);
        boolean inHomePage = packageList != null && packageList.size() > 0 && tasks != null && tasks.size() > 0
                && (packageList.contains(tasks.get(0).topActivity.getPackageName()));

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = inHomePage && pm.isScreenOn();

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return screenOn && (!km.inKeyguardRestrictedInputMode());
    }

    /**
     * Collects the package of every activity that resolves MAIN with CATEGORY_HOME. A package with
     * several such activities appears once per activity.
     */
    private static List<String> getHomePackageNames(Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfo) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    /**
     * Walks the process list returned by ActivityManager and calls killProcess on each pid whose
     * name equals processName exactly, logging every name it sees. A name with no match kills
     * nothing.
     */
    public static void killProcessByName(String processName) {
        ActivityManager mActivityManager = (ActivityManager) SYNApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : process) {
            String name = appInfo.processName;
            Logger.verbose("AppUtils", " killProcess processName = " + name);
            if (name.equals(processName)) {
                android.os.Process.killProcess(appInfo.pid);
            }
        }
    }


    /**
     * Returns a fixed 60 for a null activity. Otherwise it returns the platform's
     * status_bar_height dimension in px, or -1 when that resource id is not found.
     */
    public static int getStatusBarHeight(Activity activity) {
        //增加一个判空的操作
        if (activity == null) {
            return 60;
        }
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Synchronously loads the bitmap resource specified by imageUri,
     * caching it in memory and on disk.
     *
     * @param imageUri Bitmap resource
     */
    public static Bitmap loadBitmapSync(String imageUri) {
        // RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of ARGB_8888, so
        // transparent areas of the image are not kept.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return ImageLoader.getInstance().loadImageSync(imageUri, options);
    }

    /**
     * 设置透明状态栏
     *
     * @param window
     */
    public static void setStatusBarTranslucent(Window window) {
        //此种状态栏需要API>=19也就是4.4以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and later the flag is added and then removed, so the net result is the
            // translucent-status flag set and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 the decor view flags lay content out under the status bar, and the
            // window draws the bar itself in a transparent colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //此种状态栏需要API>=19也就是4.4以上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置MIUI状态栏是否为深色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setMiuiStatusBarDark(Window window , boolean dark) {
        // Does nothing when isMiuiRom is false. Otherwise it reads a dark-mode flag constant from
        // a hidden LayoutParams class by reflection and passes it to the window's hidden
        // setExtraFlags. Exceptions thrown inside the try are printed and ignored.
        if (isMiuiRom()) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag always goes in as the second argument, with either the flag or 0 as the
                // first, which selects dark or light status bar content.
                extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when any of three ro.miui properties is present in the values loaded by
     * BuildPropReader. If loading or reading throws, the result is false.
     */
    public static boolean isMiuiRom() {
        boolean isMiui;
        try {
           BuildPropReader prop = BuildPropReader.load();
            isMiui = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (Exception e) {
            isMiui = false;
        }
        return isMiui;
    }

    /**
     * 判断是否有SmartBar
     *
     * @return 存在或不存在
     */
    public static boolean hasSmartBar() {
        // getMethod throws NoSuchMethodException when Build has no such public method, so the
        // result is true exactly when the method exists. The method is never invoked.
        try {
            // 通过反射查找Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod(
                    "hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置魅族状态栏暗色模式
     */

    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        // Returns true only after the hidden flag field has been updated and written back with
        // setAttributes. It returns false when hasSmartBar is false, when window is null, or when
        // any reflective step throws.
        boolean result = false;

        if(hasSmartBar()){
            if (window != null) {
                try {
                    // 获取所设置的Flags
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // 暗色状态码
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    // 系统Flags
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // 获取暗色状态码
                    int bit = darkFlag.getInt(null);
                    // 获取系统已有的Flags
                    int value = meizuFlags.getInt(lp);

                    // Example: with existing flags 0b0100 and bit 0b0010, dark gives 0b0110 and
                    // light gives 0b0100, so the other flags are kept either way.
                    if (dark) {
                        // 把bit按位或上系统已有的Flags，
                        // 也就是说在系统已有的Flags基础上加入暗色状态码
                        value |= bit;
                    } else {
                        // 去掉暗色状态码
                        value &= ~bit;
                    }

                    // 设置到系统Flags里
                    meizuFlags.setInt(lp, value);
                    // 改写系统的Flags属性
                    window.setAttributes(lp);
                    result = true;
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getUrlParam(String url, String paramName) {
        // An empty url or name returns "". A name missing from a non-empty url returns null from
        // the map lookup instead.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return "";
        }

        Map<String, String> params = new HashMap<String, String>();
        // The whole string is split on & and each piece on =. For "a=1&b=&c&d=2=3", a maps to 1, b
        // and c map to "" (split drops trailing empty parts) and d maps to 2. A later duplicate
        // key overwrites an earlier one.
        for (String param : url.split("[&]")) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            String[] values = param.split("[=]");
            if (values.length > 1) {
                params.put(values[0], values[1]);
            } else if (values.length > 0 && !values[0].equals("")) {
                params.put(values[0], "");
            }
        }

        return params.get(paramName);
    }

    /**
     * Wraps the text in Unicode directional marks so it lays out left to right even inside
     * right-to-left text. Null is passed through.
     */
    public static String wrapLtr(String text) {
        if (text == null) {
            return null;
        }
        return BidiFormatter.getInstance()
                .unicodeWrap(text, TextDirectionHeuristics.LTR);
    }

    /**
     * Reads the asset line by line. On an IOException the error is logged and whatever was read so
     * far is returned, which is "" if open failed. The reader is closed in finally either way.
     */
    public static String readAssetText(String filename , Context context) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bd = null;
        try {
            AssetManager am = context.getAssets();
            bd = new BufferedReader(new InputStreamReader(am
                    .open(filename)));

            String line = null;
            // readLine strips line terminators and none are added back, so an asset containing
            // "a\nb" comes back as "ab".
            while ((line = bd.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Logger.error("AppUtils", e.getMessage());
        } finally {
            if (bd != null) {
                try {
                    bd.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
