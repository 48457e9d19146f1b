package com.tencent.synopsis.tools;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;

import java.io.File;

 /**
  * All callbacks only log, except the path callback, which also hands the written file to
  * EggsActivity.extractFile.
  */
 final class ExportListener implements com.a.a.a.a_2.b_2 {

    @Override
    public void a() {
        Logger.verbose("ztool.ExportToExcel", "onStart");
    }

    @Override
    public void a(String filePath) {
        Logger.verbose("ztool.ExportToExcel", "onCompleted filePath=" + filePath);

        EggsActivity.extractFile(new File(filePath), SYNApplication.getAppContext());
    }

    @Override
    public void a(Exception e) {
        Logger.verbose("ztool.ExportToExcel", "onError e=" + e.toString());
    }
}
