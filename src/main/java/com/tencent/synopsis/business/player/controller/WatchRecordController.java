/*
 * Tracks the current PlayerInfo and XVideoInfo from player events and reports how far a video was
 * watched when an event ends or interrupts viewing. Each report sends a progress rate to
 * PlayerReportWrapper. When canReport allows, it also uploads the record and saves it locally on a
 * ThreadManager task. Both infos must have arrived, through event 1 and event 20000 or 20012,
 * before anything is reported. queryRecord reads a saved record back through RecordQueryTask.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.WatchRecordUploadModel;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.database.XVidWatchRecord;

public class WatchRecordController implements EventHandler {

    private WatchRecordUploadModel playRecord;
    private PlayerInfo playerInfo;
    private XVideoInfo videoInfo;

    public WatchRecordController() {
        playRecord = new WatchRecordUploadModel();
    }

    /**
     * Does nothing until both infos are set. Every call shown here passes -1, so the
     * playback-position branches of the two resolvers decide the values.
     */
    private void reportWatch(int netRecordTime) {
        if (videoInfo == null || playerInfo == null) {
            return;
        }

        String xcid = videoInfo.getVideoId();
        int duration = (int) (playerInfo.getDuration() / 1000);

        int watchTime = resolveWatchTime(netRecordTime);

        int reportCurrentRate = resolveProgressRate(netRecordTime);

        Logger.info("WatchRecordController", "isCompletion:" + playerInfo.isCompleted() + "strTime:" + (int) (playerInfo.getPlaybackPosition() / 1000) + ",title" + videoInfo.getSubtitle());
        if (canReport()) {
            playRecord.uploadWatchRecord(videoInfo.getVideoId(),
                    videoInfo.getExtraSourceName(),
                    resolveWatchTime(netRecordTime), playerInfo.getScene());
            ThreadManager.getInstance().execute(new RecordSaveTask(this, xcid, duration, watchTime));
        }

        // Runs even when canReport refuses the upload, so the progress report is not limited to
        // offline videos.
        PlayerReportWrapper.reportWatchedProgress(playerInfo, reportCurrentRate);
    }

    public void queryRecord(String xCid, WatchRecordCallback callback) {
        // A null callback or id queues nothing, so the callback is never invoked for it.
        if (callback == null || xCid == null) return;
        ThreadManager.getInstance().execute(RecordQueryTask.create(xCid, callback));
    }

    private boolean canReport() {
        // An upload needs an offline video and a known scene other than FEED_LIST_ITEM.
        if (videoInfo == null || playerInfo == null || !videoInfo.isOffline() || playerInfo.getScene() == null) {
            return false;
        }
        switch (playerInfo.getScene()) {
            case FEED_LIST_ITEM:
                return false;
        }
        return true;
    }

    /**
     * A positive netRecordTime is used as given. Otherwise, completion or a position within the
     * last 3 s gives 0: with a duration of 100000 ms, position 98000 > 97000 gives 0, while a
     * playback position of 45500 gives 45 s.
     */
    private int resolveWatchTime(int netRecordTime) {
        int watchTime;
        if (netRecordTime > 0) {
            watchTime = netRecordTime;
            Logger.info("WatchRecordController", "watchtime:error:" + watchTime);
        } else if (playerInfo != null && (playerInfo.isCompleted() || (playerInfo.getCurrentPosition() > 0 && playerInfo.getCurrentPosition() > playerInfo.getDuration() - 3 * 1000))) {
            watchTime = 0;
            Logger.info("WatchRecordController", "watchtime:complete");
        } else if (playerInfo != null && (playerInfo.getPlaybackPosition() < 0 || playerInfo.getPlaybackPosition() > playerInfo.getDuration())) {
            watchTime = 0;
        } else if (playerInfo != null) {
            watchTime = (int) (playerInfo.getPlaybackPosition() / 1000);
        } else {
            watchTime = 0;
        }
        return watchTime;
    }

    /**
     * Rates are whole percents truncated toward zero: playback 30000 of 120000 gives 25, and
     * completion gives 100. A position outside 0..duration gives 0, and a zero duration is skipped
     * so nothing is divided by it.
     */
    private int resolveProgressRate(int netRecordTime) {
        int reportCurrentRate = 0;
        if (netRecordTime > 0 && playerInfo != null && playerInfo.getDuration() != 0) {
            reportCurrentRate = (int) ((double) netRecordTime / playerInfo.getDuration() * 100);
            Logger.info("WatchRecordController", "getReportCurrentRate:error:" + netRecordTime);
        } else if (playerInfo != null && playerInfo.isCompleted()) {
            reportCurrentRate = 100;
            Logger.info("WatchRecordController", "getReportCurrentRate:complete");
        } else if (playerInfo != null && (playerInfo.getPlaybackPosition() < 0 || playerInfo.getPlaybackPosition() > playerInfo.getDuration())) {
            reportCurrentRate = 0;
        } else if (playerInfo != null && playerInfo.getDuration() != 0) {
            reportCurrentRate = (int) ((double) playerInfo.getPlaybackPosition() / playerInfo.getDuration() * 100);
        }
        return reportCurrentRate;
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 1: {
                playerInfo = (PlayerInfo) event.getMessage();
            }
            break;
            case 11: {
                reportWatch(-1);
            }
            break;
            case 12: {
                reportWatch(-1);
            }
            break;
            case 10001: {
                // Reports only when the message is null or Boolean false. Any other message,
                // including true, skips the report.
                if (event.getMessage() != null && (!(event.getMessage() instanceof Boolean) || ((boolean) event.getMessage()))) {
                    Logger.verbose("WatchRecordController", "don't need pause report!");
                    break;
                }
                reportWatch(-1);
            }
            break;
            case 20000: {
                XVideoInfo videoInfo = (XVideoInfo) event.getMessage();
                // Switching to a different video id reports the previous video before the new info
                // replaces it. The first video, a null new id, or the same id reports nothing.
                if (this.videoInfo != null && videoInfo.getVideoId() != null && !videoInfo.getVideoId().equals(this.videoInfo.getVideoId())) {
                    reportWatch(-1);
                }
                this.videoInfo = (XVideoInfo) event.getMessage();
            }
            break;
            case 20006:
                reportWatch(-1);
                break;
            case 20012:
                // Replaces the video info without reporting the previous one, unlike event 20000.
                videoInfo = (XVideoInfo) event.getMessage();
                break;
        }
        // Every event returns false.
        return false;
    }

    public interface WatchRecordCallback {
        void onRecordLoaded(XVidWatchRecord record);
    }
}
