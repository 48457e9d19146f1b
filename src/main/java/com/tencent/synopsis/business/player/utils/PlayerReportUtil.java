/*
 * Reports a switch from one video to another as a "client_player_switch_video" event, tagged with
 * how the switch happened.
 */
package com.tencent.synopsis.business.player.utils;

import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.Properties;

public final class PlayerReportUtil {

    public static void reportSwitch(String vid,String cid,SwitchSource source,String nextVid,String nextCid) {
        // Reports nothing if vid, source or nextVid is null; null cid values are sent as empty
        // strings.
        if (vid == null || source == null || nextVid == null) return;
        Properties properties = new Properties();
        properties.put("vid",vid);
        properties.put("cid",cid == null ? "" : cid);
        properties.put("nextVid",nextVid);
        properties.put("nextCid",nextCid == null ? "" :nextCid);
        // The enum value itself is stored, under the key as spelled here.
        properties.put("switchSoure",source);
        ReportManager.reportEvent("client_player_switch_video",properties);
    }

    public enum SwitchSource {
        AUTO_SWITCH,//自动切拍
        USER_CLICK_SWITCH,//用户点击切拍
        LOCAL_RECORD_SWITCH,//本地记录自动切拍
        ACTION_URL_SWITCH
    }

}
