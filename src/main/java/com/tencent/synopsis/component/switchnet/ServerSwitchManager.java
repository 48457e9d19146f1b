/*
 * Keeps the global ServerConfig.serverType in step with a shared-preferences entry. Type 0 routes
 * through NACManager, 1 uses the secondary server and 2 the fixed-IP server. The constructor reads
 * the saved type, applies it and registers for preference changes. switchServer applies and saves
 * a new type, and the change callback applies the stored value again. isFixedIpServer checks the
 * current type without creating the instance.
 */
package com.tencent.synopsis.component.switchnet;

import android.content.SharedPreferences;

import com.tencent.common.net.ServerSwitch;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class ServerSwitchManager implements SharedPreferences.OnSharedPreferenceChangeListener {


    private static ServerSwitchManager instance = null;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    synchronized public static ServerSwitchManager getInstance() {
        if (instance == null) {
            instance = new ServerSwitchManager();
        }
        return instance;
    }

    public static boolean isFixedIpServer() {
        return ServerConfig.serverType == 2;
    }

    private ServerSwitchManager() {
        SharedPreferences sharedPreferences = SharedPrefUtil.getDefaultPrefs();
        if (sharedPreferences != null) {
            // Defaults to 0, the NACManager route, when nothing has been saved.
            ServerConfig.serverType = sharedPreferences.getInt(
                    "SharedPreferences_ServerSwitchManager", 0);
            applyServerType(ServerConfig.serverType);

            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    public ServerAddress getServer() {

        ServerAddress sa;
        switch (ServerConfig.serverType) {
            case 0:
                sa = NACManager.getInstance().getServer();

                break;
            case 1:
                sa = ServerConfig.secondaryServer;
                break;
            case 2:
                sa = ServerConfig.fixedIpServer;
                break;
            // Unknown types are routed through NACManager, like type 0.
            default:
                sa = NACManager.getInstance().getServer();
                break;
        }
        return sa;
    }



    private boolean applyServerType(int newServerType) {
        boolean applied = true;
        // The raw value reaches ServerSwitch before out-of-range values are mapped to 0. For
        // example, 5 is passed on as 5 but stored as 0.
        ServerSwitch.getInstance().setServerType(newServerType);
        switch (newServerType) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                newServerType = 0;
                break;
        }
        Logger.infoFormatted("ServerSwitchManager", "switchServer(newServerType=%d) oldServerType=%d", newServerType, ServerConfig.serverType);
        if (newServerType != ServerConfig.serverType) {
            ServerConfig.serverType = newServerType;
        }
        // Always true here, so switchServer saves on every call.
        return applied;
    }

    public void switchServer(int newServerType) {
        if (applyServerType(newServerType)) {
            try {
                SharedPreferences sharedPreferences = SharedPrefUtil.getDefaultPrefs();
                SharedPreferences.Editor editor = sharedPreferences
                        .edit();
                editor.putInt("SharedPreferences_ServerSwitchManager",
                        ServerConfig.serverType);
                // commit writes synchronously; when the stored value changes, this listener is
                // called and applies the same type again.
                editor.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("SharedPreferences_ServerSwitchManager".equals(key)) {
            // 这里如果调用switchServer3会陷入递归循环！！！
            applyServerType(SharedPrefUtil.getDefaultPrefs().getInt("SharedPreferences_ServerSwitchManager", ServerConfig.serverType));
        }
    }

}
