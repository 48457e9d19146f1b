/*
 * Sends request structs to a server chosen by ServerConfig.serverType and routes each result back
 * to the caller's callback. sendRequest builds a NetworkTask, registers a RequestHolder under the
 * task's request id in pendingRequests, and submits the task to a fixed pool of 20 threads. The
 * task reports back through onNetWorkFinish, which removes the holder and calls its callback. It
 * may then probe a fixed URL for certain error codes, and it shows the response's reserved code
 * when DebugUtils reports debug mode. The singleton also listens for account login and logout and
 * refreshes its NetworkEngine on either.
 */
package com.tencent.common.net;

import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.app.AppContext;
import com.tencent.common.util.DebugUtils;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.AccountStateListener;
import com.tencent.qqlivebroadcast.net.net.AccountStateManager;
import com.tencent.qqlivebroadcast.net.net.NetworkEngine;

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

public class ProtocolManager implements NetworkTaskListener, AccountStateListener {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile ProtocolManager sInstance;
    private NetworkEngine engine = new NetworkEngine();
    protected ExecutorService executor = Executors.newFixedThreadPool(20);
    /**
     * Keyed by the task's request id, not by reqCmdID; an entry lives from submission until
     * onNetWorkFinish removes it.
     */
    protected ConcurrentHashMap<Integer, RequestHolder> pendingRequests = new ConcurrentHashMap<Integer, RequestHolder>();
    static int requestSeq = 1;

    public static ProtocolManager getInstance() {
        if (sInstance == null) {
            synchronized (ProtocolManager.class) {
                if (sInstance == null)
                    sInstance = new ProtocolManager();
            }
        }
        return sInstance;
    }

    /**
     * Synchronized on the class, so concurrent callers get distinct values. The counter starts at
     * 1, so the first call returns 2; past Integer.MAX_VALUE it wraps to negative values and
     * climbs toward zero, where 0 is replaced by 1, so 0 is never returned.
     */
    public static synchronized int nextRequestSeq() {
        requestSeq += 1;

        if (requestSeq == 0) {
            requestSeq = 1;
        }

        return requestSeq;
    }

    private ProtocolManager() {
        // Registration happens once, when the singleton is first created.
        AccountStateManager.getInstance().addListener(this);
    }

    /**
     * 发送网络请求，cmdRequest 为空时返回 -1，否则返回 reqCmdID
     */
    public final int sendRequest(int reqCmdID, JceStruct cmdRequest, RequestCallback cb) {
        // A businessType of -1 is passed when the caller gives none.
        return sendRequest(reqCmdID, -1, cmdRequest, cb);
    }

    /**
     * 发送网络请求，cmdRequest 为空时返回 -1，否则返回 reqCmdID
     */
    public final int sendRequest(int reqCmdID, int businessType, JceStruct cmdRequest, RequestCallback cb) {
        if (cmdRequest == null) {
            Logger.log("", "cmdRequest is null!", 4);
            // The -1 return marks a null request: nothing is queued and the callback is never
            // called.
            reqCmdID = -1;
            return reqCmdID;
        }
        NetworkConfig.init();
        ServerAddress server = null;
        // serverType 0 selects the test server, 1 pre-release and 2 release; any other value falls
        // back to the test server.
        switch (ServerConfig.serverType) {
            case 0:
                server = ServerConfig.testServer;
                break;
            case 1:
                server = ServerConfig.preReleaseServer;
                break;
            case 2:
                server = ServerConfig.releaseServer;
                break;
            default:
                server = ServerConfig.testServer;
        }
        Logger.log("", "server ip:" + server.ip + " port:" + server.port, 1);
        NetworkTask task = new NetworkTask(NetworkTask.getNetworkType(AppContext.context), server, reqCmdID);
        task.setRequest(cmdRequest);
        task.setListener(this);
        task.setHeaders(new HashMap<String, String>());
        task.setBusinessType(businessType);

        RequestHolder net = new RequestHolder();
        net.callback = cb;
        net.task = task;

        // The holder is registered before submission, so a task that finishes at once on a pool
        // thread still finds its callback.
        pendingRequests.put(task.getRequestId(), net);

        executor.submit(task);
        Logger.log("", "submit net task!:" + task.getCommandId(), 1);

        // Returns the command id passed in, not the request id; the callback later receives the
        // request id instead.
        return reqCmdID;
    }

