/*
 * Chooses which player to try for a playback and in what fallback order, and supplies the format,
 * device-capability and identity values that go with that choice. getPlayerTryList is the entry
 * point. It sends HEVC requests to hevcPlayerTryList, sends non-HEVC requests to
 * getPlayerTryListForTV when IS_TV is set, and otherwise builds a phone list itself. Each builder
 * checks, in order: the app override in the video's config map, server settings in
 * MediaPlayerConfig.PlayerConfig, then play type and download format, and finally appends fallback
 * players. Several capability checks (self-player blacklists, MediaCodec, E-AC-3 and
 * system-property probes) keep their answers in unsynchronized static fields, so the first call
 * fixes the answer for later ones. isEnabledHWDec keeps a crash back-off counter in
 * SharedPreferences across runs.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.self.HWUtils;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Player ids used in the try lists: 1 system player, 2 self player (ffmpeg),
 * 3 self player with software decoding.
 */
public class PlayerStrategy
{
  /**
   * Passed as the file argument of every QLogUtil.printTag call here, next to TAG.
   */
  private static final String FILE_NAME = "PlayerStrategy.java";

  /**
   * SharedPreferences key for the number of counted hardware-decoding crashes; isEnabledHWDec
   * reads it, bumps it and resets it.
   */
  public static final String HA_CRASH_COUNT = "ha_crash_count";
  /**
   * SharedPreferences key for the countdown that keeps hardware decoding off. isEnabledHWDec
   * lowers it once per call and lets it go negative to time the counter reset.
   */
  public static final String HA_TURN_OFF_COUNT = "ha_turn_off_count";
  /**
   * Crash flag read by isEnabledHWDec, which resets it to false every time it finds it set.
   */
  public static final String HARDWARE_ACCELERATE_CRASH = "hardware_accelerate_crash";
  /**
   * User setting for hardware decoding, default true. isEnabledHWDec writes false here once
   * crashes exceed ha_crash_retry_count.
   */
  public static final String HARDWARE_ACCELERATE_STATE = "hardware_accelerate_state";
  public static final int MODEL_TYPE_DOWNLOAD = 200;
  public static final int MODEL_TYPE_PLAYER = 100;
  private static final String TAG = "MediaPlayerMgr";
  /**
   * Values returned by getDownloadType; getServerPreferredFormat compares them with
   * VideoInfo.getDownloadType().
   */
  public static final int DOWN_TYPE_MP4 = 1;
  public static final int DOWN_TYPE_5MIN = 3;
  /**
   * getPlayerVersion splits this on dots and replaces the third part with the channel id.
   */
  private static final String PLAYER_CORE_VERSION = "V5.9.000.3400";
  private static final String HARDWARE_TOTAL_ERR_COUNT = "hardware_total_err_count";
  public static final String SDK_PLATFROM_TV_CHANGHONG = "210603";
  public static final boolean SDK_VERSION = true;
  public static boolean IS_USE_OWN_MIDAD_COUNTDOWN = true;
  public static boolean IS_TV = false;
  /** The statistics app id of the SDK's own reports, and the one its test builds report under. */
  public static final int DEFAULT_APPID = 1000001;
  /**
   * Test-build counterpart of DEFAULT_APPID.
   */
  public static final int DEFAULT_APPID_TEST = 1000002;
  /**
   * Side channel for callers of getPlayerTryList. It is reset to "" on each call and set only on
   * the paths that force the system player. Being one static, concurrent selections overwrite each
   * other's value.
   */
  public static String getPlayerListReason = "";
  /**
   * Cached result of getPlayerVersion. It is rebuilt while sIsGotChannelId is false.
   */
  private static String sPlayerVersion;
  /**
   * Tri-state cache: -1 not yet decided, 0 not blacklisted, 1 blacklisted. Both
   * isBlackListForSelfPlayer and isBlackListForSelfPlayerByCrash read it; only the latter decides
   * it.
   */
  private static int isInBlackListForSelfPlayer = -1;
  /**
   * Tri-state cache for isBlackListForHardwareDec: -1 undecided, 0 allowed, 1 blacklisted.
   */
  private static int isInBlackListForHardwareDec = -1;
  /**
   * Set by getPlayerChannelId. While false, getPlayerVersion recomputes its string on every call,
   * so a channel id that arrives later is still picked up.
   */
  private static boolean sIsGotChannelId = false;
  private static int hATotalErr = -1;
  /**
   * Init/result pairs: the DDP pair caches isDDPlusSupported, and the DDS pair caches
   * isDolbyDSSupported.
   */
  private static boolean sIsDDPInit = false;
  private static boolean sIsDDPSup = false;
  private static boolean sIsDDSInit = false;
  private static boolean sIsDDSSup = false;

  /**
   * Built on first use by getFirstTryBackPlayerList and returned as the same instance afterwards.
   * Later changes to first_try_back_player are not seen.
   */
  private static ArrayList<Integer> firstTryBackPlayerList = null;
  /**
   * Public cache for isMediaCodecSupported. Checked is set before probing and cleared again if
   * probing throws, so a failed probe is retried on the next call.
   */
  public static boolean mIsMediaCodecChecked = false;
  public static boolean mIsMediaCodecSupported = false;

