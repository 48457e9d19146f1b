/*
 * Collects ad state codes, the live HLS ad tag prefix and event id, plain holder classes for
 * ad-event, player-event and material parameters, and string helpers used in logs.
 * parseLiveIvbEventInfo turns an m3u8 tag line into a TVKLiveIVBAdEventInfo. The expected line is
 * the prefix, optional text up to '@', then Base64 of a JSON object. Every failing step returns
 * null instead of throwing, so callers only need a null check.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdEventInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TVKAdConstants {
    /**
     * State codes are numbered 0 to 5 in the order NONE, CGI, PREPARING, PREPARED, PLAYING, DONE.
     */
    public static final int AD_STATE_CGI = 1;
    public static final int AD_STATE_DONE = 5;
    public static final int AD_STATE_NONE = 0;
    public static final int AD_STATE_PLAYING = 4;
    public static final int AD_STATE_PREPARED = 3;
    public static final int AD_STATE_PREPARING = 2;
    public static final String LIVE_AD_HLS_M3U8_EVENT_ID = "10001";
    /**
     * Its length, 14, is hard-coded as the substring offset in parseLiveIvbEventInfo, and that
     * method checks a literal copy of this text, so changing the prefix means changing both
     * places.
     */
    public static final String LIVE_AD_HLS_M3U8_TAG_PREFIX = "#EXT-QQHLS-AD:";

    /**
     * Mutable public fields with no validation or defaults beyond Java's zero and null.
     */
    public static class ADEventParams {
        public ITVKAdMgr.AdType adType;
        public int arg1;
        public int arg2;
        public String arg3;
        public Object obj;
    }

    public static class ADParamsPlayerEvent {
        public int arg1;
        public int arg2;
        public String arg3;
        public int msg;
        public Object obj;
    }

    public static class ADParamsMaterial {
        public String definition;
        public TVKUserInfo userInfo;
        public TVKPlayerVideoInfo videoInfo;
    }

    /**
     * Source retention means the annotation is dropped at compile time and never appears in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdState {
    }

    /**
     * Formats one entry, for example index 2 and time 30 give "[index : 2 , time : 30]"; null
     * gives "[null]".
     */
    public static String adBreakTimeInfoStr(TVKAdBreakTimeInfo adBreakTimeInfo) {
        if (adBreakTimeInfo == null) {
            return "[null]";
        }
        return "[index : " + adBreakTimeInfo.index + " , time : " + adBreakTimeInfo.adBreakTime + "]";
    }

    /**
     * Joins the entries with no separator, for example "[index : 0 , time : 0][index : 1 , time :
     * 15]". A null element prints "[null]", a null list "[null]" and an empty list "[empty]".
     */
    public static String adBreakTimesInfoStr(List<TVKAdBreakTimeInfo> list) {
        if (list == null) {
            return "[null]";
        }
        if (list.isEmpty()) {
            return "[empty]";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (TVKAdBreakTimeInfo adBreakTimeInfo : list) {
            stringBuilder.append(adBreakTimeInfoStr(adBreakTimeInfo));
        }
        return stringBuilder.toString();
    }

    public static String liveBreakTimeInfoStr(TVKLiveIVBAdBreakTimeInfo liveIVBAdBreakTimeInfo) {
        if (liveIVBAdBreakTimeInfo == null) {
            return "[null]";
        }
        return "[start time : " + liveIVBAdBreakTimeInfo.startBreakTime + " , interval :" + liveIVBAdBreakTimeInfo.adInterval + "]";
    }

    public static TVKLiveIVBAdEventInfo parseLiveIvbEventInfo(String content) {
        if (TextUtils.isEmpty(content) || !content.startsWith("#EXT-QQHLS-AD:")) {
            return null;
        }
        TVKLogUtil.i("MediaPlayerMgr[Ad][TVKFrameAdMgr.java]", "[ivb] ad process , player_m3u8_tag , tag : " + content);
        // Strips the prefix, for example "#EXT-QQHLS-AD:abc@xyz" leaves "abc@xyz"; a line that is
        // only the prefix returns null below.
        String adM3u8Tag = content.substring(14);
        if (TextUtils.isEmpty(adM3u8Tag)) {
            return null;
        }
        // Keeps what follows the first '@'. Without an '@', indexOf gives -1 and the +1 makes it
        // 0, so the whole remainder is decoded; a trailing '@' leaves an empty string and returns
        // null.
        String adContentBase64Str = adM3u8Tag.substring(adM3u8Tag.indexOf("@") + 1);
        TVKLogUtil.i("MediaPlayerMgr[Ad][TVKFrameAdMgr.java]", "[ivb] ad process , player_m3u8_tag , bas64 json : " + adContentBase64Str);
        if (TextUtils.isEmpty(adContentBase64Str)) {
            return null;
        }
        String json;
        try {
            // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, which
            // the generic catch turns into a null result.
            json = new String(Base64.decode(adContentBase64Str, 0), "UTF-8");
            TVKLogUtil.i("MediaPlayerMgr[Ad][TVKFrameAdMgr.java]", "[ivb] ad process , player_m3u8_tag , json : " + json);
        } catch (Exception e) {
            TVKLogUtil.e("MediaPlayerMgr[Ad][TVKFrameAdMgr.java]", "[ivb] ad , json decoder exception : " + e.getMessage());
            return null;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // getString throws JSONException when any of the six keys is missing, so all six are
            // required for a result. The full decoded JSON is also kept in fullDesc.
            JSONObject jsonObject = new JSONObject(json);
            TVKLiveIVBAdEventInfo liveIVBAdEventInfo = new TVKLiveIVBAdEventInfo();
            liveIVBAdEventInfo.seqId = jsonObject.getString("seqId");
            liveIVBAdEventInfo.eventId = jsonObject.getString("eventId");
            liveIVBAdEventInfo.eventMsg = jsonObject.getString("eventMsg");
            liveIVBAdEventInfo.version = jsonObject.getString("version");
            liveIVBAdEventInfo.encrypt = jsonObject.getString("encrypt");
            liveIVBAdEventInfo.showApp = jsonObject.getString("showApp");
            liveIVBAdEventInfo.fullDesc = json;
            return liveIVBAdEventInfo;
        } catch (JSONException e2) {
            TVKLogUtil.e("MediaPlayerMgr[Ad][TVKFrameAdMgr.java]", "[ivb] ad , json to event info exception : " + e2.getMessage());
            return null;
        }
    }
}
