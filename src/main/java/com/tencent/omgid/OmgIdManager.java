/*
 * Coordinates getting an OmgId for the app. init builds one static instance, whose constructor
 * queues LocalOmgIdTask to load the stored ids. initOmgId then either defers through
 * StateCheckTask or calls startCheck, which may submit a ConnectTask whose result comes back
 * through ResultForwarder to onResult. Every task shares one executor with a single thread, so
 * tasks run one at a time in submit order. The state field holds a STATE_ constant and each
 * transition is a compareAndSet; the ids handed to OmgIdCallback come from the static
 * OmgIdHolder.current.
 */
package com.tencent.omgid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.omgid.report.ConnectTask;
import com.tencent.omgid.report.EventCenter;
import com.tencent.omgid.report.ReportEvent;
import com.tencent.omgid.report.ResultListener;
import com.tencent.omgid.device.OmgIdHolder;
import com.tencent.omgid.device.OmgIdItem;
import com.tencent.omgid.storage.LocalStorage;
import com.tencent.omgid.exception.ExceptionCallback;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.util.JsonUtil;
import com.tencent.omgid.util.Logger;

import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 外部接入时，首先需要调用 {@link #init(Context, String, String, String, String, String)} 进行初始化；<br>
 * 在获取OMGID时，可调用{@link #initOmgId(OmgIdCallback)} 或
 * {@link #initOmgId(OmgIdCallback, String)} 来获取可用的OMGID，获取的结果经由
 * {@link OmgIdCallback#onOmgIdResult(int, String, String)} 返回
 */
public class OmgIdManager {
	public static ExceptionCallback exceptionCallback = null;

	/**
	 * 缓存OMGID信息等数据的线程池，线程池大小恒等于1
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue(512));
	public static String appId;
	private static String guid;
	private static String wxId;
	private static String midId;
	private static String qqId;
	/**
	 * Set once by init under the class lock; volatile so the unlocked null check in init sees a
	 * fully built instance.
	 */
	private static volatile OmgIdManager instance;

	/**
	 * Replaced on every initOmgId call; volatile because notifyCallback may read it on the
	 * executor thread.
	 */
	private volatile OmgIdCallback callback;
	static Context appContext;
	/**
	 * Holds one of the STATE_ constants. It starts at STATE_NONE and is set to
	 * STATE_GETTING_LOCAL_OMGID before the loader task is queued.
	 */
	AtomicInteger state;  //AtomicInteger Thread-safe
	/**
	 * Time of the last successful request, set from System.currentTimeMillis in onResult.
	 * LocalOmgIdTask replaces it with the stored value.
	 */
	AtomicLong lastCheckTime;
	LocalStorage localStorage;
	/**
	 * Set when storage has a local item but no other item, so a successful recheck reloads the
	 * holder and calls back again, then clears the flag.
	 */
	private boolean hasNoOtherId;
	private StateCheckTask checkTask;
	/**
	 * The last queued check. It is removed from the queue before a new one is submitted, so
	 * repeated calls do not pile up duplicate checks.
	 */
	private RunnableFuture pendingTask;
	private ResultListener resultListener;

	/**
	 * These getters return an empty string in place of null.
	 */
	public static String getAppId() {
		return appId == null ? "" : appId;
	}

	public static String getGuid() {
		return guid == null ? "" : guid;
	}

	public static String getQqId() {
		return qqId == null ? "":qqId;
	}

	public static void setQqId(String qqId) {
		OmgIdManager.qqId = qqId;
	}

	public static String getWxId() {
		return wxId == null ? "" : wxId;
	}

	public static void setWxId(String wxId) {
		OmgIdManager.wxId = wxId;
	}

	public static String getMidId() {
		return midId == null ? "" : midId;
	}

	public static void setMidId(String midId) {
		OmgIdManager.midId = midId;
	}

	/**
	 * 返回 Context 对象
	 *
	 * @return 应用的 Context
	 */
	public static Context getContext() {
		return appContext;
	}

	/**
	 * 设置异常回调对象。
	 *
	 * @param callback
	 *            ExceptionCallback 对象
	 */
	public static void setExceptionCallback(ExceptionCallback callback) {
		exceptionCallback = callback;
	}

	/**
	 * 初始化OMGID Manager
	 */
	private OmgIdManager(Context context, String appId, String guid) {
		hasNoOtherId = false;
		state = new AtomicInteger(0);  //Thread-safe
		lastCheckTime = new AtomicLong(0);
		checkTask = new StateCheckTask(this);
		resultListener = new ResultForwarder(this);

		appContext = context.getApplicationContext();
		this.appId = appId;
		this.guid = guid;
		localStorage = LocalStorage.getInstance(appContext);  //取得本地存储

		// The state must be GETTING_LOCAL before the loader is queued, because LocalOmgIdTask only
		// moves on from that value.
		state.set(1); //正在获取本地OMGID
		executor.submit(new LocalOmgIdTask(this));
		Logger.info("init complete, sdk version = "
				+ "2.0.9" + " appid = "
				+ appId + " guid = " + guid);
	}

	/**
	 * 是否需要检测
	 * @return 今天尚未检测过时返回 true
	 */
	final boolean isCheckNeeded() {
		return !JsonUtil.isToday(lastCheckTime.get());
	}

	/**
	 * 初始化全局OmgIdHolder.current,通过读取本地文件得到：1.omgidItem；2.otheridItem
	 */
	final void initOmgIdHolder() {
		// When the local item is missing, OmgIdHolder.current is left as it was, possibly null,
		// and the other item is ignored.
		OmgIdItem omgidItem = localStorage
				.readItem(0);
		OmgIdItem otheridItem = localStorage
				.readItem(1);
		Logger.debug("initOmgIdHolder omgIdItem is "
				+ (omgidItem == null ? "null" : "not null")
				+ " , otherIdItem is "
				+ (otheridItem == null ? "null" : "not null"));

		if (omgidItem != null) {
			OmgIdHolder omgIdHolder = new OmgIdHolder();
			omgIdHolder.localItem = omgidItem;
			if (otheridItem != null) //otheridItem 可能为 null
				omgIdHolder.otherItem = otheridItem;
			else {
				hasNoOtherId = true;
				omgIdHolder.otherItem = null;
			}
			OmgIdHolder.current = omgIdHolder;
		}
	}


	/**
	 * 初始化OmgIdManager，仅第一次调用时创建实例，之后直接返回该实例。
	 *
	 * @param context
	 * @param appId
	 * @param mid
	 * @param innerId  guid
	 * @param qqId
	 * @param wxId
	 * @return OmgIdManager 实例
	 */
	public static OmgIdManager init(Context context, String appId, String mid, String innerId, String qqId, String wxId) {
		// Double-checked locking: only the first call creates the instance. Later calls ignore
		// every argument, including new qqId, wxId and mid values.
		if (instance == null) {
			synchronized (OmgIdManager.class) {
				if (instance == null) {
					instance = new OmgIdManager(context, appId, innerId);
					setQqId(qqId);
					setWxId(wxId);
					setMidId(mid);
				}
			}
		}
		return instance;
	}

	public static OmgIdManager getInstance() {
		return instance;
	}

	/**
	 *
	 * 开始联网检测OMGID（异步）
	 *
	 * @param callback
	 * @param omgIdType
	 *            拉取omgid 类型
	 */
	public void initOmgId(OmgIdCallback callback, String omgIdType) {
		try {
			this.callback = callback;
			Logger.debug("initOmgId mSate = " + stateName(state.get()));
			// While a local load, first fetch or recheck is in progress, the check is queued
			// behind that work on the single executor thread. Otherwise startCheck runs on the
			// caller's thread.
			if (state.get() == STATE_GETTING_LOCAL_OMGID
					|| state.get() == STATE_FIRST_GET_OMGIDING
					|| state.get() == STATE_LOCAL_OMGID_CHECKING) {
				if (pendingTask != null)
					executor.remove(pendingTask);
				pendingTask = (RunnableFuture) executor.submit(checkTask);
			} else
				startCheck(omgIdType);
		} catch (Throwable e) {
			Logger.error("initOmgId", e);
			IllegalParamException fatalException = new IllegalParamException(
					816, "initOmgId " + e.toString());
			fatalException.setCause(e);
			EventCenter.post(new ReportEvent(appContext,fatalException,OmgIdHolder.current));
		}
	}

	//检查过程
	final void startCheck(String omgIdType) {
		// With today's check already done, the stored ids are returned at once. A request is sent
		// again only if lastCheckTime is no longer today.
		if (state.get() == STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY) {
			notifyCallback();
			if (JsonUtil.isToday(lastCheckTime.get()))
			{
				return;
			}
			if (state.compareAndSet(STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY,
					STATE_LOCAL_OMGID_CHECKING)) {
				submitRequest(omgIdType);
			} else
				Logger.debug("initOmgId mSate from  NO_NEED_CHECK to CHECKING"
						+ " failed, current state =  " + state);
		}
		// With no stored id, the caller gets no callback until onResult succeeds. An id that is
		// due for a recheck is returned first and then refreshed.
		if (state.compareAndSet(STATE_NO_LOCAL_OMGID, STATE_FIRST_GET_OMGIDING)) {
			submitRequest(omgIdType);
		} else if (state.compareAndSet(STATE_LOCAL_OMGID_NEED_CHECK_TODAY,
				STATE_LOCAL_OMGID_CHECKING)) {
			notifyCallback(); // 不用等到返回，先返回老的OmgId
			submitRequest(omgIdType);
		}
	}

	/**
	 *
	 * 开始联网检测OMGID（异步）.
	 *
	 * @param callback  回调参数
	 */
	public void initOmgId(OmgIdCallback callback) {
		initOmgId(callback, null);
	}

	//连接任务
	private void submitRequest(String omgidType) {
		// The request runs after anything queued before it, and its result reaches onResult
		// through resultListener.
		ConnectTask task = new ConnectTask(appContext, 1, omgidType,
				resultListener);
		executor.submit(task);
	}

	//通知回调
	private void notifyCallback() {
		OmgIdCallback callback = this.callback;
		OmgIdHolder holder = OmgIdHolder.current;
		if (holder == null) {
			Logger.error("notifyCallBackLocal mOmgidHolder is null, mState = "
					+ stateName(state.get()));
		} else if (callback == null) {
			Logger.debug("notifyCallBackLocal OnOmgEntityDispatchCallback is null");
		} else {
			String omgid = "";
			String otherid = "";
			if (holder.localItem != null) {
				omgid = holder.localItem.omgId;
				if (holder.otherItem != null)
					otherid = holder.otherItem.omgId;
				else
					Logger.debug("notifyCallBackLocal otheridItem is null");
				// The callback fires with code 0 only when the local id is non-empty. otherid
				// stays an empty string when there is no other item.
				if (TextUtils.isEmpty(omgid))
					Logger.debug("notifyCallBackLocal omgid is null");
				else{
					if (TextUtils.isEmpty(otherid))
						Logger.debug("notifyCallBackLocal otherid is null");
					callback.onOmgIdResult( 0, omgid, otherid);  //通知到Callback
				}

			} else
				Logger.debug("notifyCallBackLocal omgidItem is null");
		}
	}

	/**
	 * 请求OmgId返回结果
	 * @param success
	 */
	void onResult(boolean success) {
		Log.i("OMGID", "get omgid " + (success ? "successful" : "failed"));
		Logger.debug("onResult " + success + " state = " + stateName(state.get()));
		// The time is saved both in memory and in storage, so the next isCheckNeeded call sees
		// today's time.
		if (success) {
			long now = System.currentTimeMillis();
			lastCheckTime.set(now);
			localStorage.saveCheckTime(now);   //保存此次操作时间
			// A first fetch reloads the holder from storage and then notifies. A recheck does so
			// only when hasNoOtherId was set, since startCheck already delivered the stored ids.
			if (state.get() == STATE_FIRST_GET_OMGIDING) {
				initOmgIdHolder();
				state.compareAndSet(STATE_FIRST_GET_OMGIDING,
						STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY);
				notifyCallback();
			} else if (state.compareAndSet(STATE_LOCAL_OMGID_CHECKING,
					STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY) && hasNoOtherId) {
				initOmgIdHolder();
				notifyCallback();
				hasNoOtherId = false;
			}
		} else {
			// A failure returns the state to one that permits another attempt: NO_LOCAL for a
			// first fetch, NEED_CHECK_TODAY for a recheck.
			if (!state.compareAndSet(STATE_FIRST_GET_OMGIDING,
					STATE_NO_LOCAL_OMGID)) {
				state.compareAndSet(STATE_LOCAL_OMGID_CHECKING,
						STATE_LOCAL_OMGID_NEED_CHECK_TODAY);
			}
		}
	}

	// ==================异常接口=====================
	public void reportException(IllegalParamException e) {
		EventCenter.post(new ReportEvent(appContext, e, OmgIdHolder.current));
		ExceptionCallback callback = exceptionCallback;
		if (callback != null) {
			callback.onException(e);
		}
	}

	private static String stateName(int state) {
		String name;
		switch (state) {
		case STATE_NONE:
			name = "STATE_NONE";
			break;
		case STATE_GETTING_LOCAL_OMGID:
			name = "STATE_GETTING_LOCAL_OMGID";
			break;
		case STATE_NO_LOCAL_OMGID:
			name = "STATE_NO_LOCAL_OMGID";
			break;
		case STATE_FIRST_GET_OMGIDING:
			name = "STATE_FIRST_GET_OMGIDING";
			break;
		case STATE_LOCAL_OMGID_NEED_CHECK_TODAY:
			name = "STATE_LOCAL_OMGID_NEED_CHECK_TODAY";
			break;
		case STATE_LOCAL_OMGID_CHECKING:
			name = "STATE_LOCAL_OMGID_CHECKING";
			break;
		case STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY:
			name = "STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY";
			break;
		default:
			name = "unknown state " + state;
			break;
		}
		return name;
	}

	//==================== 状态 =======================
	public static final int STATE_NONE = 0,
	STATE_GETTING_LOCAL_OMGID = 1,
	STATE_NO_LOCAL_OMGID = 2,
	STATE_FIRST_GET_OMGIDING = 3,
	STATE_LOCAL_OMGID_NEED_CHECK_TODAY = 4,
	STATE_LOCAL_OMGID_CHECKING = 5,
	STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY = 6;

	public static Properties props;
}
