/*
 * Collects quality statistics for a live stream and sends them as StatTracker custom events.
 * Player events enter through onEvent on the caller's thread, where a few values that must survive
 * a parameter reset are stored directly under mLock. Once event 12 with play type 1 has started
 * the HandlerThread, the remaining events are queued as BASE_ADDR + event to
 * LiveQualityReportEventHandler, which calls the package-private handle and update methods on that
 * thread. Those methods fill mParams, and msgLoad turns it into one property set per report. A
 * report is sent when play starts, then every REPORT_INTERVAL, and once more when playback ends.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo.LOGINTYPE;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements PluginBase so the player delivers its events through onEvent; without setListerner,
 * downspeed is always reported as 0.
 */
public class LivePlayerQualityReport implements PluginBase
{
    private static final String TAG = "LivePlayerQualityReport";
    private static final String FILE_NAME = "LivePlayerQualityReport.java";
    /**
     * Event name passed to StatTracker for every report this class sends.
     */
    private static final String LIVE_REPORT_EVENT = "boss_cmd_player_hit_tap_process";

    /**
     * Values written to "nettype" by updateNetworkType.
     */
    private static final int NETWORK_TYPE_UNKNOW = 0x00;
    private static final int NETWORK_TYPE_WIFI   = 0x01;
    private static final int NETWORK_TYPE_2G = 0x02;
    private static final int NETWORK_TYPE_3G = 0x03;
    private static final int NETWORK_TYPE_4G = 0x04;
    private static final int NETWORK_TYPE_5G = 0x05;
    private static final int NETWORK_TYPE_LINE = 0x64;

    /**
     * Prefixes that errFormat puts in front of a nonzero error code, chosen by
     * PlayerStrategy.IS_TV.
     */
    private static final int REPORT_PLATFORM_ANDROID = 10;
    private static final int REPORT_PLATFORM_TV      = 50;

    /**
     * The event handler matches these as the literals 1, 2 and 3, so a change here must be
     * mirrored there; for nonnegative event numbers they never clash with forwarded messages,
     * which start at BASE_ADDR.
     */
    private final static int MSG_INIT      = 0x01;
    private final static int MSG_RELEASE   = 0x02;
    private final static int MSG_PERIOD    = 0x03;

    // 上报周期:1分钟
    private final static int REPORT_INTERVAL = 60 * 1000;

    private Context mCtx;

    /**
     * Created once in init; LiveQualityReportEventHandler runs on its looper and calls the handle
     * and update methods from there.
     */
    private HandlerThread mInnerThred;
    private Handler mEventHandler;

    /**
     * START/END state pairs act as guards, so a repeated start or end event counts once; the END
     * and OTHER values are the initial states.
     */
    private static final int STATE_PLAYING = 1;
    private final static int STATE_OTHER = 2;

    private static final int BUFFERING_START = 1;
    private final static int BUFFERING_END = 2;
    private static final int  VIDEOLOADING_START = 1;
    private final static int VIDEOLOADING_END = 2;

    public final static int VIDEO_ENCODE_TYPE_H264 = 0;
    public final static int VIDEO_ENCODE_TYPE_HEVC = 1;

    /**
     * Values sent as "cmd": 205 once when playback starts, 263 for each periodic report and a
     * normal final report, and 150 when the finish data carries a code.
     */
    private final static int LIVE_CMD_LOADING_SUCC = 205;
    private final static int LIVE_CMD_PLAY = 263;
    private final static int LIVE_CMD_FAILED = 150;

    /**
     * Values of mDownloadType; handleGetLiveInfoResponse sets 1 when the play URL points at the
     * local host.
     */
    public final static int DOWNLOAD_TYPE_NO_USE_P2P  = 0x00;
    public final static int DOWNLOAD_TYPE_USE_P2P     = 0x01;

    // 内部消息号 = BASE_ADDR + 事件号
    private final static int BASE_ADDR = 268435456;

    private int mVideoLoadingState = VIDEOLOADING_END;
    /**
     * Start time from the loading-start event; handleVideoLoadingEnd subtracts it from the end
     * time.
     */
    private long mVideoLoadingStime = 0;

    private int  mBufferState = BUFFERING_END;
    /**
     * Start time of the current buffering spell; handleEndOfBuffer subtracts it from the end time.
     */
    private long mBufferStime = 0;

