package com.tencent.ads.service;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/** Data reported at once with an event (a click's position on the ad), switched on per flag. */
public class InstantAdMonitor {

    public enum PingFlag {
        CLICK_COORDINATE
    }

    private final EnumSet<PingFlag> flags = EnumSet.noneOf(PingFlag.class);
    private int clickX = -1;
    private int clickY = -1;
    private boolean fullscreen;

    public void setPingFlag(PingFlag flag, boolean on) {
        if (on) flags.add(flag); else flags.remove(flag);
    }

    public boolean isPingFlag(PingFlag flag) {
        return flags.contains(flag);
    }

    public void setClickCoordinate(int x, int y) {
        clickX = x;
        clickY = y;
    }

    public void setIsFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** The data of a flag for its report; empty when the flag is off. */
    Map<String, String> getData(PingFlag flag) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (flag == PingFlag.CLICK_COORDINATE && isPingFlag(flag)) {
            map.put("x", String.valueOf(clickX));
            map.put("y", String.valueOf(clickY));
            map.put("fullscreen", fullscreen ? "1" : "0");
        }
        return map;
    }
}
