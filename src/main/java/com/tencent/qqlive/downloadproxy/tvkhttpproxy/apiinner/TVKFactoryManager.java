package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Where the player gets the download proxy. The proxy itself is a native library (a device) that
 * this build does not carry, and nothing binds it here: there is no play manager, and the player
 * fetches its videos without the proxy (see TVKGetVodUrlFactory).
 */
public class TVKFactoryManager {

    /** Whether the proxy runs in its own service process (TVKPlayService); not without a proxy. */
    public static boolean getIsUseService() {
        return false;
    }

    /** The in-process, native-backed play manager; null, as the native proxy is not there. */
    public static ITVKPlayManager getPlayManagerService() {
        return null;
    }

    /** The play manager the player uses: the service's or the in-process one, null without a proxy. */
    public static ITVKPlayManager getPlayManager() {
        return getPlayManagerService();
    }

    /** The reader of the proxy's encrypted offline files; null, as the native proxy is not there. */
    public static ITVKEncryptFileIO getEncryptFileIO() {
        return null;
    }
}
