/*
 * Central entry point for analytics. init wires the app context, local store, id lookup, guid
 * listener and crash reporting; it must run before any report call, since the tasks read
 * localStore and appContext. Most report methods hand work to one single-thread executor, so
 * events are built and stored in submission order, off the caller's thread. reportToServer and
 * reportOmgIdError instead send on the caller's thread. ReportEvent paths run through
 * ReportEventTask, StandardReportEvent paths through StandardEventTask, and Properties paths
 * through PropertiesReportTask or MapReportTask.
 */
package com.tencent.synopsis.component.reporter.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.AppCrashListener;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.GuidReporter;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;
import com.tencent.synopsis.component.reporter.bean.ClickReportData;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.component.reporter.odk.LocalReportStore;
import com.tencent.synopsis.component.reporter.params.CommonParams;
import com.tencent.synopsis.tools.db.LocalReportRecord;
import com.tencent.synopsis.util.CommonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ReportManager {
    /**
     * Both are set in init and read by the task classes in this package; they stay null until init
     * runs.
     */
    static Context appContext;
    static LocalReportStore localStore;
    static String logTag = "DataReporterWrapper";

    /**
     * One worker thread keeps queued reports in order and off the caller's thread.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    public static String reportWhenReceivedEvent = "reportWhenRecieved";
    public static String realTimeReportEvent = "realTimeReport";

    /**
     * The context is set before the store that needs it. requestOmgId starts the async id fetch
     * early so later reports can carry the id.
     */
    public static void init() {
        appContext = SYNApplication.getAppContext();
        localStore = new LocalReportStore(appContext);
        OmgIdWrapper.requestOmgId();
        GuidReporter.getInstance().register();
        initCrashReport();
    }

    /**
     * Token refresh and ANR monitoring run only in the main process, found by comparing the
     * current process name with the app's package name. Crash reporting is set up in every
     * process, and isMainProcess is passed on to it.
     */
    private static void initCrashReport() {
        final String PROCESS_NAME = "com.tencent.synopsis";
        boolean isMainProcess = false;
        if (CommonTools.getCurrentProcessName().equals(PROCESS_NAME)) {
            TokenRefreshManager.getInstance().init(appContext);
            TokenRefreshManager.getInstance()
                    .resume(0, TokenRefreshManager.statusActive);
            isMainProcess = true;
        }
        // Strategy limits: merged crash records, a storage size limit of 10 * 1024, at most 5
        // uploads on mobile data and 20 on Wi-Fi, and 5 stack frames.
        CrashStrategyBean strategy = new CrashStrategyBean();
        strategy.setMerged(true);
        strategy.setStoreCrashSdcard(true);
        strategy.setCrashSdcardMaxSize(10 * 1024);
        strategy.setMaxUploadNumGprs(5);
        strategy.setMaxUploadNumWifi(20);
        strategy.setMaxLogRow(1000);
        strategy.setMaxStackFrame(5);
        strategy.setMaxLogRow(200);
        CrashReport.setUserId(appContext,
                "vuid:" + LoginManager.getInstance().getInnerUserId());
        CrashReport.initCrashReport(appContext, new AppCrashListener(), null, isMainProcess,
                strategy);
        CrashReport.setLogAble(false, false);
        // Native crash data goes to a private app directory named "tomb".
        String tombPath = appContext.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();
        CrashReport.initNativeCrashReport(appContext, tombPath, true);
        if (isMainProcess) {
            ANRReport.startANRMonitor(appContext);
        } else {
            ANRReport.stopANRMonitor();
        }
    }

    /**
     * Sends at once on the caller's thread, without the common params.
     */
    public static void reportOmgIdError(String msg) {
        localStore.sendEvent(appContext, "boss_omgid_error", msg);
    }

    /**
     * A null id or null properties drops the report silently. The Properties object is filled
     * later on the worker thread, so callers should not reuse it.
     */
    public static void reportEvent(String eventId, Properties properties) {
        if (eventId == null || properties == null) {
            return;
        }
        executor.execute(new PropertiesReportTask(properties, eventId));
    }

    public static void reportEventWithMap(String eventId, Properties properties,
            Map<String, String> reportAppParam) {
        if (eventId == null || properties == null) {
            return;
        }
        executor.execute(new MapReportTask(properties, reportAppParam, eventId));
    }

    /**
     * No null checks here; a null eventId or null params makes ReportEventTask drop the event.
     */
    public static void reportCommonEvent(String eventId, Map<String, String> params) {
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.eventID = eventId;
        reportEvent.param = params;
        enqueueEvent(reportEvent);
    }

    /**
     * Unlike reportEvent, this runs on the caller's thread, so it waits for the store's send and
     * is not ordered with queued events.
     */
    public static void reportToServer(String eventId, Properties properties) {
        if (eventId == null || properties == null) {
            return;
        }
        CommonParams.addCommonParams(properties);
        localStore.sendEvent(appContext, eventId, properties);
    }

    /**
     * Sends the poster's attached showReport event, if it has one.
     */
    public static void reportPoster(Poster poster) {
        if (poster != null && poster.showReport != null) {
            enqueueEvent(poster.showReport);
        }
    }

    public static void reportEventBean(ReportEvent reportEvent) {
        if (reportEvent != null) {
            enqueueEvent(reportEvent);
        }
    }

    /**
     * A null or empty list is ignored. Events keep their list order in the queue, and null
     * elements are skipped by enqueueEvent.
     */
    public static void reportEvents(List<ReportEvent> events) {
        if (StringUtil.isEmptyCollection(events)) {
            return;
        }
        for (ReportEvent reportEvent : events) {
            enqueueEvent(reportEvent);
        }
    }

    /**
     * Shared end point for every ReportEvent path; null is ignored.
     */
    public static void enqueueEvent(ReportEvent reportEvent) {
        if (reportEvent != null) {
            executor.execute(new ReportEventTask(reportEvent));
        }
    }

    /**
     * A report the server handed with its data (a click, a view, a list shown): sent as it came,
     * like enqueueEvent.
     */
    public static void reportOperate(ReportEvent reportEvent) {
        enqueueEvent(reportEvent);
    }

    public static void reportClick(ReportEvent reportEvent) {
        enqueueEvent(reportEvent);
    }

    public static void report(ReportEvent reportEvent) {
        enqueueEvent(reportEvent);
    }

    public static void report(List<ReportEvent> reportEvents) {
        if (reportEvents != null) {
            for (ReportEvent reportEvent : reportEvents) {
                enqueueEvent(reportEvent);
            }
        }
    }

    public static void reportExpose(ReportEvent reportEvent) {
        enqueueEvent(reportEvent);
    }

    public static void reportEventBean(List<ReportEvent> events) {
        reportEvents(events);
    }

    /**
     * Converts the click data to a ReportEvent and sends it the same way as
     * reportOperate(ReportEvent).
     */
    public static void reportClick(ClickReportData data) {
        if (data != null) {
            reportOperate(data.toReportEvent());
        }
    }

    /**
     * 曝光事件
     */
    public static void reportExpose(StandardReportEvent bean) {
        // A bean without pageId is only logged, never sent.
        if (bean != null && !TextUtils.isEmpty(bean.pageId)) {
            reportStandardEvent("client_expose", bean);
        } else {
            Logger.error(logTag, "pageId is null!");
        }
    }

    /**
     * 点击事件
     */
    public static void reportOperate(StandardReportEvent bean) {
        if (bean != null && !TextUtils.isEmpty(bean.pageId)) {
            reportStandardEvent("client_operate", bean);
        } else {
            Logger.error(logTag, "pageId is null!");
        }
    }

    /**
     * Reports eventId for one item known only by its data id, such as a received push.
     */
    public static void reportStandardEvent(String dataId, String eventId) {
        // Unlike reportExpose and reportOperate, no pageId check applies here, so the event goes
        // out with only dataId set. Note the argument order: dataId comes first.
        StandardReportEvent bean = new StandardReportEvent();
        bean.dataId = dataId;
        reportStandardEvent(eventId, bean);
    }

    private static void reportStandardEvent(final String eventId, final StandardReportEvent bean) {
        // When the "isPerformanceDebug" preference is true, a copy is also saved to the local
        // database on the caller's thread before the send is queued.
        boolean isPerformanceDebug = SharedPrefUtil.getBoolean("isPerformanceDebug", false);
        if (isPerformanceDebug) {
            saveLocalRecord(eventId, bean);
        }
        executor.execute(new StandardEventTask(bean, eventId));
    }

    /**
     * 统计本地的Record
     */
    private static void saveLocalRecord(final String eventId, final StandardReportEvent bean) {
        // Copies the identifying fields only; reportType, reportValue and extraData are not
        // recorded.
        LocalReportRecord reportRecord = new LocalReportRecord();
        reportRecord.setDataId(bean.dataId);
        reportRecord.setDataType(bean.dataType);
        reportRecord.setEventId(eventId);
        reportRecord.setItemPosition(bean.itemPosition);
        reportRecord.setJumpFrom(bean.jumpFrom);
        reportRecord.setModuleId(bean.moduleId);
        reportRecord.setPageId(bean.pageId);
        reportRecord.setSecondModuleId(bean.secondModuleId);
        reportRecord.setThirdModuleId(bean.thirdModuleId);
        reportRecord.save();
    }

    /**
     * Delegates to OmgIdWrapper, which may start an async request and return "" on first use.
     */
    public static String getOmgId() {
        return OmgIdWrapper.getOmgId();
    }

    /**
     * Expects msg as a JSON object that holds, under tag, an object with "eventId" and
     * "eventParam". Every eventParam value is turned into its string form. For example,
     * {"t":{"eventId":"e","eventParam":{"n":1}}} with tag "t" queues event "e" with param n="1".
     * Parse errors are logged and nothing is sent.
     */
    public static void reportFromJson(String msg, String tag) {
        if (TextUtils.isEmpty(msg)) {
            Logger.error(logTag, ("msg is empty"));
            return;
        }
        try {
            JSONObject obj = new JSONObject(msg);
            JSONObject eventBean = null;
            String eventId = "";
            if (obj.has(tag)) {
                eventBean = obj.getJSONObject(tag);
                eventId = eventBean.getString("eventId");
                eventBean = eventBean.getJSONObject("eventParam");
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.eventID = eventId;
            Map<String, String> params = new HashMap<>();
            Iterator<String> iterator = eventBean.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = eventBean.get(key).toString();
                params.put(key, value);
            }
            reportEvent.param = params;
            ReportManager.enqueueEvent(reportEvent);
        } catch (Exception e) {
            Logger.error(logTag, e.toString());
        }
    }
}
