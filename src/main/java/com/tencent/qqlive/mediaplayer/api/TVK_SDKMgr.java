package com.tencent.qqlive.mediaplayer.api;


import java.util.List;
import java.util.Map;

/**
 * The SDK's entry point: its factory, and the listeners the host app hands in (log, log report,
 * and the host's own network channel for jce requests).
 */
public class TVK_SDKMgr {
    private static final String PROXY_FACTORY_CLASS = "com.tencent.qqlive.mediaplayer.api.ProxyFactory";
    private static TVK_IProxyFactory sProxyFactory = null;

    /**
     * The SDK's factory. Like the SDK's other modules it is loaded by name, so the api holds no
     * build-time link to the player logic; null when the player module is missing.
     */
    public static synchronized TVK_IProxyFactory getProxyFactory() {
        if (sProxyFactory == null) {
            try {
                sProxyFactory = (TVK_IProxyFactory) Class.forName(PROXY_FACTORY_CLASS).newInstance();
            } catch (Throwable e) {
                android.util.Log.e("MediaPlayerMgr", "proxy factory not loaded", e);
            }
        }
        return sProxyFactory;
    }

    /**
     * Receives the SDK's log lines instead of android.util.Log.
     */
    public interface OnLogListener {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);

        void v(String tag, String msg);
    }

    /**
     * Receives the SDK's log uploads.
     */
    public interface OnLogReportListener {
        void onLogReport(Map<String, String> data);
    }

    /**
     * The answer to one request sent through the host's network: an error code (0 success) and
     * the decoded response.
     */
    public interface NetworkResponseCallback {
        void onResponse(int errCode, Object response);
    }

    /**
     * The host's network channel: sends a jce request and answers through the callback, or
     * cancels requests still waiting.
     */
    public interface NetworkUtilsListener {
        void onRequest(Object request, NetworkResponseCallback callback);

        void onCancelRequest(List<NetworkResponseCallback> callbacks);
    }

}