    private int mPlayState = STATE_OTHER;
    /**
     * 0 while not playing; playInterrupt adds time only when this is positive.
     */
    private long mPlayStime = 0;

    /**
     * Replaced as a whole by allPramsReset; other code reaches its fields directly, and the event
     * handler copies mVid into mLastVid.
     */
    LiveParameters mParams = new LiveParameters();

    public LivePlayerQualityReport(Context ctx)
    {
        mCtx = ctx;
    }


    /**
     * Called only from onEvent while mLock is held, and the lock is reentrant. Only the first call
     * creates the thread and handler. mInit turns true only after MSG_INIT is sent, under the same
     * lock, so MSG_INIT is always queued before any forwarded event.
     */
    private void init(TVK_PlayerVideoInfo videoInfo)
    {
        synchronized (mLock)
        {
            if (!mInit)
            {
                mInnerThred = new HandlerThread("TVK_LivePlayerQualityReport");
                mInnerThred.start();
                mEventHandler = new LiveQualityReportEventHandler(this, mInnerThred.getLooper());

                Message message = mEventHandler.obtainMessage(MSG_INIT, 0, 0, videoInfo);
                message.sendToTarget();

                mInit = true;
            }
        }
    }

    /**
     * Set before taking the lock, so handleMessage and onEvent stop acting at once; a released
     * instance is not restarted, because mInit stays true.
     */
    boolean mRelease = false;
    /**
     * Quits the looper and drops all queued messages, including the pending MSG_PERIOD, so
     * periodic reports stop; the event handler calls this on its own thread after the final
     * report.
     */
    final void release()
    {
        mRelease = true;
        synchronized (mLock)
        {
            mInnerThred.quit();
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean mInit = false;

    /**
     * Guards mInit, the swap of mParams and the direct writes in onEvent.
     */
    private Object mLock = new Object();

    /**
     * Runs on the caller's thread. The first switch stores values that need the caller's timing or
     * must outlive allPramsReset, and returns early for events that are not reported. All other
     * events are queued with ext, ext2 and obj; ext3 is not passed on.
     */
    @Override
    public void onEvent(int event, int ext, int ext2, String ext3, Object obj)
    {
        synchronized (mLock)
        {
        switch (event) {
            case 202: {
                // Start of the live-info request; event 1 measures the URL fetch cost from here.
                mGetLiveInfoRequestStime = SystemClock.elapsedRealtime();
            }
            return;
            case 1: {
                mParams.mFetchUrlCost = SystemClock.elapsedRealtime() - mGetLiveInfoRequestStime;
            }
            break;
            case 12: {
                TVK_PlayerVideoInfo videoInfo = (TVK_PlayerVideoInfo) obj;
                // 仅播放类型为1时初始化
                if (videoInfo.getPlayType() == 1) {
                    // init queues MSG_INIT carrying this info; any other play type leaves mInit
                    // false, so every later event is dropped.
                    init(videoInfo);
                }
            }
            return;
            case 5600: {
                // Keeps the first positive connect time: once a value above 0 is stored, later
                // 5600 events leave it unchanged, e.g. 120 then 90 keeps 120.
                if (0 >= mParams.mTcpConnectTime) {
                    mParams.mTcpConnectTime = ext;
                }
            }
            break;
            case 5602: {
                mParams.mGetStreamDataDuration = ext;
            }
            break;
            case 5601: {
                mParams.mGetSyncFrameDuration = ext;
            }
            break;
            case 107: {
                if (obj != null) {
                    // A map whose switchDefn is "true" (any case) stops here; otherwise, including
                    // a null obj, event 107 goes on to the handler.
                    String sw = (String) ((Map) obj).get("switchDefn");
                    if (!TextUtils.isEmpty(sw)) {
                        if (sw.equalsIgnoreCase("true")) {
                            return;
                        }
                    }
                }
            }
            break;
            case 15:
                if (obj != null)
                {
                    // The flow ID survives allPramsReset and is sent as "playno".
                    mParams.mFlowID =  (String) obj;
                }
                break;
            default:
                break;
        }
        }

        synchronized (mLock)
        {
            // Events that arrive before init or after release are dropped, not queued.
            if (mInit)
            {
                if (!mRelease)
                {
                    // The handler sees this as what = BASE_ADDR + event, e.g. event 1 arrives as
                    // 268435457.
                    Message msg = mEventHandler.obtainMessage(BASE_ADDR + event, ext, ext2, obj);
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * Optional source of the average download speed; while null, msgLoad reports downspeed 0.
     */
    private LiveQualityReportCallback mCb = null;
    public void setListerner(LiveQualityReportCallback cb)
    {
        mCb = cb;
    }

    // 所有参数重置
    final void allPramsReset()
    {
        // Everything except the flow ID and the values set directly in onEvent returns to
        // defaults, including mSeq and mMaxDownloadSpeed.
        synchronized (mLock)
        {
            // The old object is kept so that values onEvent wrote before MSG_INIT was handled can
            // be copied across; holding mLock stops onEvent from writing into the old object
            // during the swap.
            LiveParameters old = mParams;
            String uin = mParams.mFlowID;
            mParams = null;

            mParams = new LiveParameters();

            mParams.mFlowID = uin;
            mParams.mFetchUrlCost = old.mFetchUrlCost;
            mParams.mTcpConnectTime = old.mTcpConnectTime;
            mParams.mGetStreamDataDuration = old.mGetStreamDataDuration;
            mParams.mGetSyncFrameDuration = old.mGetSyncFrameDuration;
        }
    }

    // 周期参数的重置（上报间隔的一些参数到下一个间隔）
    final void peroidParamsReset()
    {
        // Called after each periodic report, so the next interval's played time, buffer count,
        // block time and error code start again from 0 and "0".
        mParams.mPlayedTime = 0;
        mParams.mPeriodBlockTimes = 0;
        mParams.mPeriodBufferTimes = 0;
        mParams.mLastErrCode = "0";
    }

    // 首包的参数和周期参数的重置
    final void firstPeroidParamsReset()
    {
        peroidParamsReset();

        // The first report also clears the ad play time, so later reports send playad 0 unless
        // another ad-end event sets it again.
        mParams.mAdPlayTime = 0;
        mParams.mPeriodBlockTimes = 0;
        mParams.mPeriodBufferTimes = 0;
        mParams.mLastErrCode = "0";
    }

    // 更新设备guid
    final void updateDevInfo()
    {
        // Fetched only when empty; on the MSG_INIT path allPramsReset has just cleared it, so it
        // is read again for each session.
        if (TextUtils.isEmpty(mParams.mGuid))
            mParams.mGuid = TencentVideo.getStaGuid();
    }

    // 更新当前版本号
    final void updateVersionInfo()
    {
        // As with the guid, each value is fetched only while empty.
        if (TextUtils.isEmpty(mParams.mPlayerVer))
            mParams.mPlayerVer = PlayerStrategy.getPlayerVersion();
        if (TextUtils.isEmpty(mParams.mAppVer))
            mParams.mAppVer = VcSystemInfo.getAppVersionName(mCtx);
        if (TextUtils.isEmpty(mParams.mPackName))
            mParams.mPackName = TencentVideo.getPackageName();
    }

    // 更新视频相关参数
    final void updateVideoInfo(TVK_PlayerVideoInfo videoInfo)
    {
        // handleGetLiveInfoResponse may later replace this with the number taken from the live
        // play URL.
        mParams.mVid = videoInfo.getVid();

        if(videoInfo.getExtraRequestParamsMap() != null)
        {
            Map<String, String> extParams = videoInfo.getExtraRequestParamsMap();
            if(extParams.containsKey("livepid"))
            {
                mParams.mLivePid = extParams.get("livepid");
            }

            if(extParams.containsKey("machineid")) {
                mParams.mMachineId = extParams.get("machineid");
            }

            // The mere presence of playbacktime marks the session as lookback, whatever its value.
            if(extParams.containsKey("playbacktime")) {
                mParams.mLookback = true;
            }
        }
    }

    // 更新用户信息
    final void updateUserInfo(TVK_UserInfo userInfo)
    {
        // Only the id that matches the login type is stored; other login types leave mUin and
        // mWxOpenId unchanged.
        if (TVK_UserInfo.LOGINTYPE.LOGIN_QQ == userInfo.getLogintype()) {
            mParams.mUin = userInfo.getUin();
        } else if (TVK_UserInfo.LOGINTYPE.LOGIN_WX == userInfo.getLogintype()) {
            mParams.mWxOpenId = userInfo.getWx_openID();
        }
        // A non-empty unicomtype takes priority over telcom. unicomtype "0", "1" or "2" gives 10,
        // 11 or 12, and any other value, including the -1 fallback, gives 0. With no unicomtype, a
        // non-empty telcom gives 20; otherwise mFreeType stays as it was.
        if (TencentVideo.mFreeNetFlowRequestMap != null) {
            String unicomtype = TencentVideo.mFreeNetFlowRequestMap.get("unicomtype");
            if ((unicomtype == null) || (TextUtils.isEmpty(unicomtype))) {
                String telcom = TencentVideo.mFreeNetFlowRequestMap.get("telcom");
                if ((telcom != null) && (!TextUtils.isEmpty(telcom))) {
                    mParams.mFreeType = 20;
                }
            } else {
                int ubusinfo = Utils.optInt(unicomtype, -1);
                switch (ubusinfo) {
                    case 0:
                        mParams.mFreeType = 10;
                        break;
                    case 1:
                        mParams.mFreeType = 11;
                        break;
                    case 2:
                        mParams.mFreeType = 12;
                        break;
                    default:
                        mParams.mFreeType = 0;
                        break;
                }
            }
        }
    }

    // 获取提督CDN信息
    final void handleGetLiveInfoResponse(LiveProgInfo progInfo)
    {
        // Copies payment, play time and format from the live-info response, then derives cdn,
        // sdtfrom, program id and server host from the original play URL.
        mParams.mPlayTime = progInfo.getPlayTime();
        mParams.mLivePlayUrl = progInfo.getOriginalPlayUrl();
        mParams.mIsPay = progInfo.getNeedPay() ;
        mParams.mIsUserPay = progInfo.getIsPay();
        mParams.mLiveFortmat = PlayerStrategy.getServerLiveFormat(progInfo);

        if (!TextUtils.isEmpty(mParams.mLivePlayUrl))
        {
            mParams.mCdn = HttpUtils.getHttpRequestParamValue(mParams.mLivePlayUrl, "cdn");

            mParams.mLiveSdtFrom = HttpUtils.getHttpRequestParamValue(mParams.mLivePlayUrl, "sdtfrom");

            try
            {
                Pattern pattern;
                Matcher matcher;
                // Takes the digits just before ".m3u8?" as the program id, e.g. a path ending in
                // /12345.m3u8?cdn=x gives 12345; without a match, mVid keeps its earlier value.
                pattern = Pattern.compile("/([0-9]+).m3u8\\?");
                matcher = pattern.matcher(mParams.mLivePlayUrl);
                if (matcher.find())
                {
                    mParams.mVid = matcher.group(1);
                }

                String regex = "(?<=//|)((\\w)+\\.)+\\w+";//边界为“//”或“”空，
                pattern = Pattern.compile(regex);
                matcher = pattern.matcher(mParams.mLivePlayUrl);
                if(matcher.find())
                {
                    mParams.mCdnIp = matcher.group();
                }
            }
            catch (Exception e)
            {
                // A failure is only logged; cdn and sdtfrom, set above, keep their values.
                QLogUtil.printTag("", 0, 20, TAG, "setLiveProgInfo" + e.toString());
            }
        }

        // Checks the play URL, not the original one: a local-host URL sets download type 1 and any
        // other non-empty URL sets 0; an empty URL leaves it unchanged.
        String playUrl = progInfo.getPlayUrl();
        if(!TextUtils.isEmpty(playUrl))
        {
            if (Utils.isLocalHost(playUrl)) {
                mParams.mDownloadType = 1;
            }
            else {
                mParams.mDownloadType = 0;
            }
        }
    }

    /**
     * A tracking exception is logged, and the properties are logged afterwards either way.
     */
    private void _sendEvent(Context context, String event, Properties properties)
    {
        try
        {
            StatTracker.trackCustomEvent(context, event, properties, MtaOptions.getMtaSpecifInfo());
        }
        catch (Exception e)
        {
            QLogUtil.e(TAG, e);
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "NEW LIVE Event Msg ==> (" + properties.toString() + ")");
    }

    private void sendEvent(ReportProperties properties, Context context)
    {
        _sendEvent(context, LIVE_REPORT_EVENT,
                properties.getProperties());
    }

    /**
     * Network class 2, 3 or 4 maps straight to 2G, 3G or 4G; otherwise the network type decides,
     * with 1 giving WIFI, 5 giving LINE and anything else UNKNOW.
     */
    private int updateNetworkType(Context mCtx) {
        int network = VcSystemInfo.getNetworkClass(mCtx);
        int type = VcSystemInfo.getNetWorkType(mCtx);
        switch (network) {
            case 2:
                return NETWORK_TYPE_2G;
            case 3:
                return NETWORK_TYPE_3G;
            case 4:
                return NETWORK_TYPE_4G;
            default:
                if (type == 1) {
                    return NETWORK_TYPE_WIFI;
                }else if (type == 5) {
                    return NETWORK_TYPE_LINE;
                }else {
                    return NETWORK_TYPE_UNKNOW;
                }
        }
    }

    /**
     * Joins the platform number and the code as text, e.g. "1001" becomes "101001" off TV and
     * "501001" on TV.
     */
    private String errFormat(String ecode)
    {
        if (PlayerStrategy.IS_TV)
            return String.format("%s%s",REPORT_PLATFORM_TV, ecode);
        else
            return String.format("%s%s",REPORT_PLATFORM_ANDROID, ecode);
    }

    // 组装上报参数
    private ReportProperties msgLoad(int event, String ecode) {
        // Builds one report from the common base values plus the current mParams; each call also
        // increments mSeq and may raise mMaxDownloadSpeed.
        ReportProperties baseInfo = CommonReport.getRequiredReportValue();
        ReportProperties curProperties = new ReportProperties(baseInfo.getProperties());
        //event
        curProperties.put("cmd", event);
        //report seq
        curProperties.put("seq", mParams.mSeq++);

        // The previous program id, which the event handler copies from mVid on event 800.
        curProperties.put("switch", mParams.mLastVid);
        curProperties.put("livepid", mParams.mLivePid);
        curProperties.put("viewid", mParams.mMachineId);
        curProperties.put("playtime", mParams.mPlayTime);
        //用户是否付费
        curProperties.put("isuserpay", mParams.mIsUserPay);
        //是否是付费节目
        curProperties.put("ispay", mParams.mIsPay);
        //设备类型，2代表移动设备
        curProperties.put("devtype", (PlayerStrategy.IS_TV ? 9 : 2));
        //网络类型
        curProperties.put("nettype", updateNetworkType(mCtx));
        curProperties.put("freetype", mParams.mFreeType);
        curProperties.put("fplayerver",mParams.mPlayerVer);

        curProperties.put("guid", mParams.mGuid);
        curProperties.put("playno", mParams.mFlowID);
        curProperties.put("progid", mParams.mVid);
        curProperties.put("iqq", mParams.mUin);
        curProperties.put("wx_openid", mParams.mWxOpenId);
        curProperties.put("sdtfrom", mParams.mLiveSdtFrom);
        curProperties.put("cdn", mParams.mCdn);
        curProperties.put("dsip", mParams.mCdnIp);
        //获取提督拿到的流地址
        curProperties.put("durl", mParams.mLivePlayUrl);
        curProperties.put("appver", mParams.mAppVer);
        curProperties.put("biz", PlayerStrategy.getPlayerChannelId());
        curProperties.put("use_p2p",mParams.mDownloadType);
        curProperties.put("blockcount", mParams.mPeriodBufferTimes);

        //卡顿时间限制为最大1分钟
        if(mParams.mPeriodBlockTimes > REPORT_INTERVAL)
        {
            curProperties.put("blocktime", REPORT_INTERVAL);
        }
        else{
            curProperties.put("blocktime", mParams.mPeriodBlockTimes);
        }
        //error code
        curProperties.put("errorcode",mParams.mLastErrCode);
        //直播重连次数
        curProperties.put("recnncount", 0);
        //有效播放时长
        curProperties.put("prdlength", mParams.mPlayedTime / 1000);
        //视频init时间
        curProperties.put("loadingtime", mParams.mVideoLoadingTime);
        //广告的播放时长
        curProperties.put("playad",(int) (mParams.mAdPlayTime * 1000) );
        //获取直播流URL耗时
        curProperties.put("geturltime",mParams.mFetchUrlCost);
        //回看标记
        curProperties.put("lookback", mParams.mLookback ? 1 : 0);
        //应用包名
        curProperties.put("app_package", mParams.mPackName);

        curProperties.put("retry_type", mParams.mRetryType);
        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo()))
        {
            curProperties.put("extraInfo", TencentVideo.getExtraInfo());
        }

        Map<String, String> reportIfoMap = TencentVideo.getReportInfoMap();
        if (reportIfoMap != null) {
            for (Map.Entry<String, String> entry : reportIfoMap.entrySet()) {
                // Entries with an empty or null key or value are skipped.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    curProperties.put(entry.getKey(), entry.getValue());
                }
            }
        }

        //加入下载速度、maxsped,get_stream_data_duration，get_sync frame 字段
        int tcdspeed = 0;
        // Tracks the session maximum: with 800 stored and a current speed of 1200, maxspeed 1200
        // is sent and stored; a current speed of 500 sends 800.
        if (null != mCb)
            tcdspeed = mCb.getAverageDownloadSpeed();
        int maxspeed = mParams.mMaxDownloadSpeed;
        if (tcdspeed > maxspeed) {
            maxspeed = tcdspeed;
            mParams.mMaxDownloadSpeed = maxspeed;
        }

        curProperties.put("downspeed", tcdspeed);
        curProperties.put("maxspeed", maxspeed);


        curProperties.put("get_stream_data_duration", mParams.mGetStreamDataDuration);
        curProperties.put("get_sync_frame_duration", mParams.mGetSyncFrameDuration);

        //cnntime使用tcpconnecttime的值
        curProperties.put("cnntime", mParams.mTcpConnectTime);
        //错误码增加平台标识
        if (!TextUtils.isEmpty(ecode) && !ecode.equalsIgnoreCase("0")) {
            // Only a non-empty code other than "0" gets the platform prefix; a null, empty or "0"
            // code sends "0".
            curProperties.put("fullecode", errFormat(ecode));
        } else {
            curProperties.put("fullecode", "0");
        }
        //xserverip
        curProperties.put("xserverip", "");

        curProperties.put("clientip","");

        // live_type位: bit0 dolby, bit1 vr, bit2 hevc, bit3 非hevc, bit4 直播格式为2
        int tracker = mParams.mVideoEncodeType == VIDEO_ENCODE_TYPE_HEVC? 1 : 0;
        // E.g. HEVC, format 2 and VR give 4 | 0 | 16 | 2 = 22; H.264, format 2, with no VR or
        // Dolby, gives 0 | 8 | 16 = 24.
        int dy = (tracker ^ 0x01 )<< 3;
        int vc = tracker<<2;
        int dolby =  (mParams.mLiveFortmat  == 2) ? 1 : 0;
        dolby = dolby << 4;
        int liveTypeBit = vc | dy | dolby;

        if (mParams.mVr){
            liveTypeBit = liveTypeBit|0x02;
        }
        if(mParams.mDolby){
            liveTypeBit = liveTypeBit |0x01;
        }

        curProperties.put("live_type",String.valueOf(liveTypeBit));

        return curProperties;
    }

    private void reportEvent(int event, String ecode)
    {
        sendEvent(msgLoad(event, ecode), mCtx);
    }


    /**
     * Each handlePeriodReport schedules the next one, so reports repeat every interval until
     * release removes the pending message.
     */
    final void handleStartPlay()
    {
        reportEvent(LIVE_CMD_LOADING_SUCC, "0");
        //开启定时上报
        mEventHandler.sendEmptyMessageDelayed(MSG_PERIOD, REPORT_INTERVAL);
    }

    final void handlePeriodReport()
    {
        reportEvent(LIVE_CMD_PLAY, "0");
        //开启下一个定时上报
        mEventHandler.sendEmptyMessageDelayed(MSG_PERIOD, REPORT_INTERVAL);
    }

    final void handlePlayFinish(Map<String, Object> paramsMap)
    {
        // A "code" key (any case) turns this into a failed report with that value, which must be a
        // String. Without it, a normal play report goes out with "0". A code of "0" still sends
        // cmd 150, but with fullecode "0".
        int curCmd = LIVE_CMD_PLAY;
        String ecode = "0";
        for (Map.Entry<String, Object> entry : paramsMap.entrySet())
        {
            if (!TextUtils.isEmpty(entry.getKey())) {
                if (entry.getKey().equalsIgnoreCase("code")) {
                    ecode = (String) entry.getValue();
                    curCmd = LIVE_CMD_FAILED;
                }
            }
        }

        if (!ecode.equalsIgnoreCase("0")) {
            mParams.mLastErrCode = ecode;
        }
        //live没有finish事件，直接上报error code
        reportEvent(curCmd, ecode);
    }

    // 记录广告播放时长
    final void handleAdPlayEnd(Map<String, Object> paramsMap)
    {
        // A missing playduration gives 0.
        mParams.mAdPlayTime = Utils.getMapValueFloat(paramsMap, "playduration", 0);

    }

    final void handleVideoLoadingStart(Map<String, Object> paramsMap)
    {
        // A second start before an end is ignored, keeping the first start time; a missing stime
        // keeps the previous start time.
        if( mVideoLoadingState != VIDEOLOADING_START){
            mVideoLoadingStime = Utils.getMapValueLong(paramsMap, "stime", mVideoLoadingStime);
            mVideoLoadingState = VIDEOLOADING_START;
        }
    }

    final void handleVideoLoadingEnd(Map<String, Object> paramsMap)
    {
        // Ignored unless a start was seen. The dolby, vr and encformat values each keep their old
        // value when missing; encformat replaces mLiveFortmat, which drives bit 4 of live_type.
        if( mVideoLoadingState != VIDEOLOADING_END){
            long videoLoadingEtime = Utils.getMapValueLong(paramsMap, "etime", 0);
            mParams.mDolby = Utils.getMapValueBool(paramsMap, "dolby", mParams.mDolby);
            mParams.mVr = Utils.getMapValueBool(paramsMap, "vr", mParams.mVr);
            mParams.mLiveFortmat = Utils.getMapValueInteger(paramsMap, "encformat", mParams.mLiveFortmat);
            mVideoLoadingState = VIDEOLOADING_END;
            mParams.mVideoLoadingTime = videoLoadingEtime - mVideoLoadingStime;
        }
    }

    final void handleOpenMediaMsg(Map<String, Object> paramsMap) {
        // DolbyToAAC重试时retry_type为1
        mParams.mRetryType =  Utils.getMapValueBool(paramsMap,"DolbyToAAC",false) ? 1 : 0 ;
    }

    // 重复的buffering开始事件只计一次
    final void handleStartBuffer(Map<String, Object> paramsMap)
    {
        // Each counted start adds one to this interval's blockcount.
        if( mBufferState != BUFFERING_START){
            mBufferStime = Utils.getMapValueLong(paramsMap, "stime", mBufferStime);
            mParams.mPeriodBufferTimes += 1;
            mBufferState = BUFFERING_START;
        }
    }

    final void handleEndOfBuffer(Map<String, Object> paramsMap)
    {
        if( mBufferState != BUFFERING_END){
            mBufferState = BUFFERING_END;
            long etime = Utils.getMapValueLong(paramsMap, "etime", 0);
            // A missing or zero etime uses the current time, e.g. stime 1000 and an end at 3500
            // add 2500 ms to the interval's block time.
            if (0 == etime) {
                etime = SystemClock.elapsedRealtime();
            }

            mParams.mPeriodBlockTimes += (etime - mBufferStime);
        }
    }

    // 针对buffer\定时上报等情况，需要将播放的lag刨除填充
    final void playInterrupt()
    {
        if( mPlayState != STATE_OTHER){
            // Adds the time since playStart and stops the clock; a repeated call adds nothing, and
            // so does a zero start time.
            long playedTime = SystemClock.elapsedRealtime() - mPlayStime;
            if (playedTime > 0 && mPlayStime > 0) {
                mParams.mPlayedTime += playedTime;
            }

            mPlayStime = 0;
            mPlayState = STATE_OTHER;
        }
    }

    final void playStart()
    {
        // Starts the clock only when not already playing, so repeated start events keep the first
        // start time.
        if( mPlayState != STATE_PLAYING){
            mPlayStime = SystemClock.elapsedRealtime();
            mPlayState = STATE_PLAYING;
        }
    }

    /**
     * Written by event 202 and read by event 1, both in onEvent on the caller's thread.
     */
    private long mGetLiveInfoRequestStime = 0;


}
