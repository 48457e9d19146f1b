package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Helpers of the player strategy: the local strategy file, and where a definition stands. */
public class PlayerStrategyHelper {
    /** Applies a locally stored strategy, a player config in the server's JSON form. */
    public static void parseStrategys(String strategy) throws JSONException {
        if (TextUtils.isEmpty(strategy)) {
            return;
        }
        MediaPlayerConfig.parsePlayerConfig(new JSONObject(strategy));
    }

    /** The index of the definition (by its name) in the list, -1 when it is not there. */
    public static int definitionIndex(TVK_NetVideoInfo.DefnInfo definition, List<TVK_NetVideoInfo.DefnInfo> list) {
        if (definition == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            TVK_NetVideoInfo.DefnInfo item = list.get(i);
            if (item != null && TextUtils.equals(item.getmDefn(), definition.getmDefn())) {
                return i;
            }
        }
        return -1;
    }
}
