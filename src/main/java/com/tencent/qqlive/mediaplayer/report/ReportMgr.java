/*
 * Collects player quality measurements for one playback flow and sends them as custom events
 * through StatTracker, one event per step: detail page entry, player creation, info and key
 * requests, ad loading, first loading, buffering, seeks, definition and CDN switches, background
 * changes and finish. Callers use onEvent, which maps an event type to a message id, and inform,
 * which posts it to a Handler on a private HandlerThread. _handleMessage then updates the per-flow
 * state held in the nested parameter objects. At the end of each step it builds a header with
 * msgHeaderLoading plus a JSON data object and passes both to sendEvent. A message carrying a new
 * flow id resets that state first. When the app goes to the background, the finish reports can be
 * built in save mode and written to a shared DiskReadWrite cache keyed by flow id; that copy is
 * deleted on return or finish, or replayed later by handleLastMsg.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo.LOGINTYPE;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.LogReporter;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.DiskReadWrite;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One instance per player. The static lock, init flag and cache below are shared by every instance
 * in the process, while most instance fields are updated in _handleMessage on the handler thread.
 */
public class ReportMgr implements PluginBase, IReportBase {
	public static final String TAG = "MediaPlayerMgr";
	public static final String FILE_NAME = "ReportMgr.java";

	/**
	 * Private message ids for the handler. Both sit above every id onEvent produces, so they
	 * cannot clash with the switch in _handleMessage.
	 */
	private static final int FIRST_ENTER = 2147483644;
	private static final int EXIT_THR    = 2147483645;
	
	/**
	 * Event names for StatTracker. FIRST_ENTER picks the first one on TV, the SDK one elsewhere,
	 * or the test one when the app id equals DEFAULT_APPID_TEST; sendEvent only chooses between
	 * the first and the SDK name.
	 */
	private static final String EVENT_ID  		  = "boss_cmd_player_quality_feitian";
	private static final String EVENT_ID_TEST     = "boss_cmd_player_quality_feitian_test";
	private static final String EVENT_ID_SDK      = "boss_cmd_player_quality_feitian_sdk";
	
	/**
	 * Values of mVideoFirstStatus: START (false) means no first-loading measurement is open, and
	 * END (true) means videoLoadingStart has taken a start time and a report is due.
	 */
	private static final boolean VIDEOFIRST_STATUS_START   = false;
	private static final boolean VIDEOFIRST_STATUS_END     = true;
	
	/**
	 * Values of mSwitchStatus: END (true) means a definition switch is open and switchDefReport
	 * may send it.
	 */
	private static final boolean SWITCHDEF_STATUS_START         = false;
	private static final boolean SWITCHDEF_STATUS_END           = true;
	
	/**
	 * Values of mSwitchLoadingStatus: END (true) means a switch loading is open and
	 * switchDefLoadingReport may send it.
	 */
	private static final boolean SWITCHDEFLOADING_STATUS_START  = false;
	private static final boolean SWITCHDEFLOADING_STATUS_END    = true;
	
	/**
	 * Values of mAppState; background is true.
	 */
	private static final boolean BACKROUND   = true;
	private static final boolean FRONTGROUND = false;

	/**
	 * Codes written into the header's network field by updateNetworkType.
	 */
	public static final int NETWORK_TYPE_UNKNOW = 0;
	public static final int NETWORK_TYPE_WIFI   = 1;
	public static final int NETWORK_TYPE_2G     = 2;
	public static final int NETWORK_TYPE_3G     = 3;
	public static final int NETWORK_TYPE_4G     = 4;
	public static final int NETWORK_TYPE_LINE   = 10;
	
	/**
	 * Guards the process-wide Init flag and the lazy creation of mCache, which all instances
	 * share.
	 */
	private static final Object classLock       = new Object();
	/**
	 * Set by the first constructor, so only that one instance posts FIRST_ENTER.
	 */
	private static boolean Init                 = false;
	/**
	 * Disk store of saved report lists, one file per flow id: written in saveMessage, removed in
	 * delMessage, read back in handleLastMsg.
	 */
	private static DiskReadWrite mCache			= null;
	
	/**
	 * Per-video fields copied into every header. They come from the video info and the getvinfo
	 * response, plus the flow id that ties all steps of one playback together.
	 */
	private class VideoParam{ 
		private String mVid ;
		private int mFormat ;
		private float mDuration ;
		private int mRate ;
		private String mFlowID ;
		private int mDltype ;
		private int mClip ;
		private int mStatus ;
		private int mType ;
		public VideoParam() {
			this.mVid = "";
			this.mFormat = 0;
			this.mDuration = 0.0f;
			this.mRate = 0;
			this.mFlowID = "";
			this.mDltype = 0;
			this.mClip = 0;
			this.mStatus = 0;
			this.mType = 0;
		}
	}
	
	/**
	 * Timing and metadata of one ad. mStime, mLEtime, mPStime and mPEtime are the load start, load
	 * end, play start and play end, in epoch milliseconds as stamped by onEvent and
	 * playVideoFinish.
	 */
	private class AdLoadingParam{
		private String mVid ;
		private int mFormat ;
		private float mDuration ;
		
		private long mStime ;
		private long mLEtime;
		private long mPStime;
		private String mCode ;
		private float mPlayDuration;		    
		private long mPEtime;
		public AdLoadingParam() {
			this.mVid = "";
			this.mFormat = 0;
			this.mDuration = 0.0f;
			
			this.mStime = 0;
			this.mLEtime = 0;
			this.mPStime = 0;
			this.mCode = "";
			this.mPlayDuration = 0;
			this.mPEtime = 0;
		}
	}

	/**
	 * Progress of the current ad sequence. mLastTime holds the latest accepted timestamp, so each
	 * later step must not be earlier.
	 */
	private class AdLoadingParamRecord{
		private long mLastTime;
		// 2: reset, 3: ad loading, 4: ad loaded, 5: ad playing
		private int mCurStatus;
		private int mCount;
		private SparseArray<AdLoadingParam> mAdLoadingArray;
		public AdLoadingParamRecord() {
			this.mLastTime = 0;
			this.mCurStatus = 2;
			this.mCount = 0;
			this.mAdLoadingArray = new SparseArray<AdLoadingParam>();
		}
	}
	
	/**
	 * Device, user and network fields copied into each header. The defaults are sentinels that
	 * stay in reports until updated: -1 for downloadkit, p2p and player type; 180.0 and 90.0 for
	 * the position; and -2 for cdnid until a first loading report sets it to a vt or -1.
	 */
	private class UserDeviceParam{ 
		private int mSeq ;
		private int mLoginType ;
		private String mLoginId ;
		private String mLoginEx ;
		private String mGuid ;
		private String mUip ;
		private String mCdnIp ;
		private String mCdnUip ;
		private double mLongitude ;
		private double mLatitude ;
		private int mVip ;
		private int mDownloadkit ;
		private int mOnline ;
		private int mP2p ;
		private int mSpeed;
		private int mSStrength;
		private int mFreeType ;
		private String mDeviceName ;
		private String mResolution ;
		private String mOsVer ;
		private int mTestId ;
		private String mP2pVer ;
		private String mAppVer ;     
		private String mPlayerVer;
		private int mPlayerType ;
		private int mConfid ;
		private int mCdnid ;
		public UserDeviceParam() { 
			this.mSeq = 0;
			this.mLoginType     = 0;
			this.mLoginId       = "";
			this.mLoginEx       = "";
			this.mGuid          = "";
			this.mUip			= "";
			this.mCdnIp         = "";			
			this.mCdnUip		= "";
			this.mLongitude     = 180.0;
			this.mLatitude      = 90.0;
			this.mVip 		    = 0;
			this.mDownloadkit 	= -1;
			this.mOnline        = 0;
			this.mP2p           = -1;
			this.mSpeed         = 0;
			this.mSStrength     = 0;
			this.mFreeType      = 0;
			this.mDeviceName    = "";
			this.mResolution    = "";
			this.mOsVer         = "";
			this.mTestId        = 0;
			this.mP2pVer        = "";
			this.mAppVer        = "";
			this.mPlayerVer     = "";
			this.mPlayerType    = -1;
			this.mConfid        = 0;
			this.mCdnid         = -2;
		}
	}
	
	/**
	 * First-loading measurement: mStime comes from videoLoadingStart, and the rest is filled in
	 * videoLoadingReport.
	 */
	private static class VideoFirstLoadingParam{
		private long mStime ;
		private long mEtime ;		
		private int mBufferDuration ;
		private String mCode ;
		private String mUrl ;
		private int mVt ;
		private int mUrlIndex;
		
		public VideoFirstLoadingParam() {
			this.mStime = 0;
			this.mEtime = 0;
			this.mBufferDuration = 0;
			this.mCode = "";
			this.mUrl = "";
			this.mVt = 0;
			this.mUrlIndex = 0;
		}
	}

    /**
     * One buffering event. mPtime is the play position in seconds (position / 1000), and mScene
     * and mLevent are snapshots of mLastScene and mLastEvent taken at its start.
     */
    private static class SecodBufferingParam {
    	private long mStime;
    	private long mEtime;
    	private int  mReason;
    	private long mPtime;
    	private int  mFormat;
    	private String mUrl;
    	private String mCode;
    	private int mScene;
    	private int mLevent;
    	
    	public SecodBufferingParam() {
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mReason = 0;
    		this.mPtime = 0;
    		this.mFormat = 0;
    		this.mUrl = "";
    		this.mCode = "";
    	}
    }
    
    /**
     * Buffering totals for the flow. mBuffings is null until the first buffering starts and is set
     * back to null by secodeBufferingParamsReset; mCurStatus is true while a buffering is open.
     */
    private static class SecodeBufferingTotalParam {
    	private int	mTcount;
    	private long mTduration;
    	private long mLastTime;
    	private boolean mCurStatus;
    	private SparseArray<SecodBufferingParam> mBuffings;
    	
    	public SecodeBufferingTotalParam() {
    		this.mTcount = 0;
    		this.mTduration = 0;
    		this.mLastTime = 0;
    		this.mCurStatus = false;
    		this.mBuffings = null;
    	}
    }
    
    /**
     * One seek: pstime and petime bound the seek, while lstime and letime bound any buffering
     * inside it.
     */
    private static class SeekParam {
    	private int  mFormat;
    	private long mPstime;
    	private long mPetime;
    	private long mLstime;
    	private long mLetime;
    	private String mCode;
    	
    	public SeekParam() {
    		this.mFormat = 0;
    		this.mPstime = 0;
    		this.mPetime = 0;
    		this.mLstime = 0;
    		this.mLetime = 0;
    		this.mCode = "";
    	}
    }

    /**
     * Seek totals. mTbcount and mTbDuration count and sum the buffering that happened inside
     * seeks; mLastTimeBuffering is the start of that buffering, or 0.
     */
    private static class SeekRecordParam {
    	private int	mTcount;
    	private int mTbcount;
    	private long mTbDuration;
    	private long mLastTime;
    	private long mLastTimeBuffering;
    	private boolean mCurStatus;
    	private SparseArray<SeekParam> mSeeks;
    	public SeekRecordParam() {
    		this.mTcount = 0;
    		this.mTbcount = 0;
    		this.mTbDuration = 0;
    		this.mLastTime = 0;
    		this.mLastTimeBuffering = 0;
    		this.mCurStatus = false;
    		this.mSeeks = null;
    	}
    }

    /**
     * Loading after a definition switch: type and start come from switchDefLoadingStart, and the
     * rest from switchDefLoadingReport.
     */
    private static class SwitchDefLoadingParam {
    	private int mType;
    	private long mStime;
    	private long mEtime;
    	private int mBufferDuration;
    	private String mCode;
    	private String mUrl;
    	private int mVt;
    	private int mUrlIndex;
    	public SwitchDefLoadingParam() {
    		this.mType = 0;
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mBufferDuration = 0;
    		this.mCode = "";
    		this.mUrl = "";
    		this.mVt = 0;
    		this.mUrlIndex = 0;
    	}
    }
    
    /**
     * Definition switch record. mLstime and mLetime are updated by buffering events while a switch
     * is open.
     */
    private static class SwitchDefParam {
    	private int mReason;
    	private int mAuto;
    	private int mFormat;
    	private long mPstime;
    	private long mPetime;
    	private long mLstime;
    	private long mLetime;
    	private String mCode;
    	private String mUrl;
    	private int mVt;
    	private int mUrlIndex;
    	public SwitchDefParam() {
    		this.mReason = 0;
    		this.mAuto = 0;
    		this.mFormat = 0;
    		this.mPstime = 0;
    		this.mPetime = 0;
    		this.mLstime = 0;
    		this.mLetime = 0;
    		this.mCode = "";
    		this.mUrl = "";
    		this.mVt = 0;
    		this.mUrlIndex = 0;
    	}
    }

    /**
     * Finish report fields; mPlayDuration is in seconds, derived from playFin.
     */
    private static class PlayFinParam {
    	private int mReason;
    	private long mEtime;
    	private float mPlayDuration;
    	private String mCode;
    	public PlayFinParam() {
    		this.mReason = 0;
    		this.mEtime = 0;
    		this.mPlayDuration = 0;
    		this.mCode = "";
    	}
    }
    
    /**
     * Fields of the background report (step 48), taken from the params map and cleared after
     * sending.
     */
    private static class EnterBackground{
    	private int mReason;
    	private long mPtime;
    	private long mOptime;
    	public EnterBackground() {
    		this.mReason = 0;
    		this.mPtime = 0;
    		this.mOptime = 0;
    	}
    }

    /**
     * Fields of the foreground report (step 49), taken from the params map and cleared after
     * sending.
     */
    private static class ReturnForeground{
    	private int mReason;
    	private long mPtime;
    	private long mOptime;
    	public ReturnForeground() {
    		this.mReason = 0;
    		this.mPtime = 0;
    		this.mOptime = 0;
    	}
    }

    /**
     * Values sent in the finish report's ext object: the upper-layer report params (only omgid is
     * read), the decode mode chain built by messages 14196 and 14197, and the fast open flag.
     */
    private class PrivateData{
    	private Map<String, Object> mSdkUpperParams;
    	private String mDecMode;
    	private int mFastOpen;
    	public PrivateData() {
    		this.mSdkUpperParams = new HashMap<String, Object>();
    		this.mDecMode = "";
    		this.mFastOpen = 0;
    	}
    }
    
    /**
     * Start and end of the info request, with server ip and code, sent as step 15.
     */
    private static class GetvinfoParam{
    	private long mStime;
    	private long mEtime;
    	private String mIp;
    	private String mCode;
    	public GetvinfoParam() {
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mIp = "";
    		this.mCode = "";
    	}
    }
    
    /**
     * Key request timing, sent as step 20; the end time is taken when the report is built.
     */
    private static class GetvkeyParam{
    	private long mStime;
    	private long mEtime;
    	private String mIp;
    	private String mCode;
    	public GetvkeyParam() {
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mIp = "";
    		this.mCode = "";
    	}
    }
    
