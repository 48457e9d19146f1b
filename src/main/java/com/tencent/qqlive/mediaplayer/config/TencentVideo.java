/*
 * Keeps process-wide player SDK state in static fields: the application context, package name,
 * user and login identifiers, report settings and config ids. init must run first because it
 * stores the context that the storage and device lookups read, and it also starts a background
 * task that fills the statistic guid from storage. Most fields have plain getters and setters with
 * no locking, while init, the guid accessors and the CGI parameter getter are synchronized on the
 * class. getStaGuid and getCommonCgiParams compute their values on first use and cache them for
 * later calls.
 */
package com.tencent.qqlive.mediaplayer.config;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr.NetworkUtilsListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

public class TencentVideo {
    
    private static final String FILE_NAME = "SdkConfigHelper.java";
    private static final String TAG = "MediaPlayerMgr";

    /**
     * Defaults stay in effect until setStaPort or setStaTimeout replaces them.
     */
    private static final short DEFAULT_STATISTIC_PORT = 1863;
    private static final int DEFAULT_REPORT_TIMEOUT = 3000;
    
    private static String mQQ = "";
    /**
     * Cached statistic guid. It stays empty until init's background task, setStaGuid or
     * getStaGuid's hash fills it, and it is read and written only inside synchronized methods.
     */
    private static String mStaGuid = "";
    
       
    /**
     * Application-level context taken from the one passed to init; it stays null until init gets a
     * non-null context.
     */
    private static Context mApplicationContext = null;
    private static String mPackageName = "";
    private static short mStaPort = DEFAULT_STATISTIC_PORT;
    private static int mStaTimeout = DEFAULT_REPORT_TIMEOUT;
    private static int mConfId = 0;
    
    private static int mPlayerConfId = 0;
    
    private static String extraInfo = "";
    
    private static String wxOpenID = "";
    private static int mMainLoginType = 0;
    private static String vuserId = "";
    
    private static String kpOpenID = "";
    private static String kpAccessToken = "";
    
    private static String subModel = "";
    
    // app上报相关的业务字段
    private static Map<String, String> reportInfoMap;

    /**
     * Every init resets this to 0, so a setOttFlag call made before init is lost.
     */
    private static int ottFlag = 0;
    
    public static Map<String, String> mFreeNetFlowRequestMap;
    public static String mOriginalUpc;
    
    private static TVK_SDKMgr.NetworkUtilsListener mNetWorkListener = null;
    public static void setNetworkUtilsListener(TVK_SDKMgr.NetworkUtilsListener listener){
        mNetWorkListener = listener;
    }
    
    public static TVK_SDKMgr.NetworkUtilsListener getNetworkUtilsListener(){
        return mNetWorkListener;
    }
    
    /**
     * 初始化SDK
     */
    public static synchronized void init(final Context applicationContext, String qq) {
        // A null context logs and returns before any field changes, so earlier state, including
        // ottFlag and the qq value, is left as it was.
        if (applicationContext == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "context is null");
            return;
        } else {
            // Stores the application context rather than the caller's object. The guid task below
            // reads this field, so it has to be set before the task is submitted.
            mApplicationContext = applicationContext.getApplicationContext();
            mPackageName = applicationContext.getPackageName();
        }
        
        ottFlag = 0;

        // A null qq and an empty qq are both stored as an empty string.
        if (TextUtils.isEmpty(qq)) {
            mQQ = "";
        } else {
            mQQ = qq;
        }
        
