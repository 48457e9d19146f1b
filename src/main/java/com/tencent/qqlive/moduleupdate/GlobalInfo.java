/*
 * Holds shared constants for the module update code: file names, time and size limits, short
 * result codes grouped by hex range, service and report values, and a log tag. Its one method
 * finds the current process name in the running-process list and caches it in a static field, so
 * after the first success later calls return without asking the system again.
 */
package com.tencent.qqlive.moduleupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class GlobalInfo {
    
    
    public static final String g_jsonTag = "QZOutputJson=";
    public static final String g_ConfigFileName = "fileDesc.dat";
    public static final String g_UpdateModuleVersion = "1.0.0.19";
    
    
    /**
     * Five days in milliseconds: 5*24*60*60*1000 = 432,000,000. The product is computed in int and
     * then widened to long, which works because it stays below the int limit of about 2.1 billion.
     */
    public static final long MaxSaveTime = 5 * 24 * 60 * 60 * 1000;
    
    public static final long WaitTime = 1000;
    
    /**
     * 4*1024*1024 = 4,194,304.
     */
    public static final int g_MaxFileOPSize = 4 * 1024 * 1024;
    public static final int g_MaxModuleSize = 128;
    /**
     * A plain count of 5, separate from MaxSaveTime's five days in milliseconds.
     */
    public static final int g_ModuleMaxSaveTime = 5;
    public static final int g_HttpDefaultPort = 80;
    
    public static final int CGIRequestTimes = 3;
    
    
    public static final int BUF_SIZE = 10240;
    
    /**
     * Result codes are short, so each literal must stay at or below 0x7FFF; the largest here,
     * 0x7005, fits. Codes cluster by hex range: 0x1xx for parameters, files, config, versions and
     * library loading; 0x2xx for update info; 0x1xxx for network and HTTP; and 0x3000 and above
     * for threads, download tasks, statistics and unzip.
     */
    public static final short eResult_Success = 0;
    public static final short eResult_UnkownError = 1;
    
    public static final short eResult_InvalidParam = 2;
    public static final short eResult_MallocSpaceFailed = 3;
    
    public static final short eResult_HaveNewDownloadTask = 0x4001;
    public static final short eResult_TaskDownloadSuccess = 0x4002;
    
    public static final short eResult_StatisticModuleVersion = 0x5000;
    
    
    public static final short eResult_UnzipOpenFileFailed = 0x7000;
    public static final short eResult_UnzipWriteCurFileFailed = 0x7005;

    public static final short eResult_CreateThreadFailed = 0x3000;

    public static final short eResult_GetUpdateInfoUnknowError = 0x200;
    public static final short eResult_SendAndRecvUnknowError = 0x201;
    
    public static final short eResult_HttpClientProtocolException = 0x1100;
    public static final short eResult_HttpClientParseException = 0x1101;
    public static final short eResult_HttpClientIOException = 0x1102;
    public static final short eResult_HttpClientUnknowException = 0x1103;
    
    
    /**
     * HTTP status results: 302 by itself and other 3xx as one code, 404 by itself and other 4xx as
     * one code, then 5xx.
     */
    public static final short eResult_HttpReturnCode302 = 0x1005;
    public static final short eResult_HttpReturnCodeRange300 = 0x1006;
    public static final short eResult_HttpReturnCode404 = 0x1007;
    public static final short eResult_HttpReturnCodeRange400 = 0x1008;
    public static final short eResult_HttpReturnCodeRange500 = 0x1009;
    
    public static final short eResult_getInputStreamFailed = 0x1010;
    public static final short eResult_ConnectServerFailed = 0x1001;
    public static final short eResult_CreateSocketFailed = 0x1002;
    
    public static final short eResult_InitSystemConfigParamInvalid = 0x101;
    public static final short eResult_GetLocalModulePathParamInvalid = 0x102;

    public static final short eResult_ConfigFilePathInvalid = 0x107;
    public static final short eResult_ConfigFileNotFound = 0x109;

    public static final short eResult_ReadConfigFileFailed = 0x106;
    public static final short eResult_ReadConfigFileUnknowError = 0x10C;

    public static final short eResult_CheckConfigFileUnknowError = 0x0130;

    public static final short eResult_FileCheckFailed = 0x0117;

    public static final short eResult_CreateFileFailed = 0x0116;
    public static final short eResult_WriteDownloadFileFailed = 0x0115;

    public static final short eResult_ReadStreamFailed = 0x108;

    public static final short eResult_FileIOCloseFailed = 0x10A;

    public static final short eResult_ParamInvalid = 0x103;

    public static final short eResult_FileDeleteFailed = 0x10F;
    public static final short eResult_DirDeleteFailed = 0x110;
    public static final short eResult_CreateDirFailed = 0x111;
    public static final short eResult_FileDirNotExist = 0x112;
    public static final short eResult_JSONParseFailed = 0x113;
    
    public static final short eResult_LocalInfoInfoInvalid = 0x10D;
    public static final short eResult_ConfigFileDataInvalid = 0x10B;

    public static final short eResult_ReadFileFailed = 0x114;
    
    public static final short eResult_InvalidURLAddress = 0x10E;
    
    public static final short eResult_ConfigFileIsnotExist = 0x118;
    public static final short eResult_FileNotExist = 0x119;
    public static final short eResult_FileNotInModule = 0x11A;
    public static final short eResult_ModuleNotExist = 0x11B;
    
    
    
    public static final short eResult_WriteConfigFileFailed = 0x011C;
    
    public static final short eResult_ModuleVersionError = 0x11D; 
    public static final short eResult_JSONInValid = 0x11E;
    public static final short eResult_AppVersionError = 0x120;
    public static final short eResult_AppBuildError = 0x121;
 
    public static final short eResult_SDKVersionError = 0x122;
    public static final short eResult_ModuleUpdateVersionError = 0x123;
    
    
    public static final short eResult_LoadLibraryFailedNoUpdate = 0x124;
    public static final short eResult_LoadLibraryInvalidParam = 0x125;
    public static final short eResult_LoadLibraryFailed = 0x126;
    public static final short eResult_LoadLibraryFailedUpdate = 0x127;
    public static final short eResult_LoadLibraryFailedAll = 0x128;
    public static final short eResult_LoadLibraryFailedNotFoundUpdate = 0x129;
    public static final short eResult_LoadLibraryFailedNotFoundUpdateAndAll = 0x12A;
    
    
    /**
     * 0x0011F equals 0x11F, which fills the gap between 0x11E and 0x120.
     */
    public static final short eResult_ConfigInfoInvalid = 0x0011F; 
    
    
    public static final int eServiceType_NoCGI = 0;
    public static final int eServiceType_Success = 1;
    public static final int eServiceType_Timeout = 2;
    public static final int eServiceType_DataError = 3;
    
    /**
     * Report steps are numbered 1 to 8 in declaration order.
     */
    public static final int eReportStep_Init			= 1;
    public static final int eReportStep_ReadConfigFile	= 2;
    public static final int eReportStep_LoadLibrary		= 3;
    public static final int eReportStep_GetCGI1			= 4;
    public static final int eReportStep_DownloadFile	= 5;
    public static final int eReportStep_CheckFile		= 6;
    public static final int eReportStep_UnzipFile		= 7;
    public static final int eReportStep_WriteConfigFile	= 8;
    
    
    public static final int eReportType_ServerInfo			= 1;
    public static final int eReportType_UpdateModuleInfo	= 2;
    
    public static final String TAG = "ModuleUpdate";
    
    /**
     * Cache for getCurProcessName, where empty means not yet resolved. It is public and mutable,
     * so any caller can overwrite it.
     */
    public static String processName = "";
    
    /**
     * Returns the cached name when it is set. Otherwise it matches this process's pid against
     * ActivityManager's running processes and caches the name it finds.
     */
    public static String getCurProcessName(final Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        
        // A null context returns empty without caching, so a later call that has a context can
        // still resolve the name.
        if (context == null) {
            return "";
        }
        
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
                    .getRunningAppProcesses();
            // getRunningAppProcesses may return null; the loop is then skipped and empty is
            // returned.
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : appProcesses) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (final Throwable e) {
        }
        // Reached when no pid matches or the lookup throws any Throwable. Nothing is cached, so
        // the next call repeats the query.
        return "";
    }
}
