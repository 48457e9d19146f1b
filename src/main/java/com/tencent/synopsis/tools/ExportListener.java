/*
 * Receives the progress callbacks of a spreadsheet export and logs each stage. On completion it
 * passes the written file path to EggsActivity.extractFile along with the application context.
 */
package com.tencent.synopsis.tools;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;

import java.io.File;

 final class ExportListener implements com.a.a.a.ExcelExporter.ExportListener {

    @Override
    public void onStart() {
        Logger.verbose("ztool.ExportToExcel", "onStart");
    }

    @Override
    public void onCompleted(String filePath) {
        Logger.verbose("ztool.ExportToExcel", "onCompleted filePath=" + filePath);

        EggsActivity.extractFile(new File(filePath), SYNApplication.getAppContext());
    }

    @Override
    public void onError(Exception e) {
        // Failures are only logged, and nothing is retried or passed back to the caller.
        Logger.verbose("ztool.ExportToExcel", "onError e=" + e.toString());
    }
}