        try {
            // Reads the stored guid off the calling thread and passes it with over=false. It
            // therefore fills mStaGuid only if nothing has set a guid first, and a guid already
            // computed by getStaGuid is kept.
            Runnable genGuidTask = new Runnable() {    
                @Override
                public void run() {
                    String guid = VcSystemInfo.getGuidFromStorage(getApplicationContext());
                    setStaGuid(guid, false);

                }
                
            };
            
            ThreadUtil.THREAD_POOL_EXECUTOR.execute(genGuidTask);
            
        } catch(Exception e) {      
            // A failure to submit the task is logged and init still returns normally, leaving the
            // guid to be computed on demand by getStaGuid.
            QLogUtil.e(TAG, e);
        }

    }
    
    public static Context getApplicationContext(){
        return mApplicationContext;
    }
    
    public static String getQQ() {
        return mQQ;
    }

    public static void setQQ(String qq) {
        mQQ = qq;
    }

    public static synchronized void setStaGuid(String guid, boolean over) {
      // With over=true, any non-empty guid replaces the current one. With over=false, the guid is
      // written only while the current one is empty. A null or empty guid never changes the field
      // in either mode.
      if (over) {
          if (!TextUtils.isEmpty(guid)) {
              mStaGuid = guid;
          }
      } else if (mStaGuid == null || TextUtils.isEmpty(mStaGuid)) {
          if (!TextUtils.isEmpty(guid)) {
              mStaGuid = guid;
          }
      }
    }

    public static synchronized String getStaGuid() {
        // Once a non-empty guid is cached it is returned as is, so the hashing below runs only
        // while no guid has been set.
        if (!TextUtils.isEmpty(mStaGuid))
            return mStaGuid;
        // The hash input is the device ID followed by the MAC address.
        String guidtmp = VcSystemInfo.getDeviceID(getApplicationContext()) + VcSystemInfo.getDeviceMacAddr(getApplicationContext());
        if (!TextUtils.isEmpty(guidtmp)) {
            try {
                byte[] bytes = guidtmp.getBytes("UTF-8");
                byte[] digest = null;
                // MD5 gives 16 bytes, each written as two uppercase hex digits, for a 32-character
                // guid. For example, byte 0x0A becomes "a" from toHexString, is padded to "0a" and
                // is appended as "0A".
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                digest = md5.digest(bytes);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 255 turns a negative byte such as -1 into 255, so toHexString
                    // gives "ff" rather than a sign-extended value.
                    String str = Integer.toHexString(digest[i] & 255);
                    if (str.length() == 1)
                        str = "0" + str;
                    sb.append(str.toUpperCase());
                }
                mStaGuid = sb.toString();
            }
            catch (Throwable e) {
                QLogUtil.printTag(null, 119, 30, TAG, "init:" + e.toString());
            }
        }
        // Guarantees a non-empty result. If no hash could be made, a fixed constant is cached and
        // returned, so every device in that situation reports the same guid.
        if (TextUtils.isEmpty(mStaGuid)) {
            mStaGuid = "wtfguidisemptyhehehe";
        }
        return mStaGuid;
    }

    public static String getPackageName() {
        return mPackageName;
    }

    public static short getStaPort() {
        return mStaPort;
    }

    public static void setStaPort(short staPort) {
        mStaPort = staPort;
    }

    public static int getStaTimeout() {
        return mStaTimeout;
    }

    public static void setStaTimeout(int staTimeout) {
        TencentVideo.mStaTimeout = staTimeout;
    }

    public static void setConfid(int confid) {
        mConfId = confid;
    }

    public static int getConfid() {
        return mConfId;
    }

    public static void setPlayerConfId(int playerConfId) {
        TencentVideo.mPlayerConfId = playerConfId;
    }

    public static int getPlayerConfId() {
        return mPlayerConfId;
    }
  
   public static int getMainLoginType() {
       return mMainLoginType;
  }
   
  public static void setMainLoginType(int type) {
      mMainLoginType = type;
  }
    
    public static String getVuserId() {
        return vuserId;
    }

    public static void setVuserId(String vuserId) {
        // Null becomes an empty string, so getVuserId never returns null.
        if (!TextUtils.isEmpty(vuserId)) {
            TencentVideo.vuserId = vuserId;
        } else {
            TencentVideo.vuserId = "";
        }
    }
    
    public static void setExtraInfo(String info) {
        // Null or empty input is ignored and the previous value is kept, so this setter cannot
        // clear extraInfo.
        if (!TextUtils.isEmpty(info)) {
            // Values longer than 1024 characters are cut to their first 1024; a 1500-character
            // string is stored as characters 0 to 1023.
            if (info.length() > 1024) {
                try {
                    info = info.substring(0, 1024);
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }

            TencentVideo.extraInfo = info;
        }
    }
    
    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getWxOpenID() {
        // setWxOpenID stores null as given, so null is turned into an empty string here on read.
        return TextUtils.isEmpty(wxOpenID) ? "" : wxOpenID;
    }

    public static void setWxOpenID(String wxOpenID) {
        TencentVideo.wxOpenID = wxOpenID;
    }
    
    /**
     * 设置使用的业务player上报字段
     * @param infoMap
     */
    public static void setReportInfoMap(Map<String, String> infoMap) {
        // Keeps the caller's map reference, so later changes to that map are seen through
        // getReportInfoMap.
        reportInfoMap = infoMap;
    }
    
    public static String getKpOpenID() {
        return kpOpenID;
    }

    public static void setKpOpenID(String kpOpenID) {
        TencentVideo.kpOpenID = kpOpenID;
    }

    public static String getKpAccessToken() {
        return kpAccessToken;
    }

    public static void setKpAccessToken(String kpAccessToken) {
        TencentVideo.kpAccessToken = kpAccessToken;
    }
    
    public static String getSubModel() {
        return subModel;
    }
    
    public static void setSubModel(String subModel) {
        TencentVideo.subModel = subModel;
    }
    
    public static Map<String, String> getReportInfoMap() {
        return reportInfoMap;
    }

    public static int getOttFlag() {
        return ottFlag;
    }

    public static void setOttFlag(int ottFlag) {
        TencentVideo.ottFlag = ottFlag;
    }
    
    private static String mCommonCgiParams;
    public static synchronized String getCommonCgiParams(int platform) {
        // The shared part is built once and cached, and an empty cache triggers a rebuild. Each
        // call appends its own platform, so results differ only in that last field.
        if (TextUtils.isEmpty(mCommonCgiParams)) {
            initCommonCgiParams();
        }
        // Example: release 10, model X1 and an English locale give
        // "&sysver=10&device=X1&lang=en&platform=3" for platform 3. The leading '&' means the
        // result is meant to follow an existing query.
        return mCommonCgiParams + "&platform=" + platform;
    }
    
    private static void initCommonCgiParams() {
        // Starting from empty means a rebuild never duplicates fields. Each value is URL-encoded
        // in UTF-8, so a model name containing a space is sent with '+'.
        mCommonCgiParams = "";
        try {
            //系统版本
            String sysver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            mCommonCgiParams += "&sysver=" + sysver;

            //设备型号
            String device = URLEncoder.encode(Build.MODEL, "UTF-8");
            mCommonCgiParams += "&device=" + device;

            //语言
            Locale locale = Locale.getDefault();
            String lang = URLEncoder.encode(locale.getLanguage(), "UTF-8");
            mCommonCgiParams += "&lang=" + lang;
        } catch (UnsupportedEncodingException e) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, " [initCommonCgiParams] throw exception " + e.toString());
        }
    }
}
