/*
 * Runs the report's work on its HandlerThread by turning each message from init or onEvent into
 * calls on the report, and does nothing once report.mRelease is set. The literals 1, 2 and 3 match
 * MSG_INIT, MSG_RELEASE and MSG_PERIOD. Every other case is BASE_ADDR (268435456) plus an event
 * number, e.g. 268435559 is event 103. Unmatched messages, and messages whose obj has the wrong
 * type, are ignored.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;

import java.util.Map;

// 事件消息号 = 0x10000000(268435456) + 事件号
@SuppressLint("HandlerLeak")
class LiveQualityReportEventHandler extends Handler
{
    private LivePlayerQualityReport report;
    LiveQualityReportEventHandler(LivePlayerQualityReport report, Looper looper)
    {
        super(looper);
        this.report = report;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Checked for every message, so nothing runs after release even if a message is already
        // being delivered.
        if (!report.mRelease) {
            switch (msg.what) {
                // Session start: reset first, then refill guid, versions and video info; if
                // allPramsReset ran later, it would wipe what the updates set.
                case 1: {
                    if (msg.obj != null && msg.obj instanceof TVK_PlayerVideoInfo) {
                        report.allPramsReset();
                        report.updateDevInfo();
                        report.updateVersionInfo();
                        report.updateVideoInfo((TVK_PlayerVideoInfo) msg.obj);
                    }
                }
                break;

                case 2: {
                    report.release();
                }
                break;

                // Periodic report: fold the running play time into mPlayedTime, report, clear the
                // interval counters, then restart the clock; reporting before the reset is what
                // sends the interval's totals.
                case 3: {
                    report.playInterrupt();
                    report.handlePeriodReport();
                    report.peroidParamsReset();
                    report.playStart();
                }
                break;

                // Event 1, whose onEvent step has already stored the URL fetch cost.
                case 268435457: {
                    if (msg.obj != null && msg.obj instanceof LiveProgInfo) {
                        report.handleGetLiveInfoResponse((LiveProgInfo) msg.obj);
                    }
                }
                break;

                case 268435461: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.handleOpenMediaMsg((Map<String, Object>) msg.obj);
                    }
                }
                break;

                case 268435467: {
                    if (msg.obj != null && msg.obj instanceof TVK_UserInfo) {
                        report.updateUserInfo((TVK_UserInfo) msg.obj);
                    }
                }
                break;

                case 268435558: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.handleVideoLoadingEnd((Map<String, Object>) msg.obj);
                    }
                }
                break;

                // Event 103: start the play clock, send the loading-success report and schedule
                // the periodic one, then clear first-interval values after the report has read
                // them.
                case 268435559: {
                    report.playStart();
                    report.handleStartPlay();
                    report.firstPeroidParamsReset();
                }
                break;

                case 268435560: {
                    report.playInterrupt();
                }
                break;

                case 268435561: {
                    report.playStart();
                }
                break;

                // End events: stop the play clock, send the final report, then release; if obj is
                // not a Map, nothing is reported or released.
                case 268435563:
                case 268435564:
                case 268435569: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.playInterrupt();
                        report.handlePlayFinish((Map<String, Object>) msg.obj);
                        report.release();
                    }
                }
                break;

                case 268435959: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.handleAdPlayEnd((Map<String, Object>) msg.obj);
                    }
                }
                break;

                case 268436056: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.handleVideoLoadingStart(
                                (Map<String, Object>) msg.obj);
                    }
                }
                break;

                case 268436256: {
                    // Event 800: keeps the current program id as the previous one, sent as
                    // "switch".
                    report.mParams.mLastVid = report.mParams.mVid;
                }
                break;

                // Pause and resume pairs; playInterrupt and playStart act only on a real state
                // change, so duplicates do no harm.
                case 268436356: {
                    report.playInterrupt();
                }
                break;

                case 268436357: {
                    report.playStart();
                }
                break;

                case 268440759:
                case 268440857: {
                    report.playInterrupt();
                }
                break;

                case 268440760:
                case 268440858: {
                    report.playStart();
                }
                break;

                case 268440761: {
                    report.playInterrupt();
                }
                break;

                case 268440766: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        // Buffer start and end; each handler ignores a repeat of the state it is
                        // already in.
                        report.handleStartBuffer((Map<String, Object>) msg.obj);
                    }
                }
                break;

                case 268440767: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        report.handleEndOfBuffer((Map<String, Object>) msg.obj);
                    }
                }
                break;

                default:
                    break;
            }
        }
     }
}
