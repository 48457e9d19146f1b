/*
 * Sends account protocol requests on a shared pool of 20 threads and routes each result back to
 * its caller. sendRequest builds a TaskRunner aimed at the server chosen by ServerSwitch, records
 * the caller's callback in pendingRequests under the task id, then submits the task. When the task
 * reports through onNetworkFinish, the entry is removed and the callback runs. Failures in a fixed
 * error range trigger an HTTP probe, and non-zero response error codes show a toast in debuggable
 * builds. Network state changes reset the shared HTTP client.
 */
package com.tencent.common.net;

import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.HttpClientHolder;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class AccoutProtocolManager implements TaskListener, NetStateRegistry.NetStateListener {
	/**
	 * Supplies the HTTP client to each new task; network events call resetClient on it, so tasks
	 * created afterwards fetch their client after the reset.
	 */
	private HttpClientHolder netHelper = new HttpClientHolder();
	protected ExecutorService executor; // 线程池对象
	/**
	 * Maps task id to the holder of a request still in flight; entries are added in sendRequest
	 * and removed in onNetworkFinish.
	 */
	protected ConcurrentHashMap<Integer, RequestHolder> pendingRequests;

	private static volatile AccoutProtocolManager instance = null;
	static int serial = 1;

	public enum AutoFlag {
		Unknown(0), Manual(1), Auto(2);

		private static final AutoFlag[] ALL_FLAGS = AutoFlag.values();
		public final int value;

		AutoFlag(int value) {
			this.value = value;
		}
	}
	
	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * instance, and the lock ensures only one instance is constructed.
	 */
	public static AccoutProtocolManager getInstance() {
		if (null == instance) {
			synchronized (AccoutProtocolManager.class) {
				if (null == instance) {
					instance = new AccoutProtocolManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Pre-increments, so the first call returns 2; when the counter wraps and reaches 0 it is
	 * reset to 1, so 0 is never returned.
	 */
	public synchronized static int nextSerial() {
		if (++serial == 0) {
			serial = 1;
		}
		return serial;
	}
	
	private AccoutProtocolManager() {
		this.executor = Executors.newFixedThreadPool(20);
		this.pendingRequests = new ConcurrentHashMap<Integer, RequestHolder>();
		// Registers the singleton for network events so that changes reset netHelper.
		NetStateRegistry.getInstance().addListener(this);
	}

	/**
	 * Passes -1 as cmd.
	 */
	public int send(int cmdId, JceStruct jceRequest, RequestCallback callback) {
		return sendRequest(cmdId, -1, jceRequest, callback);
	}

	/**
	 * Returns cmdId on submission, not the task id that onResponse later reports, and returns -1
	 * when jceRequest is null, in which case nothing is queued and the callback is never called.
	 */
	public int sendRequest(int cmdId, int cmd, JceStruct jceRequest,
			RequestCallback callback) {
		int result = cmdId;
		if (null != jceRequest) {
			TaskRunner task = createTask(cmdId, jceRequest);
			task.setCmd(cmd);
			RequestHolder requestHolder = new RequestHolder();
			requestHolder.callback = callback;
			requestHolder.request = task;
			// Stored before submit so a task that finishes quickly still finds its holder.
			this.pendingRequests.put(task.getTaskId(), requestHolder);
			this.executor.submit(task); 
			Logger.verbose("zlogin.AccoutProtocolManager", "submit net task!:" + task.getCmdId());

		} else {
			Logger.error("zlogin.AccoutProtocolManager", "cmdRequest is null!");
			result = -1;
		}
		return result;
	}

	private TaskRunner createTask(int cmdId, JceStruct jceRequest) {
		// The server is read for each task, so a setServerType call affects only requests sent
		// after it.
		ServerAddress server = ServerSwitch.getInstance().getServerConfig();
		Logger.info("zlogin.AccoutProtocolManager", "server ip:"+server.host+" port:"+server.port);

		TaskRunner task = new TaskRunner(netHelper.getClient(AccountConfig.context), server,
				cmdId);
		task.setRequest(jceRequest);
		task.setListener(this);
		task.setHeaders(new HashMap<String, String>());
		return task;
	}

	@Override
	public void onNetworkFinish(TaskRunner task, int taskId, int errCode,
			JceStruct jceRequest, ResponseHead synopsisHead,JceStruct jceResponse) {
		Logger.verbose("zlogin.AccoutProtocolManager", "onNetWorkFinish ,errCode:"+errCode);
		// remove makes delivery one-shot: a second finish for the same id finds no holder and
		// neither calls back nor reports.
		RequestHolder holder = this.pendingRequests.remove(taskId);
		if (null != holder) {
			RequestCallback requestCallback = holder.callback;
			if (null != requestCallback) {
				requestCallback.onResponse(taskId, errCode, jceRequest,
						jceResponse);
			}
			reportResult(task, taskId, errCode, jceRequest, jceResponse);
		}
	}

	private void reportResult(TaskRunner task, int taskId, int errCode,
			JceStruct jceRequest, JceStruct jceResponse) {
		// Runs on the thread that called onNetworkFinish and blocks it for the probe, which has 5
		// s connect and read timeouts, whenever errCode is in the probe range.
		probeUrl(errCode, "http://www.baidu.com");
		if (errCode != 0) {
			// 业务非0
			if (jceResponse != null) {
				int err = 0;
				if (jceRequest != null) {
					// The toast shows the code carried in the response rather than errCode; e.g.
					// command 0x1A with response code 5 shows "CMD:0x1A,errCode:5".
					err = ProtocolUtils.getErrCode(jceResponse);
					if (err != 0) {
						if (AppInfo
								.isDebuggable(AccountConfig.context)) {
							String msg = String.format("CMD:0x%X,errCode:%d",
									task.getCmdId(), err);
							Toast.makeText(
									AccountConfig.context, msg,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	private int probeUrl(int errCode, String address) {
		int result = 0;
		// Only errCode -827 through -820 inclusive triggers the probe; e.g. -822 probes, while
		// -819 and 0 return 0 at once.
		if (errCode > -828 && errCode < -819) {
			HttpURLConnection connection = null;
			InputStream is = null;
			try {
				URL url = new URL(address);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setReadTimeout(5 * 1000);

				connection.setDoInput(true);
				connection.setUseCaches(false);
				// 设置请求方式为GET
				connection.setRequestMethod("GET");
				connection.connect();

				is = connection.getInputStream();
				result = connection.getResponseCode();
			} catch (MalformedURLException e) {
				result = -820;
			} catch (ClientProtocolException e) {
				result = -821;
			} catch (ConnectTimeoutException e) {
				result = -822;
			} catch (ConnectException e) {
				result = -824;
			} catch (SocketTimeoutException e) {
				result = -823;
			} catch (SocketException e) {
				result = -825;
			} catch (IOException e) {
				result = -826;
			} catch (Exception e) {
				// Any other failure, checked or unchecked, becomes -827.
				result = -827;
			} catch (Throwable e) {
				result = -827;
			} finally {
				// The stream and connection are released on every path, including failures after
				// connect.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return result;
	}

	@Override
	public void onNetworkChanged(APN apn) {
		// Both change events reset the client, so tasks created afterwards fetch a client after
		// the reset.
		netHelper.resetClient(AccountConfig.context);
	}

	@Override
	public void onNetworkSwitched(APN oldNet, APN newNet) {
		netHelper.resetClient(AccountConfig.context);
	}

	@Override
	public void onNetworkLost(APN oldNet) {

	}
}
