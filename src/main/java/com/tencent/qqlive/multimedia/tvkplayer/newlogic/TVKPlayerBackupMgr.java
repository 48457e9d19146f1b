/*
 * Builds an ordered list of player types to try for one playback and hands them out front-first.
 * The constructor reads the play type and the current definition's name and codecs, derives two
 * codec-support flags, and passes all of it to TVKPlayerStrategy.getPlayerTryList. The strategy
 * writes its reasons into a shared StringBuilder that getStrategyReason exposes. Construction
 * throws TVKPlayerListException when either info object is null or the list comes back empty, so
 * every built instance starts with at least one entry.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

import java.util.ArrayList;

public class TVKPlayerBackupMgr {
    /**
     * Stays 0 until getNextPlayer first takes an entry, then holds the last entry taken, even
     * after the list runs out.
     */
    private int mCurrentPlayerType;
    private ArrayList<Integer> mPlayerBakList;
    private StringBuilder mReasonStrBuilder;

    public TVKPlayerBackupMgr(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo, int playerType, String currentPlayerLogInfo, int playingPlayerType) throws TVKPlayerListException {
        this.mPlayerBakList = new ArrayList<>();
        // Filled only by the strategy call in init; getStrategyReason reads it without
        // synchronization.
        this.mReasonStrBuilder = new StringBuilder();
        this.mCurrentPlayerType = 0;
        init(playerVideoInfo, netVideoInfo, playerType, currentPlayerLogInfo, playingPlayerType);
    }

    private void init(TVKPlayerVideoInfo playerVideoInfo, TVKNetVideoInfo netVideoInfo, int playerType, String currentPlayerLogInfo, int playingPlayerType) throws TVKPlayerListException {
        String definition = null;
        boolean isSupportVideoCodec = false;
        boolean isSupportAudioCodec = false;
        // Codec ids stay 0 when there is no current definition, and 0 matches none of the checked
        // values, so both support flags stay false.
        int vd = 0;
        int ad = 0;
        if (netVideoInfo == null) {
            throw new TVKPlayerListException("init player backup list, TVK_NetVideoInfo is null.");
        }
        if (playerVideoInfo == null) {
            throw new TVKPlayerListException("init player backup list, TVK_PlayerVideoInfo is null.");
        }
        if (netVideoInfo.getCurDefinition() != null && !TextUtils.isEmpty(netVideoInfo.getCurDefinition().getDefn())) {
            definition = netVideoInfo.getCurDefinition().getDefn();
        }
        boolean isHevc = netVideoInfo.isHevc();
        if (netVideoInfo.getCurDefinition() != null) {
            vd = netVideoInfo.getCurDefinition().getVideoCodec();
            ad = netVideoInfo.getCurDefinition().getAudioCodec();
        }
        // Only play types 1, 2 and 3 can set the support flags; any other play type leaves both
        // false.
        if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
            if (vd == 3 || vd == 4 || vd == 6 || vd == 7) {
                isSupportVideoCodec = true;
            }
            if (ad == 2 || ad == 3) {
                isSupportAudioCodec = true;
            }
        } else if (playerVideoInfo.getPlayType() == 1) {
            if (vd == 22 || vd == 23 || vd == 4) {
                isSupportVideoCodec = true;
            }
            if (ad == 2) {
                isSupportAudioCodec = true;
            }
        }
        // For play types 4 and 5 the strategy receives 0 in place of playingPlayerType; the two
        // calls differ only in that argument.
        if (playerVideoInfo.getPlayType() == 4 || playerVideoInfo.getPlayType() == 5) {
            this.mPlayerBakList = TVKPlayerStrategy.getPlayerTryList(TVKCommParams.getApplicationContext(), playerVideoInfo, definition, 0, isHevc, playerType, this.mReasonStrBuilder, isSupportVideoCodec, isSupportAudioCodec, currentPlayerLogInfo);
        } else {
            this.mPlayerBakList = TVKPlayerStrategy.getPlayerTryList(TVKCommParams.getApplicationContext(), playerVideoInfo, definition, playingPlayerType, isHevc, playerType, this.mReasonStrBuilder, isSupportVideoCodec, isSupportAudioCodec, currentPlayerLogInfo);
        }
        // Rejecting an empty list here means the first getNextPlayer call always returns an entry
        // from the list.
        if (this.mPlayerBakList.size() == 0) {
            throw new TVKPlayerListException("choosePlayer, playerBakList is null");
        }
    }

    /**
     * Removes and returns the head of the list, so each entry is returned once; for a list [a, b]
     * calls return a, b, then 0 every time after, while the current type stays b. Synchronized
     * together with getCurrentPlayerType, so a reader never sees the removal without the matching
     * update.
     */
    public synchronized int getNextPlayer() {
        int nextPlayer;
        if (this.mPlayerBakList.isEmpty()) {
            nextPlayer = 0;
        } else {
            nextPlayer = this.mPlayerBakList.remove(0).intValue();
            this.mCurrentPlayerType = nextPlayer;
        }
        return nextPlayer;
    }

    public String getStrategyReason() {
        return this.mReasonStrBuilder.toString();
    }

    public synchronized int getCurrentPlayerType() {
        return this.mCurrentPlayerType;
    }
}
