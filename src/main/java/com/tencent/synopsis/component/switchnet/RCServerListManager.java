/*
 * Keeps the access-server list and a cursor into it for the rcServer state of NACManager. The
 * single instance is created through the holder class and loads the list from the JSON array of IP
 * strings stored under JCE_USE_SERVER_IPS. setServerList replaces the list and rewinds the cursor.
 * getCurrent and advance work like those of FixedIpPool: advance returns false and wraps to 0 once
 * the end is passed.
 */
package com.tencent.synopsis.component.switchnet;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 管理综合返回的接入点列表
 */
public class RCServerListManager {
    private ArrayList<ServerAddress> serverList;
    private volatile int currentIndex = 0;

    private RCServerListManager() {
        currentIndex = 0;
        serverList = new ArrayList<ServerAddress>();
        String serverIpListJson =
                SharedPrefUtil.getString("JCE_USE_SERVER_IPS", "");

        if (!StringUtil.isEmptyString(serverIpListJson)) {
            try {
                JSONArray jsonArray = new JSONArray(serverIpListJson);
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Only the first element is checked. If it is empty, no entries at all are
                    // loaded, even when later ones are filled.
                    if (!StringUtil.isEmptyString(jsonArray.getString(0))) {
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            serverList.add(new ServerAddress(jsonArray.get(i).toString(), "80",
                                    3));
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is logged, and the list keeps whatever was added before the
                // failure.
                Logger.error("RCServerListManager", "读取本地的servierinfo 失败" + serverIpListJson);
            }
        }


    }

    public final static synchronized RCServerListManager getInstance() {
        // The holder class creates the instance when it is first loaded, which happens on the
        // first call here.
        return SERVER_LIST_MANAGER.INSTANCE;
    }

    private void resetIndex() {
        currentIndex = 0;
    }

    public ServerAddress getCurrent() {
        ServerAddress sa = null;
        if (serverList != null && serverList.size() > 0) {
            // An out-of-range cursor is rewound and null is returned for this call only.
            if (currentIndex >= serverList.size()) {
                currentIndex = 0;
            } else {
                sa =  serverList.get(currentIndex);
            }

        }
        return sa;
    }

    public boolean advance() {
        boolean hasNext = true;
        currentIndex++;
        if (serverList == null || currentIndex >= serverList.size()) {
            hasNext = false;
            currentIndex = 0;
        }
        return hasNext;
    }

    public void setServerList(ArrayList<ServerAddress> serverList) {
        // Clears first, so passing null or an empty list leaves no servers and getCurrent then
        // returns null.
        this.serverList.clear();
        if (!StringUtil.isEmptyCollection(serverList)) {
            this.serverList.addAll(serverList);
        }
        resetIndex();
    }

    public static class SERVER_LIST_MANAGER {
        private final static RCServerListManager INSTANCE = new RCServerListManager();
    }
}
