package com.tencent.qqlive.moduleupdate;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the players' native modules (the player cores, the download proxy) and keeps the versions
 * of the modules the players asked for. A module is loaded from the app's own libraries; the
 * modules themselves are native code that this build does not carry, so a load that fails reports
 * false and the player takes its Java path.
 */
public class UpdateLibHelper {
    private static final String TAG = "UpdateLibHelper";
    private static final String MODULE_DIR = "tvk_modules";

    private static volatile UpdateLibHelper sInstance = null;
    private static Context sContext = null;
    private static String sServerConfig = "";
    private static final Map<String, String> sRequestedVersions = new HashMap<String, String>();

    public static UpdateLibHelper getInstance() {
        if (sInstance == null) {
            synchronized (UpdateLibHelper.class) {
                if (sInstance == null) {
                    sInstance = new UpdateLibHelper();
                }
            }
        }
        return sInstance;
    }

    public static synchronized void initUpdateLib(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** Keeps the module-update part of the player config. */
    public static synchronized void setServerConfig(String config, Context context) {
        sServerConfig = config == null ? "" : config;
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static synchronized String getServerConfig() {
        return sServerConfig;
    }

    /** Notes that a player wants module at version; the version a module was asked for is kept. */
    public static synchronized void checkModuleUpdate(String module, String version) {
        sRequestedVersions.put(module, version);
        Log.i(TAG, "checkModuleUpdate, module: " + module + ", version: " + version);
    }

    public static synchronized String getRequestedVersion(String module) {
        return sRequestedVersions.get(module);
    }

    /** The file of a module's library (libName) in the app's module folder. */
    public static synchronized String GetLocalFilePath(String module, String libName) {
        if (sContext == null) {
            return "";
        }
        File dir = new File(sContext.getDir(MODULE_DIR, Context.MODE_PRIVATE), module);
        return new File(dir, libName).getAbsolutePath();
    }

    /** Loads the library libName of module: from the module folder if it is there, else the app's. */
    public static boolean LoadLibrary(String libName, String soFile) {
        String path = GetLocalFilePath(libName, soFile);
        if (path.length() > 0 && new File(path).exists()) {
            try {
                System.load(path);
                return true;
            } catch (Throwable t) {
                Log.w(TAG, "LoadLibrary, " + path + ": " + t.toString());
            }
        }
        return LoadLibrary_Ex(libName, soFile);
    }

    /** Loads the library libName that the app carries. */
    public static boolean LoadLibrary_Ex(String libName, String soFile) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "LoadLibrary_Ex, " + libName + " not available: " + t.toString());
            return false;
        }
    }
}
