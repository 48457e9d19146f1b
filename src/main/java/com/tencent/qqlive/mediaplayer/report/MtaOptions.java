package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.odk.player.a_2;
import com.tencent.odk.player.b_2;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

public class MtaOptions
{

    public MtaOptions()
    {
    }
    private static a_2 sMtaSpecifyInfo = null;
    public static boolean mHaveInit = false;
    private static final String MTA_APPKEY = "YOUR_MTA_APPKEY";
    
    /**
     * Built once and then shared. The method is synchronized so concurrent first calls get the
     * same instance.
     */
    public static synchronized a_2 getMtaSpecifInfo()
    {
        if(sMtaSpecifyInfo == null)
        {
            sMtaSpecifyInfo = new a_2();
            sMtaSpecifyInfo.a(MTA_APPKEY);
        }
        return sMtaSpecifyInfo;
    }
    
    /**
     * Setup runs only once per process, and later calls do nothing whatever paramBoolean is. The
     * flag is set first, so a failure midway is not retried.
     */
    public static void initMTAConfig(Context paramContext, boolean paramBoolean)
    {
      if (!mHaveInit)
      {
    	mHaveInit = true;
        b_2.c(String.valueOf(VcSystemInfo.getMarketId(paramContext)));
        b_2.e();
        b_2.h();
        b_2.g();
        b_2.d(VcSystemInfo.getDeviceID(paramContext));
        if (paramBoolean)
        {
          b_2.a(true);
          return;
        }
        b_2.a(false);
      }
    }
 
    public static final int REPROT_STRATEGY_INSTANT = 1;
    public static final int REPROT_STRATEGY_APP_LAUNCH = 2;
}
