/*
 * Sends JCE requests as NetWorkTask jobs on a 20-thread pool and routes each finished task back to
 * registered response listeners. A lazily created process-wide instance holds the server address
 * and login data from setServer, which must be set before sendRequest will submit anything. Each
 * submitted task is recorded in pendingTasks with its callback; onResponse removes that record and
 * notifies each live listener, while cancelRequest removes and cancels it. Network change events
 * rebuild the shared HTTP client.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtocolWrapper implements ResponseCallback, NetStateRegistry.NetStateListener {

	public enum AutoFlag {
		Unknown(0), Manual(1), Auto(2);

		public final int value;
		private static final AutoFlag[] VALUES_CACHE = values();

		AutoFlag(int value) {
			this.value = value;
		}
	}

	private Context context;

	private ServerAddress serverAddress = null;

	private HttpClientHolder networkHelper;

	protected ExecutorService executor;

	/**
	 * Stored under the task type but removed by cmd id, so a task is matched only when its
	 * getTaskType equals the id later given to onResponse or cancelRequest; a second request under
	 * the same key replaces the first.
	 */
	protected ConcurrentHashMap<Integer, Exchange> pendingTasks;

	/**
	 * Receives listener references once their targets are collected, so addResponseListener can
	 * drop them.
	 */
	protected ReferenceQueue<ResponseListener> refQueue;

	/**
	 * Holds listeners weakly: a listener not referenced elsewhere can be collected and then stops
	 * receiving responses.
	 */
	protected ConcurrentLinkedQueue<WeakReference<ResponseListener>> listeners;

	private LoginResult config = new LoginResult();

	private static volatile ProtocolWrapper instance;

	/**
	 * Double-checked locking on the volatile field creates one instance; only the context from the
	 * first call is kept.
	 */
	public static ProtocolWrapper getInstance(Context context) {
		if (instance == null) {
			synchronized (ProtocolWrapper.class) {
				if (instance == null) {
					instance = new ProtocolWrapper(context);
				}
			}
		}
		return instance;
	}

	public void setServer(ServerAddress address, LoginResult config) {
		serverAddress = address;
		this.config = config;
	}

	/**
	 * 发送网络请求
	 *
	 * @param appId   唯一标识
	 * @param cmdId   cmd信令号
	 * @param request 请求对象
	 * @param ack     异步相应回调
	 * @return 请求发出时返回appId；请求为空或未设置服务器时返回-1
	 */
	public int sendRequest(int appId, int cmdId, JceStruct request, ResultCallback ack) {
		// Returns appId on submit, or -1 for a null request or missing server; ack is not called
		// here but stored in the Exchange handed to listeners.
		int flag = appId;
		if (null == request) {
			Logger.error("zjce.ProtocolWrapper", "cmdRequest is null!");
			flag = -1;
			return flag;
		}

		if (serverAddress == null) {
			flag = -1;
			return flag;
		}

		NetWorkTask task = createTask(appId, request, serverAddress, config);

		task.setCmdId(cmdId);
		Exchange exchange = new Exchange();
		exchange.response = ack;
		exchange.request = task;
		// Recorded before submission so a task that finishes quickly already finds its exchange in
		// onResponse.
		pendingTasks.put(task.getTaskType(), exchange);
		executor.submit(task);

		Logger.verbose("zjce.ProtocolWrapper", "submit net task!:" + task.getCmdId());

		return flag;
	}

	/**
	 * 动态取消网络任务
	 *
	 * @param cancelCmdId
	 */
	public void cancelRequest(int cancelCmdId) {
		// Once removed, a later response for this key finds no exchange and notifies no listener;
		// unknown keys are ignored.
		Exchange exchange = pendingTasks.remove(cancelCmdId);
		if (null != exchange) {
			exchange.request.cancel();
		}
	}

	private ProtocolWrapper(Context context) {
		this.context = context;
		networkHelper = new HttpClientHolder();
		// Up to 20 requests run at once; further submissions wait in the pool's queue.
		executor = Executors.newFixedThreadPool(20);
		pendingTasks = new ConcurrentHashMap<Integer, Exchange>();
		refQueue = new ReferenceQueue<ResponseListener>();
		listeners = new ConcurrentLinkedQueue<WeakReference<ResponseListener>>();
		NetStateRegistry.getInstance().addListener(this);
	}

	/**
	 * 创建网络请求
	 *
	 * @param appId
	 * @param request
	 * @param serverAddress
	 * @return
	 */
	private NetWorkTask createTask(int appId, JceStruct request, ServerAddress serverAddress, LoginResult config) {
		Logger.verbose("zjce.ProtocolWrapper", "server ip:" + serverAddress.ip + " port:" + serverAddress.port);
		// Every task gets networkHelper's current client, the given config and its own empty
		// header map, and reports back to this wrapper through setCallback.
		NetWorkTask task = new NetWorkTask(context, networkHelper.getClient(context), serverAddress, appId, config);
		task.setRequest(request);
		task.setCallback(this);
		task.setHeaders(new HashMap<String, String>());
		return task;
	}

	@Override
	public void onNetworkLost(APN networkType) {

	}

	@Override
	public void onNetworkChanged(APN networkType) {
		networkHelper.resetClient(context);
	}

	@Override
	public void onNetworkSwitched(APN lastNetworkType, APN previousNetworkType) {
		networkHelper.resetClient(context);
	}

	public interface ResponseListener {

		/**
		 * jce回包
		 *
		 * @param task
		 * @param exchange
		 * @param cmdId
		 * @param errCode
		 * @param request
		 * @param responseHead
		 * @param response
		 * @param sequence
		 * @param isRePackage
		 */
		public void onResponse(NetWorkTask task, Exchange exchange, int cmdId, int errCode, JceStruct request, ResponseHead responseHead, JceStruct response, long sequence, boolean isRePackage);

	}

	/**
	 * 添加回包监听器
	 *
	 * @param listener
	 */
	public void addResponseListener(ResponseListener listener) {
		// First drains collected references so the list does not keep dead entries, then skips a
		// listener already present by identity, so adding twice registers once.
		if (null != listener) {
			Reference<? extends ResponseListener> reference;
			for (; ; ) {
				reference = refQueue.poll();
				if (reference == null) {
					break;
				}
				listeners.remove(reference);
			}

			for (WeakReference<ResponseListener> ref : listeners) {
				ResponseListener next = ref.get();
				if (next == listener) {
					return;
				}
			}

			// Registered with refQueue so its clearing is reported to the drain loop above.
			reference = new WeakReference<ResponseListener>(listener, refQueue);
			listeners.add((WeakReference<ResponseListener>) reference);
		}
	}

	@Override
	public void onResponse(NetWorkTask task, int cmdId, int errCode, JceStruct request, ResponseHead responseHead, JceStruct response, long sequence, boolean isRePackage) {
		Logger.verbose("zjce.ProtocolWrapper", "onNetWorkFinish ,errCode:" + errCode);

		Exchange exchange = pendingTasks.remove(cmdId);

		if (exchange != null) {
			for (WeakReference<ResponseListener> ref : listeners) {
				final ResponseListener next = ref.get();
				if (next != null) {
					next.onResponse(task, exchange, cmdId, errCode, request, responseHead, response, sequence, isRePackage);
				}
			}
		}

	}


}