    /**
     * Ad request timing from messages 5106 and 5108, sent as step 10.
     */
    private static class AdCgiParam{
    	private long mStime;
    	private long mEtime;
    	private String mIp;
    	private String mCode;
    	public AdCgiParam() {
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mIp = "";
    		this.mCode = "";
    	}
    }

    /**
     * Detail page entry, step 0; the report uses the message value directly.
     */
    private static class EnterDetailPageParam{
    	private long mStime;
    	private String mCode;
    	public EnterDetailPageParam() {
    		this.mStime = 0;
    		this.mCode = "";
    	}
    }
    
    /**
     * Player creation, step 5: the start comes from message 5097, and the end and code from 5098.
     */
    private static class PlayerCreateParam{
    	private long mStime;
    	private long mEtime;
    	private String mCode;
    	public PlayerCreateParam() {
    		this.mStime = 0;
    		this.mEtime = 0;
    		this.mCode = "";
    	}
    }
    
    /**
     * cid and offline are set by updateVideoInfo and reset for each flow.
     */
    private static class ExParam{
    	private String mCid;
    	private int    mOffline;
    	public ExParam() {
    		this.mCid     = "";
    		this.mOffline = 0;
    	}
    }
    
    /**
     * One CDN entry from the getvinfo response. mVt is reported as vt, or as cdnid, when this
     * entry matches the current URL.
     */
    private static class cdnInfo{
    	private int mVt;
    	private String mUrl;
    	public cdnInfo(){
    		this.mVt = 0;
    		this.mUrl = "";
    	}
    }

	/**
	 * Per-flow state. allPramsReset puts each part back to its defaults when message 4103 brings a
	 * new flow id.
	 */
	private UserDeviceParam mUserDev        = new UserDeviceParam();
	private VideoParam mVideoParam          = new VideoParam();
    private ExParam mExParam                = new ExParam();
	private EnterDetailPageParam mEnterDetailPageParam = new EnterDetailPageParam();
	private PlayerCreateParam mPlayerCreateParam       = new PlayerCreateParam();
	private AdCgiParam mAdCgiParam          = new AdCgiParam();
	private GetvinfoParam mGetvinfoParam    = new GetvinfoParam();
	private GetvkeyParam mGetvkeyParam      = new GetvkeyParam();
	
	private AdLoadingParamRecord mAdLoadingParamRecord = new AdLoadingParamRecord();
	/**
	 * Ad metadata keyed by the Index param of message 5136. _adLoadingReset clears it, so message
	 * 5137 wipes entries added before it.
	 */
	private SparseArray<AdLoadingParam> mAdLoadingInfo = new SparseArray<AdLoadingParam>();
	
	private boolean mVideoFirstStatus = VIDEOFIRST_STATUS_START;
	private VideoFirstLoadingParam mVideoFirstLoadingParam = new VideoFirstLoadingParam();
	private SecodeBufferingTotalParam mSecodeBufferingTotalParam = new SecodeBufferingTotalParam();
	private SeekRecordParam mSeekRecordParam = new SeekRecordParam();
	private boolean mSwitchLoadingStatus = SWITCHDEFLOADING_STATUS_START;
	private SwitchDefLoadingParam mSwitchDefLoadingParam = new SwitchDefLoadingParam();
	private boolean mSwitchStatus = SWITCHDEF_STATUS_START;
	private SwitchDefParam mSwitchDefParam = new SwitchDefParam();
	private PlayFinParam mPlayFinParam = new PlayFinParam();
	private EnterBackground mEnterBackground = new EnterBackground();
	private ReturnForeground mReturnForeground = new ReturnForeground();
	private PrivateData mPrivData = new PrivateData();
	private int playType = 0;
	private boolean mAppState = FRONTGROUND;
	
	/**
	 * CDN list from the latest getvinfo response, the index of the entry matching mCurrentCdnUrl
	 * (-1 if none), and that URL as given by message 14097.
	 */
	private cdnInfo[] mCdnInfo = null;
	private int mUrlIndex = -1;
	private String mCurrentCdnUrl = null;
	
	/**
	 * Copy of the header sequence taken when reports are saved. It is restored on return to the
	 * foreground, so the live reports reuse the numbers the saved ones used.
	 */
	private int mSeq = 0;
	
	/**
	 * Saved reports collected by sendEvent in save mode until saveMessage writes them to mCache.
	 */
	private ArrayList<Properties> mSaveMsg = null;
	/**
	 * True after one save while in the background. It is set back to false on return to the
	 * foreground, so only one save happens per stay.
	 */
	private boolean mSaveFin = false;
	
	private HandlerThread mSyncThread;
	private EvHandler mEvHandler;
	/**
	 * Handshake for release on older platforms: when the handler sees EXIT_THR, it sets mQuit and
	 * notifies under this lock.
	 */
	final Object mExitThread = new Object();
	boolean mQuit = false;
	Context mCtx;
	
	/**
	 * Once true, inform drops every new message.
	 */
	private boolean mRelease = false;
	/**
	 * Elapsed-realtime mark of the current play stretch (0 when not timing); mPlayTimeTotal is the
	 * sum of past stretches in ms.
	 */
	private long mStartTime = 0;
	private long mPlayTimeTotal = 0;
	/**
	 * PRAPARING and PREPARED keep playInterrupt and playFin from counting time; the other states
	 * let playStart begin a stretch.
	 */
	private static enum PLAYER_STATUS{
		PRAPARING, PREPARED, PLAYING, BUFFERING, PAUSE,
	};
	private PLAYER_STATUS mPlayStatue = PLAYER_STATUS.PRAPARING;
	
	private int mLastScene = 0; //scene_type reported by the player, 0 at normal speed
	private int mLastEvent = 0; //1: seek, 2: background/foreground switch, otherwise the last user action_type
	
	/**
	 * Runs on mSyncThread. It handles the two private ids itself and passes every other message to
	 * _handleMessage.
	 */
	class EvHandler extends Handler{
		EvHandler(Looper looper){
			super(looper);
		}
		@Override
        public void handleMessage(Message msg){
			// Sets mQuit under the lock and notifies, so release can stop waiting.
			if(msg.what == EXIT_THR){
				HandlerThread tmp = mSyncThread;
				if(tmp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
					mSyncThread.quitSafely();
				}
				synchronized (mExitThread) {
					mQuit = true;
					mExitThread.notifyAll();
				}
				return;
			}
			
			// Processed once per process. It sets the app key and channel for StatConfig and, on
			// TV, sends the reports left in mCache.
			if(msg.what == FIRST_ENTER){
				int appid = PlayerStrategy.getAppID();
				// A missing app id falls back to DEFAULT_APPID, except on TV, where the value is
				// kept as is.
				if (appid <= 0){
					if(!PlayerStrategy.IS_TV)
					    appid = PlayerStrategy.DEFAULT_APPID;
				}
				
				StatConfig.setAppKey(String.valueOf(appid));
				StatConfig.setInstallChannel(Build.MANUFACTURER);
				
				String evId = EVENT_ID;
				if(!PlayerStrategy.IS_TV){
				    evId = EVENT_ID_SDK; //for mobile
				}
				if(appid == PlayerStrategy.DEFAULT_APPID_TEST)
					evId = EVENT_ID_TEST; 
				
				if(PlayerStrategy.IS_TV)
				    handleLastMsg(mCtx, evId);
				
				return;
				
			}
			_handleMessage(msg);
		}
	}
	
	/**
	 * Creates the shared cache if needed, starts the handler thread and the signal strength
	 * listener, and posts FIRST_ENTER only for the first instance in the process.
	 */
	public ReportMgr(Context ctx){
		mCtx = ctx;
		synchronized (classLock) {
			if(mCache == null)
				mCache = new DiskReadWrite(mCtx, "ReportMgr");
		}
		mSyncThread = new HandlerThread("TVK_reportsyncThread");
		mSyncThread.start();
		// getLooper waits until the started thread has created its looper, so the handler can be
		// built right away.
		mEvHandler = new EvHandler(mSyncThread.getLooper());
		signalStrengthRegister(mCtx);
		synchronized (classLock) {
			if(!Init){
				Init = true;
				inform(FIRST_ENTER, null);
			}
		}
	}
	
