/*
 * Callback handed to OmgIdManager that turns a parameter exception into its stack-trace text and
 * sends it through ReportManager as the "boss_omgid_error" event.
 */
package com.tencent.synopsis.component.reporter;

import android.util.Log;

import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.synopsis.component.reporter.api.ReportManager;

final class OmgIdExceptionHandler implements com.tencent.omgid.exception.ExceptionCallback {
        @Override
        public void onException(IllegalParamException e) {
            ReportManager.reportOmgIdError(Log.getStackTraceString(e));
        }
    }
