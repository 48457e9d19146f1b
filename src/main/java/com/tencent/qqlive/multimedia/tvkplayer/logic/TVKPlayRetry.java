package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.os.Message;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;

import java.util.ArrayList;
import java.util.List;

/** How a failed play is retried: on a lower definition, or on the next player of the try list. */
public class TVKPlayRetry {
    /** Download speed (KB/s) that each definition needs, from the lowest up. */
    private static final String[] DEFNS = {"msd", "sd", "mp4", "hd", "shd", "fhd", "uhd"};
    private static final int[] NEEDED_SPEED = {0, 40, 60, 100, 200, 400, 1000};

    /**
     * The next lower definition the video has, or null when it has none lower. A preview (pay)
     * video and a live stream keep their definition.
     */
    public static String switchNextDefinition(TVKNetVideoInfo.DefnInfo cur, List<TVKNetVideoInfo.DefnInfo> list,
            int playType) {
        if (cur == null || list == null || playType == 1) {
            return null;
        }
        String best = null;
        for (TVKNetVideoInfo.DefnInfo d : list) {
            if (TVKUtils.defLevelCompare(d.getDefn(), cur.getDefn()) < 0
                    && (best == null || TVKUtils.defLevelCompare(d.getDefn(), best) > 0)) {
                best = d.getDefn();
            }
        }
        return best;
    }

    /**
     * The highest definition below the current one that speedKBps can carry; the lowest the video
     * has when none can; null when there is none lower or the video is a preview.
     */
    public static String switchDefinition(int speedKBps, TVKNetVideoInfo.DefnInfo cur,
            List<TVKNetVideoInfo.DefnInfo> list, int playType, int prePlayTime) {
        if (prePlayTime > 0) {
            return null;
        }
        String next = switchNextDefinition(cur, list, playType);
        if (next == null) {
            return null;
        }
        String best = null;
        String lowest = next;
        for (TVKNetVideoInfo.DefnInfo d : list) {
            String defn = d.getDefn();
            if (TVKUtils.defLevelCompare(defn, cur.getDefn()) >= 0) {
                continue;
            }
            if (TVKUtils.defLevelCompare(defn, lowest) < 0) {
                lowest = defn;
            }
            if (speedKBps >= neededSpeed(defn) && (best == null || TVKUtils.defLevelCompare(defn, best) > 0)) {
                best = defn;
            }
        }
        return best != null ? best : lowest;
    }

    private static int neededSpeed(String defn) {
        for (int i = 0; i < DEFNS.length; i++) {
            if (DEFNS[i].equalsIgnoreCase(defn)) {
                return NEEDED_SPEED[i];
            }
        }
        return 0;
    }

    /** The next player of the try list (taken off it), or -1 when the list is used up. */
    public static int switchNextPlayer(ArrayList<Integer> tryList) {
        if (tryList == null || tryList.isEmpty()) {
            return -1;
        }
        return tryList.remove(0);
    }

    /**
     * The player to retry on after the error in msg: the next one of the list; a player that failed
     * to open (msg.arg1 = 1) is not tried again even if it is listed once more.
     */
    public static int switchPlayerType(ArrayList<Integer> tryList, Message msg) {
        int next = switchNextPlayer(tryList);
        while (next >= 0 && msg != null && msg.arg1 == 1 && tryList != null && tryList.contains(next)) {
            next = switchNextPlayer(tryList);
        }
        return next;
    }
}
