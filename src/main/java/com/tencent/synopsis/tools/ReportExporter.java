/*
 * Exports five LitePal tables from synopsis.db into one spreadsheet in the app's external files
 * directory, and can clear those same tables. Before exporting, it saves device and account
 * identifiers as name/value rows if the device info table is empty, so the export includes them.
 */
package com.tencent.synopsis.tools;

import android.os.Build;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo;
import com.tencent.qqlivebroadcast.log2.XLogUtil;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.tools.db.DeviceInfoRecord;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ReportExporter {
    public static void exportToExcel() {
        com.a.a.a.ExcelExporter excelExporter = new com.a.a.a.ExcelExporter(SYNApplication.getAppContext(), "synopsis.db", XLogUtil.appContext.getExternalFilesDir(null).getAbsolutePath());

        // Makes LitePal open the database before the tables are counted and exported.
        LitePal.getDatabase();

        List<String> tables = new ArrayList<>();

        tables.add("localreportrecord");
        tables.add("performancerecord");
        tables.add("cpumemoryrecord");
        tables.add("viewtreerecord");
        tables.add("deviceinforecord");

        //先保存该table的deviceinfo信息
        if (LitePal.count("deviceinforecord") <= 0){
            saveDeviceInfo();
        }

        excelExporter.exportTables(tables, "/localrecord.xls", new ExportListener());
    }

    public static void clearRecords() {
        // The deletes run asynchronously, so rows may still exist for a short time after this
        // returns.
        LitePal.deleteAllAsync("localreportrecord");
        LitePal.deleteAllAsync("performancerecord");
        LitePal.deleteAllAsync("cpumemoryrecord");
        LitePal.deleteAllAsync("viewtreerecord");
        LitePal.deleteAllAsync("deviceinforecord");
    }

    public static void saveDeviceInfo(){
        saveDeviceInfoRecord("SDK_INT",String.valueOf(Build.VERSION.SDK_INT));
        saveDeviceInfoRecord("IMEI", DeviceInfo.getImei());
        saveDeviceInfoRecord("DEVICE_BRAND", Build.BRAND + "|" + Build.MODEL);
        saveDeviceInfoRecord("VERSION_NAME", AppInfo.getVersionName());

        saveDeviceInfoRecord("vuid", LoginManager.getInstance().getInnerUserId());
        saveDeviceInfoRecord("omgid", ReportManager.getOmgId());
        saveDeviceInfoRecord("guid", GuidManager.getInstance().getGuid());
    }

    /**
     * Each call saves one new row, and nothing checks whether that name already exists.
     */
    public static void saveDeviceInfoRecord(String name,String value){
        DeviceInfoRecord deviceInfoRecord = new DeviceInfoRecord();
        deviceInfoRecord.setName(name);
        deviceInfoRecord.setValue(value);
        deviceInfoRecord.save();
    }
}
