/*
 * Routes log messages through one static sink. setUtils installs an IModuleUpdateLog that every
 * caller shares, and printTag forwards to it, or to android.util.Log when none is set. Empty
 * messages are dropped before either path.
 */
package com.tencent.qqlive.moduleupdate;

import android.text.TextUtils;
import android.util.Log;

public class ModuleUpdateLog
{

    /** 日志TAG **/
    private static final String TAG = "ModuleUpdate";

    private static final String FILE_NAME = "TVKUtils.java";

    private static IModuleUpdateLog mUtils;

    /** 日志等级 **/
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int ASSERT = 7;

    /**
     * 设置输出日志的方式
     * 
     * @param utils
     *            日志输出实现
     */
    public static void setUtils(IModuleUpdateLog utils)
    {
        mUtils = utils;
    }

    public static IModuleUpdateLog getUtils()
    {
        return mUtils;
    }

    public static void printTag(String moduleName, int level, int status, String fileName, String log)
    {
        // 日志内容为空不打印
        if (TextUtils.isEmpty(log))
            return;

        String finalModuleName = moduleName;
        if (TextUtils.isEmpty(finalModuleName))
        {
            finalModuleName = "moduleupdate_default_name";
        }

        // 未指定文件名时以默认TAG作为日志tag
        String logTag = fileName;
        if (TextUtils.isEmpty(fileName))
        {
            logTag = TAG;
        }

        // 没有指定输出位置
        if (mUtils == null)
        {
            try
            {
                // This fallback always logs at info priority; level only appears in the text and
                // status is unused. For example, printTag("", 6, 0, null, "boom") logs
                // "[moduleupdate_default_name:6] boom" under tag ModuleUpdate.
                Log.i(logTag, String.format("[%s:%s] %s", finalModuleName, Integer.toString(level), log));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // 指定了输出位置按照指定位置输出
        else
        {
            // The sink gets the defaulted module name but the raw fileName, which may be empty.
            mUtils.printLog(finalModuleName, level, status, fileName, log);
        }
    }
}