  /**
   * Builds the list for HEVC content. On TV it returns an empty list below API 16. From API 16 up
   * it returns either a single soft-decode entry or system_max_retry_hevc copies of the system
   * player. On phones without the self player it returns system_max_retry copies of 1. Otherwise
   * it returns one entry, taken from the app's player_forcetype, then the server hevc_player
   * value, then a hardware-level test. An extern_video_output request replaces the list with [3].
   * No fallback players are appended on the phone path.
   */
  private static ArrayList<Integer> hevcPlayerTryList(boolean isTV, Context context, TVK_PlayerVideoInfo videoInfo, String definition, int androidVersion)
  {
    ArrayList<Integer> players = new ArrayList<Integer>();

    if (isTV)
    {
      // androidVersion is the API level passed in by the caller; Build.VERSION is not consulted
      // here.
      if(androidVersion>=16)
      {
        players.clear();
        // Soft decoding on TV needs all of these: a non-empty definition;
        // Utils.defLevelCompare(self_soft_hevc_definition, definition) not negative; is_use_hevc
        // on; the self player's HEVC level at least self_soft_hevc_least_level; the self player
        // usable; and API level below 28.
        if (!TextUtils.isEmpty(definition)
            && (Utils.defLevelCompare(MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition, definition) >= 0)
            && (MediaPlayerConfig.PlayerConfig.is_use_hevc)
            && (VcSystemInfo.getPlayerHevcLevel() >= MediaPlayerConfig.PlayerConfig.self_soft_hevc_least_level) && isSelfPlayerAvailable(context)
            && (androidVersion < 28))
        {
          players.add(3);
        }
        else
        {
          // A system_max_retry_hevc of zero or less leaves the list empty.
          for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry_hevc; ++i)
          {
            players.add(1);
          }
        }
      }
    }
    else
    {
      // Unlike the non-HEVC phone path, no separate first entry is added here, so system_max_retry
      // 2 gives [1,1] rather than [1,1,1].
      if (!isSelfPlayerAvailable(context))
      {
        getPlayerListReason = "SelfPlayerNotAvailable";
        for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry; ++i)
        {
          players.add(1);
        }
      }
      else
      {
        // player type forced by the app
        int playerType = Utils.optInt(videoInfo.getConfigMapValue("player_forcetype", "0"), 0);
        // Values other than 1, 2 and 3, including the default 0, fall through to the server
        // setting below.
        if (1 == playerType)
        {
          getPlayerListReason = "ForceSysByApp";
          players.add(1);
        }
        else if (2 == playerType)
        {
          players.add(2);
        }
        else if (3 == playerType)
        {
          players.add(3);
        }
        else
        {
          // player type configured by the server
          if ("system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
          {
            getPlayerListReason = "ForceSysByServer";
            players.add(1);
          }
          else if ("self".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
          {
            players.add(2);
          }
          else if ("self_soft".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
          {
            players.add(3);
          }
          else
          {
            // If the hardware HEVC level is below the level this definition needs, soft decoding
            // is chosen when the self player's own HEVC level covers it, and 2 otherwise. If the
            // hardware level is enough, 2 is chosen. For example, hardware level 1 against a
            // definition level 2, with a self level of 3, gives [3].
            int hwDecLevel = HWUtils.getHevcHWDecLevel();
            if (hwDecLevel < VcSystemInfo.getDefnLevel(definition))
            {
              if (VcSystemInfo.getPlayerHevcLevel() >= VcSystemInfo.getDefnLevel(definition))
              {
                players.add(3);
              }
              else
              {
                players.add(2);
              }
            }
            else
            {
              players.add(2);
            }
          }
        }
        // external video frame output only works with software decoding
        if ("extern_video_output".equalsIgnoreCase(videoInfo.getConfigMapValue("video_frame_output", "")))
        {
          // This replaces whatever was chosen above, including a type forced by the app through
          // player_forcetype.
          players.clear();
          players.add(3);
        }
      }
    }

    // Log form is the ids joined with a trailing comma, e.g. "2,3,".
    StringBuffer sb = new StringBuffer();
    for (Integer integer : players)
    {
      sb.append((integer) + ",");
    }
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[selectPlayer], players:" + sb.toString());
    return players;
  }

  /**
   * The HEVC flag and IS_TV route to the dedicated builders. The phone path starts from player 2
   * and picks the first player by app override, then play type and the matching server setting
   * (live_player, loop_player, vod_player). It then appends fallbacks according to the is_allow_*
   * switches. When the app forces 2 or 3, the list holds that single entry and nothing is
   * appended.
   */
  public static ArrayList<Integer> getPlayerTryList(Context context, TVK_PlayerVideoInfo videoInfo, String definition, int downFmt, boolean isHevc,
                                                    TVK_NetVideoInfo mVideoInfo, int AndroidVerison)
  {
    // Cleared first so callers never read a reason left over from an earlier selection.
    getPlayerListReason = "";
    if (isHevc)
    {
      return hevcPlayerTryList(IS_TV, context, videoInfo, definition, AndroidVerison);
    }
    else if (IS_TV)
    {
      return getPlayerTryListForTV(context, videoInfo, definition, downFmt, isHevc, mVideoInfo);
    }
    else
    {
      ArrayList<Integer> players = new ArrayList<Integer>();
      int firstTryPlayType = 2;
      String selectPlayerReason = "FFMPEG by default";
      // A missing videoInfo is replaced by a fresh instance, so the config-map and play-type
      // lookups below have an object to call.
      if (videoInfo == null)
      {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "videoInfo is null");
        videoInfo = new TVK_PlayerVideoInfo();
      }
      // The list gets the first entry plus system_max_retry more system entries; system_max_retry
      // 2 gives [1,1,1].
      if (!isSelfPlayerAvailable(context))
      {
        firstTryPlayType = 1;
        selectPlayerReason = "ANDROID, Force SysPlayer, selfpalyer not support";
        getPlayerListReason = "SelfPlayerNotAvailable";
        players.add(firstTryPlayType);
        for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry; ++i)
        {
          players.add(1);
        }
      }
      else
      {
        // Integer.parseInt is used here, not Utils.optInt as in the other builders, so a
        // non-numeric player_forcetype throws NumberFormatException out of this method.
        int forceType = Integer.parseInt(videoInfo.getConfigMapValue("player_forcetype", "0"));
        if (1 == forceType)
        {
          firstTryPlayType = 1;
          selectPlayerReason = "ANDROID, Force SysPlayer, app force";
          getPlayerListReason = "ForceSysByApp";
          players.add(firstTryPlayType);
          for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry; ++i)
          {
            players.add(1);
          }
        }
        else if (2 == forceType)
        {
          // With the app forcing 2 or 3, the fallback block below is skipped and the list has
          // exactly one entry.
          firstTryPlayType = 2;
          selectPlayerReason = "FFMPEG, Force self Player, app force";
          players.add(firstTryPlayType);
        }
        else if (3 == forceType)
        {
          firstTryPlayType = 3;
          selectPlayerReason = "FFMPEG_SOFT, Force self Player, app force";
          players.add(firstTryPlayType);
        }
        else
        {
          if (isHevc)
          {
            if ("system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
            {
              getPlayerListReason = "ForceSysByServer";
              firstTryPlayType = 1;
              selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
            }
            else if ("self".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
            {
              firstTryPlayType = 2;
              selectPlayerReason = "FFMPEG, SelfPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
            }
            else if ("self_soft".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
            {
              firstTryPlayType = 3;
              selectPlayerReason = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
            }
            else
            {
              firstTryPlayType = 2;
              selectPlayerReason = "FFMPEG, SelfPlayer for default,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
            }
          }
          else if (1 == videoInfo.getPlayType())
          // live streaming
          {
            // A live_player value other than system, self or auto leaves the default 2. Both auto
            // branches choose 2; only the logged reason depends on live_fmt.
            if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for live config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for live config";
              firstTryPlayType = 2;
            }
            else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("auto"))
            {
              {
                if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls"))
                {
                  selectPlayerReason = "FFMPEG for live hls";
                  firstTryPlayType = 2;
                }
                else
                {
                  selectPlayerReason = "FFMPEG for live flv";
                  firstTryPlayType = 2;
                }
              }
            }
          }
          else if (8 == videoInfo.getPlayType())
          {
            // Play type 8 follows loop_player the same way. An unrecognised value keeps the
            // default 2.
            if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for loop config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for loop config";
              firstTryPlayType = 2;
            }
            else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("auto"))
            {
              selectPlayerReason = "FFMPEG for loop default";
              firstTryPlayType = 2;
            }
          }
          else if (2 == videoInfo.getPlayType() || 3 == videoInfo.getPlayType())
          {
            // vod
            if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for vod config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for vod config";
              firstTryPlayType = 2;
            }
            else if (isFormatSupported(2, downFmt))
            {
              selectPlayerReason = "FFMPEG for mediaFormat:" + downFmt;
              firstTryPlayType = 2;
            }
            else if (isFormatSupported(1, downFmt))
            {
              selectPlayerReason = "ANDROID for mediaFormat:" + downFmt;
              firstTryPlayType = 1;
            }
            else
            {
              selectPlayerReason = "FFMPEG for None players support mediaFormat:" + downFmt;
              firstTryPlayType = 2;
            }
          }
          else if (4 == videoInfo.getPlayType())
          {
            // Play types 4 and 5, and any unlisted type, start on the self player.
            selectPlayerReason = "FFMPEG for local files";
            firstTryPlayType = 2;
          }
          else if (5 == videoInfo.getPlayType())
          {
            selectPlayerReason = "FFMPEG for external url";
            firstTryPlayType = 2;
          }
          else
          {
            selectPlayerReason = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
            firstTryPlayType = 2;
          }
          // The first-choice player always heads the list; the fallbacks below are appended after
          // it.
          players.add(firstTryPlayType);

          if (IS_TV && isFormatSupported(1, downFmt))
          {
            players.add(1);
          }

          QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "first player id:" + firstTryPlayType + ", is_allow_system_2_self:" + MediaPlayerConfig.PlayerConfig.is_allow_system_2_self
              + ", is_allow_switch_2_soft_in_ffmpeg:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
              + ", is_allow_switch_2_soft_in_mgr:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr);

          // After a system first choice, 2 is appended when is_allow_system_2_self is set. 3 is
          // appended only when is_allow_switch_2_soft_in_mgr is on and
          // is_allow_switch_2_soft_in_ffmpeg is off.
          if (firstTryPlayType == 1)
          {
            if (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self)
            {
              players.add(2);
            }

            if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && null != videoInfo)
            {
              players.add(3);
            }
          }
          else if (firstTryPlayType == 2)
          {
            // Worked case: first choice 2, is_allow_self_2_system on, downFmt 6 (which type 1
            // accepts), soft_in_mgr on and soft_in_ffmpeg off gives [2,1,3].
            if (MediaPlayerConfig.PlayerConfig.is_allow_self_2_system && isFormatSupported(1, downFmt))
            {
              players.add(1);
            }
            if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && null != videoInfo)
            {
              players.add(3);
            }
          }
        }
        // external video frame output only works with software decoding
        if ("extern_video_output".equalsIgnoreCase(videoInfo.getConfigMapValue("video_frame_output", "")))
        {
          // This applies after fallbacks and overrides every other choice, so the list ends as
          // exactly [3].
          players.clear();
          players.add(3);
        }
      }
      // The reason, CPU ABIs and architecture are logged together so a selection can be traced on
      // a given device.
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[selectPlayer]:" + selectPlayerReason + ", chip:" + Build.CPU_ABI + ", chip2: " + Build.CPU_ABI2 + ", arch: "
          + VcSystemInfo.getCpuArchitecture());
      return players;
    }
  }

  /**
   * TV selection starts from the system player. A non-empty force_player_list wins outright.
   * Otherwise the app override, then the user's stored player_choice, then the per-play-type
   * server setting decide the first entry. Fallbacks follow and can repeat the system player. A
   * soft-decode entry may be added when the lowest definition is already playing.
   */
  private static ArrayList<Integer> getPlayerTryListForTV(Context context, TVK_PlayerVideoInfo videoInfo, String definition, int downFmt,
                                                          boolean isHevc, TVK_NetVideoInfo mVideoInfo)
  {
    ArrayList<Integer> players = new ArrayList<Integer>();

    // a configured player list, e.g. "self,system,self_soft", overrides all other rules
    if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_player_list))
    {
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "force player list:" + MediaPlayerConfig.PlayerConfig.force_player_list);
      // Tokens are matched case-insensitively and unknown ones are dropped: "self,foo,system"
      // gives [2,1]. An all-unknown list returns empty.
      String[] array = MediaPlayerConfig.PlayerConfig.force_player_list.split(",");
      if (null != array && array.length > 0)
      {
        for (int i = 0; i < array.length; i++)
        {
          if (!TextUtils.isEmpty(array[i]))
          {
            int playerId = -1;
            if (array[i].equalsIgnoreCase("self"))
            {
              playerId = 2;
            }
            else if (array[i].equalsIgnoreCase("system"))
            {
              playerId = 1;
            }
            else if (array[i].equalsIgnoreCase("self_soft"))
            {
              playerId = 3;
            }
            if (playerId != -1)
            {
              players.add(playerId);
            }
          }
        }
      }
      // Returning here skips the HEVC soft-decode override and the selection log at the end of
      // this method.
      return players;
    }

    // TV defaults to the system player, where phones default to 2.
    int firstTryPlayType = 1;
    String selectPlayerReason = "ANDROID by default";

    if (videoInfo == null)
    {
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "videoInfo is null");
      videoInfo = new TVK_PlayerVideoInfo();
    }

    if (!isSelfPlayerAvailable(context))
    {
      firstTryPlayType = 1;
      selectPlayerReason = "ANDROID, Force SysPlayer, selfpalyer not support";
      players.add(firstTryPlayType);
      for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry; ++i)
      {
        players.add(1);
      }
    }
    else
    {
      // player type forced by the app
      int playerType = Utils.optInt(videoInfo.getConfigMapValue("player_forcetype", "0"), 0);
      if (1 == playerType)
      {
        firstTryPlayType = 1;
        selectPlayerReason = "ANDROID, Force SysPlayer, app force";
        players.add(firstTryPlayType);
        for (int i = 0; i < MediaPlayerConfig.PlayerConfig.system_max_retry; ++i)
        {
          players.add(1);
        }
      }
      else if (2 == playerType)
      {
        firstTryPlayType = 2;
        selectPlayerReason = "FFMPEG, Force self Player, app force";
        players.add(firstTryPlayType);
      }
      else if (3 == playerType)
      {
        firstTryPlayType = 3;
        selectPlayerReason = "FFMPEG_SOFT, Force self Player, app force";
        players.add(firstTryPlayType);
      }
      else
      {
        // Stays -1 when the stored choice is empty or unrecognised, which passes control to the
        // play-type rules.
        int playerChoice = -1;
        String choice = ConfigStorage.getPlayerChoiceConfig(context, "player_choice");
        if ("system".equalsIgnoreCase(choice))
        {
          playerChoice = 1;
        }
        else if ("self".equalsIgnoreCase(choice))
        {
          playerChoice = 2;
        }
        else if ("self_soft".equalsIgnoreCase(choice))
        {
          playerChoice = 3;
        }

        // user chose the system player
        if (1 == playerChoice)
        {
          firstTryPlayType = 1;
          selectPlayerReason = "ANDROID, Force SysPlayer, user choice";
        }
        // user chose the self player
        else if (2 == playerChoice)
        {
          // A user choice of the self player falls back to system when no hardware H.264 decoder
          // is found and the ffmpeg player may not switch to soft decoding itself.
          if (!isMediaCodecSupported() && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)
          {
            firstTryPlayType = 1;
            selectPlayerReason = "ANDROID,  user chose self, but MediaCodec aren't supported,";
          }
          else
          {
            firstTryPlayType = 2;
            selectPlayerReason = "FFMPEG, Force self, user choice";
          }
        }
        // user chose the self player with software decoding
        else if (3 == playerChoice)
        {
          firstTryPlayType = 3;
          selectPlayerReason = "FFMPEG, Force self, force solfware dec, user choice";
        }
        else if (isHevc)
        {
          if ("system".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
          {
            firstTryPlayType = 1;
            selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
          }
          else if ("self".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player))
          {
            firstTryPlayType = 2;
            selectPlayerReason = "FFMPEG, SelfPlayer for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player;
          }
          else if ("self_soft".equalsIgnoreCase(MediaPlayerConfig.PlayerConfig.hevc_player)
              && !TextUtils.isEmpty(definition)
              && Utils.defLevelCompare(MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition, definition) >= 0)
          {
            firstTryPlayType = 3;
            selectPlayerReason = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + MediaPlayerConfig.PlayerConfig.hevc_player
                + ", self_soft_hevc_definition = " + MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition + " mLastPlaybackDef = " + definition;
          }
          else
          {
            firstTryPlayType = 1;
            selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player =  " + MediaPlayerConfig.PlayerConfig.hevc_player;
          }

          if (Utils.defLevelCompare(MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition, definition) >= 0)
          {
            firstTryPlayType = 3;
            selectPlayerReason = "Force hevc 480P, hevc_use_player =  " + MediaPlayerConfig.PlayerConfig.hevc_player;
          }
        }
        else
        {
          // Same play-type rules as on phones, with two differences: each setting also accepts
          // self_soft, and an auto vod tries the system player first when it accepts the format.
          if (1 == videoInfo.getPlayType()) // live streaming
          {
            if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for live config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for live config";
              firstTryPlayType = 2;
            }
            else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("self_soft"))
            {
              selectPlayerReason = "FFMPEG soft for live config";
              firstTryPlayType = 3;
            }
            else if (MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("auto"))
            {
              if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls"))
              {
                selectPlayerReason = "FFMPEG for live hls";
                firstTryPlayType = 2;
              }
              else
              {
                selectPlayerReason = "FFMPEG for live flv";
                firstTryPlayType = 2;
              }
            }
          }
          else if (8 == videoInfo.getPlayType())
          {
            if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for loop config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for loop config";
              firstTryPlayType = 2;
            }
            else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("self_soft"))
            {
              selectPlayerReason = "FFMPEG soft for loop config";
              firstTryPlayType = 3;
            }
            else if (MediaPlayerConfig.PlayerConfig.loop_player.equalsIgnoreCase("auto"))
            {
              selectPlayerReason = "FFMPEG for loop default";
              firstTryPlayType = 2;
            }
          }
          else if (2 == videoInfo.getPlayType() || 3 == videoInfo.getPlayType())
          {
            if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system"))
            {
              selectPlayerReason = "ANDROID for vod config";
              firstTryPlayType = 1;
            }
            else if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("self"))
            {
              selectPlayerReason = "FFMPEG for vod config";
              firstTryPlayType = 2;
            }
            else if (MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("self_soft"))
            {
              selectPlayerReason = "FFMPEG soft for vod config";
              firstTryPlayType = 3;
            }
            else if (isFormatSupported(1, downFmt))
            {
              selectPlayerReason = "ANDROID for mediaFormat:" + downFmt;
              firstTryPlayType = 1;
            }
            else if (isFormatSupported(2, downFmt))
            {
              selectPlayerReason = "FFMPEG for mediaFormat:" + downFmt;
              firstTryPlayType = 2;
            }
            else
            {
              selectPlayerReason = "FFMPEG for None players support mediaFormat:" + downFmt;
              firstTryPlayType = 2;
            }
          }
          else if (4 == videoInfo.getPlayType())
          {
            selectPlayerReason = "FFMPEG for local files";
            firstTryPlayType = 2;
          }
          else if (5 == videoInfo.getPlayType())
          {
            selectPlayerReason = "FFMPEG for external url";
            firstTryPlayType = 2;
          }
          else
          {
            selectPlayerReason = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
            firstTryPlayType = 2;
          }

          // Stored retry count, 0 when the general config lacks it. With use_self_max_retry 3, a
          // stored count of 4 turns a first choice of 2 into 1. This applies only outside the
          // user-choice and HEVC branches.
          int apiRetryTime = Utils.optInt(ConfigStorage.getGerenalConfig(
              TencentVideo.getApplicationContext(), "self_player_retry_times"), 0);
          QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "selectPlayer(),selfPlayerRetryTimes=" + apiRetryTime + "use_self_max_retry=" + MediaPlayerConfig.PlayerConfig.use_self_max_retry);
          if ((2 == firstTryPlayType) && (apiRetryTime > MediaPlayerConfig.PlayerConfig.use_self_max_retry))
          {
            firstTryPlayType = 1;
            selectPlayerReason = "ANDROID, FFMPEG beyond max try";
          }
        }

        // The system player is appended whenever it accepts the format, even if it is already
        // first. First choice 1, downFmt 6 and is_allow_system_2_self off therefore give [1,1,1]
        // after the fallback block.
        players.add(firstTryPlayType);
        if (isFormatSupported(1, downFmt))
        {
          players.add(1);
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "first player id:" + firstTryPlayType + ", is_allow_system_2_self:" + MediaPlayerConfig.PlayerConfig.is_allow_system_2_self
            + ", is_allow_switch_2_soft_in_ffmpeg:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
            + ", is_allow_switch_2_soft_in_mgr:" + MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr + ", isMediaCodecSupported:" + isMediaCodecSupported());

        if (firstTryPlayType == 1)
        {
          // Player 2 is added after system only when the ffmpeg player will not switch to soft
          // decoding itself and a hardware H.264 decoder exists. Otherwise the system player is
          // repeated for a supported format.
          if (MediaPlayerConfig.PlayerConfig.is_allow_system_2_self && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && isMediaCodecSupported())
          {
            players.add(2);
          }
          else if (isFormatSupported(1, downFmt))
          {
            players.add(1);
          }

          // The soft-decode fallback also needs Utils.defLevelCompare("hd", definition) not
          // negative and at least four CPU cores.
          if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
              && null != videoInfo && (Utils.defLevelCompare("hd", definition) >= 0)
              && VcSystemInfo.getNumCores() >= 4)
          {
            players.add(3);
          }
        }
        else if (firstTryPlayType == 2)
        {
          if (MediaPlayerConfig.PlayerConfig.is_allow_self_2_system && isFormatSupported(1, downFmt))
          {
            players.add(1);
          }

          if (MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg
              && null != videoInfo && (Utils.defLevelCompare("hd", definition) >= 0)
              && VcSystemInfo.getNumCores() >= 4)
          {
            players.add(3);
          }
        }

        // when the lowest definition is already playing, fall back to software decoding instead
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "is_allow_decreases_definition:" + MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition);
        // Only play types 2 and 1 take part. A null mVideoInfo yields -1, which passes the check
        // just as index 0 does.
        if ((2 == videoInfo.getPlayType()
            || 1 == videoInfo.getPlayType())
            && MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition)
        {
          int curIndex = null != mVideoInfo ? PlayerStrategyHelper.definitionIndex(mVideoInfo.getCurDefinition(), mVideoInfo.getDefinitionList()) : -1;
          if (0 >= curIndex)
          {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "definitionList.size = " + (null == mVideoInfo ? "" : mVideoInfo.getDefinitionList().size()));
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ignore decrease definition");
            // contains(3) keeps soft decoding from being listed twice.
            if (!players.contains(3) && isSelfPlayerAvailable(context)
                && MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_mgr && !MediaPlayerConfig.PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)
            {
              QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "add soft_dec player");
              players.add(3);
            }
          }
        }
      }
    }

    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isHevc=" + isHevc + ",self_soft_hevc_definition = " + MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition
        + " mLastPlaybackDef = " + definition);
    if (isHevc && !TextUtils.isEmpty(definition)
        && (Utils.defLevelCompare(MediaPlayerConfig.PlayerConfig.self_soft_hevc_definition, definition) >= 0)
        && (MediaPlayerConfig.PlayerConfig.is_use_hevc)
        && (VcSystemInfo.getPlayerHevcLevel() >= MediaPlayerConfig.PlayerConfig.self_soft_hevc_least_level) && isSelfPlayerAvailable(context))
    {
      players.clear();
      players.add(3);
      selectPlayerReason = "isHevc&low definition, force use self_soft";
    }

    // Log form is the ids joined with a trailing comma.
    StringBuffer sb = new StringBuffer();
    for (Integer integer : players)
    {
      sb.append((integer) + ",");
    }
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[selectPlayer], players:" + sb.toString());
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[selectPlayer]:" + selectPlayerReason + ", chip:"
        + Build.CPU_ABI + ", chip2: " + Build.CPU_ABI2 + ", arch: " + VcSystemInfo.getCpuArchitecture());
    return players;
  }

  /**
   * Parses the configured fallback player list, keeping only players usable on this device.
   */
  private static ArrayList<Integer> getFirstTryBackPlayerList()
  {
    // The first call fixes the result. The shared instance is returned, so a caller that modifies
    // it changes what later calls get.
    if (firstTryBackPlayerList != null)
    {
      return firstTryBackPlayerList;
    }

    firstTryBackPlayerList = new ArrayList<Integer>();
    if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.first_try_back_player))
    {
      try
      {
        // Any exception while parsing ends the loop; players already added stay in the cached
        // list.
        String[] ir = MediaPlayerConfig.PlayerConfig.first_try_back_player.split(",");
        if (ir != null)
        {
          for (String r : ir)
          {
            int player = Utils.optInt(r, -1);
            QLogUtil.i(TAG, " xxx player = " + player);
            // Only ids 1 to 3 are kept. 1 always passes. 2 and 3 pass only when the self player is
            // available, is_allow_system_2_self is set and MediaCodec has an H.264 decoder. With
            // the self player unavailable, "1,2,x,4" becomes [1].
            if (player > 0 && player <= 3
                && (player == 1
                    || (isSelfPlayerAvailable(TencentVideo.getApplicationContext()) && MediaPlayerConfig.PlayerConfig.is_allow_system_2_self && isMediaCodecSupported())
                    )
                && (player == 1 || isSelfPlayerAvailable(TencentVideo.getApplicationContext())))
            {
              firstTryBackPlayerList.add(player);
            }
          }
        }
      }
      catch (Exception ex)
      {
        // do nothing
      }
    }

    return firstTryBackPlayerList;
  }

  /**
   * Returns the answer cached in isInBlackListForSelfPlayer. Until isBlackListForSelfPlayerByCrash
   * fills that field, the answer is false and nothing is stored.
   */
  public static boolean isBlackListForSelfPlayer(Context context)
  {
    if (isInBlackListForSelfPlayer != -1)
    {
      if (isInBlackListForSelfPlayer != 0)
      {
        return true;
      }
      return false;
    }

    int isInBlackList = 0;

    return isInBlackList != 0;
  }

  /**
   * Decides, once per process, whether crashes disable the self player, using two LocalCache
   * entries. These are a crash flag written as 1 and a running crash count.
   */
  public static boolean isBlackListForSelfPlayerByCrash(Context context)
  {
    // The cached answer lives in a field that isBlackListForSelfPlayer also reads. Once this method
    // has set it, this returns it as is without reading LocalCache.
    if (isInBlackListForSelfPlayer != -1)
    {
      return isInBlackListForSelfPlayer != 0;
    }

    // Preset to 0 so a LocalCache failure leaves the self player usable and the decision made.
    isInBlackListForSelfPlayer = 0;

    try
    {
      LocalCache cache = LocalCache.get(context);
      Integer isCrashInt = (Integer)cache.getAsObject("qqlive_selfplayer_crash_state");
      Integer crashCountInt = (Integer)cache.getAsObject("qqlive_selfplayer_crash_count");
      int isCrash = isCrashInt != null ? isCrashInt : 0;// 1 failed, the other 0
      int crashCount = crashCountInt != null ? crashCountInt : 0;

      if (isCrash == 1)
      {
        // With self_player_crash_count_to_switch 2, a stored count of 2 plus the flag gives 3 > 2:
        // the player is blacklisted and the count reset to 0. A stored count of 1 becomes 2, is
        // saved, and the player stays usable.
        if (++crashCount > MediaPlayerConfig.PlayerConfig.self_player_crash_count_to_switch)
        {
          isInBlackListForSelfPlayer = 1;
          QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isBlackListForSelfPlayerByCrash, crashCountInt: " + crashCount);
          crashCount = 0;
        }
        else
        {
          isInBlackListForSelfPlayer = 0;
        }
        cache.put("qqlive_selfplayer_crash_count", Integer.valueOf(crashCount));
      }
      else
      {
        // A check that finds no crash flag resets the count, so only crashes seen on back-to-back
        // checks accumulate.
        isInBlackListForSelfPlayer = 0;
        crashCount = 0;
        cache.put("qqlive_selfplayer_crash_count", Integer.valueOf(crashCount));
      }

      // The flag is cleared after being read, so each recorded crash is counted at most once.
      cache.put("qqlive_selfplayer_crash_state", Integer.valueOf(0));
    }
    catch (Exception e)
    {
      QLogUtil.e(TAG, e);
    }

    return isInBlackListForSelfPlayer != 0;
  }

  /**
   * The decision is cached for the process. It is positive for listed device identifiers or
   * models, and on TV for devices without a hardware H.264 decoder.
   */
  public static boolean isBlackListForHardwareDec(Context context)
  {
    if (isInBlackListForHardwareDec != -1)
    {
      if (isInBlackListForHardwareDec != 0)
      {
        return true;
      }
      return false;
    }

    isInBlackListForHardwareDec = 0;
    // Build.MODEL is compared with exact, case-sensitive string matches.
    String deviceName = Build.MODEL;
    String deviceIMEI = VcSystemInfo.getDeviceIMEI(context);
    if (!TextUtils.isEmpty(deviceIMEI))
    {
      if (deviceIMEI.equals("862374021679556") || deviceIMEI.equals("352107063035304")
          || deviceIMEI.equals("359950061442003") || deviceIMEI.equals("352514063538981")
          || deviceIMEI.equals("864052022167536") || deviceIMEI.equals("864821021284769")
          || deviceIMEI.equals("863738029867885") || deviceIMEI.equals("359950063519113")
          || deviceIMEI.equals("353360060459642") || deviceIMEI.equals("354765050577808"))
      {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isBlackListForHardwareDec, deviceIMEI: " + deviceIMEI);
        isInBlackListForHardwareDec = 1;
        return true;
      }
    }
    if (!TextUtils.isEmpty(deviceName))
    {
      if (deviceName.equals("SM-J7008")
          || deviceName.equals("SM-J5008")
          || deviceName.equals("TCL i806")
          || deviceName.equals("NX511J")
          || deviceName.equals("vivo Y11i T")
          || deviceName.equals("\u957f\u8679\u667a\u80fd\u7535\u89c6")
          || deviceName.equals("MI 1S")
          || deviceName.equals("SP9832A")
          || deviceName.equals("SP9830A")
          || deviceName.equals("VOTO GT17")
          || deviceName.equals("EVA-AL10"))
      {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isBlackListForHardwareDec, deviceName: " + deviceName);
        isInBlackListForHardwareDec = 1;
        return true;
      }
    }

    // Only TV builds treat a missing hardware H.264 decoder as a reason to blacklist.
    if (IS_TV)
    {
      if (!isMediaCodecSupported())
      {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isBlackListForHardwareDec, MediaCodec is not supported");
        isInBlackListForHardwareDec = 1;
        return true;
      }
      else
      {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "isBlackListForHardwareDec, MediaCodec is supported");
      }
    }
    return isInBlackListForHardwareDec != 0;
  }

  /**
   * Returns true whenever is_use_dolby_ha is off. When it is on, the result is true only if
   * is_dolby_on is set, isDDPlusSupported reports a decoder, and payDolby is false.
   */
  public static boolean isNeedPlayDolbyForLive(Context context, boolean payDolby)
  {
    boolean isNeedDolby = true;

    if (MediaPlayerConfig.PlayerConfig.is_use_dolby_ha)
    {
      if (!(MediaPlayerConfig.PlayerConfig.is_dolby_on && isDDPlusSupported(context) && !payDolby))
      {
        isNeedDolby = false;
      }
    }

    return isNeedDolby;
  }

  /**
   * Probes the VOD first-try format with an empty video info and no definition. For example, with
   * the self player available, vod_player not system and vod_fmt "5min_mp4", the format is 4 and
   * DOWN_TYPE_5MIN is returned. "hls" gives 3 and DOWN_TYPE_MP4. An empty vod_fmt gives 0 and
   * DOWN_TYPE_5MIN.
   */
  public static int getDownloadType(Context context)
  {
    int downType = PlayerStrategy.DOWN_TYPE_MP4;
    if (null == context)
    {
      context = TencentVideo.getApplicationContext();
    }
    // If no application context exists either, DOWN_TYPE_MP4 is returned without probing.
    if (context != null)
    {
      int firstTryPlayFormat = getFirstTryFormatForVOD(context, new TVK_PlayerVideoInfo(), "");

      if (!isSelfPlayerAvailable(context) || 1 == firstTryPlayFormat
          || 3 == firstTryPlayFormat
          || 5 == firstTryPlayFormat
      )
      {
        downType = PlayerStrategy.DOWN_TYPE_MP4;
      }
      else
      {
        downType = PlayerStrategy.DOWN_TYPE_5MIN;
      }
    }
    return downType;
  }

  /**
   * The checks short-circuit. When PlayerNative has no instance, neither blacklist is consulted,
   * so the crash counter in LocalCache is not updated on that call.
   */
  public static boolean isSelfPlayerAvailable(Context context)
  {
    return (PlayerNative.GetPlayerInstance(context) != null) && !isBlackListForSelfPlayer(context)
        && !isBlackListForSelfPlayerByCrash(context);
  }

  /**
   * Compares the first four characters of both versions, ignoring case.
   */
  public static boolean isMatchJavaAndPlayerCore(String javaVersion, String playerCoreVersion)
  {
    // regionMatches returns false when either string has fewer than four characters. "V5.9.1" and
    // "v5.9.000" match.
    return !TextUtils.isEmpty(javaVersion) && !TextUtils.isEmpty(playerCoreVersion) && javaVersion
        .regionMatches(true, 0, playerCoreVersion, 0, 4);
  }

  /**
   * Returns 2 for hls (also for non-live play types), 1 for flv, 0 otherwise.
   */
  public static int getLiveStreamingFormat(Context context, TVK_PlayerVideoInfo videoInfo)
  {
    // Non-live play types keep 2. flv becomes 1 only with the self player available and
    // live_player not system. Any other case gives 0 when the self player is available and 2
    // otherwise. For example, flv with live_player system and a usable self player gives 0.
    int defaultLiveFmt = 2;

    if (1 == videoInfo.getPlayType())
    {
      if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("hls"))
      {
        defaultLiveFmt = 2;
      }
      else if (MediaPlayerConfig.PlayerConfig.live_fmt.equalsIgnoreCase("flv") && isSelfPlayerAvailable(context)
          && !(MediaPlayerConfig.PlayerConfig.live_player.equalsIgnoreCase("system")))
      {
        defaultLiveFmt = 1;
      }
      else
      {
        if (isSelfPlayerAvailable(context))
        {
          defaultLiveFmt = 0;
        }
        else
        {
          defaultLiveFmt = 2;
        }
      }
    }
    return defaultLiveFmt;
  }

  /**
   * Codes: 1 mp4, 3 hls, 4 five-minute segments, 5 twenty-minute segments. The self-player path
   * returns 0 when vod_fmt is empty or unrecognised. The system-player path never returns 0.
   * videoInfo may be null here.
   */
  @SuppressLint("DefaultLocale")
  public static int getFirstTryFormatForVOD(Context context, TVK_PlayerVideoInfo videoInfo, String definition)
  {
    int fmt = 0;
    
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "Phone information: MODEL=" + android.os.Build.MODEL + " | MANUFACTURER=" + android.os.Build.MANUFACTURER +
            " | VERSION.RELEASE=" + android.os.Build.VERSION.RELEASE);
    
    String vodFmtStr = MediaPlayerConfig.PlayerConfig.vod_fmt;
    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
        "player_config" + "|" + "vod_fmt" + "=" + vodFmtStr + ", vod_player" + "=" + MediaPlayerConfig.PlayerConfig.vod_player
            + ", isSelfPlayerAvailable" + "=" + isSelfPlayerAvailable(context));
    if (isSelfPlayerAvailable(context) && !(MediaPlayerConfig.PlayerConfig.vod_player.equalsIgnoreCase("system")))
    {
      // cached videos are played as whole mp4 unless caching in segments is enabled
      if (!MediaPlayerConfig.PlayerConfig.is_cache_video_fenpian && null != videoInfo
          && (videoInfo.getConfigMapValue("playmode", "").equals("cache_extend_video") ||
          videoInfo.getConfigMapValue("playmode", "").equals("cache_video")
          )

      )
      {
        fmt = 1;
      }
      else
      {
        if (!TextUtils.isEmpty(vodFmtStr))
        {
          if (vodFmtStr.equalsIgnoreCase("hls"))
          {
            fmt = 3;
          }
          else if (vodFmtStr.equalsIgnoreCase("mp4"))
          {
            fmt = 1;
          }
          else if (vodFmtStr.equalsIgnoreCase("5min_mp4"))
          {
            fmt = 4;
          }
          else if (vodFmtStr.equalsIgnoreCase("20min_mp4"))
          {
            fmt = 5;
          }
        }
      }
    }
    else
    {
      // the system player only gets hls when the platform supports it, mp4 otherwise
      if (!TextUtils.isEmpty(vodFmtStr))
      {
        // Requesting hls on a platform below API 14 gives mp4 instead.
        if (vodFmtStr.equalsIgnoreCase("hls") && canAndroidSupportHLS())
        {
          fmt = 3;
        }
        else
        {
          fmt = 1;
        }
      }
      else
      {
        fmt = 1;
      }
    }
    return fmt;
  }

  /**
   * force_definition replaces the request when Utils.defLevelCompare(definition, force_definition)
   * is positive. An empty definition stays empty. "hd" on a vod (play types 2 or 3) becomes "mp4"
   * when the first-try format is 1.
   */
  public static String getPlayerDef(Context context, TVK_PlayerVideoInfo playerInfo, String definition)
  {
    String fixDef = "";
    if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition)
        && Utils.defLevelCompare(definition, MediaPlayerConfig.PlayerConfig.force_definition) > 0)
    {
      fixDef = MediaPlayerConfig.PlayerConfig.force_definition;
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "openMediaPlayer force to set def:" + fixDef);
    }
    else if (TextUtils.isEmpty(definition))
    {
      fixDef = "";
    }
    else if (definition.equalsIgnoreCase("hd") && playerInfo != null
        && ((playerInfo.getPlayType() == 2)
        || (playerInfo.getPlayType() == 3))
        && getFirstTryFormatForVOD(context, playerInfo, definition) == 1)
    {
      fixDef = "mp4";
    }
    else
    {
      fixDef = definition;
    }

    return fixDef;
  }

  /**
   * Mapping from download type to format: 3 or 8 gives 5, 1 gives 6, 4 gives 7, 5 gives 8, and
   * anything else gives 0. The initial 8 is overwritten on every path.
   */
  public static int getServerPreferredFormat(VideoInfo videoInfo)
  {
    int fmt = 8;
    if (DOWN_TYPE_5MIN == videoInfo.getDownloadType() || 8 == videoInfo.getDownloadType())
    {
      fmt = 5;
    }
    else if (DOWN_TYPE_MP4 == videoInfo.getDownloadType())
    {
      fmt = 6;
    }
    else if (4 == videoInfo.getDownloadType())
    {
      fmt = 7;
    }
    else if (5 == videoInfo.getDownloadType())
    {
      fmt = 8;
    }
    else
    {
      fmt = 0;
    }

    return fmt;
  }

  /**
   * Stream 2 maps to 2, stream 1 to 1, and anything else to 0.
   */
  public static int getServerLiveFormat(LiveProgInfo mLiveProgInfo)
  {
    int fmt = 0;
    if (mLiveProgInfo.getStream() == 2)
    {
      fmt = 2;
    }
    else if (mLiveProgInfo.getStream() == 1)
    {
      fmt = 1;
    }
    return fmt;
  }

  /**
   * A format the system player cannot play is kept when OpenGL ES 2 is available and replaced by 6
   * otherwise. For example, format 7 on a GL ES 1 device becomes 6.
   */
  public static int getDevicePreferredFormat(Context context, int fmt)
  {
    if (!isFormatSupported(1, fmt))
    {
      if (canUseFFmpegPlayer(context))
      {
        return fmt;
      }
      fmt = 6;
    }
    return fmt;
  }

  /**
   * HLS on the system player needs API 14 or later.
   */
  private static boolean canAndroidSupportHLS()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  private static boolean canUseFFmpegPlayer(Context context)
  {
    // the ffmpeg player needs OpenGL ES 2.0
    return 2 == getGLVersion(context);
  }

  /**
   * Type 1 accepts format 6 on any API level and formats 2 and 5 from API 14 up. Types 2 and 3
   * accept every format. Any other type accepts none.
   */
  public static boolean isFormatSupported(int type, int mediaFormat)
  {
    boolean isSupported = true;
    if (1 == type)
    {
      isSupported = ((canAndroidSupportHLS() && (mediaFormat == 5 || mediaFormat == 2)) || 6 == mediaFormat) ? true : false;
    }
    else if (2 == type || 3 == type)
    {
      isSupported = true;
    }
    else
    {
      isSupported = false;
    }
    return isSupported;
  }

  /**
   * reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is ES 2.0. Any version
   * from 2.0 up, 3.x included, reports 2, and missing info reports 1.
   */
  private static int getGLVersion(Context ctx)
  {
    ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo info = manager.getDeviceConfigurationInfo();
    return null == info ? 1
        : info.reqGlEsVersion >= 0x20000 ? 2 : 1;
  }

  public static String getErrorCode(boolean isHA, int player, int error)
  {
    String errorCode = "3.";
    if (isHA)
    {
      errorCode = errorCode + "0.";
    }
    else
    {
      errorCode = errorCode + "1.";
    }
    errorCode = errorCode + player;
    errorCode = errorCode + ".";
    errorCode = errorCode + error;
    return errorCode;
  }

  /** The statistics app id that the licence grants; 0 when it grants none. */
  public static int getAppID()
  {
    return Utils.optInt(AppKeyManager.getConfigId(), 0);
  }

  /**
   * TextUtils.isEmpty covers null too, so a null or empty value comes back as "".
   */
  public static String getPlatform()
  {
    return TextUtils.isEmpty(AppKeyManager.getPlatform()) ? "" : AppKeyManager.getPlatform();
  }

  public static String getSdtfrom()
  {
    return TextUtils.isEmpty(AppKeyManager.getSdtfrom()) ? "" : AppKeyManager.getSdtfrom();
  }

  /**
   * A missing channel id gives "000" and clears sIsGotChannelId, so getPlayerVersion retries on
   * its next call.
   */
  public static String getPlayerChannelId()
  {
    String channelId = "";
    if (TextUtils.isEmpty(AppKeyManager.getChannelId()))
    {
      sIsGotChannelId = false;
      QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "channel id is empty, return \"000\" instead");
      channelId = "000";
    }
    else
    {
      sIsGotChannelId = true;
      channelId = AppKeyManager.getChannelId();
    }
    return channelId;
  }

  public static String getPlayerConfigId()
  {
    return TextUtils.isEmpty(AppKeyManager.getConfigId()) ? "" : AppKeyManager.getConfigId();
  }
  
  public static String getAdChId()
  {
    return TextUtils.isEmpty(AppKeyManager.getAdChid()) ? "" : AppKeyManager.getAdChid();
  }

  /**
   * The four-part core version keeps parts 1, 2 and 4 and puts the channel id third. For example,
   * channel "123" gives "V5.9.123.3400", and no channel gives "V5.9.000.3400".
   */
  public static String getPlayerVersion()
  {
    if (TextUtils.isEmpty(sPlayerVersion) || !sIsGotChannelId)
    {
      String[] s = PLAYER_CORE_VERSION.split("\\.");
      if (4 == s.length)
      {
        sPlayerVersion = s[0] + "." + s[1] + "." + getPlayerChannelId() + "." + s[3];
      }
      else
      {
        sPlayerVersion = PLAYER_CORE_VERSION;
      }
    }
    return sPlayerVersion;
  }

  /**
   * The name is the package name plus "_preferences", the file
   * PreferenceManager.getDefaultSharedPreferences also uses. Returns null if the lookup throws.
   */
  public static SharedPreferences getSharedPreferences(Context context)
  {
    String MY_PREFS = "_preferences";
    SharedPreferences mPrefs = null;
    try
    {
      Log.i(TAG, "getSharedPreferences, name = " + MY_PREFS);
      mPrefs = context.getSharedPreferences(context.getPackageName() + MY_PREFS, Context.MODE_PRIVATE);
    }
    catch (Exception ex)
    {
      QLogUtil.e(TAG, ex);
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[getSharedPreferences] Failed to get SharedPreferences");
    }
    return mPrefs;
  }

  /**
   * Whether hardware decoding is enabled, taking the user setting and recent crashes into account.
   */
  public static boolean isEnabledHWDec(Context context)
  {
    // Each call advances the back-off. Worked case: retry_interval 3, retry_count 2,
    // reset_interval 10. A crash sets the countdown to 3 and the crash count to 1, and returns
    // false. The next two calls count down to 2 and 1, both false. From 0 the answer is true. At
    // -11, below -10, both counters reset. A third crash inside that window exceeds 2 and turns
    // the user setting off.
    boolean ret = true;
    SharedPreferences mPrefs = getSharedPreferences(context);
    if (mPrefs == null)
    {
      QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[isEnabledHWDec] Failed to get SharedPreferences");
      ret = true;
    }
    else
    {
      try
      {
        boolean userState = mPrefs.getBoolean(HARDWARE_ACCELERATE_STATE, true);
        if (!userState)
        {
          QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[isEnabledHWDec] HA user setting: false");
          ret = false;
        }
        else
        {
          boolean isCrash = mPrefs.getBoolean(HARDWARE_ACCELERATE_CRASH, false);
          int turnOffCount = mPrefs.getInt(HA_TURN_OFF_COUNT, 0);
          int crashCount = mPrefs.getInt(HA_CRASH_COUNT, 0);
          // A crash restarts the countdown at ha_crash_retry_interval. With an interval of 0, the
          // crash is counted but hardware decoding is still allowed now.
          if (isCrash)
          {
            // after a crash, keep hardware decoding off for ha_crash_retry_interval plays
            turnOffCount = MediaPlayerConfig.PlayerConfig.ha_crash_retry_interval;
            ++crashCount;
            if (crashCount > MediaPlayerConfig.PlayerConfig.ha_crash_retry_count)
            {
              ret = false;
              turnOffCount = 0;
              crashCount = 0;
              userState = false;
              // apply() exists from API 9 (GINGERBREAD) and writes asynchronously; older levels
              // fall back to the blocking commit().
              if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
              {
                mPrefs.edit().putBoolean(HARDWARE_ACCELERATE_STATE, userState).apply();
              }
              else
              {
                mPrefs.edit().putBoolean(HARDWARE_ACCELERATE_STATE, userState).commit();
              }

            }
            else if (turnOffCount > 0)
            {
              ret = false;
            }
            else
            {
              ret = true;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            {
              mPrefs.edit().putBoolean(HARDWARE_ACCELERATE_CRASH, false).apply();
            }
            else
            {
              mPrefs.edit().putBoolean(HARDWARE_ACCELERATE_CRASH, false).commit();
            }

          }
          else
          {
            // The countdown keeps falling below zero; that negative run is what times the reset of
            // the crash count.
            --turnOffCount;
            if (turnOffCount < -MediaPlayerConfig.PlayerConfig.ha_crash_reset_interval)
            {
              turnOffCount = 0;
              crashCount = 0;
            }
            if (turnOffCount > 0)
            {
              ret = false;
            }
            else
            {
              ret = true;
            }
          }
          QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[isEnabledHWDec]isCrash:"
              + isCrash + ", crashCount:" + crashCount + ", turnOffCount:" + turnOffCount + ", HA enabled:" + ret
              + ", ha_crash_retry_interval:" + MediaPlayerConfig.PlayerConfig.ha_crash_retry_interval + ", ha_crash_retry_count:"
              + MediaPlayerConfig.PlayerConfig.ha_crash_retry_count + ", ha_crash_reset_interval:" + MediaPlayerConfig.PlayerConfig.ha_crash_reset_interval);
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
          {
            mPrefs.edit().putInt(HA_CRASH_COUNT, crashCount).apply();
            mPrefs.edit().putInt(HA_TURN_OFF_COUNT, turnOffCount).apply();
          }
          else
          {
            mPrefs.edit().putInt(HA_CRASH_COUNT, crashCount).commit();
            mPrefs.edit().putInt(HA_TURN_OFF_COUNT, turnOffCount).commit();
          }

        }
      }
      catch (Exception ex)
      {
        // Any preference error, such as a stored value of the wrong type, leaves hardware decoding
        // enabled.
        ret = true;
        QLogUtil.e(TAG, ex);
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "[isEnabledHWDec] failed to get user setting: true by default");
      }
    }

    return ret;
  }

  public static int getHATotalErrCount(Context context)
  {
    return 0;
  }

  public static void setHATotalErrCount(Context context, int count)
  {
  }

  /**
   * Scans MediaCodecList through reflection for an "audio/eac3" or "audio/ec3" type and caches the
   * result, including false after an exception. A blacklisted hardware decoder answers false
   * without scanning.
   */
  public static boolean isDDPlusSupported(Context context)
  {
    if (sIsDDPInit)
    {
      return sIsDDPSup;
    }

    if (isBlackListForHardwareDec(context))
    {
      sIsDDPInit = true;
      sIsDDPSup = false;
      return sIsDDPSup;
    }
    boolean ret = false;

    try
    {
      Class<?> MediaCodecList = Class.forName("android.media.MediaCodecList");
      Method getCodecCount = MediaCodecList.getDeclaredMethod("getCodecCount");
      Method getCodecInfoAt = MediaCodecList.getDeclaredMethod("getCodecInfoAt", int.class);

      Class<?> MediaCodecInfo = Class.forName("android.media.MediaCodecInfo");
      Method getSupportedTypes = MediaCodecInfo.getDeclaredMethod("getSupportedTypes");

      int numCodecs = (Integer)getCodecCount.invoke(null);
      // The outer loop stops as soon as a match sets ret; the inner break only leaves the current
      // codec's type list.
      for (int i = 0; i < numCodecs && !ret; i++)
      {
        Object codecInfo = getCodecInfoAt.invoke(null, i);
        String[] types = (String[])getSupportedTypes.invoke(codecInfo);
        for (String type : types)
        {
          if (type.equals("audio/eac3") || type.equals("audio/ec3"))
          {
            ret = true;
            break;
          }
        }
      }
    }
    catch (Exception e)
    {

    }

    sIsDDPSup = ret;
    sIsDDPInit = true;

    return sIsDDPSup;
  }

  /**
   * Not cached. It writes sIsDDPSup, so once isDDPlusSupported has initialised, that method
   * returns whatever this one last produced.
   */
  public static boolean isDDPlusSupported_V2(Context context)
  {
    if (isBlackListForHardwareDec(context))
    {
      sIsDDPSup = false;
      return false;
    }

    boolean ret;
    try
    {
      ret = HWUtils.isSupportDDPlus();
    }
    catch (final Exception e)
    {
      ret = false;
    }
    sIsDDPSup = ret;
    return ret;
  }

  /**
   * Reads a system property through reflection on android.os.SystemProperties and caches the
   * result, including false when reflection throws.
   */
  public static boolean isDolbyDSSupported()
  {
    // the device supports Dolby DS when the dolby.ds.state system property is set
    if (sIsDDSInit)
    {
      if (sIsDDSSup)
      {
        QLogUtil.printTag("", 0, 40, TAG, "dds ha suported " + sIsDDSSup);
      }
      return sIsDDSSup;
    }
    
    String state = null;
	try {
		Class c = Class.forName("android.os.SystemProperties");
		Method get = c.getMethod("get", String.class);
		state = (String)get.invoke(c, "dolby.ds.state");
	}catch (Exception ex) {
        QLogUtil.e(TAG, ex);
	}
    
   
    // Supported means the property came back non-null and not blank after trimming.
    sIsDDSSup = (state != null && (state==null || !state.trim().equals("")))?true:false;
	
    sIsDDSInit = true;
    if (sIsDDSSup)
    {
      QLogUtil.printTag("", 0, 40, TAG, "dds ha suported " + sIsDDSSup);
    }
    return sIsDDSSup;
  }

  /**
   * Whether a non-Google H.264 decoder is available through MediaCodec (API 16 and later).
   */
  public static boolean isMediaCodecSupported()
  {
    // Scans decoders for "video/avc", skipping encoders and any codec whose lower-cased name
    // contains ".google". Below API 16 it caches false without scanning.
    if (mIsMediaCodecChecked)
    {
      return mIsMediaCodecSupported;
    }

    mIsMediaCodecChecked = true;
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
    {
      return false;
    }

    try
    {
      Class<?> MediaCodecList = Class.forName("android.media.MediaCodecList");
      Method getCodecCount = MediaCodecList.getDeclaredMethod("getCodecCount");
      Method getCodecInfoAt = MediaCodecList.getDeclaredMethod("getCodecInfoAt", int.class);

      Class<?> MediaCodecInfo = Class.forName("android.media.MediaCodecInfo");
      Method getSupportedTypes = MediaCodecInfo.getDeclaredMethod("getSupportedTypes");
      Method getName = MediaCodecInfo.getDeclaredMethod("getName");
      Method isEncoder = MediaCodecInfo.getDeclaredMethod("isEncoder");

      int codecCounts = (Integer)getCodecCount.invoke(null);
      for (int i = 0; i < codecCounts && !mIsMediaCodecSupported; ++i)
      {
        Object codecInfo = getCodecInfoAt.invoke(null, i);
        if ((Boolean)isEncoder.invoke(codecInfo))
        {
          continue;
        }
        String name = (String)getName.invoke(codecInfo);
        if (name.toLowerCase().contains(".google"))
        {
          continue;
        }

        String[] supportedTypes = (String[])getSupportedTypes.invoke(codecInfo);
        for (String type : supportedTypes)
        {
          if (type.equalsIgnoreCase("video/avc"))
          {
            mIsMediaCodecSupported = true;
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Clearing the checked flag makes the next call probe again instead of keeping a result from
      // a failed scan.
      mIsMediaCodecChecked = false;
      QLogUtil.e(TAG, e);
    }

    return mIsMediaCodecSupported;
  }
}
