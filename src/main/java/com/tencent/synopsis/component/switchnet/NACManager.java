/*
 * Chooses the access server for requests among three states: the default domain server, the
 * fixed-IP pool, and the server list held by RCServerListManager. getServer returns the address
 * for the current state. nextServer moves on after a failure: from the domain to the server list
 * when JCE_IS_USE_SERVER_IP is set, otherwise to the fixed-IP pool, and back to the domain once
 * either list is exhausted. State changes happen under the NACManager class lock, which
 * ServerLoadListener also takes when a new server list arrives. Settings come from shared
 * preferences at construction and again on reload.
 */
package com.tencent.synopsis.component.switchnet;

import android.text.TextUtils;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class NACManager {
    private static volatile NACManager instance;
    /**
     * Package-visible so ServerLoadListener can read the fetched list when a load finishes.
     */
    NACServerInfoModel serverInfoModel;
    private String domain;
    private ServerAddress defaultServer;
    private Boolean useServerIp;
    /**
     * Package-visible so ServerLoadListener can set rcServer. It is read and written under the
     * NACManager class lock.
     */
    NACState state;
    /**
     * Set to System.currentTimeMillis() at each state change.
     */
    long lastSwitchTime;
    private boolean initialized;
    private NetStateRegistry.NetStateListener apnListener;
    private ProtocolRequest.LoadListener loadListener;
    private FixedIpPool fixedIpPool;

    private NACManager() {
        domain = SharedPrefUtil.getString("remoteConfigDomain", null);
        // The access server is the one the settings name (this machine unless set otherwise).
        defaultServer = ServerSettings.serverAddress(1);
        useServerIp = SharedPrefUtil.getBoolean("JCE_IS_USE_SERVER_IP", false);
        state = NACState.domin;
        lastSwitchTime = 0;
        initialized = false;
        apnListener = new NetworkChangeListener(this);
        loadListener = new ServerLoadListener(this);
        // A stored domain replaces the settings server only if it contains a dot, e.g.
        // "example.com" becomes example.com on port 80.
        if (!TextUtils.isEmpty(domain) && domain.contains(".")) {
            defaultServer = new ServerAddress(domain, "80", 1);
        }
        // Registered once, in the constructor of the single instance.
        NetStateRegistry.getInstance().addListener(apnListener);
        fixedIpPool = new FixedIpPool();

    }

    public static NACManager getInstance() {
        if (instance == null) {

            synchronized (NACManager.class) {
                if (instance == null) {
                    instance = new NACManager();
                }
            }

        }

        return instance;
    }

    public void reload() {
        // Rereads the same settings as the constructor under the lock used by getServer and
        // nextServer. The current state and the RC server list are left unchanged.
        synchronized (NACManager.class) { //XXX get 中也用到了
            domain = SharedPrefUtil.getString("remoteConfigDomain", null);
            defaultServer = ServerSettings.serverAddress(1);
            if (!TextUtils.isEmpty(domain) && domain.contains(".")) {
                defaultServer = new ServerAddress(domain, "80", 1);
            }
            fixedIpPool = new FixedIpPool();
            useServerIp = SharedPrefUtil.getBoolean("JCE_IS_USE_SERVER_IP", false);
            ProtocolManager.getInstance().refreshLoginInfo();
        }
    }

    /**
     * Reached from NetworkChangeListener on network changes and switches; it changes no state.
     */
    public void onNetworkChanged() {

    }

    public int getStateCode() {
        return state.getCode();
    }

    public ServerAddress getServer() {
        ServerAddress curServer = defaultServer;
        synchronized (NACManager.class) {
            if (state == NACState.domin) {
                curServer = defaultServer;
            } else if (state == NACState.rcServer) {
                curServer = RCServerListManager.getInstance().getCurrent();
                // An empty server list falls back to the domain state and records the switch time.
                if (curServer == null) {
                    curServer = defaultServer;
                    state = NACState.domin;
                    lastSwitchTime = System.currentTimeMillis();
                }
            } else if (state == NACState.fixIP) {
                curServer = fixedIpPool.getCurrent();
            }
        }
        Logger.info("zjce.NACManager","getServer curState:" + state + "  server ip:"+curServer.host);


        return curServer;
    }

    public void nextServer() {
        synchronized (NACManager.class) {
            if (state == NACState.domin) {
                // Trace with useServerIp false and one fixed IP: domin goes to fixIP. The next
                // failure calls switchToNext, the index becomes 1 >= size 1, so it returns false
                // and the state goes back to domin.
                if (useServerIp) {
                    state = NACState.rcServer;
                } else {
                    state = NACState.fixIP;
                }
            } else if (state == NACState.rcServer) {
                if (!RCServerListManager.getInstance().advance()) {
                    state = NACState.domin;
                }
            } else if (state == NACState.fixIP) {
                if (!fixedIpPool.switchToNext()) {
                    state = NACState.domin;
                }
            }
            lastSwitchTime = System.currentTimeMillis();
        }
        Logger.info("zjce.NACManager","nextServer curState:" + state);

    }

    /**
     * Codes 1, 2 and 3 are exposed through getStateCode.
     */
    enum NACState {
        domin(1),
        fixIP(2),
        rcServer(3);

        private int code;

        NACState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
