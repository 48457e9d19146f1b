/*
 * Holds the fixed-IP server addresses with a cursor over them; the constructor adds one entry.
 * getCurrent returns the address at the cursor. switchToNext advances the cursor and, once past
 * the end, wraps it to 0 and returns false.
 */
package com.tencent.synopsis.component.switchnet;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.server.ServerAddress;

import java.util.ArrayList;

public class FixedIpPool {

    private volatile int currentIndex = 0;
    private ArrayList<ServerAddress> fixedIps = new ArrayList<ServerAddress>();

    public FixedIpPool() {
        // The fixed-IP choice reaches the server the settings name, never an address of its own.
        fixedIps.add(ServerSettings.serverAddress(2));
    }

    public ServerAddress getCurrent() {
        ServerAddress sa = null;
        if (fixedIps != null && fixedIps.size() > 0) {
            // An out-of-range cursor is rewound and null is returned for this call only.
            if (currentIndex >= fixedIps.size()) {
                currentIndex = 0;
            } else {
                sa =  fixedIps.get(currentIndex);
            }
        }
        return sa;
    }

    public boolean switchToNext() {
        boolean hasNext = true;
        currentIndex++;
        if (fixedIps == null || currentIndex >= fixedIps.size()) {
            hasNext = false;
            currentIndex = 0;
        }
        return hasNext;
    }
}
