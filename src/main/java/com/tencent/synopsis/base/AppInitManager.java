/*
 * Drives app start-up through task lists keyed by trigger: application create, the first activity
 * resume, and the home screen. The static initializer builds the thread pool and registers every
 * list. Each run method executes its list once and then stores null under its key, so a repeat
 * call only logs and returns. Within a list, IO tasks go to the pool and the rest run on the
 * caller's thread in registration order. The create list does the bulk SDK setup in
 * initAppComponents. onAppExit cancels update downloads and schedules process exit.
 */
package com.tencent.synopsis.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.Utils;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.PlatformInfo;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.log.config.ReportConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.update.AppUpdateFacade;
import com.tencent.synopsis.config.ChannelConfig;
import com.tencent.synopsis.database.WatchRecordManager;
import com.tencent.synopsis.member.login.LoginRegistrar;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.FrescoInitializer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class AppInitManager {

  private static volatile boolean appStarted = false;
  /**
   * Set by markCoreInited, which the resume-time LazyInitTask calls from the pool.
   */
  private static volatile boolean coreInited = false;
  /**
   * Guards onAppExit so the exit sequence starts only once.
   */
  private static volatile boolean exiting = false;
  private static volatile int initState = 0;
  /**
   * Keys are InitTask.INIT_TYPE_* values; a null value means that list has already run.
   */
  private static SparseArray<ArrayList<InitTaskProxy>> taskLists;
  /**
   * Runs on the main looper and also serves message 5001 for pendingRunnable.
   */
  private static final Handler sMainHandler;
  private static LinkedList<Runnable> pendingMainTasks;

  private static ThreadPoolExecutor initExecutor;
  private static String cachedGuid;

  /**
   * Read and cleared by DelayedRunnableHandler on message 5001. Because the reference is weak, the
   * runnable is skipped if it has already been collected.
   */
  static WeakReference<Runnable> pendingRunnable;

  static {
    taskLists = new SparseArray<>();
    sMainHandler = new DelayedRunnableHandler(Looper.getMainLooper());
    pendingMainTasks = new LinkedList<>();

    // A core size of 0 with a 2-second keep-alive lets idle init threads end. Threads come from
    // InitThreadFactory.
    initExecutor = new ThreadPoolExecutor(
        0, 5, 2, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        new InitThreadFactory());
    // Registration happens here so every list exists before any run method can be called.
    registerCreateTasks();
    registerResumeTasks();
    registerHomeTasks();
  }

  private static void registerCreateTasks() {
    // Get-or-create keeps any list already stored under the key and appends to it.
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_ON_CREATE);
    if (tasks == null) {
      tasks = new ArrayList<InitTaskProxy>();
      taskLists.put(InitTask.INIT_TYPE_ON_CREATE, tasks);
    }
    InitTask createTask = new CreateInitTask("initInAppCreate");
    tasks.add(new InitTaskProxy(createTask));
  }

  private static void registerResumeTasks() {
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_ACTIVITY_ON_RESUME);
    if (tasks == null) {
      tasks = new ArrayList<InitTaskProxy>();
      taskLists.put(InitTask.INIT_TYPE_ACTIVITY_ON_RESUME, tasks);
    }

    // Lazy is handed to the pool first; InitConfig and then X5 run inline afterwards, in this
    // order.
    LazyInitTask lazyInitTask = new LazyInitTask("Lazy", InitTask.EXEC_THREAD_IO, 2);
    tasks.add(new InitTaskProxy(lazyInitTask));

    InitConfigTask initConfigTask = new InitConfigTask("InitConfig", InitTask.EXEC_THREAD_CURRENT,
        2);
    tasks.add(new InitTaskProxy(initConfigTask));

    X5InitTask x5InitTask = new X5InitTask("initTaskX5", InitTask.EXEC_THREAD_CURRENT, 2);
    tasks.add(new InitTaskProxy(x5InitTask));
  }

  private static void registerHomeTasks() {
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_HOME_TASK);
    if (tasks == null) {
      tasks = new ArrayList<>();
      taskLists.put(InitTask.INIT_TYPE_HOME_TASK, tasks);
    }

    PushInitTask pushInitTask = new PushInitTask("Push", InitTask.EXEC_THREAD_IO, 3);
    tasks.add(new InitTaskProxy(pushInitTask));
  }

  /**
   * Does not wait for pool tasks, so inline tasks can run alongside them.
   */
  private static void runTaskList(ArrayList<InitTaskProxy> tasks) {
    if (tasks == null) {
      return;
    }

    for (InitTaskProxy task : tasks) {
      if (InitTask.EXEC_THREAD_IO == task.getThreadType()) {
        initExecutor.execute(task);
      } else {
        task.run();
      }
    }
  }

  /**
   * 在 Application.onCreate() 中运行的初始化任务
   */
  public static void runOnCreateTasks() {
    // The single create task runs initAppComponents inline.
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_ON_CREATE);

    if (tasks == null) {
      Logger.error("zinit.AppInitManager", "no onCreateTask for run");
      return;
    }

    runTaskList(tasks);

    // Console logging follows the stored consoleLogEnabled flag, which is false when unset.
    ReportConfig config = new ReportConfig();
    config.enabled = SharedPrefUtil.getBoolean("consoleLogEnabled", false);
    Logger.init(SYNApplication.getAppContext(),
        CommonTools.getCurrentProcessName(), AppInfo.isDebuggable(SYNApplication.getAppContext()),
        AppInfo.getPackageName(SYNApplication.getAppContext()), null, config);

    // 任务只执行一次
    taskLists.put(InitTask.INIT_TYPE_ON_CREATE, null);
  }

  /**
   * 在 Activity.onResume 中运行的初始化任务
   */
  public static void runOnResumeTasks() {
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_ACTIVITY_ON_RESUME);
    if (tasks == null) {
      Logger.error("zinit.AppInitManager", "no onActivityOnResume for run");
      return;
    }

    runTaskList(tasks);

    // 任务只执行一次
    taskLists.put(InitTask.INIT_TYPE_ACTIVITY_ON_RESUME, null);
  }

  /**
   * 在主界面 onResume 时运行的初始化任务
   */
  public static void runOnHomeTasks() {
    ArrayList<InitTaskProxy> tasks = taskLists.get(InitTask.INIT_TYPE_HOME_TASK);
    if (tasks == null) {
      Logger.info("zinit.AppInitManager", "no onHomeResumeTask for run");
      return;
    }

    Logger.info("zinit.AppInitManager", "runOnHomeResumeTask");
    runTaskList(tasks);

    // 任务只执行一次
    taskLists.put(InitTask.INIT_TYPE_HOME_TASK, null);
  }

  public static void advanceInitState() {
    // Only moves 0 or 1 forward to 2; any other value, such as 3, is left unchanged.
    if (initState == 1 || initState == 0) {
      initState = 2;
    }
  }

  // 应用组件初始化
  static void initAppComponents() {
    // Runs on the thread that called runOnCreateTasks, and each step is a synchronous call in the
    // order written.
    Context context = SYNApplication.getAppContext();
    AccountConfig.setContext(context);
    AccountConfig.setAppType(AppUtils.getVersionCode());
    LoginRegistrar.register();

    reportStartupLog();

    initImageLoader(context);

    DeviceInfo2.initDisplayAndVersion(context);
    FrescoInitializer.init();
    ChannelConfig.getInstance().init(SYNApplication.getAppContext());
    ReportManager.init();
    PreferenceUtil.init(context);

    initTvkSdk(context);

    Utils.initParams(context);
    AppAdConfig.getInstance()
        .setSkipAdText(context.getResources().getString(R.string.player_ad_free_tips));

    GuidManager.getInstance().init();
    DeviceInfo2.initDisplayAndVersion(context);
    LitePal.initialize(context); //初始化sqllite

    WbSdk.install(context, new AuthInfo(context,
        "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")); //初始化微博sdk

    WatchRecordManager.init();

    //只在主进程中执行的init
    String currentProcessName = CommonTools.getCurrentProcessName();
    // Token refresh starts only in the process with this exact name; other processes of the app
    // skip it.
    if (currentProcessName.equals("com.tencent.synopsis")) {
      TokenRefreshManager.getInstance().init(context);
      TokenRefreshManager.getInstance().resume(0, TokenRefreshManager.statusActive);
    }

    DualSimInitializer.initDualSim(context);
  }

  private static void reportStartupLog() {
    ReportConfig config = new ReportConfig();
    config.enabled = SharedPrefUtil.getBoolean("consoleLogEnabled", false);
    Logger.init(SYNApplication.getAppContext(),
        AndroidUtils.getCurrentProcessName(), AppInfo.isDebuggable(SYNApplication.getAppContext()),
        AppInfo.getPackageName(SYNApplication.getAppContext()), null, config);
  }

  /**
   * NORM_PRIORITY - 2 gives priority 3. LIFO loads the most recently requested images first. Disk
   * cache files are named by MD5, and only one decoded size per image is kept in memory.
   */
  private static void initImageLoader(Context context) {
    ImageLoaderConfiguration config =
        new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs()
        .build();
    ImageLoader.getInstance().init(config);
  }

  static void markCoreInited() {
    // Synchronized so concurrent callers see a single transition; later calls change nothing.
    synchronized (AppInitManager.class) {
      if (!coreInited) {
        coreInited = true;
      }
    }
  }

  private static void initTvkSdk(Context context) {
    // SDK logs are routed through TvkLogListener, and debug mode is switched on only when
    // FeatureToggle is enabled.
    TVKSDKMgr.setOnLogListener(new TvkLogListener());
    if (FeatureToggle.isEnabled()) {
      TVKSDKMgr.setDebugEnable(true);
    }
    TVKSDKMgr.initSdkWithGuid(
        context,
        "YOUR_TVK_SDK_APP_KEY",
        PlatformInfo.getInstance().getOpenId(), getCachedGuid());

    TVKSDKMgr.setOnLogReportListener(SdkLogReportListener.getInstance());
  }

  // 获取guid，尚未获取guid的时候使用设备标识
  public static String getCachedGuid() {
    // The value is cached only when it is non-empty, with the guid preferred and the Android ID as
    // fallback. Example: a first call before any guid exists caches the Android ID, and later
    // calls return it without asking GuidManager again. If both are empty, the next call tries
    // again.
    if (TextUtils.isEmpty(cachedGuid)) {
      cachedGuid = GuidManager.getInstance().getGuid();
      if (TextUtils.isEmpty(cachedGuid)) {
        cachedGuid = DeviceInfo2.getAndroidId();
      }
    }
    return cachedGuid;
  }

  public static void onAppExit() {
    Logger.error("zinit.AppInitManager", "-----------onAppExit---------");
    // The check and the set share one lock, so a second or concurrent call logs and returns.
    synchronized (AppInitManager.class) {
      if (exiting) {
        Logger.info("zinit.AppInitManager", "onAppExit 0-0");
        return;
      }
      exiting = true;
    }
    Logger.info("zinit.AppInitManager", "onAppExit()");
    (new AppUpdateFacade(SYNApplication.getAppContext())).cancelDownload();

    // Exit runs 100 ms later on the main thread through ExitRunnable, after the download cancel
    // has been issued.
    sMainHandler.postDelayed(new ExitRunnable(), 100);
  }
}
