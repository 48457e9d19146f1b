/*
 * Turns a SideBarType into a new sidebar view built with the given context, creating a fresh
 * instance on each call. Every constructor also receives the type, which lets one class serve both
 * VID_LIST and TV_SERIES_LIST. A type with no case here yields null, so callers must check the
 * result before using it.
 */
package com.tencent.synopsis.business.player.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.sidebar.AbstractPlayerSideBar;
import com.tencent.synopsis.business.player.sidebar.DefinitionChangeToast;
import com.tencent.synopsis.business.player.sidebar.DefinitionSelectView;
import com.tencent.synopsis.business.player.sidebar.DefinitionSideBar;
import com.tencent.synopsis.business.player.sidebar.FullScreenVidListSideBar;
import com.tencent.synopsis.business.player.sidebar.PlaybackSpeedSideBar;
import com.tencent.synopsis.business.player.sidebar.PlayerCarrierTipsSideBar;
import com.tencent.synopsis.business.player.sidebar.PlayerShareSideBar;
import com.tencent.synopsis.business.player.sidebar.PlayerSpeedSideBar;
import com.tencent.synopsis.business.player.sidebar.SpeedRatioChangeToast;

public class SideBarFactory {

    /**
     * @param sideBarType SideBar的类型
     * @return 需要使用的SideBar View
     */
    public static AbstractPlayerSideBar create(@NonNull Context context, @NonNull SideBarType sideBarType) {
        // Stays null when no case matches.
        AbstractPlayerSideBar sideBar = null;
        // Switching on a null enum value throws NullPointerException, which the @NonNull contract
        // rules out.
        switch (sideBarType) {
            case FULL_SCREEN_SHARE:
                sideBar = new PlayerShareSideBar(context, sideBarType);
                break;
            case DEFINITION:
                sideBar = new DefinitionSelectView(context, sideBarType);
                break;
            case DEFINITION_TOAST:
                sideBar = new DefinitionChangeToast(context, sideBarType);
                break;
            case VID_LIST:
            case TV_SERIES_LIST:
                // Both list types share one class, and the type passed in is the only thing that
                // differs between the two.
                sideBar = new FullScreenVidListSideBar(context, sideBarType);
                break;
            case CARRIER_TOAST:
                sideBar = new PlayerCarrierTipsSideBar(context, sideBarType);
                break;
            case SPEED_RATIO:
                sideBar = new PlayerSpeedSideBar(context, sideBarType);
                break;
            case SPEED_RATIO_TOAST:
                sideBar = new SpeedRatioChangeToast(context, sideBarType);
                break;
            // The immersion types map to different classes from DEFINITION and SPEED_RATIO, so
            // each layout can change without affecting the other.
            case IMMERSION_DEFINITION:
                sideBar = new DefinitionSideBar(context, sideBarType);
                break;
            case IMMERSION_RATIO:
                sideBar = new PlaybackSpeedSideBar(context, sideBarType);
                break;
        }
        return sideBar;
    }
}
