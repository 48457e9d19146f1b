/*
 * Sends a record-error log report to the SDK manager when the player configuration allows it. The
 * static logReport runs three gates in order: an enable switch, a sampling check, and an
 * error-code filter. It then builds an ordered map of code, description and encoder type and
 * passes it to TVKSDKMgrWrapper.onLogReport.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;

import java.util.LinkedHashMap;

public class RecordLogReporter
{
    private static final String TAG_NAME = "RecordErrLogReporter[RecordLogReporter.java]";

    private static final String ERROR_CODE_KEY = "errcode";
    private static final String ERROR_INFO_KEY = "error";
    private static final String ENCODER_TYPE_KEY = "encoder";

    public static void logReport(int errType, int errCode, int encoder)
    {
        if (! TVKMediaPlayerConfig.PlayerConfig.report_log_enable.getValue())
        {
            return;
        }

        if (! TVKUtils.isAllowBySample(TVKMediaPlayerConfig.PlayerConfig.report_log_sample.getValue()))
        {
            return;
        }

        // The code is built as "type.code", so errType 200 and errCode 5 give "200.5". The
        // configured comma-separated list is matched against this form.
        String error = String.valueOf(errType) + "." + String.valueOf(errCode);
        String encoderType = String.valueOf(encoder);

        String errcodes = TVKMediaPlayerConfig.PlayerConfig.upload_log_errcode.getValue();
        boolean flag = false;

        // The configured list is split on commas and compared case-insensitively, with no
        // trimming, so an entry " 200.5" with a leading space would not match.
        String strarray[] = errcodes.split(",");
        for (int i = 0; i < strarray.length; ++i)
        {
            if (strarray[i].equalsIgnoreCase(error))
            {
                flag = true;
                break;
            }
        }

        // upload_log_in_sets为真时只上报集合内的错误码，否则只上报集合外的错误码
        if (TVKMediaPlayerConfig.PlayerConfig.upload_log_in_sets.getValue() && !flag || !TVKMediaPlayerConfig.PlayerConfig.upload_log_in_sets.getValue() && flag)
        {
            // Returns when list membership and the in-sets switch disagree. For example, with the
            // switch true and "200.5" not in the list, nothing is reported.
            return;
        }

        TVKLogUtil.i(TAG_NAME, "report_log:" + String.valueOf(TVKMediaPlayerConfig.PlayerConfig.report_log.getValue()));
        String errorInfo = "RecordError:";

        // Any errType other than the four listed falls to default, leaving only the "RecordError:"
        // prefix.
        switch (errType)
        {
            case 100:
                errorInfo += "LogicError";
                break;
            case 200:
                errorInfo += "DeviceError";
                break;
            case 300:
                errorInfo += "EncodeError";
                break;
            case 400:
                errorInfo += "ProcessError";
                break;
            default:
                break;
        }

        // A LinkedHashMap keeps insertion order, so the report's keys reach onLogReport as
        // errcode, error, encoder.
        LinkedHashMap<String, String> logReportContent = new LinkedHashMap<String, String>();
        logReportContent.put(ERROR_CODE_KEY, error);
        logReportContent.put(ERROR_INFO_KEY, errorInfo);
        logReportContent.put(ENCODER_TYPE_KEY, encoderType);

        TVKLogUtil.i(TAG_NAME, "report_log: error :" + error + " ,  encoder : " + encoderType);

        // An Exception thrown while handing over the report is only logged, so logReport does not
        // pass it on to its caller.
        try
        {
            TVKSDKMgrWrapper.onLogReport(logReportContent);
        }
        catch (Exception exception)
        {
            TVKLogUtil.i(TAG_NAME, "LogReport exception : " + exception.getMessage());
        }
    }
}
