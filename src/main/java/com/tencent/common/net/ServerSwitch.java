/*
 * Chooses which server address requests go to, from the global ServerConfig.serverType: 0, 1 and 2
 * select the primary, secondary and tertiary addresses, and any other value falls back to primary.
 * setServerType changes that global, which AccoutProtocolManager reads when creating each task.
 */
package com.tencent.common.net;

import com.tencent.common.util.server.ServerAddress;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class ServerSwitch {
	private static ServerSwitch instance;

	public static synchronized ServerSwitch getInstance() {
		if (null == instance) {
			instance = new ServerSwitch();
		}
		return instance;
	}

	private ServerSwitch() {

	}

	public ServerAddress getServerConfig() {
		ServerAddress server = null;
		switch (ServerConfig.serverType) {
		case 0:
			server = ServerConfig.primary;
			break;
		case 1:
			server = ServerConfig.secondary;
			break;
		case 2:
			server = ServerConfig.tertiary;
			break;
		default:
			server = ServerConfig.primary;
			break;
		}
		return server;
	}
	
	/**
	 * Returns true whenever the requested type differs from the current one, even if clamping then
	 * stores the same value; e.g. current 0 and request 5 clamps to 0 and still returns true.
	 */
	private boolean switchServer(int newServerType) {
		boolean ret = false;
		if (ServerConfig.serverType != newServerType) {
			// unknown server types fall back to the primary server
			if (newServerType < 0 || newServerType > 2) {
				newServerType = 0;
			}
			Logger.infoFormat("zlogin.AccountMgrServerSwitch",
					"switchServer(newServerType=%d) oldServerType=%d",
					newServerType, ServerConfig.serverType);
			ServerConfig.serverType = newServerType;
			ret = true;
		}
		return ret;
	}
	
	public void setServerType(int serverType) {
		if (!switchServer(serverType)) {
		}
	}
}
