/*
 * Validates each request, gives it an id from SequenceGenerator, builds an HttpTask and queues it.
 * The pending table maps that id to the task until the task reports back. The caller's callback is
 * wrapped so the table entry is removed before the result is forwarded. The network listener
 * methods only null the client field; createTask rebuilds it lazily on the next request.
 */
package com.tencent.synopsis.component.protocol.http;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * Process-wide singleton that builds HttpTasks and runs them on ThreadManager's executor, sharing
 * one OkHttpClient that is dropped whenever the network state changes.
 */
public class HttpManager implements NetStateRegistry.NetStateListener {

    private static volatile HttpManager instance;

    /**
     * Keyed by the request id that submit returns to the caller.
     */
    protected SparseArray<TaskEntry> tasks = new SparseArray<TaskEntry>();

    /**
     * Set to null by onNetworkChanged and onNetworkSwitched and rebuilt by createTask, so it may
     * be null between requests.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * The constructor registers the instance as a network listener, so lazy creation here also
     * means that registration happens once per process.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
        NetStateRegistry.getInstance().addListener(this);
    }

    /**
     * Same as getDefault: no parameters and no options, so the task uses the shared client
     * unchanged.
     */
    public int get(String url, ResponseCallback callback) {
        return getDefault(url, callback);
    }

    public int getDefault(String url, ResponseCallback callback) {
        return requestWithOptions(url, null, null, callback);
    }

    /**
     * Always passes method 1, so vars become a query string on the URL rather than a form body.
     */
    public int requestWithOptions(String url, HashMap<String, String> vars, RequestOptions options, ResponseCallback callback) {
        return submit(1, url, vars, options, callback);
    }

    /**
     * Returns -1 for an empty url or null callback before a sequence number is taken; after that,
     * -1 only if createTask yields no task.
     */
    private int submit(int method, String url, HashMap<String, String> vars, RequestOptions options, ResponseCallback callback) {
        int requestId = -1;
        if (TextUtils.isEmpty(url) || callback == null) {
            requestId = -1;
        } else {
            requestId = SequenceGenerator.next();
            HttpTask task = createTask(requestId, method, url, vars, options);
            if (task == null) {
                return -1;
            }
            // Runs on the executor thread that ran the task, not the caller's thread; removing the
            // entry first means the caller's callback sees the request as no longer pending.
            task.setCallback(new ResponseCallback() {
                @Override
                public void onResult(int nRequestID, int nResult, HashMap<String, String> headers, byte[] data) {
                    synchronized (tasks) {
                        tasks.remove(nRequestID);
                    }
                    callback.onResult(nRequestID, nResult, headers, data);
                }
            });

            TaskEntry entry = new TaskEntry();
            entry.task = task;
            // tasks is guarded by its own monitor. The entry is stored before the task is handed
            // to the executor and dropped when its result is delivered.
            synchronized (tasks) {
                tasks.put(requestId, entry);
            }
            // The task can finish before this call returns; storing the entry first means the
            // wrapper's remove always comes after the put and never leaves a stale entry.
            ThreadManager.getInstance().getExecutor().submit(task);
        }
        return requestId;
    }

    @Override
    public void onNetworkChanged(APN apn) {
        client = null;
    }

    @Override
    public void onNetworkSwitched(APN from, APN to) {
        client = null;
    }

    /**
     * The client is kept on loss; HttpTask.run checks availability itself and reports -800 without
     * sending.
     */
    @Override
    public void onNetworkLost(APN apn) {

    }

    private HttpTask createTask(int requestId, int method, String url, HashMap<String, String> vars, RequestOptions options) {
        // The client is dropped on network changes; build a fresh one when needed.
        OkHttpClient currentClient = client;
        // Reading the field once into a local keeps a concurrent reset to null from a network
        // callback from reaching the task.
        if (currentClient == null) {
            currentClient = new OkHttpClient();
            client = currentClient;
        }
        HttpTask task;
        if (options == null) {
            task = new HttpTask(currentClient, method, url, vars, requestId);
        } else {
            // newBuilder shares the connection pool with the shared client; useCache false removes
            // any cache and useRetry sets OkHttp's retry-on-connection-failure.
            task = new HttpTask(currentClient.newBuilder()
                    .cache(options.useCache ? currentClient.cache() : null)
                    .retryOnConnectionFailure(options.useRetry)
                    .build(),
                    method, url, vars, requestId);
        }
        // Starts with an empty map, so buildRequest adds no extra headers.
        task.setExtraHeaders(new HashMap<String, String>());
        return task;
    }

    static class TaskEntry {
        HttpTask task;
    }

    /**
     * Both flags default to false, so an empty RequestOptions gives no cache and no retry, unlike
     * passing null.
     */
    public static class RequestOptions {
        public boolean useCache;
        public boolean useRetry;
    }
}
