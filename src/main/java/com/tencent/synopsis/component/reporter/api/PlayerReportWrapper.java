/*
 * Builds StandardReportEvent operate reports for player controls and watch progress. All use page
 * "player_page", with the next argument taken from the player scene's page name. They go to
 * ReportManager.reportOperate, which queues them as "client_operate". Each method sends nothing
 * when its PlayerInfo is null.
 */
package com.tencent.synopsis.component.reporter.api;

import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

public class PlayerReportWrapper {

    public enum  ClickType{
        SKIP_AD_LOGIN,
        TRY_PLAY_FINISH_REPLAY,
        TRY_PLAY_FINISH_LOGIN,
        PRE_BUTTON,
        NEXT_BUTTON,
    }

    /**
     * Both objects must be non-null here. isNext picks module "next_button" or "last_button", and
     * the video id is passed after the fixed values 0 and 1.
     */
    public static void reportPrevNextButton(XVideoInfo xVideoInfo, PlayerInfo playerInfo, boolean isNext) {
        if (xVideoInfo != null && playerInfo != null) {
            final String moduleId = isNext ? "next_button" : "last_button";
            StandardReportEvent event = new StandardReportEvent("player_page",
                    PlayerInfo.PlayerScene.getPageName(playerInfo.getScene()), moduleId, "", 0, 1,
                    xVideoInfo.getVideoId(), "");
            ReportManager.reportOperate(event);
        }
    }

    public static void reportRateButton(XVideoInfo xVideoInfo, PlayerInfo playerInfo) {
        if (playerInfo != null) {
            StandardReportEvent event = new StandardReportEvent("player_page",
                    PlayerInfo.PlayerScene.getPageName(playerInfo.getScene()), "rate_button", "", 0, 1,
                    xVideoInfo.getVideoId(), "");
            ReportManager.reportOperate(event);
        }
    }

    public static void reportDefinitionButton(XVideoInfo xVideoInfo, PlayerInfo playerInfo) {
        if (playerInfo != null) {
            StandardReportEvent event = new StandardReportEvent("player_page",
                    PlayerInfo.PlayerScene.getPageName(playerInfo.getScene()), "definition_button", "", 0, 1,
                    xVideoInfo.getVideoId(), "");
            ReportManager.reportOperate(event);
        }
    }

    /**
     * Progress goes as a string in the slot the button methods use for the video id, with 10003 in
     * place of 1; progress 75 is sent as "75".
     */
    public static void reportWatchedProgress(PlayerInfo playerInfo, int progress) {
        if (playerInfo != null) {
            StandardReportEvent event = new StandardReportEvent("player_page",
                    PlayerInfo.PlayerScene.getPageName(playerInfo.getScene()), "watched_progress", "", 0, 10003,
                    String.valueOf(progress), "");
            ReportManager.reportOperate(event);
        }
    }
}
