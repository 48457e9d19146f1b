/*
 * Exposes native app features to Hippy JavaScript and pushes native state changes back to it. Each
 * @HippyMethod reads its arguments from a HippyMap, checks them, and settles the Promise with a
 * JSON result from HippyNativeJsApi.buildResult, either directly or by passing the promise inside
 * a callback object. The constructor registers this object with the login, like, attention and
 * book managers and with the "hippy_bus" EventBus. Those callbacks build HippyMaps and send them
 * through the current engine's EventDispatcher as named events: onActionLogin, onItemChange,
 * msgReceiver and onShareFinish. Every method except msgSend returns without doing anything when
 * the promise is null.
 */
package com.tencent.synopsis.component.hippy.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyInstanceLifecycleEventListener;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.hippy.HippyFloatingPlayerActivity;
import com.tencent.synopsis.component.hippy.event.HippyEvent;
import com.tencent.synopsis.component.hippy.event.HippyMessageEvent;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.BookManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * JavaScript calls these methods under this module name, which is the same string as CLASSNAME.
 */
@HippyNativeModule(name = "SYNRCTJSApi")
public class SYNHippyModel extends HippyNativeModuleBase implements LoginManager.LoginStateListener, HippyInstanceLifecycleEventListener, AttentionManager.AttentionListener,
        BookManager.BookListener, LikeManager.LikeListener {
  public static final String CLASSNAME = "SYNRCTJSApi";
  public static final String TAG = "SYNHippyModel";
  public static final String HIPPY_LOG_TAG = "SYNHippy_NativeLog";
  public static final String ON_HIPPY_MSG = "params";

  /**
   * Templates for results: %d takes the code and %s the message, and RESULT_FORMAT appends a third
   * %s as extra JSON members. For example, String.format(RESULT_NORMAL, 0, "ok") gives {"code":0,
   * "message":"ok"}.
   */
  public static final String RESULT_NORMAL = "{\"code\":%d, \"message\":\"%s\"}";
  public static final String RESULT_FORMAT = "{\"code\":%d, \"message\":\"%s\", %s}";

  /**
   * Values for the code field: 0 means success, and 1 means an app-side error such as a missing or
   * bad parameter.
   */
  public static final int RET_CODE_OK = 0;
  public static final int RET_CODE_ERROR_APP = 1;

  /**
   * activity is the hosting screen that goBack finishes and that share dialogs and the floating
   * player start from. engineManager supplies the engine context for every event sent to
   * JavaScript.
   */
  private Activity activity;
  private EventBus eventBus;
  private HippyEngineManager engineManager;

  public SYNHippyModel(HippyEngineContext context, Activity activity, HippyEngineManager engineManager) {
    super(context);
    this.activity = activity;
    this.engineManager = engineManager;
    // All listener registration happens here. onInstanceDestroy undoes only the event bus
    // registration.
    context.addInstanceLifecycleEventListener(this);
    LoginManager.getInstance().addLoginListener(this);
    LikeManager.getInstance().addListener(this);
    AttentionManager.getInstance().addListener(this);
    BookManager.getInstance().addListener(this);
    // This is the same named bus that msgSend and themeSelect post to, so this module receives its
    // own HippyMessageEvents.
    eventBus = EventBusRegistry.get("hippy_bus");
    eventBus.register(this);
  }

  /**
   * Replaces the manager that every later native-to-JS event uses to find the current engine
   * context.
   */
  public void setHippyEngineManager(HippyEngineManager hippyEngineManager) {
    this.engineManager = hippyEngineManager;
  }

  @HippyMethod(name = "getMainCookie")
  public void getMainCookie(Promise promise) {
    Logger.info(TAG, "getMainCookie");
    // HippyNativeJsApi receives a callback object that wraps the promise, not the promise itself.
    // The same pattern is used by most methods below.
    if (promise != null)
      HippyNativeJsApi.getMainCookie(new MainCookiePromiseCallback(this, promise));
  }

  @HippyMethod(name = "openURL")
  public void openURL(HippyMap map, Promise promise) {

    Logger.info(TAG, "openURL");
    // Without a promise nothing is opened, because no result could be reported.
    if (promise == null) {
      return;
    }
    final String actionUrl = map.getString("url");
    int instanceId = map.getInt("instanceid");

    if (TextUtils.isEmpty(actionUrl)) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "Param error:actionUrl", null));
      return;
    }
    // The URL is trimmed before its route name is extracted. A route name of null rejects the call
    // with code 1.
    final String newActionUrl = actionUrl.trim();
    final String actionName = ActionManager.extractRoute(newActionUrl);
    final String param = map.getString("param");
    if (actionName == null) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "Param error: actionName", null));
      return;
    }

    // An immersion route that carries a param first tries to open the feed directly. Any exception
    // while parsing or opening falls back to routeAction. If that also fails, control drops to the
    // generic path below, which calls routeAction a second time.
    if (actionName.equals("immersion") && !StringUtil.isEmptyString(param)) {
      try {
        // param must be a JSON object. If it has no feeds member, get returns null, and fromJson
        // then returns null, which is passed on unchanged to openFeedAction.
        JsonElement feedsItem = new JsonParser().parse(param).getAsJsonObject().get("feeds");
        Gson gson = new Gson();
        FeedsItem feeds = gson.fromJson(feedsItem, FeedsItem.class);
        Action action = new Action();
        action.url = newActionUrl;
        ActionManager.openFeedAction(action, SYNApplication.getTopActivity(), feeds);
        promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "打开成功", null));
        return;
      } catch (Exception e) {
        if (ActionManager.routeAction(newActionUrl, SYNApplication.getTopActivity(), actionName)) {
          promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "打开成功", null));
          return;
        }
      }
    }

    // Generic chain: route the URL inside the app; otherwise start an ACTION_VIEW intent for it
    // from the top activity; otherwise reject, because there is no activity to start from.
    if (ActionManager.routeAction(newActionUrl, SYNApplication.getTopActivity(), actionName)) {
      promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "打开成功", null));
    } else if (SYNApplication.getTopActivity() != null) {
      SYNApplication.getTopActivity().startActivity(new Intent("android.intent.action.VIEW", Uri
              .parse(newActionUrl)));
      promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "打开成功", null));
    } else {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "unknown error: activity null", null));
    }
  }

  @HippyMethod(name = "nativeLog")
  public void nativeLog(HippyMap map, Promise promise) {
    Logger.info(TAG, "nativeLog");
    if (promise != null) {
      // logLevel and logContent are forwarded exactly as getString returns them.
      HippyNativeJsApi.writeLog(map.getString("logLevel"), map
              .getString("logContent"), new NativeLogPromiseCallback(this, promise));
    }
  }

  @HippyMethod(name = "getAppInfo")
  public void getAppInfo(Promise promise) {
    Logger.info(TAG, "getAppInfo");
    if (promise != null)
      HippyNativeJsApi.getDeviceInfo(new AppInfoPromiseCallback(this, promise));
  }

  @HippyMethod(name = "getEnvironment")
  public void getEnvironment(Promise promise) {
    Logger.info(TAG, "getEnvironment");
    if (promise != null)
      HippyNativeJsApi.getEnvironment(new EnvironmentPromiseCallback(this, promise));
  }

  @HippyMethod(name = "reportLog")
  public void reportLog(HippyMap map, Promise promise) {
    Logger.info(TAG, "reportLog");
    if (promise == null) {
      return;
    }
    // A missing eventID is not rejected here; only a missing eventParam map is.
    String eventId = map.getString("eventID");
    HippyMap hippyMap = map.getMap("eventParam");
    if (hippyMap == null) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "Param error:null reportmap", null));
      return;
    }

    // Flattens eventParam into string pairs using each value's toString, so nested maps and
    // numbers arrive as their text form.
    HashMap<String, String> reportMap = new HashMap();
    Set entrySet = hippyMap.entrySet();
    for (Object item : entrySet) {
      Map.Entry entry = (Map.Entry) item;
      reportMap.put((String) entry.getKey(), entry.getValue().toString());
    }
    HippyNativeJsApi.reportLog(eventId, reportMap, new ReportLogPromiseCallback(this, promise));
  }

  @HippyMethod(name = "goBack")
  public void goBack(Promise promise) {
    Logger.info(TAG, "goBack");

    // Acts on the activity given at construction, not on whatever activity is currently on top.
    if (promise != null)
      HippyNativeJsApi.finishActivity(this.activity, new GoBackPromiseCallback(this, promise));
  }

  @HippyMethod(name = "login")
  public void login(HippyMap map, Promise promise) {
    Logger.info(TAG, "login");
    if (promise == null) {
      return;
    }
    // A user who is already logged in gets a rejection rather than a second login flow.
    if (LoginManager.getInstance().isLogined2()) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "user already login", null));
    } else {
      // The promise only confirms that login has started. The outcome reaches JavaScript later as
      // onActionLogin from onLoginFinish or onLoginCancel. When there is no top activity, the
      // promise is still resolved but no login screen opens.
      promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "start login", null));
      Activity activity = SYNApplication.getTopActivity();
      if (activity != null) {
        Intent intent = new Intent(activity, LoginFloatActivity.class);
        activity.startActivity(intent);
      }
    }
  }

  @HippyMethod(name = "getMainUserInfo")
  public void getMainUserInfo(Promise promise) {
    Logger.info(TAG, "getMainUserInfo");
    if (promise != null)
      HippyNativeJsApi.getMainUserInfo(new MainUserInfoPromiseCallback(this, promise));
  }

  @HippyMethod(name = "msgSend")
  public void msgSend(HippyMap map, Promise promise) {
    Logger.info(TAG, "msgSend");
    // Resolves first and then posts the map on hippy_bus. Every module registered there, including
    // this one, relays the map to JavaScript as msgReceiver through onHippyMsgSend.
    promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "msg send success", null));

    HippyMessageEvent event = new HippyMessageEvent("SYNHippyModel", map);
    eventBus.post(event);
  }

  @Subscribe
  public void onHippyMsgSend(HippyMessageEvent event) {
    Logger.info(TAG, "onHippyMsgSend");
    // Events with null data are dropped. Otherwise the map is sent unchanged to the engine that is
    // current at delivery time.
    if (event.getData() != null) {
      HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
      EventDispatcher dispatcher = engingeContext.getModuleManager()
              .getJavaScriptModule(EventDispatcher.class);
      dispatcher.receiveNativeEvent("msgReceiver", event.getData());
    }
  }

  @HippyMethod(name = "openSharePanel")
  public void openSharePanel(HippyMap map, Promise promise) {
    Logger.info(TAG, "openSharePanel");
    if (promise == null) {
      return;
    }
    // sharekey, vid and feedsid are forwarded without checks. The new ShareResultListener reports
    // the share outcome to JavaScript as onShareFinish.
    String dataKey = map.getString("sharekey");
    String mVideoId = map.getString("vid");
    String mFeedId = map.getString("feedsid");

    HippyNativeJsApi.showShareDialog(this.activity, dataKey, mVideoId, mFeedId, new OpenSharePanelPromiseCallback(this, promise), new ShareResultListener());
  }

  @HippyMethod(name = "shareContent")
  public void shareContent(HippyMap map, Promise promise) {
    Logger.info(TAG, "shareContent");
    if (promise != null)
      HippyNativeJsApi.shareWebPage(map.getString("sharekey"), map.getString("type"), new ShareContentPromiseCallback(this, promise), new ShareResultListener());
  }

  @HippyMethod(name = "openSharePanelWithImage")
  public void openSharePanelWithImage(HippyMap map, Promise promise) {
    Logger.info(TAG, "openSharePanelWithImage");
    if (promise == null) {
      return;
    }
    String imgBase64String = map.getString("imgbase64String");
    HippyNativeJsApi.showShareImageDialog(this.activity, imgBase64String, new OpenSharePanelWithImagePromiseCallback(this, promise), new ShareResultListener());
  }

  @HippyMethod(name = "shareImgTo")
  public void shareImgTo(HippyMap map, Promise promise) {
    Logger.info(TAG, "shareImgTo");
    if (promise != null) {
      // Reads the same imgbase64String key as openSharePanelWithImage, passed along with a target
      // type.
      String imgKey = map.getString("imgbase64String");
      String shareType = map.getString("type");
      HippyNativeJsApi.shareImage(imgKey, shareType, new ShareImgToPromiseCallback(this, promise), new ShareResultListener());
    }
  }

  @HippyMethod(name = "setItemSync")
  public void setItemSync(HippyMap map, Promise promise) {
    Logger.info(TAG, "onItemChange");
    if (promise == null) {
      return;
    }
    // Any exception thrown while reading or syncing is caught below and rejected with code 1 and
    // the exception text appended to the message.
    try {
      // Checks are layered: the outer map needs type and param, and param needs key, state and
      // number. Any gap rejects with code 1 before syncItemState runs.
      if (map == null || map.size() == 0) {
        promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "HippyMap参数为空", null));
        return;
      }
      if (!map.containsKey("type") || !map.containsKey("param")) {
        promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "HippyMap参数为空", null));
        return;
      }

      String type = map.getString("type");
      HippyMap param = map.getMap("param");
      if (param == null || param.size() == 0 || !param.containsKey("key") || !param.containsKey("state") || !param.containsKey("number")) {
        promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "param参数为空", null));
        return;
      }

      String key = param.getString("key");
      int state = param.getInt("state");
      String number = param.getString("number");
      // This is the same type and param shape that onLikeEvent, onAttentionEvent and onBookEvent
      // send back to JavaScript.
      HippyNativeJsApi.syncItemState(type, key, state, number, new SetItemSyncPromiseCallback(this, promise));
    } catch (Exception e) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "参数有问题--" + e.toString(), null));
    }
  }

  @HippyMethod(name = "openFloatingPlayer")
  public void openFloatingPlayer(HippyMap map, Promise promise) {
    Logger.info(TAG, "openFloatingPlayer");
    if (promise == null) {
      return;
    }
    String mVid = map.getString("vid");
    HippyMap hippyMap = map.getMap("context");
    String pageDescriptor = map.getString("page_descriptor");
    int mType = map.getInt("type");
    String nextList = map.getString("next_list");
    // Only a missing or empty vid settles the promise in this method; the success path starts the
    // activity without resolving it.
    if (TextUtils.isEmpty(mVid)) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "vid is null", null));
      return;
    }
    // The optional context map is flattened to strings. A missing map produces an empty HashMap
    // extra rather than no extra.
    HashMap<String, String> reportMap = new HashMap();
    Set entrySet = hippyMap != null ? hippyMap.entrySet() : new HashMap().entrySet();
    for (Object item : entrySet) {
      Map.Entry entry = (Map.Entry) item;
      reportMap.put(entry.getKey().toString(), entry.getValue()
              .toString());
    }
    Intent intent = new Intent(this.activity, HippyFloatingPlayerActivity.class);
    intent.putExtra("vid", mVid);
    intent.putExtra("context", reportMap);
    intent.putExtra("page_descriptor", pageDescriptor);
    intent.putExtra("type", mType);
    // Request code 0 with startActivityForResult sends the player's result back to the hosting
    // activity.
    this.activity.startActivityForResult(intent, 0);
  }

  @HippyMethod(name = "feedShareResult")
  public void feedShareResult(HippyMap map, Promise promise) {
    Logger.info(TAG, "feedShareResult");
    if (promise == null) {
      return;
    }
    String errCode = map.getString("errCode");
    HippyMap hippyMap = map.getMap("context");
    String pageDescriptor = map.getString("page_descriptor");
    String msg = map.getString("msg");
    // Only logs the reported outcome and acknowledges it; no other state changes here.
    Logger.info(TAG, "feedShareResult errCode=" + errCode + " context=" + hippyMap + " page_descriptor=" + pageDescriptor + " msg=" + msg);
    promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "feedShareResult sucess", null));
  }

  @HippyMethod(name = "refreshHomePage")
  public void refreshHomePage(HippyMap map, Promise promise) {
    Logger.info(TAG, "refreshHomePage");
    if (promise == null) {
      return;
    }
    HippyArray fragments = map.getArray("datakeys");
    boolean ret = true;
    // Every key is tried, even after one fails, and any single failure rejects the whole call. For
    // example, with keys [a, b] where b fails, a is still refreshed and the promise rejects.
    for (int i = 0; i < fragments.size(); i++) {
      String fragmentKey = fragments.getString(i);
      boolean isOk = HomeActivity.getInstance().refreshChannelData(fragmentKey);
      if (!isOk) {
        ret = false;
      }
    }
    if (!ret) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "refresh failed,data key invaild", null));
    } else {
      promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "refresh success", null));
    }
  }

  @HippyMethod(name = "themeSelect")
  public void themeSelect(HippyMap map, Promise promise) {
    if (promise == null) {
      return;
    }
    // Rejects with code 1 when either the bus field or the map is null. On success the bus is
    // looked up again by name rather than through the field.
    if (eventBus == null || map == null) {
      promise.reject(HippyNativeJsApi.buildResult(RET_CODE_ERROR_APP, "unknown error", null));
    } else {
      HippyEvent hippyEvent = new HippyEvent("SYNHippyModel", map);
      EventBusRegistry.get("hippy_bus").post(hippyEvent);
      promise.resolve(HippyNativeJsApi.buildResult(RET_CODE_OK, "success", null));
    }
  }

  @Override
  public void onLoginFinish(int errCode, String errMsg) {
    Logger.info(TAG, "onLogin finished,errcode:" + errCode + ",errMsg:" + errMsg);
    // Maps the login result to the errorCode that JavaScript receives: 0 means success and 2 means
    // any failure, while onLoginCancel sends 1. For example, errCode -3 becomes 2.
    int resultCode = errCode == 0 ? 0 : 2;
    HippyMap hippyMap = new HippyMap();
    hippyMap.pushInt("errorCode", resultCode);
    HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
    EventDispatcher dispatcher = engingeContext.getModuleManager()
            .getJavaScriptModule(EventDispatcher.class);
    dispatcher.receiveNativeEvent("onActionLogin", hippyMap);
  }

  @Override
  public void onLogoutFinish(int errCode, String errMsg) {
    Logger.info(TAG, "onLogoutFinish finished,errcode:" + errCode + ",errMsg:" + errMsg);
  }

  @Override
  public void onLoginCancel(int errCode) {
    Logger.info(TAG, "onLogin cancel");
    HippyMap hippyMap = new HippyMap();
    // The code 1 marks a cancel, separate from a failed login, which onLoginFinish reports as 2.
    hippyMap.pushInt("errorCode", 1);
    HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
    EventDispatcher dispatcher = engingeContext.getModuleManager()
            .getJavaScriptModule(EventDispatcher.class);
    dispatcher.receiveNativeEvent("onActionLogin", hippyMap);
  }

  @Override
  public void onGetVipInfo(int result) {
  }

  @Override
  public void onInstanceLoad(int instanceId) {
    Logger.info(TAG, "onInstanceLoad,var:" + instanceId);
  }

  @Override
  public void onInstanceResume(int instanceId) {
    Logger.info(TAG, "onInstanceResume,var:" + instanceId);
  }

  @Override
  public void onInstancePause(int instanceId) {
    Logger.info(TAG, "onInstancePause,var:" + instanceId);
  }

  @Override
  public void onInstanceDestroy(int instanceId) {
    // Called for any instance id; instanceId is only logged.
    Logger.info(TAG, "onInstanceDestroy,var:" + instanceId);
    // After this call the module stops relaying msgReceiver events, while the manager listeners
    // added in the constructor stay registered.
    eventBus.unregister(this);
  }

  @Override
  public void onLikeEvent(LikeItemRecord event) {
    // Builds {type:"like", param:{number, key, state}}, the same shape that setItemSync accepts,
    // so JavaScript sees like changes in the form it sends them.
    HippyMap hippyRootMap = new HippyMap();
    hippyRootMap.pushString("type", "like");
    HippyMap hippyParamsMap = new HippyMap();
    hippyParamsMap.pushString("number", event.number);
    hippyParamsMap.pushString("key", event.likeKey);
    hippyParamsMap.pushInt("state", event.likeState);
    hippyRootMap.pushMap("param", hippyParamsMap);
    Logger.info(TAG, "onItemChange" + hippyRootMap.toString());
    HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
    EventDispatcher dispatcher = engingeContext.getModuleManager()
            .getJavaScriptModule(EventDispatcher.class);
    dispatcher.receiveNativeEvent("onItemChange", hippyRootMap);
  }

  @Override
  public void onAttentionEvent(LikeItemState itemState) {
    // Same payload as onLikeEvent, but with type "follow", built from the attention state.
    HippyMap hippyRootMap = new HippyMap();
    hippyRootMap.pushString("type", "follow");
    HippyMap hippyParamsMap = new HippyMap();
    hippyParamsMap.pushString("number", itemState.number);
    hippyParamsMap.pushString("key", itemState.likeKey);
    hippyParamsMap.pushInt("state", itemState.likeState);
    hippyRootMap.pushMap("param", hippyParamsMap);
    Logger.info(TAG, "onItemChange" + hippyRootMap.toString());
    HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
    EventDispatcher dispatcher = engingeContext.getModuleManager()
            .getJavaScriptModule(EventDispatcher.class);
    dispatcher.receiveNativeEvent("onItemChange", hippyRootMap);
  }

  @Override
  public void onBookEvent(LikeItemSnapshot itemState) {
    // Same payload as onLikeEvent, but with type "book", built from the book snapshot.
    HippyMap hippyRootMap = new HippyMap();
    hippyRootMap.pushString("type", "book");
    HippyMap hippyParamsMap = new HippyMap();
    hippyParamsMap.pushString("number", itemState.number);
    hippyParamsMap.pushString("key", itemState.likeKey);
    hippyParamsMap.pushInt("state", itemState.likeState);
    hippyRootMap.pushMap("param", hippyParamsMap);
    Logger.info(TAG, "onItemChange" + hippyRootMap.toString());
    HippyEngineContext engingeContext = this.engineManager.getCurrentEngineContext();
    EventDispatcher dispatcher = engingeContext.getModuleManager()
            .getJavaScriptModule(EventDispatcher.class);
    dispatcher.receiveNativeEvent("onItemChange", hippyRootMap);
  }

  /**
   * Declared as an inner class so its callbacks can reach engineManager. Every outcome, whether
   * success, cancel or failure, ends with an onShareFinish event carrying sharekey and the share
   * type. Cancel and failure also show a toast. shareDataKey and getShareType come from
   * CommonJsapiShareListener.
   */
  public class ShareResultListener extends CommonJsapiShareListener {
    @Override
    public void onShareSuccess(Sharer.SharePlatform platform) {
      // The superclass callback runs first, before the event is built from shareDataKey.
      super.onShareSuccess(platform);
      HippyMap hippyMap = new HippyMap();
      hippyMap.pushString("sharekey", shareDataKey);
      hippyMap.pushString("type", getShareType(platform));
      HippyEngineContext engingeContext = engineManager.getCurrentEngineContext();
      EventDispatcher dispatcher = engingeContext.getModuleManager()
	  .getJavaScriptModule(EventDispatcher.class);
      dispatcher.receiveNativeEvent("onShareFinish", hippyMap);
    }

    @Override
    public void onShareCanceled(Sharer.SharePlatform platform) {
      super.onShareCanceled(platform);
      ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.tips_share_canceled);
      HippyMap hippyMap = new HippyMap();
      hippyMap.pushString("sharekey", shareDataKey);
      hippyMap.pushString("type", String.valueOf(getShareType(platform)));
      HippyEngineContext engingeContext = engineManager.getCurrentEngineContext();
      EventDispatcher dispatcher = engingeContext.getModuleManager()
	  .getJavaScriptModule(EventDispatcher.class);
      dispatcher.receiveNativeEvent("onShareFinish", hippyMap);
    }

    @Override
    public void onShareFailed(Sharer.SharePlatform platform, int errCode, String errMsg) {
      super.onShareFailed(platform, errCode, errMsg);
      // Toast choice: COPY failures get the copy-URL message. Other platforms get the error code,
      // or, in the not-installed case, a message that names the platform.
      if (platform != Sharer.SharePlatform.COPY) {
        if (errCode != -7) { // -7：客户端未安装
          ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext()
                  .getResources().getString(R.string.tips_share_failed, errCode));
        } else {
          // This stays empty for platforms outside the switch, so their toast shows no name.
          String platformName = "";
          switch (platform) {
            case WEI_XIN:
            case WEI_XIN_CIRCLE:
              platformName = SYNApplication.getAppContext().getResources()
                      .getString(R.string.share_platform_name_wechat);
              break;
            case QQ_FRIEND:
            case QQ_ZONE:
              platformName = SYNApplication.getAppContext().getResources()
                      .getString(R.string.share_platform_name_qq);
              break;
            case SINA_WEIBO:
              platformName = SYNApplication.getAppContext().getResources()
                      .getString(R.string.share_platform_name_weibo);
              break;
            default:
              break;
          }
          // This toast uses the top activity as its context, while the other toasts use the
          // application context.
          ToastUtil.showToast(SYNApplication.getTopActivity(), SYNApplication.getAppContext()
                  .getResources().getString(R.string.tips_share_platform_not_installed, platformName));
        }
      } else {
        ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.tips_copy_url_failed);
      }
      // The event is sent after the toast, for every failure including COPY.
      HippyMap hippyMap = new HippyMap();
      hippyMap.pushString("sharekey", shareDataKey);
      hippyMap.pushString("type", getShareType(platform));
      HippyEngineContext engingeContext = engineManager.getCurrentEngineContext();
      EventDispatcher dispatcher = engingeContext.getModuleManager()
              .getJavaScriptModule(EventDispatcher.class);
      dispatcher.receiveNativeEvent("onShareFinish", hippyMap);
    }
  }
}
