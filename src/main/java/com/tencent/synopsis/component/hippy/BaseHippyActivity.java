/*
 * Base screen that hosts one Hippy JavaScript module under a common title bar. Unless the engine
 * manager is in dev mode, onCreate starts an UpdateManager bundle check. Its success, or a bundle
 * already stored locally, starts the engine in the background. onEngineInitialized then builds
 * launch params, loads the root view into the container and reports the startup time. Lifecycle
 * callbacks forward resume, pause and stop to the engine and send pageStateChange events to the
 * front end. Failures show an error page that retries on click. Subclasses set moduleName, params,
 * type, title and full before calling super.onCreate.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.mtt.hippy.HippyEngineEventListener;
import com.tencent.mtt.hippy.HippyEngineHost;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.HippyRootViewParams;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyAssetBundleLoader;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyFileBundleLoader;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.deviceevent.DeviceEventModule;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;
import com.tencent.synopsis.component.hippy.update.BundlePaths;
import com.tencent.synopsis.component.hippy.c.UpdateManager;
import com.tencent.synopsis.component.hippy.c.VersionStore;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.UriCodecUtils;
import com.tencent.synopsis.view.CommonTipsView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BaseHippyActivity extends BaseActivity implements HippyEngineEventListener,
        DeviceEventModule.InvokeDefaultBackPress, UpdateManager.UpdateCallback {
    private HippyRootView mInstance;
    private String uuid;
    protected HippyEngineManager mEngineManager;
    /**
     * Passed to AppHippyEngineHost in onCreate, so a subclass that changes it must do so before
     * calling super.onCreate.
     */
    protected String type = "react";
    protected String moduleName;
    protected String params;
    protected String title;
    /**
     * Only the exact string yes counts as full screen: the title bar is hidden and back presses go
     * to the engine first.
     */
    protected String full;
    /**
     * Stored version read in onCreate before any update; it is used only in the debug text as ovn.
     */
    private int oldLocalVersion = -1;
    private int localVersion = -1;
    /**
     * elapsedRealtime taken in onCreate; onResume and onEngineInitialized subtract it to get
     * elapsed milliseconds.
     */
    private long pageStartTime = 0;
    private static final String TAG = "BaseHippyActivity";
    private AppHippyEngineHost mHost;
    @BindView(R.id.rl_common_title_bar)
    CommonTitleBar rlCommonTitleBar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tips_view)
    CommonTipsView tipsView;
    @BindView(R.id.tv_debug_info)
    TextView tvDebugInfo;

    /**
     * Request code that onActivityResult matches together with result code 100.
     */
    public static final int REQ_LAUNCH_PUBLISH = 0;

    //页面状态变化重复分发业务方
    private boolean needCallbackagain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippy_show_titlebar);
        ButterKnife.bind(this);
        // Loading stays until onEngineInitialized hides the tips view or an error page replaces
        // it.
        tipsView.showLoading(true);
        rlCommonTitleBar.setBackClickListener(view -> finish());
        // Reported before pageStartTime is set and with duration 0, so only the event names are
        // sent.
        pageExport("rct_page_expose", 0);
        pageStartTime = SystemClock.elapsedRealtime();
        mHost = new AppHippyEngineHost(this, type);
        mEngineManager = createEngineManager(mHost);
        mEngineManager.addEngineEventListener(this);
        Context context = getApplicationContext();
        ContextHolder.setContext(context);
        // In dev mode no bundle check runs here; DevActivity starts the engine itself.
        if (!mEngineManager.getSupportDev()) {
            oldLocalVersion = VersionStore.getInstance().getLocalVersion(moduleName);
            //预先初始化引擎
            if (!TextUtils.isEmpty(moduleName) && oldLocalVersion >= 0) {
                mEngineManager.initEngineInBackground();
            }
            checkBundle();
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        Logger.verbose(TAG, "onCreate is main process "
                + (Looper.myLooper() == Looper.getMainLooper()));
        // Random id for this activity, sent as page_descriptor in pageStateChange events and in
        // the launch pageinfo.
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Hippy页面事件上报
     *
     * @param eventName 事件名称
     * @param duration  耗时时长
     */
    public void pageExport(String eventName, long duration) {
        StandardReportEvent event = new StandardReportEvent();
        event.pageId = "rct_common";
        event.moduleId = moduleName;
        event.secondModuleId = eventName;
        // Only positive durations attach data type 10000 and the duration as text, e.g. 350 ms
        // gives dataId "350".
        if (duration > 0) {
            event.dataType = 10000;
            event.dataId = duration + "";
        }
        ReportManager.reportExpose(event);
    }


    protected void checkBundle() {
        // Makes a fresh UpdateManager on each call, and it reports back through success or fail on
        // this activity; the error page's retry click calls this method again.
        UpdateManager updateManager = new UpdateManager(moduleName, this);
        updateManager.checkUpdate();
    }

    @Override
    public void success(int localVersion, boolean isPatch) {
        Logger.info(TAG, "success isPatch=" + isPatch);
        // Recording a version here makes the later startup report use rct_startup_time instead of
        // the first-startup name.
        this.localVersion = localVersion;
        //后台初始化引擎
        mEngineManager.initEngineInBackground();
        Logger.verbose(TAG, "success is main process "
                + (Looper.myLooper() == Looper.getMainLooper()));
    }

    @Override
    public void fail(int errorcode, int lvn, String errorMsg) {
        // The field is set here and in success(); it stays -1 unless an update callback reported a
        // version, and it selects the startup event name.
        localVersion = lvn;
        //本地已有版本时不展示错误页
        if (lvn >= 0) {
            Logger.debug(TAG, "fail code =" + errorcode + " localVersion=" + lvn + " msg=" + errorMsg);
        } else {
            // The error page is built by PageErrorRunnable with this activity and the code, then
            // posted through SYNApplication rather than shown inline.
            SYNApplication.post(PageErrorRunnable.create(this, errorcode));
            Logger.error(TAG, "fail code =" + errorcode + " localVersion=" + lvn + " msg=" + errorMsg);
        }
        Logger.verbose(TAG, "is main process "
                + (Looper.myLooper() == Looper.getMainLooper()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a publish result with code 100 is forwarded; data must then carry a serializable
        // HashMap under context, whose entries are copied one by one into a HippyMap.
        if (requestCode == REQ_LAUNCH_PUBLISH && resultCode == 100) {
            HippyMap hippyMap = new HippyMap();
            HashMap<String, Object> context = (HashMap<String, Object>) data.
                    getSerializableExtra("context");
            HippyMap contextMap = new HippyMap();
            for (Map.Entry<String, Object> entry : context.entrySet()) {
                contextMap.pushObject(entry.getKey(), entry.getValue());
            }
            hippyMap.pushObject("vid", data.getStringExtra("vid"));
            hippyMap.pushObject("context", contextMap);
            hippyMap.pushObject("page_descriptor", data.getStringExtra("page_descriptor"));
            // Missing int extras default to 0.
            hippyMap.pushObject("type", data.getIntExtra("type", 0));
            hippyMap.pushObject("add_to_feeds", data.getIntExtra("add_to_feeds", 0));
            Logger.verbose(TAG, "hippyMap=" + hippyMap.toString());
            // Reaches the JavaScript EventDispatcher through the current engine context, so the
            // engine must already be initialised.
            EventDispatcher eventDispatcher = mEngineManager.getCurrentEngineContext()
                    .getModuleManager().getJavaScriptModule(EventDispatcher.class);
            //向前端派发onFloatingPlayerPick事件
            eventDispatcher.receiveNativeEvent("onFloatingPlayerPick", hippyMap);
        }
    }


    /**
     * Hook for subclasses; DevActivity overrides it to return a debug engine manager.
     */
    protected HippyEngineManager createEngineManager(HippyEngineHost host) {
        return host.createHippyEngineManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State 2 means paused; unlike state 1, a failed pause event is not retried.
        reportPageState(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine resumes before state 1 is reported; if that dispatch throws,
        // onEngineInitialized sends state 1 again.
        mEngineManager.onEngineResume();
        reportPageState(1);
        Logger.verbose(TAG, "onResume timeLength=" + (SystemClock.elapsedRealtime() - pageStartTime));
    }

    /**
     * 页面状态变化
     *
     * @param state 状态
     */
    private void reportPageState(int state) {
        // Any exception on the way to the dispatcher is caught and logged, so page state events
        // cannot crash the lifecycle callbacks.
        try {
            HippyMap hippyMap = new HippyMap();
            hippyMap.pushString("page_name", moduleName);//当前moduleName
            hippyMap.pushString("page_descriptor", uuid);//唯一id
            hippyMap.pushInt("state", state);//状态：1：onresume 2:onpause
            EventDispatcher eventDispatcher = mEngineManager.getCurrentEngineContext()
                    .getModuleManager().getJavaScriptModule(EventDispatcher.class);
            eventDispatcher.receiveNativeEvent("pageStateChange", hippyMap);
        } catch (Exception e) {
            Logger.error(TAG, " e=" + e.toString());
            //onResume派发失败时，引擎初始化完成后重新派发
            if (state == 1) {
                needCallbackagain = true;
            }
        }
    }

    @Override
    public void onBackPressed() {   // onBackPress 返回true表示消耗掉了，返回false表示没处理直接交给Activity处理
        // Only full-screen pages let the engine try to handle back first; other pages simply
        // finish.
        if (isFullScreen()) {
            if (!mEngineManager.onBackPress(this)) {
                super.onBackPressed();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEngineManager.onEnginePause();
    }

    @Override
    protected void onDestroy() {
        // mInstance is still null here if onEngineInitialized never succeeded; the engine itself
        // is destroyed only after the listener is removed.
        mEngineManager.destroyInstance(mInstance);
        mEngineManager.removeEngineEventListener(this);
        mEngineManager.destroyEngine();
        super.onDestroy();
    }


    protected HippyBundleLoader createBundleLoader() {
        // Reads the stored version now, so a bundle written by a just-finished update is used;
        // version 3 loads moduleName's file for version 3, and -1 falls back to the packaged asset
        // bundle.
        int localVersion = VersionStore.getInstance().getLocalVersion(moduleName);
        if (localVersion > -1) {
            return new HippyFileBundleLoader(BundlePaths.getBundleFile(moduleName,
                    localVersion).getAbsolutePath(), true, moduleName);
        } else {
            return new HippyAssetBundleLoader(this.getApplicationContext(),
                    "hippy/msglist/index.android.jsbundle", true, "sukan");
        }
    }

    @Override
    public void onEngineInitialized(boolean success) {
        Logger.verbose(TAG, "onEngineInitialized is main process "
                + (Looper.myLooper() == Looper.getMainLooper()));
        if (success) {
            HippyRootViewParams.Builder builder = new HippyRootViewParams.Builder();
            //appinfo
            HippyMap extMap = new HippyMap();
            try {
                HippyMap appinfo = new HippyMap();
                appinfo.pushString("version", AppUtils.getVersionName(SYNApplication.getAppContext()));//当前版本号
                // Environment is 2 when the stored HIPPY_HOST is 0, which is also the default, and
                // 1 for any other value.
                appinfo.pushInt("environment", SharedPrefUtil.
                        getInt("HIPPY_HOST", 0) == 0 ? 2 : 1);//环境
                extMap.pushMap("appinfo", appinfo);
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
            //pageinfo
            try {
                JSONObject jsonObject;
                // params is URL-decoded JSON; if decoding or parsing throws, an empty object is
                // used, so page_name and page_descriptor are still sent.
                try {
                    jsonObject = new JSONObject(UriCodecUtils.decodeOrEmpty(params));
                } catch (Exception e1) {
                    jsonObject = new JSONObject();
                    Logger.error(TAG, e1.toString());
                }
                JSONObject jsObj = jsonObject;
                HippyMap pageInfo = new HippyMap();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Every value goes through getString, so a numeric value 5 arrives at the
                    // front end as the string "5".
                    pageInfo.pushString(key, jsObj.getString(key));
                }
                pageInfo.pushString("page_name", moduleName);//当前moduleName
                pageInfo.pushString("page_descriptor", uuid);//页面唯一id
                extMap.pushMap("pageinfo", pageInfo);
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
            // No bundle loader is set in dev mode; otherwise createBundleLoader picks the
            // downloaded or the packaged bundle.
            builder.setBundleLoader(mEngineManager.getSupportDev() ? null : createBundleLoader())
                    .setActivity(this)
                    .setName(moduleName)
                    .setLaunchParams(extMap);
            // 加载业务Instance
            mInstance = mEngineManager.loadInstance(builder.build());
            rlCommonTitleBar.setTitle(getPageTitle());
            // The root view fills the container's width and takes the height of its content.
            llContainer.addView(mInstance, new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (isFullScreen()) {
                rlCommonTitleBar.setVisibility(View.GONE);
            } else {
                rlCommonTitleBar.setVisibility(View.VISIBLE);
            }
            tipsView.setVisibility(View.GONE);
            // Measured from onCreate: 1200 ms with localVersion still -1 is reported as
            // rct_first_startup_time, and with any reported version as rct_startup_time.
            long timeLength = SystemClock.elapsedRealtime() - pageStartTime;
            if (timeLength > 0) {
                pageExport(localVersion == -1 ? "rct_first_startup_time" : "rct_startup_time", timeLength);
                Logger.verbose(TAG, "onEngineInitialized timeLength=" + timeLength);
            }
            // Replays the resume state whose dispatch threw earlier in reportPageState.
            if (needCallbackagain) {
                needCallbackagain = false;
                reportPageState(1);
            }
            //调试信息显示
            if (SharedPrefUtil.getBoolean("IS_HIPPY_OPEN", false)) {
                tvDebugInfo.setVisibility(View.VISIBLE);
                StringBuilder builder1 = new StringBuilder();
                builder1.append("ovn =").append(oldLocalVersion).append("\n")
                        .append("vn =").append(VersionStore.getInstance().getLocalVersion(moduleName)).append("\n")
                        .append("module =").append(moduleName).append("\n")
                        .append("正式发布环境 =").append(SharedPrefUtil.getInt("HIPPY_RELEASE_HOST",
                        EggsActivity.HIPPY_RELEASE) == EggsActivity.HIPPY_RELEASE).append("\n")
                        .append("正式环境=").append(SharedPrefUtil.getInt("HIPPY_HOST",
                        EggsActivity.HIPPY_RELEASE) == EggsActivity.HIPPY_RELEASE).append("\n")
                        .append("type =").append(TextUtils.isEmpty(type) ? "react" : type);
                tvDebugInfo.setText(builder1.toString());
            } else {
                tvDebugInfo.setVisibility(View.GONE);
            }
        } else {
            // An engine init failure shows the retry page with code -600005.
            pageErrorProcess(-600005);
            //展示错误页
            Logger.error(TAG, "init Engine Fail");
        }
    }

    /**
     * 展示错误页并上报，点击重试
     */
    public void pageErrorProcess(int errorCode) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.showShareError(errorCode);
        // A click shows loading again and reruns the bundle check; only success then starts the
        // engine again.
        tipsView.setOnClickListener(view -> {
            tipsView.showLoading(true);
            checkBundle();
        });
        pageExport("rct_error_page_expose", 0);
    }

    @Override
    public void callSuperOnBackPress() {
        super.onBackPressed();
    }


    @Override
    public String getActivityName() {
        // Empty for the base page; CommonHippyActivity returns the module name instead.
        return "";
    }

    protected boolean isFullScreen() {
        return "yes".equals(full);
    }

    protected String getPageTitle() {
        return title;
    }

    @Override
    public String getOtherInfo() {
        return moduleName;
    }

}
