package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.StatSpecifyReportedInfo;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

public class MtaOptions
{

    public MtaOptions()
    {
    }
    private static StatSpecifyReportedInfo sMtaSpecifyInfo = null;
    public static boolean mHaveInit = false;
    private static final String MTA_APPKEY = "YOUR_MTA_APPKEY";
    
    /**
     * Built once and then shared. The method is synchronized so concurrent first calls get the
     * same instance.
     */
    public static synchronized StatSpecifyReportedInfo getMtaSpecifInfo()
    {
        if(sMtaSpecifyInfo == null)
        {
            sMtaSpecifyInfo = new StatSpecifyReportedInfo();
            sMtaSpecifyInfo.setAppKey(MTA_APPKEY);
        }
        return sMtaSpecifyInfo;
    }
    
    /**
     * Setup runs only once per process, and later calls do nothing whatever reportEnabled is. The
     * flag is set first, so a failure midway is not retried.
     */
    public static void initMTAConfig(Context context, boolean reportEnabled)
    {
      if (!mHaveInit)
      {
    	mHaveInit = true;
        StatConfig.setInstallChannel(String.valueOf(VcSystemInfo.getMarketId(context)));
        StatConfig.setUserIdentifier(context, VcSystemInfo.getDeviceID(context));
        StatConfig.setReportEnabled(reportEnabled);
      }
    }
 
    public static final int REPROT_STRATEGY_INSTANT = 1;
    public static final int REPROT_STRATEGY_APP_LAUNCH = 2;
}
