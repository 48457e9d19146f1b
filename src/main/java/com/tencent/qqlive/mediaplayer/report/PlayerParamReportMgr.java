/*
 * Collects timing, decode and device fields for a playback and sends them as one custom statistics
 * event. onEvent translates player event IDs into internal message codes and posts them through
 * inform to a handler on a pooled thread. A few events write fields directly on the caller's
 * thread instead. The handler fills the timing fields. On RESET or a decode change it calls
 * initHeaderParam to build the header, then dealReport to send; for RESET it also calls reset to
 * clear the session. After release, inform drops every event.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.self.HWUtils;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;
import java.util.Properties;

public class PlayerParamReportMgr implements PluginBase, IReportBase
{
	public static final String FILE_NAME = "PlayerParamReportMgr.java";
	public static final String TAG = "MediaPlayerMgr";
	/**
	 * Message codes for the event handler start from this base; for example, OPEN_MEDIA is 0x1003.
	 */
	public final static int INDEX_BASE = 0x1000;
	public final static int GETVINFO_REP = INDEX_BASE + 1;
	public final static int CHANGE_DECODE = INDEX_BASE + 2;
	public final static int OPEN_MEDIA = INDEX_BASE + 3;
	public final static int FLOW_ID = INDEX_BASE + 4;
	public final static int GETVINFO_RES = INDEX_BASE + 5;
	public final static int PREPARE_DONE = INDEX_BASE + 6;
	public final static int GETLIVEINFO_RES = INDEX_BASE + 7;
	public final static int GETVINFO = INDEX_BASE + 8;
	public final static int CREATE_DONE = INDEX_BASE + 9;
	public final static int CREATE_PLAYER = INDEX_BASE + 10;
	public final static int SWITCH_DEFN = INDEX_BASE + 11;
	public final static int START_PLAY = INDEX_BASE + 12;
	public final static int AD_CGI = INDEX_BASE + 13;
	public final static int AD_LOADING = INDEX_BASE + 14;
	public final static int SKIP_FRAMS = INDEX_BASE + 15;
	public final static int SET_DECODE = INDEX_BASE + 16;
	public final static int NATIVE_CODEC = INDEX_BASE + 17;
	public final static int VINFO_REQ = INDEX_BASE + 18;
	public final static int VIDEO_INFO = INDEX_BASE + 19;
	public final static int AD_START = INDEX_BASE + 20;
	public final static int RESET = INDEX_BASE + 21;
	public final static int RELEASE = INDEX_BASE + 22;
	public final static int STOP = INDEX_BASE + 23;

	public final static String READ_HEAD_TIME = "readheadtms"; // 读取头部的用时

	public final static String VIDEO_NO_SYNC = "videonosync"; // 视频不跟随音频次数

	public final static String ONPREPARED_TIME = "openurltoprems";// 从开始OpenMediaPlayer到onPrepared时的用时

	public final static String CREATE_PLAYER_TIME = "createplayerms";// 创建mediaplayer的用时

	public final static String USE_LOGO = "logotype";// logo类型
	public final static String CUR_DEFN = "defn";// 播放前的清晰度

	public final static String AUDIO_NO_SYNC = "audionosync"; // 音频不跟随视频次数

	public final static String SKIP_FRAMES = "skipframe"; // 跳帧次数

	public final static String HW_HEVC_LEVEL = "hwhevclv"; // 硬解hevc强制分辨率
	public final static String SOFT_HEVC_LEVEL = "softhevclv";// 软解hevc分辨率
	public final static String H264REA = "nohevcrea";// 打开h264原因
	public final static String PLAY_TYPE = "playtype";// 播放类型
	public final static String RENDER_MODE = "rendermode";// 渲染模式
	public final static String DOBLY = "dobly";// 是否可以硬解杜比音频

	public final static String RES_TO_CREAT_PLAYER = "vinfotoplayer";// 获取播放地址返回到创建MediaPlayer成功的用时

	public final static String SYS_REASON = "sysrea";// 使用的系统播放器原因

	public final static String HAS_PLAY_AD = "isplayad";// 是否有广告

	public final static String AD_ERR_CODE = "aderrcode";// 广告获取失败原因
	public final static String AD_PLAY_ERR_CODE = "adplayerr";// 广告播放失败原因

	public final static String GET_VINFO_RES_TIME = "getvinforesms";// 获取播放id返回的时间

	public final static String START_TO_FIRST_RENDER = "starttofirstpic";// 操作start到第一帧画面显示
	
	public final static String TOTLE = "totle";

	public final static String AD_CGI_TIME = "adcgims";// 获取广告的用时

	public final static String PREPARED_TO_START = "preparetostart";// 从onPrepared到onStart的时间

	public final static String ENC_TYPE = "venctype";// 编码方式

	public final static String DEC_MODE = "decmode";// 是硬解还是软解

	public final static String SUB_DEC_MODE = "subdecmode";// 具体软硬解码模式

	public final static String DEC_MODE_REA = "decmoderea";// 使用这种解码模式的原因

	public final static String FLOWID = "flowid";

	// Context
	private Context mCtx = null;
	// getvinfo返回的用时
	long mGetVinfoRespTimeMs = 0;
	// 收到第一帧画面时间
	private long mStartToFirstPicTimeMs = 0L;
	// onprepare时间
	long mOnPreParedTimeMs = 0;
	// open到readHead的时间
	long mOpenFileIntervalMs = 0;
	// getvinfo到创建mediaplayer的时间
	long mGetVinfoToCreatePlayerMs = 0;
	// 创建mediaplayer的时间
	long mCreatePlayerTimeMs = 0;
	// 获取广告的时间
	long mGetAdTimeMs = 0;
	// onprepard到start的时间
	long mPreparedToStartMs = 0;
	// 是有有广告
	private boolean mHasPlayAd = false;
	// 获取广告失败原因
	int mGetAdErrCode = 0;
	// 播放广告失败原因
	int mPlayAdErrCode = 0;
	// 当前视频清晰度
	String mCurrentDefn = "";
	// 播放器引擎类型
	int mPlayerType = -1;
	// 使用系统播放器的原因
	String mUseSysReason = "";
	// 编码方式
	int mEncType = -1;
	// 音频不跟随视频次数
	private int mAudioNotSyncCount = 0;
	// 视频不跟随音频次数
	private int mVideoNotSyncCount = 0;
	// 跳帧次数
	int mSkipFramesCount = 0;
	// 解码方式
	private int mDecMode = -1;
	// 具体硬解模式
	private int mSubDecMode = -1;
	// 使用这种解码模式的原因
	private int mUseThisDecModeReason = -1;
	// 渲染方式
	private int mVideoRenderMode = -1;
	/**
	 * Set through event 15. While it is empty, the handler skips reporting and dealReport sends
	 * nothing.
	 */
	String mFlowID = "";
	// 有无logo
	int mLogoType = -1;
	private int mDownloadKit = -1;
	// 播放类型
	private int mPlayType = -1;
	// vid
	private String mVid = "";
	// 视频类型
	int mVideoType = -1;
	// 开始设置openurl的时间
	long mOpenMediaTime = -1;
	// 上一个操作时间
	long mLastStateTime = -1;
	// 从open到onprepared的时间
	long mTotleTime = -1;
	// 不使用hevc的原因
	long mNoHevcRea = -1;
	// 是否强制切到h264
	boolean mHevcToH264 = false;
	/**
	 * Pooled thread whose looper runs the event handler; it is set to null once release recycles
	 * it.
	 */
	private HandlerThread mSyncThread;
	private PlayerParamReportEventHandler mEvHandler;
	private PlayerParamUserDeviceParam mUserDev = new PlayerParamUserDeviceParam();

	/**
	 * Set by release; from then on, inform returns without posting.
	 */
	private boolean mRelease = false;
	// 序号
	private int mSeq = 0;
	// 步骤数
	private int mStep = 0;

	String mReqDefn = "";

	boolean mIsSwitchDefn = false;

	public PlayerParamReportMgr(Context ctx)
	{
		mCtx = ctx;
		mSeq = 0;
		mStep = 0;
		// Takes a named thread from the shared pool and binds the handler to its looper, so
		// messages posted by inform run there one at a time, in order.
		mSyncThread = HandlerThreadPool.getInstance().obtain("TVK_paramreportsyncThread");
		mEvHandler = new PlayerParamReportEventHandler(this, mSyncThread.getLooper());
	}

	final void initHeaderParam()
	{
		// seq is read before it is incremented, so the first report has seq 0 and the next has 1.
		// step is raised first, so the first report has step 1.
		mUserDev.mSeq = mSeq++;
		mStep++;
		mUserDev.mGuid = TencentVideo.getStaGuid();
		mUserDev.mUip = "";
		mUserDev.mDownloadkit = mDownloadKit;
		// Free-flow type: unicomtype 0, 1 and 2 map to 10, 11 and 12, and any other value maps to
		// 0. With no unicomtype, a non-empty telcom gives 20. If the map holds neither, the
		// previous type stays.
		if (TencentVideo.mFreeNetFlowRequestMap != null)
		{
			String unicomtype = "";
			String telcom = "";
			unicomtype = TencentVideo.mFreeNetFlowRequestMap.get("unicomtype");
			if (unicomtype != null && !TextUtils.isEmpty(unicomtype))
			{
				int iconstytpe = Utils.optInt(unicomtype, -1);
				int type = 0;
				switch (iconstytpe)
				{
				case 0:
					type = 10;
					break;
				case 1:
					type = 11;
					break;
				case 2:
					type = 12;
					break;
				default:
					type = 0;
					break;
				}
				mUserDev.mFreeType = type;
			}
			else
			{
				telcom = TencentVideo.mFreeNetFlowRequestMap.get("telcom");
				if (telcom != null && !TextUtils.isEmpty(telcom))
					mUserDev.mFreeType = 20;
			}
		}
		else
			mUserDev.mFreeType = 0;

		mUserDev.mNetwork = VcSystemInfo.getNetworkClass(mCtx);
		mUserDev.mDeviceName = android.os.Build.MODEL;
		// Height comes first: a screen 1920 high and 1080 wide gives "1920*1080".
		mUserDev.mResolution = String.format("%d*%d", VcSystemInfo.getScreenHeight(mCtx),
				VcSystemInfo.getScreenWidth(mCtx));
		mUserDev.mOsVer = android.os.Build.VERSION.RELEASE;
		mUserDev.mAppVer = VcSystemInfo.getAppVersionName(mCtx);
		mUserDev.mPlayerVer = "V5.9.000.3400";
		mUserDev.mPlayType = mPlayType;
		mUserDev.mConfid = TencentVideo.getConfid();
		// A non-numeric platform string becomes 0.
		mUserDev.mPlatform = Utils.optInt(PlayerStrategy.getPlatform(), 0);
		mUserDev.mVid = mVid;
		mUserDev.mType = mVideoType;
	}

	@Override
	public void inform(int msg, Object param)
	{
		if (mRelease)
			return;

		// Message.obtain reuses a pooled Message; the handler reads only its what and obj.
		Message message = Message.obtain();
		message.what = msg;
		message.obj = param;
		mEvHandler.sendMessage(message);
	}

	@Override
	public void release()
	{
		// Sets the flag, then returns the thread and handler to the pool. The null check makes a
		// second call, such as the one from the RELEASE message, do nothing beyond setting the
		// flag.
		mRelease = true;
		if (mSyncThread != null)
		{
			HandlerThreadPool.getInstance().recycle(mSyncThread, mEvHandler);
			mSyncThread = null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(int eventID, int param1, int param2, String param3, Object param4)
	{
		// Stays -1 for events that only set a field here, so nothing is posted for them.
		int msgId = -1;
		// param3 is kept as a fallback payload; only event 5 uses it, and only when param4 is
		// null.
		Object obj = param3;
		switch (eventID)
		{
		case 0:
			msgId = GETVINFO;
			break;
		case 1:
			msgId = GETLIVEINFO_RES;
			break;
		case 5:
			msgId = OPEN_MEDIA;
			// 没有对象参数时改用字符串参数
			if (param4 == null)
				param4 = obj;
			break;
		case 12:
			// Event 12 sets play type and vid directly on the calling thread; initHeaderParam
			// copies them into the next report header.
			mPlayType = ((TVK_PlayerVideoInfo) param4).getPlayType();
			mVid = ((TVK_PlayerVideoInfo) param4).getVid();
			break;
		case 15:
			msgId = FLOW_ID;
			break;
		case 100:
			msgId = CREATE_PLAYER;
			break;
		case 101:
			msgId = CREATE_DONE;
			break;
		case 102:
			msgId = PREPARE_DONE;
			break;
		case 103:
			msgId = START_PLAY;
			break;
		case 107:
			msgId = STOP;
			break;
		case 200:
			Map<String, Object> map = (Map<String, Object>) param4;
			// The download kit is unboxed from the payload map's downloadkit entry.
			mDownloadKit = (Integer) map.get("downloadkit");
			break;
		case 201:
			msgId = GETVINFO_RES;
			break;
		case 301:
			msgId = AD_CGI;
			break;
		case 502:
			mHasPlayAd = true;
			break;
		case 503:
			msgId = AD_LOADING;
			break;
		case 800:
			msgId = SWITCH_DEFN;
			break;
		case 1000:
			msgId = RELEASE;
			break;
		case 2001:
			msgId = RESET;
			break;
		case 5300:
			// Decode mode 6 is stored but posts nothing; any other mode reports through
			// CHANGE_DECODE.
			mDecMode = (Integer) param4;
			if (mDecMode != 6)
			{
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "PlayerParamReportMgr:report15300");
				msgId = CHANGE_DECODE;
			}
			break;
		case 5301:
			msgId = SKIP_FRAMS;
			break;
		case 5302:
			mSubDecMode = param1;
			// Sub-modes 1 and 5 give render mode 1 and all others give 0. Every 5302 event posts a
			// report, whatever the sub-mode.
			if (mSubDecMode == 1 || mSubDecMode == 5)
				mVideoRenderMode = 1;
			else
				mVideoRenderMode = 0;
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "PlayerParamReportMgr:report25302");
			msgId = CHANGE_DECODE;
			break;
		}
		// Every message code is INDEX_BASE or above, so this only filters out the -1 default.
		if (msgId > 0)
		{
			inform(msgId, param4);
		}

	}

	/**
	 * Clears the header and per-playback measurements after a RESET report, so the next playback
	 * starts fresh. It also puts seq and step back to 0, so numbering restarts with the next
	 * report.
	 */
	final void reset()
	{
		mUserDev.mSeq = 0;
		mUserDev.mGuid = "";
		mUserDev.mUip = "";
		mUserDev.mDownloadkit = -1;
		mUserDev.mFreeType = -1;
		mUserDev.mNetwork = -1;
		mUserDev.mDeviceName = "";
		mUserDev.mResolution = "";
		mUserDev.mOsVer = "";
		mUserDev.mAppVer = "";
		mUserDev.mPlayerVer = "";
		mUserDev.mPlayType = -1;
		mUserDev.mConfid = -1;
		mUserDev.mPlatform = 0;
		mUserDev.mVid = "";
		mUserDev.mType = -1;
		mGetVinfoRespTimeMs = 0;
		mStartToFirstPicTimeMs = 0;
		mOnPreParedTimeMs = 0;
		mOpenFileIntervalMs = 0;
		mGetVinfoToCreatePlayerMs = 0;
		mCreatePlayerTimeMs = 0;
		mGetAdTimeMs = 0;
		mPreparedToStartMs = 0;
		mHasPlayAd = false;
		mGetAdErrCode = -1;
		mCurrentDefn = "";
		mPlayerType = -1;
		mUseSysReason = "";
		mEncType = -1;
		mAudioNotSyncCount = -1;
		mVideoNotSyncCount = -1;
		mDownloadKit = -1;
		mPlayerType = -1;
		mVid = "";
		mVideoType = -1;
		mOpenMediaTime = -1;
		mLastStateTime = -1;
		mStep = 0;
		mSeq = 0;
		mTotleTime = 0;
		mFlowID = "";
		mReqDefn = "";
		mHevcToH264 = false;
		mNoHevcRea = -1;
	}

	final void dealReport()
	{
		// Nothing is sent without a flow ID, even when this is called outside the handler's own
		// checks.
		if (!TextUtils.isEmpty(mFlowID))
		{
			ReportProperties properties = new ReportProperties();
			properties.put("vid", mUserDev.mVid);
			properties.put("seq", mUserDev.mSeq);
			properties.put("guid", mUserDev.mGuid);
			properties.put("uip", mUserDev.mUip);
			properties.put("downloadkit", mUserDev.mDownloadkit);
			properties.put("confid", mUserDev.mConfid);
			properties.put("appver", mUserDev.mAppVer);
			properties.put("device", mUserDev.mDeviceName);
			properties.put("freetype", mUserDev.mFreeType);
			properties.put("platform", mUserDev.mPlatform);
			properties.put("playtype", mUserDev.mPlayType);
			properties.put("playerver", mUserDev.mPlayerVer);
			properties.put("osver", mUserDev.mOsVer);
			properties.put("resolution", mUserDev.mResolution);
			properties.put("network", mUserDev.mNetwork);
			properties.put("type", mUserDev.mType);
			properties.put(GET_VINFO_RES_TIME, mGetVinfoRespTimeMs);
			properties.put(START_TO_FIRST_RENDER, mStartToFirstPicTimeMs);
			properties.put(ONPREPARED_TIME, mOnPreParedTimeMs);
			properties.put(READ_HEAD_TIME, mOpenFileIntervalMs);
			properties.put(RES_TO_CREAT_PLAYER, mGetVinfoToCreatePlayerMs);
			properties.put(CREATE_PLAYER_TIME, mCreatePlayerTimeMs);
			properties.put(AD_CGI_TIME, mGetAdTimeMs);
			properties.put(PREPARED_TO_START, mPreparedToStartMs);

			// Sent as the string true or false rather than as a number.
			properties.put(HAS_PLAY_AD, String.valueOf(mHasPlayAd));

			properties.put(AD_ERR_CODE, mGetAdErrCode);

			properties.put(AD_PLAY_ERR_CODE, mPlayAdErrCode);

			properties.put(CUR_DEFN, mCurrentDefn);

			// Device HEVC levels and Dolby support are queried at send time, not stored per
			// playback.
			properties.put(SOFT_HEVC_LEVEL, VcSystemInfo.getPlayerHevcLevel());

			properties.put(HW_HEVC_LEVEL, HWUtils.getHevcHWDecLevel());
			properties.put("playertype", mPlayerType);
			properties.put(SYS_REASON, mUseSysReason);
			properties.put(ENC_TYPE, mEncType);
			properties.put(AUDIO_NO_SYNC, mAudioNotSyncCount);
			properties.put(VIDEO_NO_SYNC, mVideoNotSyncCount);
			properties.put(SKIP_FRAMES, mSkipFramesCount);
			properties.put(DEC_MODE, mDecMode);
			properties.put(SUB_DEC_MODE, mSubDecMode);
			properties.put(DEC_MODE_REA, mUseThisDecModeReason);
			properties.put(RENDER_MODE, mVideoRenderMode);
			properties.put(DOBLY, String.valueOf(HWUtils.isSupportDDPlus()));
			properties.put(USE_LOGO, mLogoType);

			properties.put(FLOWID, mFlowID);
			properties.put("step", mStep);
			properties.put(TOTLE, mTotleTime);
			properties.put(H264REA, mNoHevcRea);
			_sendEvent(mCtx, properties.getProperties());
		}
	}

	private void _sendEvent(Context context, Properties parms)
	{
		// Logs the whole property set, then sends it as one custom event under a fixed event name.
		// Any exception is logged and not rethrown, so a failed send does not propagate into the
		// handler's message loop.
		try
		{
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "PlayerParamReportMgr:report"
					+ (parms == null ? "" : parms.toString()));
			StatTracker.trackCustomEvent(context, "boss_cmd_player_quality_feitian_player", parms, MtaOptions.getMtaSpecifInfo());
		}
		catch (Exception e)
		{
			QLogUtil.e(TAG, e);
		}
	}

}
