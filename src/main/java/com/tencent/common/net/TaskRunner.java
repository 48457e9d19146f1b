/*
 * Runs one request as a Runnable and reports its outcome as an integer code through onFinish. run
 * checks its state and resolves the command id, packs the request struct, POSTs it to host:port,
 * and reads the whole body. It then unpacks and decodes the reply and passes the decoded head and
 * body to the listener. setRequest must be called before run or it reports -802; setCmd,
 * setHeaders and setListener are optional. Codes are negative local codes, a non-200 HTTP status,
 * or offset codes carried over from the packet or response head.
 */
package com.tencent.common.net;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.HttpClientFactory;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class TaskRunner implements Runnable {

	private int taskId;

	private String host;
	private String port;
	private long beginTime;
	private HashMap<String, String> headers;
	private boolean stopped;
	private TaskListener listener;
	private HttpClient httpClient;

	private JceStruct cmdRequest;

	private HttpPost post;

	/**
	 * -1 means run derives the command id from the request struct; any other value must appear in
	 * ProtocolPackage.CmdValueMap.
	 */
	private int cmd = -1;
	/**
	 * Passed unchanged to ProtocolUtils.buildRequestCommand.
	 */
	private int mode = 0;
	private String currentHost = "";
	/**
	 * run first copies cmd here, possibly -1, and overwrites it with the resolved id only once
	 * validation passes, so getCmdId can return -1 after an early failure.
	 */
	private long cmdId;

	/**
	 * Timing and size values are written during run but not read by any method here.
	 */
	private long requestTime, responseTime, lastTime, requestLength, responseLength, startTime;

	/**
	 * http请求方式构造函数
	 * 
	 * @param httpClient
	 * @param serverAddress
	 * @param taskId
	 */
	public TaskRunner(HttpClient httpClient, ServerAddress serverAddress, int taskId) {
		this.taskId = taskId;
		this.httpClient = httpClient;

		// With a null address, host stays null and run reports -802.
		if (serverAddress != null) {
			this.host = serverAddress.host;
			this.port = serverAddress.port;
		}

		this.stopped = false;
	}

	public int getTaskId() {
		return taskId;
	}

	@Override
	public void run() {
		PowerManager.WakeLock wakeLock = null;

		HttpEntity entity = null;
		beginTime = System.currentTimeMillis();

		if (httpClient == null || host == null || cmdRequest == null) {
			Logger.verbose("zlogin.AccountNetWorkTask", "Wrong state!mHttpClient or mPostUrl or mCmdRequest is null!");
			// The early-failure paths wait 50 ms before reporting their code.
			SystemClock.sleep(50);
			onFinish(-802, null, null, null);
			return;
		}
		this.cmdId = this.cmd;
		currentHost = host;

		// For example, with cmd left at -1 the id comes from ProtocolUtils.getCmdId; if that also
		// yields -1, -864 is reported.
		if (cmd == -1) {
			cmd = ProtocolUtils.getCmdId(cmdRequest);
			if (cmd == -1) {
				onFinish(-864, null, null, null);
				return;
			}
		} else {
			// An explicit cmd such as 123 passes only if the string "123" is among the map's
			// values.
			Collection<String> set = ProtocolPackage.CmdValueMap.values();
			boolean bOK = set.contains(String.valueOf(cmd));
			if (!bOK) {
				onFinish(-864, null, null, null);
				return;
			}
		}
		this.cmdId = cmd;

		if (!stopped) {
			if (NetworkStatus.checkNetworkAvailable(AccountConfig.context)) {
				String postUrl = "http://" + host + ":" + port;
				Logger.verbose("zlogin.AccountNetWorkTask", "postUrl = " + postUrl);
				post = new HttpPost(postUrl);
				post.addHeader("Content-Type", "application/octet-stream");
				post.addHeader("Host", host);
				// Caller headers go in after the defaults; addHeader appends rather than replaces,
				// so a caller "Host" entry adds a second Host header.
				addHeaders(post, headers);

				try {
					byte[] requestPacket = null;
					ResponseCommand cmdResponse = null;
					byte[] respPacket = null;

					RequestCommand cmdPacketList = ProtocolUtils.buildRequestCommand(cmd, getTaskId(), cmdRequest, mode);

					requestPacket = PacketCodec.packRequest(cmdPacketList, taskId);
					// A null packed request ends the task with -863 before any network use.
					if (requestPacket == null) {
						onFinish(-863, null, null, null);
						return;
					}

					requestLength = requestPacket.length;
					post.setEntity(new ByteArrayEntity(requestPacket));

					PowerManager pm = (PowerManager) AccountConfig.context.getSystemService(
							Context.POWER_SERVICE);
					wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());

					// With reference counting off, the single release in finally frees the lock
					// even if acquire ran more than once.
					wakeLock.setReferenceCounted(false);
					wakeLock.acquire();

					requestTime = System.currentTimeMillis();
					lastTime = requestTime;
					startTime = requestTime;

					HttpResponse response = httpClient.execute(post);
					responseTime = System.currentTimeMillis();
					if (response == null) {
						onFinish(-841, null, null, null);
						return;
					}

					int httpCode = response.getStatusLine().getStatusCode();

					// Any status other than 200 is reported as the code itself, for example 404.
					if (httpCode != HttpURLConnection.HTTP_OK) {
						onFinish(response.getStatusLine().getStatusCode(), null, null, null);
						return;
					}

					boolean responseIsText = HttpClientFactory.isTextResponse(response);

					if (responseIsText) {
						onFinish(-803, null, null, null);
						return;
					}

					entity = response.getEntity();

					if (entity == null) {
						onFinish(-840, null, null, null);
						return;
					}

					// content length is -1 when the server does not send it
					ByteArrayBuffer baBuffer = new ByteArrayBuffer(Math.max((int) entity.getContentLength(), 0));

					InputStream is = entity.getContent();

					// The body is copied in 2048-byte chunks until end of stream, and the buffer
					// grows as needed.
					byte[] tmp = new byte[2048];
					int l = 0;
					while ((l = is.read(tmp)) != -1) {
						baBuffer.append(tmp, 0, l);
					}

					responseLength = baBuffer.length();

					lastTime = System.currentTimeMillis();

					// unpackResponse writes a status into len[0], which is used only when decoding
					// fails.
					int len[] = new int[1];
					respPacket = PacketCodec.unpackResponse(baBuffer.buffer(), len);

					cmdResponse = ProtocolUtils.decodeResponse(respPacket);

					if (cmdResponse == null) {
						int errNo = len[0];

						// For example, len[0] of 5 gives 1000005, -5 gives -1000005, and 0 gives
						// -861. These bands keep packet codes apart from HTTP and local codes.
						if (errNo > 0) {
							errNo += 1000000;
						} else if (errNo < 0) {
							errNo -= 1000000;
						} else {
							errNo = -861;
						}

						onFinish(errNo, null, null, null);
					} else {
						if (cmdResponse.head != null) {
							if (cmdResponse.head.errCode != 0) {
								int errNo = cmdResponse.head.errCode;

								// Head errors use a separate band: 15006 becomes 3015006, and -7
								// becomes -3000007.
								if (errNo > 0) {
									errNo += 3000000;
								} else {
									errNo -= 3000000;
								}

								onFinish(errNo, null, null, null);
							} else {
								// A success needs a non-empty body that decodes against the
								// request's type. An empty body gives -872 and a failed decode
								// gives -862.
								if (cmdResponse.body != null && cmdResponse.body.length != 0) {
									JceStruct jce = ProtocolUtils.decodeResponseBody(cmdRequest, cmdResponse.body, null);

									if (jce != null) {
										onFinish(0, null, cmdResponse.head, jce);
									} else {
										onFinish(-862, null, null, null);
									}
								} else {
									onFinish(-872, null, null, null);
								}
							}
						} else {
							onFinish(-840, null, null, null);
						}
					}
				} catch (MalformedURLException e) {
					onFinish(-820, null, null, null);
				} catch (ClientProtocolException e) {
					onFinish(-821, null, null, null);
				} catch (ConnectTimeoutException e) {
					onFinish(-822, null, null, null);
				} catch (ConnectException e) {
					onFinish(-824, null, null, null);
				} catch (SocketTimeoutException e) {
					onFinish(-823, null, null, null);
				} catch (SocketException e) {
					onFinish(-825, null, null, null);
				} catch (IOException e) {
					onFinish(-826, null, null, null);
				} catch (Exception e) {
					onFinish(-827, e, null, null);
				} catch (Throwable t) {
					t.printStackTrace();
					// A Throwable is wrapped so that onFinish, which takes an Exception, can still
					// log it.
					onFinish(-827, new RuntimeException(t), null, null);
				} finally {
					// The early returns inside try also run this block, so the wake lock is freed
					// and the entity drained on every path after they were obtained.
					if (wakeLock != null && wakeLock.isHeld()) {
						wakeLock.release();
					}
					if (entity != null) {
						try {
							entity.consumeContent();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				SystemClock.sleep(50);
				onFinish(-800, null, null, null);
				return;
			}
		} else {
			SystemClock.sleep(50);
			onFinish(-801, null, null, null);
			return;
		}
	}

	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public void setRequest(JceStruct jce) {
		this.cmdRequest = jce;

	}

	/**
	 * Each map entry becomes one appended header; a null post or map adds nothing.
	 */
	private void addHeaders(HttpPost post, HashMap<String, String> headers) {
		if (post != null && headers != null) {
			Set<Entry<String, String>> set = headers.entrySet();
			Iterator<Entry<String, String>> iterator = set.iterator();

			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();

				post.addHeader(entry.getKey().toString(), entry.getValue().toString());
			}
		}
	}

	protected void onFinish(int errCode, Exception exception, ResponseHead head, JceStruct body) {
		Logger.verboseMessage("Finish!" + "errCode:" + errCode + ",exception:" + exception);
		if (exception != null) {
			Logger.errorWithThrowable("NetworkTask", exception);
		}

		// Code 1015006 can come only from the packet band, when len[0] is 15006. If checkUin
		// accepts the task's beginTime, LoginManager is told the token is overdue. On this code
		// the listener is not called at all, even when checkUin fails.
		if ((errCode == 1015006)) {
			if (LoginManager.getInstance().checkUin(beginTime)) {
				LoginManager.getInstance().onTokenOverdue("AccountNetWorkTask.onFinish");
			}
		} else {
			if (listener != null) {
				// The runner passes itself and the original request so the listener can match the
				// result to its task.
				listener.onNetworkFinish(this, taskId, errCode, cmdRequest, head, body);
			}
		}
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	/**
	 * Holds the resolved command only after run gets past the command checks.
	 */
	public long getCmdId() {
		return this.cmdId;
	}
}
