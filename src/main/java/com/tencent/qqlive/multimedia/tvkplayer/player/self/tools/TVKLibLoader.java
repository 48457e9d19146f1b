/*
 * Loads a native player library by its versioned file name, and separately asks the module updater
 * to check the player core module that matches the device's CPU architecture and Android level.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self.tools;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;

public class TVKLibLoader {

    public static boolean loadLibrary(String strLibName, String strLibNameVersion) {

        boolean bRet = false;

        // A null or empty version skips loading and returns false.
        if (!TextUtils.isEmpty(strLibNameVersion)) {

            // For example, version "abc" becomes "abc.so", while the base name passes through
            // unchanged.
            String strLib = strLibNameVersion + ".so";

            // A config flag chooses which updater entry point loads the file.
            if (TVKMediaPlayerConfig.PlayerConfig.need_update_so_when_load.getValue()) {
                bRet = UpdateLibHelper.LoadLibrary(strLibName, strLib);
            } else {
                bRet = UpdateLibHelper.LoadLibrary_Ex(strLibName, strLib);
            }
        }

        return bRet;
    }

    /**
     * 在加载播放库前检测模块是否需要更新
     */
    public static void updatePlayerLibFromNone() {
        // Code 1 selects x86, 2 selects MIPS, and 6 and above select NEON; every other value,
        // including 0 and 3 to 5, falls to the generic C module.
        if (TVKVcSystemInfo.getCpuArchitecture() == 1) {
            //x86 load
            UpdateLibHelper.checkModuleUpdate("player_core_x86", "V_X860.0.0.0");
        } else if (TVKVcSystemInfo.getCpuArchitecture() == 2) {
            //mips load
            UpdateLibHelper.checkModuleUpdate("player_core_mips", "V_MIPS0.0.0.0");
        } else if (TVKVcSystemInfo.getCpuArchitecture() >= 6) {
            // The API 21 module needs both Lollipop or newer and the config switch on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue()) {
                //over 21 load library
                UpdateLibHelper.checkModuleUpdate("player_core_neon_api21", "V0.0.0.0");
            } else {
                //arm neon load
                UpdateLibHelper.checkModuleUpdate("player_core_neon", "V0.0.0.0");
            }
        } else {
            //generic C load for other archs
            UpdateLibHelper.checkModuleUpdate("player_core_c", "V0.0.0.0");
        }
    }
}