    @Override
    public final void onNetWorkFinish(NetworkTask task, int requestId, int errCode,
                                      JceStruct cmdRequest, JceStruct cmdResponse) {
        Logger.log("", "onNetWorkFinish ,errCode:" + errCode, 1);
        // remove delivers each result at most once; a missing holder (unknown id or already
        // finished) skips the callback, the probe and the debug toast.
        RequestHolder net = pendingRequests.remove(requestId);
        if (net != null) {
            if (net.callback != null) {
                net.callback.onRequestFinish(requestId, errCode, cmdRequest, cmdResponse);
            }
            // The probe runs on the thread that called onNetWorkFinish, after the callback has
            // returned, and only for error codes inside pingUrl's range.
            pingUrl(errCode, "http://www.baidu.com");

            if (errCode != 0 && cmdResponse != null && cmdRequest != null) {
                // show debug info
                int reserved = JceServicePackageFactory.getReserved((Object) cmdResponse);
                if (reserved != 0) {
                    if (DebugUtils.isDebug(AppContext.context)) {
                        // Example: a command id of 255 with reserved -3 gives the text
                        // CMD:0xFF,errCode:-3.
                        String msg = String.format("CMD:0x%X,errCode:%d", Long.valueOf(task.getCommandId()), reserved);
                        Toast.makeText(AppContext.context, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private static int pingUrl(int errno, String url) {

        // Only error codes from -827 to -820 inclusive, the same range this method returns on
        // failure, lead to a probe; -824 proceeds, while -1 or -828 return 0 without network
        // access.
        if (errno > -820 || errno < -827) {
            return 0;
        }
        HttpURLConnection httpCon = null;
        InputStream inStrem = null;
        try {
            URL httpUrl = new URL(url);
            httpCon = (HttpURLConnection) httpUrl.openConnection();
            // Connect and read are each limited to 5000 ms.
            httpCon.setConnectTimeout(5000);
            httpCon.setReadTimeout(5000);
            httpCon.setDoInput(true);
            httpCon.setUseCaches(false);
            httpCon.setRequestMethod("GET");
            httpCon.connect();

            inStrem = httpCon.getInputStream();
            // On success the result is the HTTP status code, such as 200.
            int end = httpCon.getResponseCode();
            return end;
        } catch (MalformedURLException e) {
            //非法的url
            return -820;
        } catch (ClientProtocolException e) {
            //请求失败
            return -821;
        } catch (ConnectTimeoutException e) {
            //请求连接超时
            return -822;
        } catch (SocketTimeoutException e) {
            //读取响应数据超时
            return -823;
        } catch (ConnectException e) {
            //请求连接异常
            return -824;
        } catch (SocketException e) {
            //读取响应数据异常
            return -825;
        } catch (IOException e) { // 读取响应错误
            // Subclasses of IOException are caught above this catch, so only other I/O failures
            // map to -826; Java requires the subclass catches to come first.
            return -826;
        } catch (Exception e) {
            // Any other Exception or Error maps to -827.
            return -827;
        } catch (Throwable e) {
            return -827;
        } finally {
            // Cleanup runs on every path, including after a return in the try block; a failure
            // while closing the stream is only printed.
            if (inStrem != null) {
                try {
                    inStrem.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
    }

    @Override
    public final void onAccountLogin() {
        // Login and logout both refresh the engine with the application context; neither touches
        // pendingRequests.
        engine.refresh(AppContext.context);
    }

    @Override
    public final void onAccountLogout() {
        engine.refresh(AppContext.context);
    }

}