	private int _findCurrentCdnInfo(String currentCdn, cdnInfo[] info){
		int ret = -1;
		if(info == null || info.length <= 0)
			return ret;
		if(TextUtils.isEmpty(currentCdn))
			return ret;
		try{
			Pattern pattern = Pattern.compile("://([^\\/]+)");
			Matcher matcher = pattern.matcher(currentCdn);
			if(!matcher.find())
				return ret;
			int i = 0;
			for(; i < info.length; i++){
				if(TextUtils.isEmpty(info[i].mUrl))
					continue;
				Matcher matcher1 = pattern.matcher(info[i].mUrl);

				if(!matcher1.find())
					continue;
				matcher1.group(1);
				matcher.group(1);
				if(matcher1.group(1).equalsIgnoreCase(matcher.group(1)))
					break;
			}
			if(i != mCdnInfo.length)
				ret = i;
			else{
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "find not current cdn from getvinfo reponse, current cdn:"+currentCdn);
			}
		}
		catch(Exception e){
			QLogUtil.e(TAG, e);
		}
		return ret;
		
	}
	
	/**
	 * Stores the URL from message 14097 and its index. updateGetvinfoRep sets the index back to
	 * -1, so the match only holds if this runs after the response is parsed.
	 */
	private void findCurrentCdnInfo(String url){
		mCurrentCdnUrl = url;
		mUrlIndex = _findCurrentCdnInfo(mCurrentCdnUrl, mCdnInfo);
	}
	
	/**
	 * Sends step 48 with the reason and times from params, merging CDN and download data into the
	 * header first, then clears the background fields. A null map sends nothing.
	 */
	private void exitBackgroundReport(Context context, Map<String, Object> params){
		if(params == null)
			return;
		mEnterBackground.mReason = Utils.getMapValueInteger(params, "reason", mEnterBackground.mReason);
		mEnterBackground.mPtime  = Utils.getMapValueLong(params, "ptime", mEnterBackground.mPtime);
		mEnterBackground.mOptime = Utils.getMapValueLong(params, "optime", mEnterBackground.mOptime);
		getDownloadKitInfo(params);
		
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 48);
		JSONObject data = new JSONObject();
		try {
			data.put("reason", String.valueOf(mEnterBackground.mReason));
			data.put("ptime", String.valueOf(mEnterBackground.mPtime));
			data.put("optime", String.valueOf(mEnterBackground.mOptime));
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		enterBackgroundReset();
	}
	
	/**
	 * Sends step 49 the same way for the return to the foreground, then clears those fields. A
	 * null map sends nothing.
	 */
	private void enterForegoundReport(Context context, Map<String, Object> params){
		if(params == null)
			return;
		mReturnForeground.mReason = Utils.getMapValueInteger(params, "reason", mReturnForeground.mReason);
		mReturnForeground.mPtime  = Utils.getMapValueLong(params, "ptime", mReturnForeground.mPtime);
		mReturnForeground.mOptime = Utils.getMapValueLong(params, "optime", mReturnForeground.mOptime);
		getDownloadKitInfo(params);
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 49);
		JSONObject data = new JSONObject();
		try {
			data.put("reason", String.valueOf(mReturnForeground.mReason));
			data.put("ptime", String.valueOf(mReturnForeground.mPtime));
			data.put("optime", String.valueOf(mReturnForeground.mOptime));
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		returnForegroundReset();
	}
	
	/**
	 * Runs every message on the handler thread. Message 4103 is handled first, so a new flow can
	 * start in any play type. After that, when the last video info set playType to 1, only 4102
	 * gets through, and 4102 is the message that can change playType.
	 */
	final void _handleMessage(Message msg){
		// a new flow id starts a fresh report session
		if(msg.what == 4103){
			if(msg.obj != null){
				allPramsReset();
				mVideoParam.mFlowID = (String)msg.obj;
			}
			return;
		}
		
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ReportMgr, handleMsg In id="+msg.what);
		if(msg.what != 4102 && playType == 1)
			return;
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ReportMgr, handleMsg Out id="+msg.what);
		
		switch (msg.what) {
		case 4097:
			updateGetvinfoRep(msg.obj);
			updateVersionInfo();
			break;
			
		case 4098:
			updateUserInfo((TVK_UserInfo)msg.obj);
			break;
			
		case 4099:
			updateDevInfo();
			break;
			
		case 4101:
			updateDownloadKitInfo((Map<String, Object>)msg.obj);
			break;
			
		// Device and version fields are filled only where still empty; then the video fields and
		// playType are replaced.
		case 4102:
			updateDevInfo();
			updateVersionInfo();
			updateVideoInfo((TVK_PlayerVideoInfo)msg.obj);
			break;
			
		case 5095:
			enterDetailParamReport(mCtx, (Long)msg.obj);
			break;
			
		case 5097:
			mPlayerCreateParam.mStime = (Long) msg.obj;
			break;
			
		// Player type and code are stored first, so the creation report's header and data carry
		// them.
		case 5098:
			updatePlayerInfo((Map<String, Object>)msg.obj);
			playerCreateReport(mCtx, (Map<String, Object>)msg.obj);
			break;
			
		case 5106:
			mAdCgiParam.mStime = (Long) msg.obj;
			break;
			
		case 5108:
			adCgiReport(mCtx, (Map<String, Object>)msg.obj);
			break;
			
		case 5116:
			getvinfoStart((Map<String, Object>)msg.obj);
			break;
			
		case 5117:
			getvinfoReport(mCtx, (Map<String, Object>)msg.obj);
			break;
			
		case 5126:
			mGetvkeyParam.mStime = System.currentTimeMillis();
			break;
			
		case 5127:
			getvkeyReport(mCtx);
			break;
						
		case 5136:
			adLoadingUpdateInfo(mCtx, (Map<String, Object>)msg.obj);
			break;
			
		// Each ad loading start drops the previous ad sequence and its metadata before recording
		// the new start time.
		case 5137:
			_adLoadingReset();
			adLoadingStart((Long) msg.obj);
			break;
			
		case 5138:
			adLoadingEnd((Long) msg.obj);
			break;
			
		case 5139:
			adPlayStart((Long) msg.obj);
			break;
			
		// Reports the ad sequence and clears it, so playVideoFinish will not report it again.
		case 5140:
			adLoadingReport(mCtx, (Map<String, Object>)msg.obj, false);
			_adLoadingReset();			
			break;
			
		case 5146:
			videoLoadingStart((Map<String, Object>)msg.obj);
			break;
			
		// The same map supplies both the loading fields and the CDN data. PREPARED lets the next
		// playStart begin timing.
		case 5147:
			videoLoadingReport(mCtx, (Map<String, Object>)msg.obj,(Map<String, Object>)msg.obj, false);
			mPlayStatue = PLAYER_STATUS.PREPARED;
			break;
			
		// If a switch loading is still open, it is closed and reported with the current time as
		// its end before the new one starts.
		case 5156:
			if(mSwitchLoadingStatus == SWITCHDEFLOADING_STATUS_END){
				Map<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("etime", System.currentTimeMillis());
				switchDefLoadingReport(mCtx, tmp, false);
			}
			switchDefLoadingStart((Map<String, Object>)msg.obj);
			break;
			
		case 5157:
			switchDefLoadingReport(mCtx, (Map<String, Object>)msg.obj, false);
			break;
			
		// Only a buffering that bufferingRecordStart accepts stops the play clock; a rejected
		// start leaves the status unchanged.
		case 5166:
			if(bufferingRecordStart((Map<String, Object>)msg.obj) >= 0){
				mPlayStatue = PLAYER_STATUS.BUFFERING;
				playInterrupt();
			}
			break;
			
		// Play timing restarts before the buffering record is closed.
		case 5167:
			mPlayStatue = PLAYER_STATUS.PLAYING;
			playStart();
			bufferingRecordEnd((Map<String, Object>)msg.obj);
			break;
			
		case 5168:
			bufferingRecordReport(mCtx, (Map<String, Object>)msg.obj, false);
			break;
			
		// Marks the last event as a seek, so later buffering records carry 1 in levent.
		case 5176:
			mLastEvent = 1;
			seekRecordStart((Map<String, Object>)msg.obj);
			break;
			
		case 5177:
			seekRecordEnd((Map<String, Object>)msg.obj);
			break;
			
		case 5178:
			seekRecordReport(mCtx, (Map<String, Object>)msg.obj, false);
			break;
			
		case 5179:
			seekStartBuffing((Long) msg.obj);
			break;
			
		case 5180:
			seekEndofBuffing((Long) msg.obj);
			break;
			
		// An open switch is first reported with an empty map, so its petime stays as already
		// stored; then a new switch starts.
		case 5186:
			if(mSwitchStatus == SWITCHDEF_STATUS_END){
				HashMap<String, Object> tmp  = new HashMap<String, Object>();
				switchDefReport(mCtx, tmp, false);
			}
			switchDefStart((Map<String, Object>)msg.obj);
			break;
			
		// Closes the pending seek and buffering with an empty map before reporting all three. With
		// no end times in the map, those ends default to 0 and only take effect when the stored
		// start time is also 0.
		case 5187:
			HashMap<String, Object> tmp = new HashMap<String, Object>();
			seekRecordEnd(tmp);
			seekRecordReport(mCtx, (Map<String, Object>)msg.obj, false);
			bufferingRecordEnd(tmp);
			bufferingRecordReport(mCtx, (Map<String, Object>)msg.obj, false);
			switchDefReport(mCtx, (Map<String, Object>)msg.obj, false);
			break;
			
		// The cached copy for this flow is deleted before the live finish reports go out.
		case 5196:
			delMessage(mVideoParam.mFlowID);
			playVideoFinish((Map<String, Object>)msg.obj, false);
			break;
			
		case 14097:
			findCurrentCdnInfo((String)msg.obj);
			break;
			
		// Pause stops the play clock.
		case 14098:
			mPlayStatue = PLAYER_STATUS.PAUSE;
			playInterrupt();
			break;
			
		case 14099:
			mPlayStatue = PLAYER_STATUS.PLAYING;
			playStart();
			break;
			
		case 14100:
			mPlayStatue = PLAYER_STATUS.PLAYING;
			playStart();
			break;
			
		// Only the first background message after being in front sends a report and stops the
		// clock; later ones just refresh mLastEvent.
		case 14106:
			if(mAppState == FRONTGROUND){
				exitBackgroundReport(mCtx, (Map<String, Object>)msg.obj);
				playInterrupt();
				}			
			mAppState = BACKROUND;
			mLastEvent = 2;
			break;
			
		// On return, drops the saved copy, rewinds the header sequence to mSeq (the value stored
		// by the last save), then reports and restarts timing. mSaveFin is cleared even if the app
		// was already in front.
		case 14107:
			if(mAppState ==BACKROUND){
				delMessage(mVideoParam.mFlowID);
				mUserDev.mSeq = mSeq;
				enterForegoundReport(mCtx, (Map<String, Object>)msg.obj);				
				playStart();
			}			
			mSaveFin = false;
			mAppState = FRONTGROUND;
			mLastEvent = 2;
			break;
			
		// Saves the finish reports to disk once per background stay; mSeq keeps the sequence value
		// from before the save.
		case 14116:
			if(!mSaveFin){
				mSeq = mUserDev.mSeq;
				saveMessage((Map<String, Object>)msg.obj, mVideoParam.mFlowID);
				mSaveFin = true;
			}			
			break;

		case 14126:
			handlePlayScene((Map<String, Object>)msg.obj);
			break;
		case 14127:
			handleUserAction((Map<String, Object>)msg.obj);
			break;
		// Appends the decode mode value to a dot-separated chain; for example, 3 then 1 gives 3.1.
		case 14196:
			if (! TextUtils.isEmpty(mPrivData.mDecMode)) {
				mPrivData.mDecMode += ".";
			}
			mPrivData.mDecMode += (Integer)msg.obj;
			break;
		// Param values 1 and 5 append 2 to the chain, so 3 followed by 5 gives 3.2.
		case 14197:
        	if(((Integer)msg.obj).intValue() == 1 || ((Integer)msg.obj).intValue() == 5){
        		if(! TextUtils.isEmpty(mPrivData.mDecMode) ){
        			mPrivData.mDecMode += ".";
        		}
        		mPrivData.mDecMode += "2";
        	}
			break;
		case 14296:
		    SwitchCdnReport((Map<String, Object>)msg.obj);
		    break;
		default:
			break;
		}		
	}
	
	/**
	 * Sends step 47 for a CDN switch. The code has ; replaced by . and gets the platform prefix
	 * from errFormat, so an empty code still becomes 10 or 50. vt and urlindex come from the
	 * matching mCdnInfo entry, or are -1 each when the url is empty or unmatched.
	 */
	private void SwitchCdnReport(Map<String, Object> params){
	    if(params == null)
	        return;
	    int urlIndex = -1;
	    int vt = -1;
	    String stime = Utils.getMapValueString(params, "stime", "");
	    String etime = Utils.getMapValueString(params, "etime", "");
	    String url = Utils.getMapValueString(params, "url", "");
	    String cdnIp = Utils.getMapValueString(params, "cdnip", "");
	    String code = Utils.getMapValueString(params, "code", "");
	    try{
	    	String code2 = errFormat(code.replace(";", "."));
	    	code = code2;
	    }
	    catch (Exception e) {
	    }
	    
	    if(!TextUtils.isEmpty(url))
	    	urlIndex = _findCurrentCdnInfo(url, mCdnInfo);
	    if(urlIndex >= 0)
	    	vt = mCdnInfo[urlIndex].mVt;
	    else
	    	urlIndex = -1;
	    JSONObject data = new JSONObject();
	    try {
	        data.put("stime", stime);
	        data.put("etime", etime);
	        data.put("url", url);
	        data.put("vt", vt);
	        data.put("urlindex", urlIndex);
	        data.put("cdnip", cdnIp);
	        data.put("code", code);
	    } catch (Exception e) {
	        QLogUtil.e(TAG, e);
	    }
	    ReportProperties properties = new ReportProperties();
	    msgHeaderLoading(properties, 47);
	    sendEvent(properties, mCtx, data, false);
	}
	
	/**
	 * Records action types 2 and 3 as the last event, and type 1 only when skip_start_pos is above
	 * 0. && binds before ||, so the position test applies to type 1 alone.
	 */
	private void handleUserAction(Map<String, Object> params){
		if(params == null)
			return;
		int action = Utils.getMapValueInteger(params, "action_type", 0);
		long value1 = Utils.getMapValueLong(params, "skip_start_pos", 0);
		if(action == 1 && value1 > 0 || action == 2 || action ==3){
			mLastEvent = action;
			}
		}	

	/**
	 * Scene types 1 and 2 are kept. A speed_ratio of 1.0 sets the scene back to 0 even in the same
	 * map, so scene_type 2 with speed_ratio 1.0 leaves 0.
	 */
	private void handlePlayScene(Map<String, Object> params){
		if(params == null)
			return;
		int action = Utils.getMapValueInteger(params, "scene_type", 0);
		String value1 = Utils.getMapValueString(params, "speed_ratio", "");
		if(action == 1 || action == 2)
			mLastScene = action;
		if(!TextUtils.isEmpty(value1) && value1.equalsIgnoreCase("1.0"))
			mLastScene = 0;
	}

	/**
	 * Builds every finish report in save mode, which collects them in mSaveMsg instead of sending;
	 * then writes the list to mCache under the flow id and drops it. Nothing is saved without a
	 * flow id, and sendEvent also skips collecting in that case.
	 */
	private void saveMessage(Map<String, Object> params, String key){
		if(TextUtils.isEmpty(key))
			return;		
		playVideoFinish(params, true);
		if(mSaveMsg != null && mSaveMsg.size() >0){
			mCache.writeFile(key, mSaveMsg);
		}		
		mSaveMsg = null;
	}

	/**
	 * Deletes the saved file for a flow; failures are only logged.
	 */
	private void delMessage(String key){
		if(TextUtils.isEmpty(key))
			return;		
		
		try {
			mCache.rmFile(key);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		
	}

	/**
	 * Reads every saved list from mCache and sends each entry under eventId. Entries were stored
	 * with data and ext as JSON text, so both are parsed back into objects; an entry whose text
	 * fails to parse is skipped. This runs on the handler thread for FIRST_ENTER and on a pool
	 * thread from reportRelease.
	 */
	final void handleLastMsg(Context context, String eventId){
		ArrayList<ArrayList<Properties>> ar = null;
		try{
			ar = (ArrayList<ArrayList<Properties>>) mCache.readAllFile();
			if(ar == null)
				return;
		}
		catch (Exception e) {
			QLogUtil.e(TAG, e);
			return;
		}
		for (int i = 0; i < ar.size(); i++) {
			ArrayList<Properties> ar1 = ar.get(i);
			if(ar1 == null)
				continue;
			for (int j = 0; j < ar1.size(); j++) {
				Properties properties = ar1.get(j);
				if(properties == null)
					continue;
				try{
					String dataStr = (String) properties.remove("data");
					JSONObject data = new JSONObject(dataStr);
					properties.put("data", data);
					String extStr = (String) properties.remove("ext");
					if(!TextUtils.isEmpty(extStr)){
						JSONObject ext = new JSONObject(extStr);
						properties.put("ext", ext);
					}
					
				}
				catch (JSONException e) {
					QLogUtil.e(TAG, e);
					continue;
				}
				_sendEvent(context, eventId, properties);
			}
		}
	}

	/**
	 * Closes and reports every open measurement at finish, in a fixed order: ads, first loading,
	 * seeks, buffering, switch loading, switch, then the finish itself. All steps share one end
	 * time taken here, and the caller's code goes to each, so an error is attached everywhere. In
	 * save mode each report skips its reset, so the same measurements can still be sent live
	 * later.
	 */
	private void playVideoFinish(Map<String, Object> params, boolean save){
		String code = null;
		Float playDuration = null;
		if(params != null){
			code = (String)params.get("code");
			playDuration = (Float)params.get("playduration");
		}
		
		Long petime = System.currentTimeMillis();
		
		Map<String, Object> tmp = new HashMap<String, Object>();
		if(playDuration != null)
			tmp.put("playduration", playDuration);
		if(!TextUtils.isEmpty(code))
			tmp.put("code", code);
		tmp.put("petime", petime);
		adLoadingReport(mCtx, tmp, save);
		if(!save)
			_adLoadingReset();
		
		// A fresh map for each step, since each end method reads different keys.
		tmp = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(code))
			tmp.put("code", code);
		tmp.put("etime", petime);
		videoLoadingReport(mCtx, tmp,params, save);
		
		tmp = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(code))
			tmp.put("code", code);
		// No letime is passed here, so seekRecordEnd only closes an open seek whose lstime was 0.
		seekRecordEnd(tmp);
		seekRecordReport(mCtx, params, save);
		
		tmp = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(code))
			tmp.put("code", code);
		tmp.put("etime", petime);
		bufferingRecordEnd(tmp);
		bufferingRecordReport(mCtx, params, save);
		
		// Switch loading gets the caller's map plus code and etime, so bufferduration and download
		// data from params also reach it.
		tmp = new HashMap<String, Object>();
		if(params != null)
			tmp.putAll(params);
		if(!TextUtils.isEmpty(code))
			tmp.put("code", code);
		tmp.put("etime", petime);
		switchDefLoadingReport(mCtx, tmp, save);
		switchDefReport(mCtx, params, save);
		playVideoFinishReport(mCtx, params, save);
	}
	
	private void finishPlayParamsReset(){
		mPlayFinParam.mReason = 0;
		mPlayFinParam.mPlayDuration = 0;
		mPlayFinParam.mCode = "";
		mPlayFinParam.mEtime = 0;
	}

	private void switchDefParamsReset(){
		mSwitchDefParam.mReason = 0;
		mSwitchDefParam.mAuto = 0;
		mSwitchDefParam.mFormat = 0;
		mSwitchDefParam.mPstime = 0;
		mSwitchDefParam.mPetime = 0;
		mSwitchDefParam.mCode = "";
		mSwitchDefParam.mLstime = 0;
		mSwitchDefParam.mLetime = 0;
		mSwitchDefParam.mUrl = "";
		mSwitchDefParam.mVt = 0;
		mSwitchDefParam.mUrlIndex = 0;
		// Closing the status here keeps switchDefReport from firing until switchDefStart opens a
		// new switch.
		mSwitchStatus = SWITCHDEF_STATUS_START;
	}

	private void switchDefLoadingParamsReset(){
		mSwitchDefLoadingParam.mType = 0;
		mSwitchDefLoadingParam.mStime = 0;
		mSwitchDefLoadingParam.mEtime = 0;
		mSwitchDefLoadingParam.mBufferDuration = 0;
		mSwitchDefLoadingParam.mCode = "";
		mSwitchDefLoadingParam.mUrl = "";
		mSwitchDefLoadingParam.mVt = 0;
		mSwitchDefLoadingParam.mUrlIndex = 0;
		mSwitchLoadingStatus = SWITCHDEFLOADING_STATUS_START;
	}

	/**
	 * Dropping the array ends the buffering session; the next bufferingRecordStart creates a new
	 * one with zero totals.
	 */
	private void secodeBufferingParamsReset(){
		if(mSecodeBufferingTotalParam.mBuffings != null){
			mSecodeBufferingTotalParam.mBuffings.clear();
			mSecodeBufferingTotalParam.mBuffings = null;
		}
		mSecodeBufferingTotalParam.mTcount = 0;
		mSecodeBufferingTotalParam.mTduration = 0;
		mSecodeBufferingTotalParam.mLastTime = 0;
		mSecodeBufferingTotalParam.mCurStatus = false;
	}

	private void seekRecordParamsReset(){
		if(mSeekRecordParam.mSeeks != null){
			mSeekRecordParam.mSeeks.clear();
			mSeekRecordParam.mSeeks = null;
		}
		mSeekRecordParam.mTcount = 0;
		mSeekRecordParam.mTbcount = 0;
		mSeekRecordParam.mLastTime = 0;
		mSeekRecordParam.mTbDuration = 0;
		mSeekRecordParam.mCurStatus = false;
		mSeekRecordParam.mLastTimeBuffering = 0;
	}

	private void firstLoadingParamsReset(){
		mVideoFirstLoadingParam.mStime = 0;
		mVideoFirstLoadingParam.mEtime = 0;
		mVideoFirstLoadingParam.mBufferDuration = 0;
		mVideoFirstLoadingParam.mCode = "";
		mVideoFirstLoadingParam.mUrl = "";
		mVideoFirstLoadingParam.mVt = 0;
		mVideoFirstLoadingParam.mUrlIndex = 0;
		mVideoFirstStatus = VIDEOFIRST_STATUS_START;
	}

	private void getvkeyParamsReset(){
		mGetvkeyParam.mStime = 0;
		mGetvkeyParam.mEtime = 0;
		mGetvkeyParam.mIp = "";
		mGetvkeyParam.mCode = "";
	}

	private void getVinfoParamsReset(){
		mGetvinfoParam.mStime = 0;
		mGetvinfoParam.mEtime = 0;
		mGetvinfoParam.mIp = "";
		mGetvinfoParam.mCode = "";
	}
	
	private void adCgiParamsReset(){
		mAdCgiParam.mStime = 0;
		mAdCgiParam.mEtime = 0;
		mAdCgiParam.mIp = "";
		mAdCgiParam.mCode = "";
	}
	
	private void playerCreateParamsReset(){
		mPlayerCreateParam.mStime = 0;
		mPlayerCreateParam.mEtime = 0;
		mPlayerCreateParam.mCode = "";
	}
	
	private void enterDetailPageParamsReset(){
		mEnterDetailPageParam.mStime = 0;
		mEnterDetailPageParam.mCode = "";
	}
	
	/**
	 * Puts every per-flow value back to its default, including header seq 0 and cdnid -2. Device
	 * and version fields, the CDN list, mUrlIndex, the current CDN URL, mAppState and mSeq are not
	 * touched, so they carry over into the new flow.
	 */
	private void allPramsReset(){
		mUserDev.mSeq = 0;
		mUserDev.mCdnid = -2;
		mLastScene = 0;
		mLastEvent = 0;
		
		finishPlayParamsReset();
		switchDefParamsReset();
		switchDefLoadingParamsReset();
		secodeBufferingParamsReset();
		seekRecordParamsReset();
		firstLoadingParamsReset();
		_adLoadingReset();
		getvkeyParamsReset();
		getVinfoParamsReset();
		adCgiParamsReset();
		playerCreateParamsReset();
		enterDetailPageParamsReset();
		
		getvinfoRepReset();
		playerInfoReset();
		videoInfoReset();
		userInfoReset();
		downloadKitInfoReset();
		returnForegroundReset();
		enterBackgroundReset();
		privateParamReset();
		playInfoReset();
		extraInfoReset();
	}
	
	/**
	 * Logs the id and posts the message to the handler, with params as msg.obj; after release the
	 * message is dropped.
	 */
	@Override
	public void inform(int id, Object params) {
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ReportMgr, id="+id+", params:"+(params != null ? params.toString() : "null"));
		if(!mRelease)
			mEvHandler.obtainMessage(id, params).sendToTarget();
	}

	/**
	 * Stops the signal listener and the handler thread. From JELLY_BEAN_MR2 on, quitSafely lets
	 * queued messages finish. Before that, an EXIT_THR message is queued behind them, and the
	 * caller waits in 5 s steps until the handler sets mQuit, then quits. join then blocks until
	 * the thread ends.
	 */
	@Override
	public void release() {
		mRelease = true;
		signalStrengthUnRegister();
		if(mSyncThread != null){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				mSyncThread.quitSafely();
			else{
				// mQuit is cleared and the message sent while holding the lock the handler must
				// take, so its notify cannot come before wait starts.
				synchronized (mExitThread) {
					mQuit = false;
					Message msg = Message.obtain();
					msg.what = EXIT_THR;
					mEvHandler.sendMessage(msg);
					while(!mQuit){
						try {
							mExitThread.wait(5000, 0);
						} catch (InterruptedException e) {
							QLogUtil.e(TAG, e);
						}
					}
				}
				mSyncThread.quit();
			}
			try {
				mSyncThread.join();
			} catch (InterruptedException e) {
				QLogUtil.e(TAG, e);
			}
			mSyncThread = null;
		}
	}
	
	/**
	 * Fills the common header shared by every step. seq is read and then incremented, so the
	 * reports of a flow are numbered 0, 1, 2 and on. Network type, cell info and signal strength
	 * are read at call time; the rest comes from stored state.
	 */
	private void msgHeaderLoading(ReportProperties properties, int step){
		properties.put("seq", mUserDev.mSeq++);
		properties.put("step", step);
		properties.put("loginid", mUserDev.mLoginId);
		properties.put("loginex", mUserDev.mLoginEx);
		properties.put("logintype", mUserDev.mLoginType);
		properties.put("guid", mUserDev.mGuid);
		properties.put("uip", mUserDev.mUip);
		properties.put("cdnuip", mUserDev.mCdnUip);
		properties.put("cdnip", mUserDev.mCdnIp);
		properties.put("longitude", String.valueOf(mUserDev.mLongitude));
		properties.put("latitude", String.valueOf(mUserDev.mLatitude));
		properties.put("vip", mUserDev.mVip);
		properties.put("downloadkit", mUserDev.mDownloadkit);
		properties.put("online", mUserDev.mOnline);
		properties.put("p2p", mUserDev.mP2p);
		properties.put("freetype", mUserDev.mFreeType);
		properties.put("sstrength", mUserDev.mSStrength);
		properties.put("network", updateNetworkType(mCtx));
		properties.put("speed", mUserDev.mSpeed);
		properties.put("device", mUserDev.mDeviceName);
		properties.put("resolution", mUserDev.mResolution);
		properties.put("osver", mUserDev.mOsVer);
		properties.put("testid", mUserDev.mTestId);
		properties.put("p2pver", mUserDev.mP2pVer);
		properties.put("appver", mUserDev.mAppVer);
		properties.put("playerver", mUserDev.mPlayerVer);
		properties.put("playertype", mUserDev.mPlayerType);
		properties.put("confid", mUserDev.mConfid);
		properties.put("cdnid", mUserDev.mCdnid);
		properties.put("flowid", mVideoParam.mFlowID);
		properties.put("platform", PlayerStrategy.getPlatform());
		properties.put("dltype", mVideoParam.mDltype);
		properties.put("vid", mVideoParam.mVid);
		properties.put("fmt", mVideoParam.mFormat);
		properties.put("rate", mVideoParam.mRate);
		properties.put("clip", mVideoParam.mClip);
		properties.put("status", mVideoParam.mStatus);
		properties.put("type", mVideoParam.mType);
		properties.put("duration", String.valueOf(mVideoParam.mDuration));
		properties.put("cid", mExParam.mCid);
		properties.put("baseid", getPhoneInfo(mCtx));
		properties.put("sstrength", String.valueOf(mSignalStrength));
	}

	/**
	 * Builds the ext object for the finish report; an empty decode mode becomes 0 and is stored
	 * back.
	 */
	private JSONObject privateDataLoading(){
		JSONObject ext = new JSONObject();
		try {
			ext.put("fastopen", String.valueOf(mPrivData.mFastOpen));
			if(TextUtils.isEmpty(mPrivData.mDecMode))
				mPrivData.mDecMode = "0";
			ext.put("decode_mode", String.valueOf(mPrivData.mDecMode));
			if(mPrivData.mSdkUpperParams != null)
				ext.put("omgid", mPrivData.mSdkUpperParams.get("omgid"));
			ext.put("offline", String.valueOf(mExParam.mOffline));
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		return ext;
	}

	/**
	 * Sends one event; a failure in the tracker is logged and does not stop the caller.
	 */
	private void _sendEvent(Context ctx, String id, Properties info){
		try{
			StatTracker.trackCustomEvent(ctx, id, info, MtaOptions.getMtaSpecifInfo());
		}
		catch (Exception e) {
			QLogUtil.e(TAG, e);
		}		
		boolean isAutoTest = SDKMgrWrapper.isDebug;
		QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Event Msg ==> ("+info.toString()+")");
	}

	/**
	 * In save mode the data is added as JSON text so the properties can be written to disk, and it
	 * is collected only when a flow id exists. Otherwise the object is sent at once under the TV
	 * or SDK event id. In both modes the CDN and download fields are cleared afterwards, so each
	 * report carries only the values merged in for it.
	 */
	private void sendEvent(ReportProperties properties, Context context, JSONObject data, boolean save){

		if(save){
			properties.put("data", data.toString());
			if(mSaveMsg == null)
				mSaveMsg = new ArrayList<Properties>();
			if(!TextUtils.isEmpty(mVideoParam.mFlowID)){
				mSaveMsg.add(properties.getProperties());
				QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Write Disk Event Msg ==> ("+properties.toString()+")");
			}		
		}
		else{
			properties.put("data", data);
			String id = EVENT_ID;
			if(!PlayerStrategy.IS_TV){
				id = EVENT_ID_SDK;
			}
			_sendEvent(mCtx, id, properties.getProperties());
		}		
		downloadKitInfoReset();
	}

	/**
	 * Prefixes an error code with 50 on TV and 10 elsewhere: code 1201 becomes 501201 or 101201.
	 */
	private String errFormat(String errcode){
		if(PlayerStrategy.IS_TV)
			return String.format("%s%s", 50,errcode);
		return String.format("%s%s", 10,errcode);
	}

	/**
	 * Sends step 0 with the time passed in the message and an empty code.
	 */
	private void enterDetailParamReport(Context context, long params){
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 0);
		JSONObject data = new JSONObject();
		try {			
			data.put("stime", params);
			data.put("code", "");
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		enterDetailPageParamsReset();
	}

	/**
	 * Step 5: the start time comes from message 5097 and the end time from params. A null map
	 * sends nothing and leaves the start time for a later report.
	 */
	private void playerCreateReport(Context context, Map<String, Object> params){
		if(params == null)
			return;
		mPlayerCreateParam.mEtime = Utils.getMapValueLong(params, "etime", mPlayerCreateParam.mEtime);
		
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 5);
		JSONObject data = new JSONObject();
		try {			
			data.put("stime",  mPlayerCreateParam.mStime);
			data.put("etime", mPlayerCreateParam.mEtime);
			data.put("code",  TextUtils.isEmpty(mPlayerCreateParam.mCode) ? "" : mPlayerCreateParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		playerCreateParamsReset();		
	}

	/**
	 * Step 10: ip, code and end time come from params, with the start time stored by message 5106.
	 */
	private void adCgiReport(Context context, Map<String, Object> params){
		if(params == null)
			return;
		mAdCgiParam.mIp = Utils.getMapValueString(params, "ip", mAdCgiParam.mIp);
		mAdCgiParam.mCode = Utils.getMapValueString(params, "code", mAdCgiParam.mCode);
		mAdCgiParam.mEtime = Utils.getMapValueLong(params, "etime", mAdCgiParam.mEtime);
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 10);
		JSONObject data = new JSONObject();
		try {			
			data.put("stime",  mAdCgiParam.mStime);
			data.put("etime", mAdCgiParam.mEtime);
			data.put("ip",  TextUtils.isEmpty(mAdCgiParam.mIp) ? "" : mAdCgiParam.mIp);
			data.put("code", TextUtils.isEmpty(mAdCgiParam.mCode) ? "" : mAdCgiParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		adCgiParamsReset();
	}

	/**
	 * Keeps the start time for step 15 and the downloadkit value that later headers carry.
	 */
	private void getvinfoStart(Map<String, Object> params){
		if(params == null)
			return;
		mUserDev.mDownloadkit = Utils.getMapValueInteger(params, "downloadkit",mUserDev.mDownloadkit);
		mGetvinfoParam.mStime = Utils.getMapValueLong(params, "stime", mGetvinfoParam.mStime);
	}

	/**
	 * Step 15: a non-empty code gets the platform prefix before sending.
	 */
	private void getvinfoReport(Context context, Map<String, Object> params){
		if(params == null)
			return;
		mGetvinfoParam.mIp = Utils.getMapValueString(params, "ip", mGetvinfoParam.mIp);
		mGetvinfoParam.mCode = Utils.getMapValueString(params, "code", mGetvinfoParam.mCode);
		if(!TextUtils.isEmpty(mGetvinfoParam.mCode))
			mGetvinfoParam.mCode = errFormat(mGetvinfoParam.mCode);
		mGetvinfoParam.mEtime = Utils.getMapValueLong(params, "etime", mGetvinfoParam.mEtime);
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 15);
		JSONObject data = new JSONObject();
		try {			
			data.put("stime",  mGetvinfoParam.mStime);
			data.put("etime", mGetvinfoParam.mEtime);
			data.put("ip",  TextUtils.isEmpty(mGetvinfoParam.mIp) ? "" : mGetvinfoParam.mIp);
			data.put("code", TextUtils.isEmpty(mGetvinfoParam.mCode) ? "" : mGetvinfoParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		getVinfoParamsReset();
	}

	/**
	 * Step 20: the end time is the moment of reporting, not a value from the caller; ip and code
	 * are sent from mGetvkeyParam as they stand.
	 */
	private void getvkeyReport(Context context){
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 20);
		JSONObject data = new JSONObject();
		try {			
			data.put("stime",  mGetvkeyParam.mStime);
			data.put("etime", System.currentTimeMillis());
			data.put("ip",  TextUtils.isEmpty(mGetvkeyParam.mIp) ? "" : mGetvkeyParam.mIp);
			data.put("code", mGetvkeyParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, false);
		getvkeyParamsReset();
	}
	
	/**
	 * Stores the vid, format and duration of one ad under its Index; a missing or negative Index
	 * drops the data. Timing fields stay 0.
	 */
	private void adLoadingUpdateInfo(Context context, Map<String, Object> params){
		if(params == null)
			return;
		AdLoadingParam adLoading = new ReportMgr.AdLoadingParam();		
		adLoading.mFormat   = Utils.getMapValueInteger(params, "format", adLoading.mFormat);
		adLoading.mDuration = Utils.getMapValueFloat(params, "duration", adLoading.mDuration);
		adLoading.mVid      = Utils.getMapValueString(params, "vid", adLoading.mVid);
		int index = Utils.getMapValueInteger(params, "Index", -1);
		if(index >= 0)
		    mAdLoadingInfo.put(index, adLoading);
	}

	/**
	 * Starts a new record at the next array slot and moves the status to 3 (loading).
	 */
	private void adLoadingStart(long params){
		AdLoadingParam adLoading = new ReportMgr.AdLoadingParam();
		adLoading.mStime = params;
		mAdLoadingParamRecord.mLastTime = adLoading.mStime;		
		mAdLoadingParamRecord.mAdLoadingArray.put(mAdLoadingParamRecord.mAdLoadingArray.size(), adLoading);
		mAdLoadingParamRecord.mCurStatus = 3;
	}

	/**
	 * Accepts a load end only in status 3 and only if it is not earlier than the last stamp, then
	 * moves to status 4; returns -1 when the end is ignored.
	 */
	private int adLoadingEnd(long params){
		if(mAdLoadingParamRecord.mAdLoadingArray == null || mAdLoadingParamRecord.mCurStatus != 3)
			return -1;
		if(params < mAdLoadingParamRecord.mLastTime)
			return -1;
		AdLoadingParam adLoading = null;
		adLoading = mAdLoadingParamRecord.mAdLoadingArray.get(mAdLoadingParamRecord.mAdLoadingArray.size()-1);
		if(adLoading == null)
			return -1;
		adLoading.mLEtime = params;
		mAdLoadingParamRecord.mLastTime = adLoading.mLEtime;
		mAdLoadingParamRecord.mCurStatus = 4;
		return 0;
	}

	/**
	 * Applies the same rules to play start: status 4 is required, and the status then becomes 5.
	 */
	private int adPlayStart(long params){
		
		if(mAdLoadingParamRecord.mAdLoadingArray == null || mAdLoadingParamRecord.mCurStatus != 4)
			return -1;
		if(params < mAdLoadingParamRecord.mLastTime)
			return -1;
		AdLoadingParam adLoading = null;
		adLoading = mAdLoadingParamRecord.mAdLoadingArray.get(mAdLoadingParamRecord.mAdLoadingArray.size()-1);
		if(adLoading == null)
			return -1;
		mAdLoadingParamRecord.mCurStatus = 5;
		adLoading.mPStime = params;
		mAdLoadingParamRecord.mLastTime = adLoading.mPStime;
		return 0;
	}

	/**
	 * Step 25. Requires a started sequence (status not 2) and at least one metadata entry, and
	 * petime must not be earlier than the last stamp. The newest timing record gets petime, the
	 * prefixed code and the play duration. The JSON array walks metadata keys 0 to size-1. Key 0
	 * carries that record's timings; other keys carry their own timing fields, which
	 * adLoadingUpdateInfo leaves at 0. A missing key is skipped. Returns 0 once sent.
	 */
	private int adLoadingReport(Context context, Map<String, Object> params, boolean save){
		if(params == null || mAdLoadingParamRecord.mAdLoadingArray == null || mAdLoadingParamRecord.mCurStatus == 2 )
			return -1;
		if(mAdLoadingInfo.size() <= 0)
		    return -1;
		String code = Utils.getMapValueString(params, "code", null);
		if(!TextUtils.isEmpty(code))
			code = errFormat(code);
		float playdation = Utils.getMapValueFloat(params, "playduration", 0);
		long petime = Utils.getMapValueLong(params, "petime", 0);
		
		if(petime < mAdLoadingParamRecord.mLastTime)
			return -1;
		AdLoadingParam adLoading = null;
		adLoading = mAdLoadingParamRecord.mAdLoadingArray.get(mAdLoadingParamRecord.mAdLoadingArray.size()-1);
		if(adLoading == null)
			return -1;
		adLoading.mPEtime = petime;
		adLoading.mCode = code;
		adLoading.mPlayDuration = playdation;
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 25);
		JSONObject data = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < mAdLoadingInfo.size(); i++) {
				JSONObject object = new JSONObject();
				AdLoadingParam adLoadingParam = mAdLoadingInfo.get(i);
				if(adLoadingParam != null){
					object.put("vid",      adLoadingParam.mVid);
					object.put("format",   adLoadingParam.mFormat);
					object.put("duration", adLoadingParam.mDuration);
					if(i == 0){
						object.put("stime",    adLoading.mStime);
						object.put("letime",   adLoading.mLEtime);
						object.put("pstime",   adLoading.mPStime);
						object.put("petime",   adLoading.mPEtime);
						object.put("playduration",   adLoading.mPlayDuration);
						object.put("code",     TextUtils.isEmpty(adLoading.mCode) ? "" : adLoading.mCode);
					}
					else{
						object.put("stime",     adLoadingParam.mStime);
						object.put("letime",    adLoadingParam.mLEtime);
						object.put("pstime",    adLoadingParam.mPStime);
						object.put("petime",    adLoadingParam.mPEtime);
						object.put("playduration",   adLoadingParam.mPlayDuration);
						object.put("code",      TextUtils.isEmpty(adLoadingParam.mCode) ? "" : adLoadingParam.mCode);
					}
					array.put(object);
				}
			}
			data.put("val", array);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, save);
		return 0;
	}
	
	/**
	 * Replaces the record array with a new empty one and clears the metadata, leaving status 2 so
	 * reports are refused until the next start.
	 */
	private void _adLoadingReset(){
	    if(mAdLoadingParamRecord.mAdLoadingArray != null){
			mAdLoadingParamRecord.mAdLoadingArray.clear();
			mAdLoadingParamRecord.mAdLoadingArray = null;
		}		
		mAdLoadingParamRecord.mCurStatus = 2;
		mAdLoadingParamRecord.mLastTime = 0;
		mAdLoadingParamRecord.mCount = 0;		
		mAdLoadingParamRecord.mAdLoadingArray = new SparseArray<AdLoadingParam>();
		mAdLoadingInfo.clear();
	}
	
	/**
	 * Takes the start time only when no measurement is open, so a second 5146 before the report
	 * keeps the first start.
	 */
	private void videoLoadingStart(Map<String, Object> params){
		if(mVideoFirstStatus != VIDEOFIRST_STATUS_START || params == null)
			return;
		mVideoFirstLoadingParam.mStime = Utils.getMapValueLong(params, "stime", mVideoFirstLoadingParam.mStime);
		mVideoFirstStatus = VIDEOFIRST_STATUS_END;
	}

	/**
	 * Step 30. params supplies end time, buffer duration and code; params1 supplies download data.
	 * Nothing is sent unless a start was taken. cdnid in the header is set here from the matching
	 * CDN entry's vt, or to -1. The fields vt0 up to vt<urlindex> list the vt of each CDN entry up
	 * to the current one, so urlindex 2 gives vt0, vt1 and vt2. Without a match, only vt0 = -1 is
	 * sent.
	 */
	private void videoLoadingReport(Context context, Map<String, Object> params, Map<String, Object> params1,boolean save){
		if(params == null || mVideoFirstStatus != VIDEOFIRST_STATUS_END)
			return;
		mVideoFirstLoadingParam.mBufferDuration = Utils.getMapValueInteger(params, "bufferduration", mVideoFirstLoadingParam.mBufferDuration);
		mVideoFirstLoadingParam.mEtime          = Utils.getMapValueLong(params, "etime", mVideoFirstLoadingParam.mEtime);
		mVideoFirstLoadingParam.mCode           = Utils.getMapValueString(params, "code", mVideoFirstLoadingParam.mCode);
		if(!TextUtils.isEmpty(mVideoFirstLoadingParam.mCode))
			mVideoFirstLoadingParam.mCode = errFormat(mVideoFirstLoadingParam.mCode);
		
		getDownloadKitInfo(params1);
		
		ReportProperties properties = new ReportProperties();
		if(mUrlIndex >= 0)
			mVideoFirstLoadingParam.mUrlIndex = mUrlIndex;
		else
			mVideoFirstLoadingParam.mUrlIndex = -1;
		if(mUrlIndex >= 0)
			mUserDev.mCdnid = mCdnInfo[mUrlIndex].mVt;
		else
			mUserDev.mCdnid = -1;
		msgHeaderLoading(properties, 30);
		JSONObject data = new JSONObject();
		try {
			data.put("stime",          mVideoFirstLoadingParam.mStime);
			data.put("etime",          mVideoFirstLoadingParam.mEtime);
			data.put("bufferduration", mVideoFirstLoadingParam.mBufferDuration);
			data.put("url",            TextUtils.isEmpty(mCurrentCdnUrl) ? "" :mCurrentCdnUrl);
			data.put("urlindex",       mVideoFirstLoadingParam.mUrlIndex);
			if(mVideoFirstLoadingParam.mUrlIndex >= 0){
				for (int i = 0; i < mVideoFirstLoadingParam.mUrlIndex + 1; i++) {
					data.put("vt"+String.valueOf(i), mCdnInfo[i].mVt);
				}				
			}
			else
				data.put("vt0",-1);
			data.put("code",           TextUtils.isEmpty(mVideoFirstLoadingParam.mCode) ? "" :mVideoFirstLoadingParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, save);
		if(!save)
			firstLoadingParamsReset();
	}

	/**
	 * Ignored while a switch loading is open, so the first start wins.
	 */
	private void switchDefLoadingStart(Map<String, Object> params){
		if(params == null || mSwitchLoadingStatus == SWITCHDEFLOADING_STATUS_END)
			return;
		mSwitchLoadingStatus = SWITCHDEFLOADING_STATUS_END;
		mSwitchDefLoadingParam.mType  = Utils.getMapValueInteger(params, "type", mSwitchDefLoadingParam.mType);
		mSwitchDefLoadingParam.mStime = Utils.getMapValueLong(params, "stime", mSwitchDefLoadingParam.mStime);

	}

	/**
	 * Step 31, sent only while a switch loading is open. A live send closes it; a saved one keeps
	 * it open.
	 */
	private void switchDefLoadingReport(Context context, Map<String, Object> params, boolean save){
		if(params == null || mSwitchLoadingStatus == SWITCHDEFLOADING_STATUS_START)
			return;
		
		mSwitchDefLoadingParam.mBufferDuration = Utils.getMapValueInteger(params, "bufferduration", mSwitchDefLoadingParam.mBufferDuration);
		mSwitchDefLoadingParam.mEtime          = Utils.getMapValueLong(params, "etime", mSwitchDefLoadingParam.mEtime);
		mSwitchDefLoadingParam.mCode           = Utils.getMapValueString(params, "code", mSwitchDefLoadingParam.mCode);
		if(!TextUtils.isEmpty(mSwitchDefLoadingParam.mCode))
			mSwitchDefLoadingParam.mCode = errFormat(mSwitchDefLoadingParam.mCode);
		getDownloadKitInfo(params);
		
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 31);
		if(mUrlIndex >= 0){
			mSwitchDefLoadingParam.mVt = mCdnInfo[mUrlIndex].mVt;
			mSwitchDefLoadingParam.mUrlIndex = mUrlIndex;
		}
		else{
			mSwitchDefLoadingParam.mVt = -1;
			mSwitchDefLoadingParam.mUrlIndex = -1;
		}
		JSONObject data = new JSONObject();
		try {				
			data.put("type",           mSwitchDefLoadingParam.mType);
			data.put("stime",          mSwitchDefLoadingParam.mStime);
			data.put("etime",          mSwitchDefLoadingParam.mEtime);
			data.put("bufferduration", mSwitchDefLoadingParam.mBufferDuration);
			data.put("url",            TextUtils.isEmpty(mCurrentCdnUrl) ? "" :mCurrentCdnUrl);
			data.put("vt",             mSwitchDefLoadingParam.mVt);
			data.put("urlindex",       mSwitchDefLoadingParam.mUrlIndex);
			data.put("code",           TextUtils.isEmpty(mSwitchDefLoadingParam.mCode) ? "" :mSwitchDefLoadingParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, save);
		
		if(!save)
			switchDefLoadingParamsReset();
	}

	/**
	 * Opens a buffering record. Returns -1, and the caller leaves the play clock running, when
	 * params is null, when a buffering is already open, or on TV with player type 0 when duration
	 * minus position is within no_buffering_interval_to_end. reason and stime are found by
	 * case-insensitive key match and must be Integer and Long. Only the first 20 events get a
	 * record; later ones still return 0 and update mLastTime.
	 */
	private int bufferingRecordStart(Map<String, Object> params){
		if(params == null)
			return -1;
		long ptime = Utils.getMapValueLong(params, "position", 0);
		long duration = Utils.getMapValueLong(params, "duration", 0);
		if(PlayerStrategy.IS_TV && mUserDev.mPlayerType == 0 && (duration - ptime) <= PlayerConfig.no_buffering_interval_to_end)
			return -1;
		
		if(mSecodeBufferingTotalParam.mCurStatus)
			return -1;
		mSecodeBufferingTotalParam.mCurStatus = true;
		if(mSecodeBufferingTotalParam.mBuffings == null){
			mSecodeBufferingTotalParam.mBuffings = new SparseArray<ReportMgr.SecodBufferingParam>();
			mSecodeBufferingTotalParam.mTcount = 0;
			mSecodeBufferingTotalParam.mTduration = 0;
		}
		long stime = 0;
		int  reason = 0;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if(entry.getKey().equalsIgnoreCase("reason")){
				reason = ((Integer)entry.getValue()).intValue();
				continue;
			}
			if(entry.getKey().equalsIgnoreCase("stime"))
				stime = ((Long)entry.getValue()).longValue();
		}
		
		// While a definition switch is open, the buffering start is also stored as its lstime.
		if(mSwitchStatus == SWITCHDEF_STATUS_END)
			mSwitchDefParam.mLstime = stime;
		mSecodeBufferingTotalParam.mLastTime = stime;

		if(mSecodeBufferingTotalParam.mTcount >= 20)
			return 0;

		SecodBufferingParam buffering = new ReportMgr.SecodBufferingParam();
		buffering.mStime  = stime;
		buffering.mScene  = mLastScene;
		buffering.mLevent = mLastEvent;
		buffering.mReason = reason;
		buffering.mPtime  = ptime / 1000;
		
		mSecodeBufferingTotalParam.mBuffings.put(mSecodeBufferingTotalParam.mBuffings.size(), buffering);
		return 0;
	}

	/**
	 * Closes the open buffering. An etime earlier than its start is ignored and leaves the
	 * buffering open. Every closed event adds to the total duration, but only the first 20 records
	 * are filled. Example: with 20 events counted, the 21st start adds no record; its end adds to
	 * tduration, raises tcount to 21 and returns before touching the 20th record. The record's url
	 * is taken from mSwitchDefParam.mUrl.
	 */
	private void bufferingRecordEnd(Map<String, Object> params){
		if(params == null || mSecodeBufferingTotalParam.mBuffings == null || mSecodeBufferingTotalParam.mCurStatus != true)
			return;		
		long etime = Utils.getMapValueLong(params, "etime", 0);
		String code = Utils.getMapValueString(params, "code", null);
		if(!TextUtils.isEmpty(code))
			code = errFormat(code);
		
		if(etime < mSecodeBufferingTotalParam.mLastTime)
			return;
		SecodBufferingParam bufferingParam = mSecodeBufferingTotalParam.mBuffings.get(mSecodeBufferingTotalParam.mBuffings.size()-1);
		if(bufferingParam == null)
			return;
		mSecodeBufferingTotalParam.mTduration += (etime - mSecodeBufferingTotalParam.mLastTime);		
		mSecodeBufferingTotalParam.mCurStatus = false;
	
		if(mSwitchStatus == SWITCHDEF_STATUS_END)
			mSwitchDefParam.mLetime = etime;
		++mSecodeBufferingTotalParam.mTcount;
		
		if(mSecodeBufferingTotalParam.mTcount > 20)
			return;

		bufferingParam.mEtime    = etime;
		bufferingParam.mFormat   = mVideoParam.mFormat;
		bufferingParam.mUrl      = mSwitchDefParam.mUrl;
		bufferingParam.mCode     = code;
	}

	/**
	 * Step 35, sent only after at least one buffering was closed. An event's url and code are sent
	 * only when it has a code. After a live report, a total of 600000 ms or more also calls
	 * LogReporter, and then the session is cleared.
	 */
	private void bufferingRecordReport(Context context, Map<String, Object> params, boolean save){
		if(mSecodeBufferingTotalParam.mTcount == 0 ||  mSecodeBufferingTotalParam.mBuffings == null)
			return;
		getDownloadKitInfo(params);
		
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 35);
		JSONObject data = new JSONObject();
		try {
			data.put("tcount",     String.valueOf(mSecodeBufferingTotalParam.mTcount));
			data.put("tduration",  String.valueOf(mSecodeBufferingTotalParam.mTduration));  
			JSONArray array = new JSONArray();
			for (int i = 0; i < mSecodeBufferingTotalParam.mBuffings.size(); i++) {
				JSONObject object = new JSONObject();
				SecodBufferingParam param = mSecodeBufferingTotalParam.mBuffings.get(i);
				if(param!= null){
					object.put("reason",   param.mReason);
					object.put("format",   param.mFormat);
					object.put("ptime",    param.mPtime);
					object.put("stime",    param.mStime);
					object.put("etime",    param.mEtime);
					object.put("scene",    param.mScene);
					object.put("levent",   param.mLevent);
					if(TextUtils.isEmpty(param.mCode)){
						object.put("url",  "");
						object.put("code", "");
					}
					else{
						object.put("url",  TextUtils.isEmpty(param.mUrl) ? "" : param.mUrl);
						object.put("code", param.mCode);
					}
					array.put(object);
				}
			}
			data.put("val", array);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		sendEvent(properties, context, data, save);
		 
		if(!save && mSecodeBufferingTotalParam.mTduration >= 600*1000){
			LogReporter reporter = new LogReporter();
			reporter.logReport("9999999", "shd");			
		}
		if(!save)
			secodeBufferingParamsReset();
	}

	/**
	 * Notes the start of buffering inside an open seek on its latest record.
	 */
	private void seekStartBuffing(long params){
		if(mSeekRecordParam.mCurStatus == true){
			mSeekRecordParam.mLastTimeBuffering = params;
			if(mSeekRecordParam.mSeeks == null)
				return;
			SeekParam seekParam = mSeekRecordParam.mSeeks.get(mSeekRecordParam.mSeeks.size()-1);
			if(seekParam == null)
				return;
			seekParam.mLstime = params;
		}
	}

	/**
	 * Notes the end of that buffering, if it is not earlier than its start.
	 */
	private void seekEndofBuffing(long params){
		if(mSeekRecordParam.mCurStatus != true || params < mSeekRecordParam.mLastTimeBuffering)
			return;
		if(mSeekRecordParam.mSeeks == null)
			return;
		SeekParam seekParam = mSeekRecordParam.mSeeks.get(mSeekRecordParam.mSeeks.size()-1);
		if(seekParam == null)
			return;
		seekParam.mLetime = params;
	}
	
	/**
	 * Opens a seek; ignored while another is open. Only the first 20 seeks get a record, but
	 * mLastTime is still updated for each.
	 */
	private void seekRecordStart(Map<String, Object> params){
		if(params == null || mSeekRecordParam.mCurStatus == true)
			return;
		long pstime = Utils.getMapValueLong(params, "pstime", 0);
		long lstime = Utils.getMapValueLong(params, "lstime", 0);
		mSeekRecordParam.mCurStatus = true;
		if(mSeekRecordParam.mSeeks == null){			
			mSeekRecordParam.mSeeks = new SparseArray<ReportMgr.SeekParam>();
			mSeekRecordParam.mTcount = 0;
			mSeekRecordParam.mTbcount = 0;
			mSeekRecordParam.mTbDuration = 0;
		}
		mSeekRecordParam.mLastTime = lstime;
		if(mSeekRecordParam.mTcount >= 20)
			return;		
		SeekParam seekParam = new ReportMgr.SeekParam();
		seekParam.mPstime = pstime;
		mSeekRecordParam.mSeeks.put(mSeekRecordParam.mSeeks.size(), seekParam);
	}

	/**
	 * Closes the open seek. A letime before the seek's lstime is ignored and leaves the seek open.
	 * If buffering started within the seek, its length is added, measured from mLastTimeBuffering
	 * to the record's letime, or to the seek's letime if none was recorded. Buffering from 1000 to
	 * 1800 adds 800 ms and one to tbcount. Without buffering, the record's lstime and letime both
	 * become the seek's letime.
	 */
	private void seekRecordEnd(Map<String, Object> params){
		if(params == null || mSeekRecordParam.mSeeks == null || mSeekRecordParam.mCurStatus != true)
			return;
		long petime = Utils.getMapValueLong(params, "petime", 0);
		long letime = Utils.getMapValueLong(params, "letime", 0);
		String code = Utils.getMapValueString(params, "code", null);
		if(!TextUtils.isEmpty(code))
			code = errFormat(code);
		if(letime < mSeekRecordParam.mLastTime)
		    return;
		SeekParam seekParam = mSeekRecordParam.mSeeks.get(mSeekRecordParam.mSeeks.size()-1);
		if(seekParam == null)
			return;
		mSeekRecordParam.mCurStatus = false;
		++mSeekRecordParam.mTcount;
		if(mSeekRecordParam.mTcount > 20)
			return;
		if(mSeekRecordParam.mLastTimeBuffering > 0){
			if(seekParam.mLetime == 0)
				seekParam.mLetime = letime;
			mSeekRecordParam.mTbDuration += (seekParam.mLetime - mSeekRecordParam.mLastTimeBuffering);
			++mSeekRecordParam.mTbcount;
		}
		mSeekRecordParam.mLastTimeBuffering = 0;
		seekParam.mFormat = mVideoParam.mFormat;
		seekParam.mPetime = petime;
		seekParam.mCode = code;
		if(seekParam.mLetime == 0 && seekParam.mLstime == 0)
		    seekParam.mLetime = seekParam.mLstime = letime;
	}
	
	/**
	 * Step 40, sent only after at least one seek closed; the totals go out as strings.
	 */
	private void seekRecordReport(Context context, Map<String, Object> params, boolean save){
		if(mSeekRecordParam.mTcount == 0 || mSeekRecordParam.mSeeks == null)
			return;
		getDownloadKitInfo(params);
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 40);
		JSONObject data = new JSONObject();
		try {
			data.put("tcount",      String.valueOf(mSeekRecordParam.mTcount));
			data.put("tbcount",     String.valueOf(mSeekRecordParam.mTbcount));
			data.put("tbduration",  String.valueOf(mSeekRecordParam.mTbDuration));
			JSONArray array = new JSONArray();
			for (int i = 0; i < mSeekRecordParam.mSeeks.size(); i++) {
				JSONObject object = new JSONObject();
				SeekParam param = mSeekRecordParam.mSeeks.get(i);
				if( param != null){
					object.put("format",   param.mFormat);					
					object.put("pstime",   param.mPstime);
					object.put("petime",   param.mPetime);
					object.put("lstime",   param.mLstime);
					object.put("letime",   param.mLetime);
					object.put("code",     TextUtils.isEmpty(param.mCode) ? "" : param.mCode);
					array.put(object);
				}
			}
			data.put("val", array);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		
		sendEvent(properties, context, data, save);
		if(!save)
			seekRecordParamsReset();
	}
	
	/**
	 * Opens a definition switch unless one is already open; auto and pstime come from params.
	 */
	private void switchDefStart(Map<String, Object> params){
		if(params == null || mSwitchStatus == SWITCHDEF_STATUS_END)
			return;
		mSwitchStatus = SWITCHDEF_STATUS_END;
		mSwitchDefParam.mAuto = Utils.getMapValueInteger(params, "auto", mSwitchDefParam.mAuto);
		mSwitchDefParam.mPstime = Utils.getMapValueLong(params, "pstime", mSwitchDefParam.mPstime);
	}
	
	/**
	 * Step 45. The data's lstime and letime are both the report time, and code is always empty.
	 * format comes from the video params, and vt and urlindex from the matching CDN entry, or -1
	 * each.
	 */
	private void switchDefReport(Context context, Map<String, Object> params, boolean save){
		if(params == null || mSwitchStatus != SWITCHDEF_STATUS_END)
			return;
		mSwitchDefParam.mPetime = Utils.getMapValueLong(params, "petime", mSwitchDefParam.mPetime);
		mSwitchDefParam.mCode = Utils.getMapValueString(params, "code", mSwitchDefParam.mCode);
		if(!TextUtils.isEmpty(mSwitchDefParam.mCode))
			mSwitchDefParam.mCode = errFormat(mSwitchDefParam.mCode);
		getDownloadKitInfo(params);
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 45);
		mSwitchDefParam.mFormat = mVideoParam.mFormat;
		if(mUrlIndex >= 0){
			mSwitchDefParam.mVt = mCdnInfo[mUrlIndex].mVt;
			mSwitchDefParam.mUrlIndex = mUrlIndex;
		}
		else{
			mSwitchDefParam.mVt = -1;
			mSwitchDefParam.mUrlIndex = -1;
		}
		
		JSONObject data = new JSONObject();
		try {
			data.put("reason",     mSwitchDefParam.mReason);
			data.put("auto",       mSwitchDefParam.mAuto);
			data.put("format",     mSwitchDefParam.mFormat);
			data.put("pstime",     mSwitchDefParam.mPstime);
			data.put("petime",     mSwitchDefParam.mPetime);
			data.put("lstime",     System.currentTimeMillis());
			data.put("letime",     System.currentTimeMillis());
			data.put("url",        TextUtils.isEmpty(mCurrentCdnUrl) ? "" :mCurrentCdnUrl);
			data.put("vt",         mSwitchDefParam.mVt);
			data.put("urlindex",   mSwitchDefParam.mUrlIndex);
			data.put("code",       "");
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}

		sendEvent(properties, context, data, save);
		if(!save)
			switchDefParamsReset();
	}

	/**
	 * Step 50. The play duration is the tracked play time in seconds, so 15000 ms gives 15.0. With
	 * a null map the reason becomes 0 and the stored code is kept. ext goes in as text in save
	 * mode so it can be stored on disk.
	 */
	private void playVideoFinishReport(Context context, Map<String, Object> params,boolean save){
		getDownloadKitInfo(params);
		
		ReportProperties properties = new ReportProperties();
		msgHeaderLoading(properties, 50);
		mPlayFinParam.mPlayDuration = playFin()/1000.0f;
		if(params != null){
			mPlayFinParam.mReason       = Utils.getMapValueInteger(params, "reason", mPlayFinParam.mReason);
			mPlayFinParam.mCode = Utils.getMapValueString(params, "code", mPlayFinParam.mCode);
			if(!TextUtils.isEmpty(mPlayFinParam.mCode))
				mPlayFinParam.mCode = errFormat(mPlayFinParam.mCode);
		}

		else
			mPlayFinParam.mReason = 0;
		JSONObject data = new JSONObject();
		try {
			data.put("reason",   mPlayFinParam.mReason);
			data.put("etime",    System.currentTimeMillis());
			data.put("playduration",   String.valueOf((mPlayFinParam.mPlayDuration)));
			data.put("code",     TextUtils.isEmpty(mPlayFinParam.mCode) ? "" : mPlayFinParam.mCode);
		} catch (Exception e) {
			QLogUtil.e(TAG, e);
		}
		if(save)
			properties.put("ext", privateDataLoading().toString());
		else
			properties.put("ext", privateDataLoading());
		
		sendEvent(properties, context, data, save);
		if(!save)
			finishPlayParamsReset();
	}
	
    /**
     * Reads the XML getvinfo response into header fields: client ip, test id, the selected format
     * and its bitrate, dltype, clip count, status, type, duration, vid (only if still empty), and
     * the CDN list built from every ui element.
     */
    private void getvinfoXmlParse(String xml) throws IOException, ParserConfigurationException, SAXException{
 	   
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations so no external entity gets resolved
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            factory.setExpandEntityReferences(false);
        }

        DocumentBuilder builder = factory.newDocumentBuilder();

        Document document = builder.parse(new InputSource(new StringReader(xml)));

		NodeList ips = document.getElementsByTagName("ip");

		if (ips.getLength() > 0)
			mUserDev.mUip = ips.item(0).getFirstChild().getNodeValue();

		NodeList tsts = document.getElementsByTagName("tstid");
		if (tsts.getLength() > 0)
			mUserDev.mTestId = Utils.optInt(tsts.item(0).getTextContent(), 0);

		// Finds the fi whose sl is 1 and takes its id and br; the loop stops after the first fi
		// that sets index.
		NodeList fis = document.getElementsByTagName("fi");
		int index = -1;
		for (int i = 0; i < fis.getLength(); i++) {
			NodeList fiis = fis.item(i).getChildNodes();
			int br = 0;
			int id = 0;
			for (int j = 0; j < fiis.getLength(); j++) {
				if (fiis.item(j).getNodeName().equalsIgnoreCase("sl")) {
					if (Utils.optInt(fiis.item(j).getTextContent(), 0) == 1)
						index = i;
				} else if (fiis.item(j).getNodeName().equalsIgnoreCase("id")) {
					id = Utils.optInt(fiis.item(j).getTextContent(), 0);
				} else if (fiis.item(j).getNodeName().equalsIgnoreCase("br")) {
					br = Utils.optInt(fiis.item(j).getTextContent(), 0);
				}
			}
			if (index >= 0) {
				mVideoParam.mFormat = id;
				mSwitchDefParam.mFormat = id;
				mVideoParam.mRate = br;
				break;
			}
		}
		NodeList dltypes = document.getElementsByTagName("dltype");
		if (dltypes.getLength() > 0)
			mVideoParam.mDltype = Utils.optInt(dltypes.item(0).getFirstChild()
					.getNodeValue(), 0);
		NodeList vis = document.getElementsByTagName("vi");
		for (int i = 0; i < vis.getLength(); i++) {

			NodeList vins = vis.item(i).getChildNodes();
			for (int j = 0; j < vins.getLength(); j++) {						
				if (vins.item(j).getNodeName().equalsIgnoreCase("cl")) {
					NodeList clis = vins.item(j).getChildNodes();
					for (int j2 = 0; clis != null && j2 < clis.getLength(); j2++) {
						if (clis.item(j2).getNodeName().equalsIgnoreCase("fc")) {
							mVideoParam.mClip = Utils.optInt(clis.item(j2).getTextContent(), 0);
							break;
						}
					}
				} else if (vins.item(j).getNodeName().equalsIgnoreCase("vst")) {
					mVideoParam.mStatus = Utils.optInt(vins.item(j).getTextContent(), 0);
				} else if (vins.item(j).getNodeName().equalsIgnoreCase("type")) {
					mVideoParam.mType = Utils.optInt(vins.item(j).getTextContent(), 0);
				} else if (vins.item(j).getNodeName().equalsIgnoreCase("td")) {
					mVideoParam.mDuration = (float) Utils.optDouble(vins.item(j).getTextContent(), 0.0);
				} else if (vins.item(j).getNodeName().equalsIgnoreCase("vid")) {
					if(TextUtils.isEmpty(mVideoParam.mVid))
						mVideoParam.mVid = vins.item(j).getTextContent();
				}
			}
		}
		
		NodeList uis = document.getElementsByTagName("ui");
		if(uis.getLength() > 0){
			
			// A new array replaces the list; entries without vt or url keep 0 and an empty string.
			mCdnInfo = new cdnInfo[uis.getLength()];
			
			for (int i = 0; i < uis.getLength(); i++) {
				mCdnInfo[i] = new cdnInfo();
				NodeList uuis = uis.item(i).getChildNodes();
				for (int j = 0; j < uuis.getLength(); j++) {
					if(uuis.item(j).getNodeName().equalsIgnoreCase("vt"))
					{
					    mCdnInfo[i].mVt = Utils.optInt(uuis.item(j).getTextContent(), 0);
					}
					else if(uuis.item(j).getNodeName().equalsIgnoreCase("url")){
						mCdnInfo[i].mUrl = uuis.item(j).getTextContent();
					}
				}
			}
		}
    }
    
    /**
     * Nulls each element so the old list holds no entries; the caller then drops the array.
     */
    private void cdnInfoReset(cdnInfo[] cdncfg){
    	if(cdncfg != null){
    		for (int i = 0; i < cdncfg.length; i++) {
    			cdncfg[i] = null;
			}
    	}
    }
    
	/**
	 * Reads the JSON response only when s equals o. fi entries with sl 1 give the format and rate;
	 * the first vi gives duration, type, status, clip count, and vid if still empty. dltype and ip
	 * are required: when either is missing, getInt or getString throws before the CDN list is
	 * built, and updateGetvinfoRep logs the error, leaving the list null.
	 */
	private void getvinfoJsonParse(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		JSONArray array = null;
		JSONObject object = null;
		String ret = json.getString("s");
		if ("o".equals(ret)) {
			array = json.getJSONObject("fl").getJSONArray("fi");
			for (int i = 0; i < array.length(); i++) {
				if (array.getJSONObject(i).has("sl")
						&& array.getJSONObject(i).optInt("sl") == 1) {
					if (array.getJSONObject(i).has("id")) {
						mVideoParam.mFormat = array.getJSONObject(i).optInt("id");
						mSwitchDefParam.mFormat = mVideoParam.mFormat;
					}
					if (array.getJSONObject(i).has("br"))
						mVideoParam.mRate = array.getJSONObject(i).optInt("br");
				}
			}
			array = json.getJSONObject("vl").getJSONArray("vi");
			if(array.length() > 0){
				object = array.getJSONObject(0);
				if(object.has("td"))
					mVideoParam.mDuration = (float)object.optDouble("td");
				if(object.has("type"))
					mVideoParam.mType = object.optInt("type");
				if(object.has("vst"))
					mVideoParam.mStatus = object.optInt("vst");
				if(object.has("cl"))
					mVideoParam.mClip = object.getJSONObject("cl").optInt("fc");
				if(object.has("vid")){
					if(TextUtils.isEmpty(mVideoParam.mVid))
						mVideoParam.mVid = object.getString("vid");
				}
			}
			
			if(json.has("tstid"))
				mUserDev.mTestId = json.getInt("tstid");
			mVideoParam.mDltype = json.getInt("dltype");
			mUserDev.mUip = json.getString("ip");

			array = json.getJSONObject("vl").getJSONArray("vi");
			if(array.length() > 0){
				// The CDN list comes from the ul.ui array of the first vi.
				array = array.getJSONObject(0).getJSONObject("ul").getJSONArray("ui"); 
				if(array.length() > 0){
					mCdnInfo = new cdnInfo[array.length()];
					for (int i = 0; i < array.length(); i++) {
						mCdnInfo[i] = new cdnInfo();
						if(array.getJSONObject(i).has("url"))
							mCdnInfo[i].mUrl = array.getJSONObject(i).optString("url");
						if(array.getJSONObject(i).has("vt"))
							mCdnInfo[i].mVt = array.getJSONObject(i).optInt("vt");						
					}
				}
			}
		}
	}

	private void extraInfoReset(){
		mExParam.mCid     = "";
		mExParam.mOffline = 0;
	}
	
	private void privateParamReset(){
		mPrivData.mSdkUpperParams.clear();
		mPrivData.mDecMode = "";
		mPrivData.mFastOpen = 0;
	}

	/**
	 * Clears the values taken from a getvinfo response, plus confid and downloadkit; device name,
	 * versions and guid are kept.
	 */
	private void getvinfoRepReset(){
		mUserDev.mUip         = "";
		mUserDev.mTestId      = 0;
		mVideoParam.mFormat   = 0;
		mVideoParam.mRate     = 0;
		
		mVideoParam.mDltype   = 0;
		mVideoParam.mDuration = 0.0f;
		mVideoParam.mType     = 0;
		mVideoParam.mStatus   = 0;
		mVideoParam.mClip     = 0;

		mSwitchDefParam.mFormat            = 0;
		mSwitchDefLoadingParam.mVt         = 0;
		mSwitchDefLoadingParam.mUrlIndex   = 0;
		mSwitchDefParam.mVt                = 0;
		mSwitchDefParam.mUrlIndex          = 0;
		mVideoFirstLoadingParam.mVt        = 0;
		mVideoFirstLoadingParam.mUrlIndex  = 0;
		
		mUserDev.mConfid = 0;
		mUserDev.mDownloadkit = -1;
	}

	private void userInfoReset(){
		mUserDev.mLoginType = 0;
		mUserDev.mLoginId   = "";
		mUserDev.mLoginEx   = "";
		mUserDev.mVip       = 0;
		mUserDev.mFreeType  = 0;
	}

	private void videoInfoReset(){
		mVideoParam.mVid           = "";
		mUserDev.mOnline           = 0;
		playType = 0;
	}

	private void playerInfoReset(){
		mUserDev.mPlayerType = -1;
	}

	/**
	 * Called after every send, so cdn ip, cdn uip, p2p and speed belong to one report only.
	 */
	private void downloadKitInfoReset(){
		mUserDev.mCdnUip   = "";
		mUserDev.mCdnIp    = "";
		mUserDev.mP2p      = -1;
		mUserDev.mSpeed    = 0;
	}

	/**
	 * Clears the CDN list and index, then parses the response from VideoInfo. Text containing
	 * <?xml goes to the XML parser, other text to the JSON parser, and a null text leads to the
	 * object from getJceresponse. Any exception is logged with the raw params, and the fields set
	 * before it stay.
	 */
	private void updateGetvinfoRep(Object params){
		cdnInfoReset(mCdnInfo);
		mUrlIndex = -1;
		mCdnInfo = null;
		try {
			if(params == null || !(params instanceof VideoInfo))
				return;
			String result = ((VideoInfo)params).getXml();
			if(result != null){
				if(result.contains("<?xml"))
					getvinfoXmlParse(result);
				else{
					getvinfoJsonParse(result);
				}
			}
			else{
			    int ret = -1;
			    TVK_GetInfoResponse rsp = (TVK_GetInfoResponse) ((VideoInfo)params).getJceresponse();
			    if(rsp != null){
					// Each node with selected 1 overwrites the format, so the last one wins. The
					// CDN list uses the first urlList group; an empty group list throws and is
					// logged.
					for(TVK_FormatNode node : rsp.formatList){
						if(node.selected == 1){
							mVideoParam.mFormat = node.formatID;
							mSwitchDefParam.mFormat = mVideoParam.mFormat;
							if(node.detail != null)
								mVideoParam.mRate = node.detail.bitrate;
						}
					}
				    mVideoParam.mDuration = rsp.vidNode.totalTime;
				    mVideoParam.mStatus = rsp.vidNode.status;
				    mVideoParam.mType   = rsp.vidNode.mediaType;
				    mVideoParam.mClip   = rsp.vidNode.clipNum;
				    if(TextUtils.isEmpty(mVideoParam.mVid))
				    	mVideoParam.mVid = rsp.vidNode.vid;
				    mUserDev.mTestId = (int)rsp.baseInfo.testID;
				    mVideoParam.mDltype = rsp.vidNode.containerType;
				    mUserDev.mUip = rsp.baseInfo.userIp;
				    ret = rsp.urlList.get(0).urlList.size();
	                if(ret >= 0){
	                	mCdnInfo = new cdnInfo[rsp.urlList.get(0).urlList.size()];
		                for(int i = 0; i < ret; i++){
		                	mCdnInfo[i] = new cdnInfo();
		                    mCdnInfo[i].mUrl = rsp.urlList.get(0).urlList.get(i).url;
		                    mCdnInfo[i].mVt  = rsp.urlList.get(0).urlList.get(i).vt;
		                }
		            }			    	
			    }
			}
		} catch (Exception e) {
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getvinfo response ==> ("+params+")");
			QLogUtil.e(TAG, e);
		}
	}

	/**
	 * Sets login type, id, extra id, vip flag and free flow type from the user info. On TV,
	 * LOGIN_QQ uses the open id with type 1, while LOGIN_WX and OTHERS get type 3 or 5 and take
	 * the vuserid value from the login cookie, so a=1;vuserid=42 gives 42. Elsewhere, LOGIN_QQ and
	 * LOGIN_WX put uin and wx open id into id and extra id in opposite order. Any other type keeps
	 * type 0 with the extra id openid;uin, or whichever part is non-empty. A null user info
	 * changes nothing.
	 */
	private void updateUserInfo(TVK_UserInfo userinfo){
		if(userinfo != null){
			if(PlayerStrategy.IS_TV){
				if(LOGINTYPE.LOGIN_QQ == userinfo.getLogintype()){
					mUserDev.mLoginType = 1;
					mUserDev.mLoginId   = userinfo.getOpenId();
					mUserDev.mLoginEx   = "";
				}
				else if(LOGINTYPE.LOGIN_WX == userinfo.getLogintype() || LOGINTYPE.OTHERS == userinfo.getLogintype()){
					int loginType = LOGINTYPE.OTHERS == userinfo.getLogintype() ? 5 : 3;
					mUserDev.mLoginType = loginType;
					mUserDev.mLoginEx   = "";
					String loginCookie = userinfo.getLoginCookie();
					String vuserid = null;
					if(loginCookie != null){
						try {
							String[] strings = loginCookie.split(";");
							for(int i =0; i< strings.length; i++){
								String[] kv = strings[i].split("=");
								if((kv.length >= 2) && kv[0].equalsIgnoreCase("vuserid"))
									vuserid = kv[1];
							}
						} catch (Exception e) {
							QLogUtil.e(TAG, e);
						}
					}
					mUserDev.mLoginId = TextUtils.isEmpty(vuserid) ? "" : vuserid;
				}
			}
			else{
				if(LOGINTYPE.LOGIN_QQ == userinfo.getLogintype()){
					mUserDev.mLoginType = 1;
					mUserDev.mLoginId   = userinfo.getUin();
					mUserDev.mLoginEx   = userinfo.getWx_openID();
				}
				else if(LOGINTYPE.LOGIN_WX == userinfo.getLogintype()){
					mUserDev.mLoginType = 3;
					mUserDev.mLoginId   = userinfo.getWx_openID();
					mUserDev.mLoginEx   = userinfo.getUin();
				}
				else{
					StringBuffer sb = new StringBuffer();
					if (!TextUtils.isEmpty(userinfo.getWx_openID())) {
						sb.append(userinfo.getWx_openID());
					}
					if (!TextUtils.isEmpty(sb)) {
						sb.append(";");
					}
					if (!TextUtils.isEmpty(userinfo.getUin())) {
						sb.append(userinfo.getUin());
					}
					mUserDev.mLoginType = 0;
					mUserDev.mLoginEx   = sb.toString();
				}
			}
			mUserDev.mVip         = userinfo.isVip() ? 1 : 0;

			// unicomtype 0, 1 and 2 map to 10, 11 and 12, and any other value to 0. Only when it
			// is absent does a non-empty telcom value give 20; with neither, the free type stays
			// as before.
			if(TencentVideo.mFreeNetFlowRequestMap != null){
				String unicomType  = TencentVideo.mFreeNetFlowRequestMap.get("unicomtype");
				if(unicomType != null && !TextUtils.isEmpty(unicomType)){
					switch (Utils.optInt(unicomType, -1)) {
					case 0:
					    mUserDev.mFreeType = 10;
					    break;
					case 1:
					    mUserDev.mFreeType = 11;
					    break;
					case 2:
					    mUserDev.mFreeType = 12;
					    break;
					default:
					    mUserDev.mFreeType = 0;
					    break;
					}
				}
				else{
					String telcomType = TencentVideo.mFreeNetFlowRequestMap.get("telcom");
					if(telcomType != null && !TextUtils.isEmpty(telcomType)){
					    mUserDev.mFreeType = 20;
					}
				}
			}
		}		
	}

	/**
	 * Takes vid, play type, cid and the upper-layer report map from the video info, which must be
	 * non-null. online starts at 1 and becomes 0 for every play type except 2 and 8. offline is 2,
	 * 1 or 3 only for play types 2, 3 and 4 with file_type 1, 2 and 3 respectively, so play type 3
	 * with file_type 2 gives online 0 and offline 1. A file_type that does not parse counts as 0.
	 */
	private void updateVideoInfo(TVK_PlayerVideoInfo params){
		int type = 1;
		int offline = 0;
		
		mVideoParam.mVid        = params.getVid();
		playType = params.getPlayType();
		mExParam.mCid           = params.getCid();
		Map<String, String> reportInfoMap = params.getReportInfoMap();//upper layer params
		if(reportInfoMap != null){
		    mPrivData.mSdkUpperParams.clear();
		    Iterator<Entry<String, String>> iterator = reportInfoMap.entrySet().iterator();
		    while(iterator.hasNext()){
		        Entry<String, String> entry = iterator.next();
		        mPrivData.mSdkUpperParams.put(entry.getKey(), entry.getValue());
		    }
		}
		
		int fileType =0;
		try {
			fileType = Integer.parseInt(params.getConfigMapValue("file_type", "0"));
		} catch (Exception e) {
		}
		// An empty vid with play type 2 marks fast open.
		if(TextUtils.isEmpty(params.getVid())&& params.getPlayType()==2){
			mPrivData.mFastOpen = 1;
		}
		switch (params.getPlayType()) {
		case 2:
			if(fileType == 1)
				offline = 2;
			break;
		case 3:
			type = 0;
			if(fileType == 2)
				offline = 1;
			break;
		case 4:
			type = 0;
			if(fileType == 3)
				offline = 3;
			break;
		case 8:
			break;
		case 1:
		case 5:
		case 6:
		case 7:
		default:
			type = 0; 
			break;
		}
		
		mExParam.mOffline = offline;
		mUserDev.mOnline = type;
	}

	/**
	 * A mobile network class of 4, 3 or 2 wins. Otherwise network type 1 gives wifi and 5 gives
	 * the line code; anything else stays unknown (0).
	 */
	private int updateNetworkType(Context ctx ){  
		int type =  NETWORK_TYPE_UNKNOW;
        int netWorkClass = VcSystemInfo.getNetworkClass(ctx);
        int netWorkType  = VcSystemInfo.getNetWorkType(ctx);
        if(netWorkClass == 4)
            type = NETWORK_TYPE_4G;
        else if(netWorkClass == 3)
            type = NETWORK_TYPE_3G;
        else if(netWorkClass == 2)
            type = NETWORK_TYPE_2G;
        else if(netWorkType == 1)
            type = NETWORK_TYPE_WIFI;
        else if(netWorkType == 5)
            type = NETWORK_TYPE_LINE;
        return type;
	}
	
	/**
	 * Each device field is read once and then kept across flows, while confid is refreshed on
	 * every call. Resolution is written as height*width, for example 1920*1080.
	 */
	private void updateDevInfo(){
	    if(TextUtils.isEmpty(mUserDev.mDeviceName)){
			mUserDev.mDeviceName = Build.MODEL;
		}
	    
        if(TextUtils.isEmpty(mUserDev.mOsVer)){
        	mUserDev.mOsVer = String.format("android %s", Build.VERSION.RELEASE);
        }
        
        if(TextUtils.isEmpty(mUserDev.mResolution)){
        	mUserDev.mResolution = 
        			String.valueOf(VcSystemInfo.getScreenHeight(mCtx))+
        			"*"+
        			String.valueOf(VcSystemInfo.getScreenWidth(mCtx));
        }

        if(TextUtils.isEmpty(mUserDev.mGuid)){
        	mUserDev.mGuid = TencentVideo.getStaGuid();
        }
        
        mUserDev.mConfid = TencentVideo.getConfid();
	}

	/**
	 * Fills the player, app and p2p versions once. Every V is removed from the first two and every
	 * P2P. from the p2p version, so V3.1 becomes 3.1.
	 */
	private void updateVersionInfo(){
	    if(TextUtils.isEmpty(mUserDev.mPlayerVer)){
	    	mUserDev.mPlayerVer = PlayerStrategy.getPlayerVersion();
	    	if(!TextUtils.isEmpty(mUserDev.mPlayerVer) && mUserDev.mPlayerVer.contains("V"))
	    		mUserDev.mPlayerVer = mUserDev.mPlayerVer.replace("V", "");
	    }
	    if(TextUtils.isEmpty(mUserDev.mAppVer)){
	    	mUserDev.mAppVer = VcSystemInfo.getAppVersionName(mCtx);
	    	if(!TextUtils.isEmpty(mUserDev.mAppVer) && mUserDev.mAppVer.contains("V"))
	    		mUserDev.mAppVer = mUserDev.mAppVer.replace("V", "");
	    }
	    if(TextUtils.isEmpty(mUserDev.mP2pVer)){
	    	if(FactoryManager.getPlayManager() != null){
		    	mUserDev.mP2pVer = FactoryManager.getPlayManager().getCurrentVersion();
		    	if(!TextUtils.isEmpty(mUserDev.mP2pVer) && mUserDev.mP2pVer.contains("P2P."))
		    		mUserDev.mP2pVer = mUserDev.mP2pVer.replace("P2P.", "");
	    	}
	    }
	}

	/**
	 * Stores the player type and a prefixed error code for the creation report.
	 */
	private void updatePlayerInfo(Map<String, Object> params){
		if(params == null)
			return;
		mUserDev.mPlayerType  = Utils.getMapValueInteger(params, "playertype", mUserDev.mPlayerType);
		mPlayerCreateParam.mCode = Utils.getMapValueString(params, "code", mPlayerCreateParam.mCode);
		if(!TextUtils.isEmpty(mPlayerCreateParam.mCode))
			mPlayerCreateParam.mCode = errFormat(mPlayerCreateParam.mCode);
	}

	/**
	 * Message 4101 sets cdn uip, cdn ip and p2p; they last until the next send clears them.
	 */
	private void updateDownloadKitInfo(Map<String, Object> params){
		if(params == null)
			return;
		mUserDev.mCdnUip = Utils.getMapValueString(params, "cdnuip", mUserDev.mCdnUip);
		mUserDev.mCdnIp  = Utils.getMapValueString(params, "cdnip", mUserDev.mCdnIp);
		mUserDev.mP2p    = Utils.getMapValueInteger(params, "p2p", mUserDev.mP2p);		
	}
	
	/**
	 * Maps a player event type to a message id and posts it. Types 102 and 601 keep the default
	 * 5147, and unknown types are dropped. Several types replace the payload with the current time
	 * in ms, type 5302 replaces it with param1, and type 1000 only starts replaying saved reports.
	 * A finish event 107 whose map has switchDefn set to true is ignored.
	 */
	@Override
	public void onEvent(int eventType, int param1, int param2, String strParam,
			Object objParam) {
		// maps the player event type to an internal message id
		int id = 5147;
		switch (eventType) {
		case 0:
			id = 4097;
			break;
		case 10:
			id = 5095;
			break;
		case 11:
			id = 4098;
			break;
		case 12:
			id = 4102;
			break;
		case 13:
			id = 5136;
			break;
		case 14:
			id = 14097;
			break;
		case 15:
			id = 4103;
			break;
		case 16:
			id = 14116;
			break;
		case 100:
			objParam = System.currentTimeMillis();
			id = 5097;
			break;
		case 101:
			id = 5098;
			break;
		case 102:
		case 601:
			break;
		case 103:
			id = 14100;
			break;
		case 104:
			id = 14098;
			break;
		case 105:
			id = 14099;
			break;
		case 107:
			if(objParam != null){
			    String params = (String)((Map<String, Object>)objParam).get("switchDefn");
			    if(!TextUtils.isEmpty(params) && params.equalsIgnoreCase("true"))
			        return;
			}
			id = 5196;
			break;
		case 108:
			id = 5196;
			break;
		case 109:
			id = 5176;
			break;
		case 110:
			id = 5177;
			break;
		case 111:
			id = 5166;
			break;
		case 112:
			id = 5167;
			break;
		case 113:
			id = 5196;
			break;
		case 114:
			objParam = System.currentTimeMillis();
			id = 5179;
			break;
		case 115:
			objParam = System.currentTimeMillis();
			id = 5180;
			break;
		case 200:
			id = 5116;
			break;
		case 201:
			id = 5117;
			break;
		case 300:
			objParam = System.currentTimeMillis();
			id = 5106;
			break;
		case 301:
			id = 5108;
			break;
		case 400:
			id = 5126;
			break;
		case 401:
			id = 5127;
			break;
		case 500:
			objParam = System.currentTimeMillis();
			id = 5137;
			break;
		case 501:
			objParam = System.currentTimeMillis();
			id = 5138;
			break;
		case 502:
			objParam = System.currentTimeMillis();
			id = 5139;
			break;
		case 503:
			id = 5140;
			break;
		case 600:
			id = 5146;
			break;
		case 700:
			id = 5156;
			break;
		case 701:
			id = 5157;
			break;
		case 800:
			id = 5186;
			break;
		case 801:
			id = 5187;
			break;
		case 900:
			id = 14106;
			break;
		case 901:
			id = 14107;
			break;
		case 1000:
			reportRelease();
			id = -1;
			break;
		case 4000:
			id = 14126;
			break;
		case 4001:
			id = 14127;
			break;
		case 5300:
			id = 14196;
			break;
		case 5302:
			objParam = param1;
			id = 14197;
			break;
		case 5501:
			id = 14296;
			break;
		default:
			return;
		}
		if(id > 0)
			inform(id, objParam);      
	}

	/**
	 * Replays saved reports on a pool thread with EVENT_ID on every platform; if the task cannot
	 * be submitted for lack of memory, nothing is replayed.
	 */
	private void reportRelease(){
		try {
			ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					handleLastMsg(mCtx, EVENT_ID);
				}
			});			
		} catch (OutOfMemoryError e) {}
	}

	private void getDownloadKitInfo(Map<String, Object> params){
		if(params == null)
			return;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if(!TextUtils.isEmpty(entry.getKey())){
				if(entry.getKey().equalsIgnoreCase("cdnuip")){
					String cdnuip = (String)entry.getValue();
					if(TextUtils.isEmpty(cdnuip) || cdnuip.equalsIgnoreCase("0.0.0.0"))
						continue;
					mUserDev.mCdnUip = cdnuip;
					continue;
				}
				else if(entry.getKey().equalsIgnoreCase("cdnip")){
					String cdnip = (String)entry.getValue();
					if(TextUtils.isEmpty(cdnip) || cdnip.equalsIgnoreCase("0.0.0.0"))
						continue;
					mUserDev.mCdnIp = cdnip;
					continue;
				}
				else if(entry.getKey().equalsIgnoreCase("p2p")){
					mUserDev.mP2p = ((Integer)entry.getValue()).intValue();
					continue;
				}
				else if(entry.getKey().equalsIgnoreCase("speed")){
					mUserDev.mSpeed = ((Integer)entry.getValue()).intValue();
					continue;
				}
			}
		}
	}

	private void enterBackgroundReset(){
		mEnterBackground.mReason = 0;
		mEnterBackground.mOptime = 0;
		mEnterBackground.mPtime = 0;
	}

	private void returnForegroundReset(){
		mReturnForeground.mReason = 0;
		mReturnForeground.mOptime = 0;
		mReturnForeground.mPtime = 0;
	}

	/**
	 * Closes the current play stretch and returns the total play time in ms. Before playback
	 * starts it returns 0 without touching the totals. Example: stretches of 15000 and 5000 ms
	 * give 20000.
	 */
	private long playFin(){
		long playDuration = 0;
		if(mPlayStatue == PLAYER_STATUS.PRAPARING || mPlayStatue == PLAYER_STATUS.PREPARED){
			return playDuration;
		}
		long et = SystemClock.elapsedRealtime() - mStartTime;
		if(et > 0 && mStartTime > 0)
			mPlayTimeTotal += et;
		mStartTime = 0;
		playDuration = mPlayTimeTotal;
		return playDuration;
	}

	/**
	 * Adds the running stretch to the total and stops the clock; nothing is counted before
	 * playback starts.
	 */
	private void playInterrupt(){
		if(mPlayStatue == PLAYER_STATUS.PRAPARING || mPlayStatue == PLAYER_STATUS.PREPARED){
			return;
		}
		if(mStartTime > 0){
			long et = SystemClock.elapsedRealtime() - mStartTime;
			if(et > 0)
				mPlayTimeTotal += et;
		}
		mStartTime = 0;
	}

	/**
	 * Starts a stretch in PLAYING, PAUSE or BUFFERING, or in PREPARED when no stretch is running.
	 * Callers set the status first, so a resume after a pause sees PLAYING.
	 */
	private void playStart(){
		if((mPlayStatue == PLAYER_STATUS.PREPARED && mStartTime <= 0) ||
				mPlayStatue == PLAYER_STATUS.PLAYING ||
				mPlayStatue == PLAYER_STATUS.PAUSE ||
				mPlayStatue == PLAYER_STATUS.BUFFERING){
			mStartTime = SystemClock.elapsedRealtime();
		}
	}

	private void playInfoReset(){
		mStartTime = 0;
		mPlayTimeTotal = 0;
		mPlayStatue = PLAYER_STATUS.PRAPARING;
	}
	
	/**
	 * Telephony service used for cell info and the signal listener; when it is null, baseid is
	 * empty and no listener is registered.
	 */
	TelephonyManager mTelMgr = null;
	/**
	 * Last value from the signal listener, written in its callback and read whenever a header is
	 * built.
	 */
	int mSignalStrength = 0;
	
	private void signalStrengthUnRegister(){
		if(mTelMgr != null)
			mTelMgr.listen(mylistener, PhoneStateListener.LISTEN_NONE);
	}
	
	private void signalStrengthRegister(Context context){
		mTelMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(mTelMgr == null){
			QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getSystemService TELEPHONY_SERVICE err.");
		}
		else
			mTelMgr.listen(mylistener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	/**
	 * Builds baseid from the operator code and cell location: mcc.mnc.lac.cid for GSM and
	 * mcc.mnc.base.system.network for CDMA. For example, operator 12345 with lac 4 and cid 5 gives
	 * 123.45.4.5. Other location types give zero ids, and any exception gives 0.0.0.0.
	 */
	private String getPhoneInfo(Context context){
		try{
			if(mTelMgr == null)
				return "";
			String strOperator = mTelMgr.getNetworkOperator();
			String strMCC = "";
			String strMNC = "";
			if(!TextUtils.isEmpty(strOperator)){
				strMCC = strOperator.substring(0, 3);	
				strMNC = strOperator.substring(3);	
			}
			CellLocation localCellLocation = mTelMgr.getCellLocation();
			if ((localCellLocation instanceof GsmCellLocation))
			{
				GsmCellLocation localGsmCellLocation = (GsmCellLocation)localCellLocation;
				int lcId = localGsmCellLocation.getLac();
				int ceilId = localGsmCellLocation.getCid();

				return String.format("%s.%s.%d.%d", strMCC, strMNC, lcId, ceilId);
			} else if ((localCellLocation instanceof CdmaCellLocation))
			{
				CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
				int baseId   = localCdmaCellLocation.getBaseStationId();
				int systemId = localCdmaCellLocation.getSystemId();
				int networkId = localCdmaCellLocation.getNetworkId();

				return String.format("%s.%s.%d.%d.%d", strMCC, strMNC, baseId, systemId,networkId);
			}
			else
			{
				QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "getPhoneInfo, unknown celllocation.");
				return String.format("%s.%s.%d.%d", strMCC, strMNC, 0, 0);
			}
		}
		catch (Exception e) {
			return "0.0.0.0";
		}
		
	}
	
	/**
	 * On FROYO and older, stores the GSM signal strength; on newer releases, stores the dBm value
	 * from getDbm, called by reflection. Any failure keeps the previous value.
	 */
	private PhoneStateListener mylistener = new PhoneStateListener(){
		public void onSignalStrengthsChanged(
				SignalStrength signalStrength) {
			try{
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.FROYO){
					mSignalStrength = signalStrength.getGsmSignalStrength();
				}
				else{
					Method method = SignalStrength.class.getDeclaredMethod("getDbm");
					if(method != null)
						mSignalStrength = (Integer) method.invoke(signalStrength, new Object[] { });
					else
						mSignalStrength = signalStrength.getGsmSignalStrength();
				}
			}
			catch (Exception e) {
			}
			
			super.onSignalStrengthsChanged(signalStrength);
		}
	};

}
