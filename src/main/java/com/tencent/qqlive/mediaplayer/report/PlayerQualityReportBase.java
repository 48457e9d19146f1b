/*
 * Collects playback quality data from player events into CommonParameters and turns it into one
 * custom event per video through StatTracker. onEvent is the entry point: events 11 and 12 seed
 * the fields, play and ad events start and stop elapsed-time clocks, and stop events (107, 108,
 * 113) fold the clocks into totals, delete the disk copy and send the report once. Event 16 writes
 * a snapshot to the shared static DiskReadWrite cache keyed by flow id, and the first reporter
 * built in a process replays every snapshot still on disk. Disk and network work runs on
 * ThreadUtil's pool.
 */
package com.tencent.qqlive.mediaplayer.report;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo.LOGINTYPE;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.DiskReadWrite;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public abstract class PlayerQualityReportBase implements PluginBase {
	private static final String TAG = "PlayerQualityReportBase";
	private static final String FILE_NAME = TAG + ".java";
	/**
	 * Shared by all instances. The first constructor creates it under the class lock, and pool
	 * threads then use it for reads, writes and deletes.
	 */
	static DiskReadWrite mCache = null;
	/**
	 * Becomes true once the cached reports have been replayed; it is read and written only under
	 * the class lock.
	 */
	static boolean Init = false;
	/*
	 * 付费类型:
	 * 0：免费，无须付费。
       1：未付费。
       2：已付费。
       9：未定义
	 */
	private static final int PAY_TYPE_NO_NEED_PAY = 0;
	private static final int PAY_TYPE_UNPAYED = 1;
	private static final int PAY_TYPE_PAYED = 2;
	private static final int PAY_TYPE_NO_DEFI = 9;
	Context mCtx = null;
	/**
	 * Makes playVideoFinish send only once per video; init clears it when event 12 starts a new
	 * video.
	 */
	private Boolean mSendEnable = false;

	public PlayerQualityReportBase(Context context, String eventName){
		mCtx = context;
		synchronized(PlayerQualityReportBase.class){
			if(mCache == null){
				mCache = new DiskReadWrite(mCtx, TAG);
			}
		}
		mEventName = eventName;
		// Cached reports are replayed on a pool thread rather than the caller's thread. The
		// CachedReportReplayRunnable does this at most once per process.
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new CachedReportReplayRunnable(this));
	}
	
	/**
	 * Sends every non-null Properties entry the cache returns, under this reporter's event name.
	 * If the read throws, the error is logged and nothing is sent. The files are not removed here.
	 */
	final void handleLastMsg(Context context){
		ArrayList<Properties> msgs;
		try{
			@SuppressWarnings("unchecked")
			ArrayList<Properties> readMsgs = (ArrayList<Properties>) mCache.readAllFile();
			msgs = readMsgs;
		}catch(Exception e){
			QLogUtil.e(TAG, e);
			return;
		}
		if(msgs != null){
			for(int i = 0; i < msgs.size();i++){
				Properties msg = msgs.get(i);
				if(msg != null){
					_sendEvent(context, mEventName, msg);
				}
			}
		}
	}
	
	/**
	 * The flow id is carried over so a value set by event 15 survives the reset. All other fields,
	 * including the user info from event 11, return to their defaults. mSaveFin is not cleared
	 * here.
	 */
	protected void init(){
		String flowId = mCommonParams.mFlowId;
		mCommonParams = new CommonParameters();
		mCommonParams.mFlowId = flowId;
		mSendEnable = false;
		mExtraReportMap = null;
		mPreAdStartTime = 0;
		mPlayStartTime = 0;
	}
	
	/**
	 * Optional values (guid, biz_type, ablum) are added only when present. Extra-map entries with
	 * a null key or value are skipped. The extra map is applied last, so its entries replace any
	 * common field that has the same key.
	 */
	protected void msgLoad(ReportProperties properties){
		properties.put(KEY_QQ, mCommonParams.mQQ);
		properties.put(KEY_STA_GUID, TencentVideo.getStaGuid());
		if(VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()) != null){
			properties.put(KEY_GUID, VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
		}
		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			properties.put(KEY_BIZ_TYPE,PlayerStrategy.getPlayerChannelId());
		}
		properties.put(KEY_APP_VERSION,PlayerStrategy.getPlayerVersion());
		properties.put(KEY_THRID_PARTY_APP_VERSION, VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
		properties.put(KEY_PLAYER_VER,PlayerStrategy.getPlayerVersion());
		if(!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())))){
			properties.put(KEY_MARKET_ID,String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())));
		}
		
		properties.put(KEY_IS_HOT_PLAY, mCommonParams.mHotPlayFlag);
		
		if(!TextUtils.isEmpty(mCommonParams.mAblum)){
			properties.put(KEY_CURRENT_PLAY_COVER_ID, mCommonParams.mAblum);
		}
		properties.put(KEY_WX_OPENID, mCommonParams.mOpenId);
		properties.put(KEY_PLAY_DURATION, mCommonParams.mPlay);
		properties.put(KEY_PLAY_STATUS, mCommonParams.mPlayStatus);
		properties.put(KEY_AD_CALL, mCommonParams.mAdcall == true? 1:0);
		properties.put(KEY_AD_TIME, mCommonParams.mAdTime);
		properties.put(KEY_AD_PLAY_TIME, mCommonParams.mAdPlayTime);
		/*
		 * 广告播完上报60,否则上报50
		 */
		properties.put(KEY_AD_COMPLETE, mCommonParams.mAdPlayStep);
		properties.put(KEY_VUSER_ID, mCommonParams.mVuserId);
		// mIsVip may be null; only Boolean.TRUE gives 1.
		properties.put(KEY_IS_VIP, Boolean.TRUE.equals(mCommonParams.mIsVip)? 1:0);
		properties.put(KEY_PAY_TYPE, mCommonParams.mPayType);
		// Taken when the properties are built, so for a cached snapshot this is the save time, not
		// the replay time.
		properties.put(KEY_REAL_EVENT_TIME, System.currentTimeMillis());
		properties.put(KEY_MAIN_LOGIN, mCommonParams.mMainLogin);
		if(mExtraReportMap != null && mExtraReportMap.size() > 0){
			for(Map.Entry<String, String> entry : mExtraReportMap.entrySet()) {             
				String key = entry.getKey();
				String value = entry.getValue();
				if(key == null || value == null)
					continue;
				properties.put(key, value);
			}
		}
	}
	
	/**
	 * Exceptions from the tracker are logged and swallowed, and the content is logged in every
	 * case.
	 */
	final void _sendEvent(Context context, String eventName, Properties properties){
		try{
			StatTracker.trackCustomEvent(context, eventName, properties, MtaOptions.getMtaSpecifInfo());
		}catch(Exception e){
			QLogUtil.e(TAG, e);
		}
		QLogUtil.printTag(FILE_NAME, 0, 40,TAG , "PlayerQuality, Cmd:" + eventName + ", Msg Content =>{" + properties.toString() + "}");
	}
	
	private void sendEvent(final Context context, final ReportProperties params, final String eventName){
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new SendEventRunnable(this, params, context, eventName));
		return;
	}
	
	private void delMessage(final String flowId){
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new RemoveCachedReportRunnable(this, flowId));
		return;
	}
	
	/**
	 * The properties are built on the caller's thread, so they reflect the fields at event 16; the
	 * write then runs on a pool thread.
	 */
	private void saveMessage(){
		final ReportProperties params = new ReportProperties();
		msgLoad(params);
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new SaveReportRunnable(this, params));
	}

	/**
	 * Sends only the first time after init. Repeated stop events for the same video do nothing
	 * more.
	 */
	private void playVideoFinish() {
		if(!mSendEnable){
			mSendEnable = true;
			ReportProperties params = new ReportProperties();
			msgLoad(params);
			sendEvent(mCtx, params, mEventName);
		}
	}
	
	/**
	 * Adds the interval since event 502 to mAdPlayTime, then clears the start so a second call
	 * adds nothing. For example, a start at 10000 ms and a call at 13500 ms adds 3500. A zero
	 * start means no ad clock is running.
	 */
	private void calPreAdPlayTime() {
		if (mPreAdStartTime > 0) {
			mCommonParams.mAdPlayTime += SystemClock.elapsedRealtime() - mPreAdStartTime;
			mPreAdStartTime = 0;
		}
	}
	
	/**
	 * Same scheme as calPreAdPlayTime, but for the play clock started by events 103 and 105,
	 * adding into mPlay.
	 */
	private void calPlayTime() {
		if (mPlayStartTime > 0) {
			mCommonParams.mPlay += SystemClock.elapsedRealtime() - mPlayStartTime;
			mPlayStartTime = 0;
		}
	}
	
	CommonParameters mCommonParams = new CommonParameters();
	
	private Map<String, String> mExtraReportMap = null;
	private String mEventName = null;
	
	/**
	 * Stops event 16 from saving more than once until event 901 clears it; init does not reset it.
	 */
	private boolean mSaveFin = false;
	private long mPreAdStartTime = 0;
	private long mPlayStartTime = 0;
	
	private static final String KEY_QQ = "qq";
	private static final String KEY_OS_VERSION = "os_ver";
	private static final String KEY_STA_GUID = "sta_guid";
	private static final String KEY_GUID = "guid";
	
	private static final String KEY_BIZ_TYPE = "biz_type";
	private static final String KEY_APP_VERSION = "app_ver";
	private static final String KEY_THRID_PARTY_APP_VERSION = "th3_app";
	private static final String KEY_PLAYER_VER = "player_ver";
	private static final String KEY_MARKET_ID = "market_id";
	private static final String KEY_MOBLIE_NETWORK_TYPE = "network_type";
	private static final String KEY_VUSER_ID = "vuserid";
	private static final String KEY_DEVMODEL = "dev_model";
	
	private static final String KEY_NETWORK_TYPE = "net_type";
	private static final String KEY_IS_HOT_PLAY = "hot_play_flag";
	private static final String KEY_CURRENT_PLAY_COVER_ID = "ablum";
	private static final String KEY_WX_OPENID = "openid";
	
	private static final String KEY_PLAY_DURATION = "play";//视频播放总时长
	private static final String KEY_PLAY_STATUS = "play_status";
	private static final String KEY_AD_CALL = "adcall";//广告调用状态
	private static final String KEY_AD_TIME = "ad_time";
	private static final String KEY_AD_PLAY_TIME = "ad_play_time";
	/*
	 * 广告播完上报60,否则上报50
	 */
	private static final String KEY_AD_COMPLETE = "ad_play_step";
	/*
	 * 观看类型
	 * 0：免费，无须付费。
		1：未付费。
		2：已付费。
		9：未定义
	 */
	private static final String KEY_PAY_TYPE="pay_type";
	private static final String KEY_IS_VIP = "is_vip";//用户类型 0:非vip 1:vip
	private static final String KEY_REAL_EVENT_TIME = "realEventTime";

	private static final String KEY_MAIN_LOGIN = "main_login";
	
	@Override
	public void onEvent(int nID, int param1, int param2, String param3,
			Object param4) {
		// When the new vod report switch is off, every event is ignored.
		if(!MediaPlayerConfig.PlayerConfig.is_use_new_vod_report)
			return;
		QLogUtil.printTag(FILE_NAME, 0, 40, "PlayerQualityReportBase", "MsgID:" + nID);
		switch(nID){
		case 11:{
			if(param4 instanceof TVK_UserInfo){
				TVK_UserInfo userinfo = (TVK_UserInfo) param4;
				mCommonParams.mQQ = userinfo.getUin();
				mCommonParams.mVuserId = userinfo.getVuserId();
				mCommonParams.mOpenId = userinfo.getWx_openID();
				mCommonParams.mIsVip = userinfo.isVip();
				// QLOGIN_QQ maps to 1, LOGIN_WX to 2, and anything else to 0.
				mCommonParams.mMainLogin = TVK_UserInfo.LOGINTYPE.LOGIN_QQ == userinfo.getLogintype() ? 1 :(TVK_UserInfo.LOGINTYPE.LOGIN_WX == userinfo.getLogintype() ? 2:0);
			}
			break;
		}
		case 12:{
			init();
			if(param4 instanceof TVK_PlayerVideoInfo){
				TVK_PlayerVideoInfo playerInfo = (TVK_PlayerVideoInfo) param4;
				// Ablum is set only when cid is non-empty and differs from vid. For example, cid
				// "a" with vid "b" gives "a", while cid equal to vid leaves it null.
				if(!TextUtils.isEmpty(playerInfo.getCid()) && !playerInfo.getCid().equals(playerInfo.getVid())){
					mCommonParams.mAblum = playerInfo.getCid();
				}
				mExtraReportMap = playerInfo.getReportInfoMap();
			}
			break;
		}
		case 107:{
			// 切换清晰度时不结束上报
			if(param4 != null){
				@SuppressWarnings("unchecked")
				Map<String, String> params = (Map<String, String>) param4;
				String isChangeDefin = params.get("switchDefn");
				if(!TextUtils.isEmpty(isChangeDefin))
					if(isChangeDefin.equalsIgnoreCase("true"))
						return;
			}
			
		}
		case 108:
		case 113:{
			// The clocks are folded into the totals before playVideoFinish builds the properties,
			// so the sent report includes the last interval. The disk snapshot for this flow id is
			// deleted as the report is sent.
			calPreAdPlayTime();
			calPlayTime();
			delMessage(mCommonParams.mFlowId);
			playVideoFinish();
			break;
		}
		case 105:{
			mPlayStartTime = SystemClock.elapsedRealtime();
			break;
		}
		case 104:{
			// Folds the running play interval into the total; a later 105 or 103 restarts the
			// clock.
			calPlayTime();
			break;
		}
		case 103:{
			// The current value is passed as the fallback. The case returns rather than breaks,
			// which has the same effect since nothing follows the switch.
			mCommonParams.mPlayStatus = Utils.getMapValueInteger((Map<String, String>) param4, "playstatus", mCommonParams.mPlayStatus);
			mPlayStartTime = SystemClock.elapsedRealtime();
			return;
		}
		case 201:{
			mCommonParams.mPayType = Utils.getMapValueInteger((Map<String, String>) param4,"paytype",
					mCommonParams.mPayType);
			return;
		}
		case 5:{
			mCommonParams.mHotPlayFlag = Utils.getMapValueInteger((Map<String, String>) param4,"hotvideoflag", mCommonParams.mHotPlayFlag);
			return;
		}
		case 15:{
			// A null param4 keeps the existing flow id.
			if (param4 != null) {
				mCommonParams.mFlowId = (String)param4;
			}
			return;
		}
		case 502:{
			mPreAdStartTime = SystemClock.elapsedRealtime();
			break;
		}
		case 503:{
			// The ad finished: its running time is added, and ad_play_step becomes 60.
			calPreAdPlayTime();
			mCommonParams.mAdPlayStep = 60;
			break;
		}
		case 900:{
			// Folds both clocks into their totals without sending anything.
			calPreAdPlayTime();
			calPlayTime();
			break;
		}
		case 301:{
			mCommonParams.mAdTime = Utils.getMapValueLong((Map<String, String>) param4, "adduration", mCommonParams.mAdTime);
			break;
		}
		case 300:{
			mCommonParams.mAdcall = true;
			break;
		}
		case 16:{
			// Folds the play clock first so the saved snapshot includes the current interval.
			if(!mSaveFin){
				calPlayTime();
				saveMessage();
				mSaveFin = true;
			}
			break;
		}
		case 901:{
			// Re-arms saving for the next event 16 and deletes the current snapshot.
			mSaveFin = false;
			delMessage(mCommonParams.mFlowId);
			break;
		}
		case 1:{
			if(param4 instanceof LiveProgInfo){
				LiveProgInfo live = (LiveProgInfo) param4;
				int payType = PAY_TYPE_NO_NEED_PAY;
				int isPay = live.getIsPay();
				int needPay = live.getNeedPay();
				// isPay 0 with needPay 1 gives 1, and isPay 1 with needPay 1 gives 2. Any other
				// pair, such as needPay 0 or needPay 2, leaves 0.
				if(0 == isPay && 1 == needPay){
					payType = PAY_TYPE_UNPAYED;
				}else if( 1 == isPay && 1 == needPay){
					payType = PAY_TYPE_PAYED;
				}else if(0 == needPay){
					payType = PAY_TYPE_NO_NEED_PAY;
				}
				mCommonParams.mPayType = payType; 
			}
			break;
		}
		}
	}
}
