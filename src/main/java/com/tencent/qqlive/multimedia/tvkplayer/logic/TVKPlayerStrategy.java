package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tools.TVKLibLoader;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.ArrayList;

/**
 * Which player core plays a video and in which format. Player ids: 1 the system MediaPlayer, 2 the
 * SDK's own (native) player, 3 the own player with software decoding. Formats: 1 MP4, 3 HLS, 4 MP4
 * in clips. The own player is a native library: when it cannot load, every list holds the system
 * player only.
 */
public class TVKPlayerStrategy {
    private static final String TAG = "MediaPlayerMgr[TVKPlayerStrategy.java]";

    public static final int PLAYER_SYSTEM = 1;
    public static final int PLAYER_SELF = 2;
    public static final int PLAYER_SELF_SOFT = 3;

    public static final int FORMAT_AUTO = 0;
    public static final int FORMAT_MP4 = 1;
    public static final int FORMAT_HLS = 3;
    public static final int FORMAT_MP4_CLIP = 4;

    private static final String SELF_PLAYER_LIB = "TVKPlayer";

    private static Boolean sSelfPlayerAvailable = null;

    /** Whether the own player's native library loads (tried once). */
    public static synchronized boolean isSelfPlayerAvailable(Context context) {
        if (sSelfPlayerAvailable == null) {
            sSelfPlayerAvailable = TVKLibLoader.loadLibrary(SELF_PLAYER_LIB, "lib" + SELF_PLAYER_LIB);
            TVKLogUtil.i(TAG, "isSelfPlayerAvailable: " + sSelfPlayerAvailable);
        }
        return sSelfPlayerAvailable;
    }

    public static boolean isMediaCodecSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Hardware decoding: when the settings allow MediaCodec and the system has it. */
    public static boolean isEnabledHWDec(Context context) {
        return TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue() && isMediaCodecSupported();
    }

    /** Whether player plays format: the system player plays MP4 and HLS, the own player all. */
    public static boolean isFormatSupported(int player, int format) {
        if (player == PLAYER_SYSTEM) {
            return format == FORMAT_AUTO || format == FORMAT_MP4 || format == FORMAT_HLS;
        }
        return true;
    }

    /** The format the server chose for an on-demand video. */
    public static int getServerPreferredFormat(TVKVideoInfo videoInfo) {
        return videoInfo == null ? FORMAT_AUTO : videoInfo.getDownloadType();
    }

    /** The format of a live stream: HLS when its url is an m3u8 playlist. */
    public static int getServerLiveFormat(TVKLiveVideoInfo liveInfo) {
        if (liveInfo != null && liveInfo.getPlayUrl() != null && liveInfo.getPlayUrl().contains(".m3u8")) {
            return FORMAT_HLS;
        }
        return FORMAT_AUTO;
    }

    /** The stream format a live request asks for: HLS, which both players play. */
    public static int getLiveStreamingFormat(Context context, TVKPlayerVideoInfo videoInfo) {
        return FORMAT_HLS;
    }

    /** The format an on-demand request asks for first: the app's "play_format", else the server's choice. */
    public static int getFirstTryFormatForVOD(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        if (videoInfo == null) {
            return FORMAT_AUTO;
        }
        int format = TVKUtils.optInt(videoInfo.getConfigMapValue("play_format", ""), FORMAT_AUTO);
        if (!isSelfPlayerAvailable(context) && !isFormatSupported(PLAYER_SYSTEM, format)) {
            return FORMAT_AUTO;
        }
        return format;
    }

    /** The definition a request asks for: the settings' forced one, else the app's. */
    public static String getPlayerDef(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        String forced = TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue();
        if (!TextUtils.isEmpty(forced)) {
            return forced;
        }
        return definition == null ? "" : definition;
    }

    /** Dolby audio for a live stream: only with the own player, when allowed and not turned to AAC. */
    public static boolean isNeedPlayDolbyForLive(Context context, boolean isDolby2Aac) {
        return TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue() && !isDolby2Aac
                && isSelfPlayerAvailable(context);
    }

    /**
     * The players to try, in order. The app may force one ("player_forcetype" 1 to 3). Else the own
     * player comes first where the system player cannot play the video (HEVC, special video or
     * audio codecs, an audio track, a format it lacks) and the own player is there; the system
     * player comes next as the fallback. Why the system player was chosen goes into reason.
     */
    public static ArrayList<Integer> getPlayerTryList(Context context, TVKPlayerVideoInfo videoInfo, String definition,
            int format, boolean isHevc, int hevcLevel, StringBuilder reason, boolean isVideoCodecSpecial,
            boolean isAudioCodecSpecial, String audioTrack) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        boolean selfAvailable = isSelfPlayerAvailable(context);
        int forced = videoInfo == null ? 0 : TVKUtils.optInt(videoInfo.getConfigMapValue("player_forcetype", ""), 0);
        if (forced == PLAYER_SYSTEM || ((forced == PLAYER_SELF || forced == PLAYER_SELF_SOFT) && selfAvailable)) {
            list.add(forced);
            if (reason != null && forced == PLAYER_SYSTEM) {
                reason.append("forced by app;");
            }
            return list;
        }
        boolean needSelf = isHevc || isVideoCodecSpecial || isAudioCodecSpecial || !TextUtils.isEmpty(audioTrack)
                || !isFormatSupported(PLAYER_SYSTEM, format);
        if (selfAvailable && needSelf) {
            list.add(PLAYER_SELF);
            if (TVKMediaPlayerConfig.PlayerConfig.is_allow_self_2_system.getValue()) {
                list.add(PLAYER_SYSTEM);
            }
            return list;
        }
        list.add(PLAYER_SYSTEM);
        if (reason != null) {
            reason.append(selfAvailable ? "system player plays it;" : "own player not available;");
        }
        if (selfAvailable && TVKMediaPlayerConfig.PlayerConfig.is_allow_system_2_self.getValue()) {
            list.add(PLAYER_SELF);
        }
        return list;
    }
}
