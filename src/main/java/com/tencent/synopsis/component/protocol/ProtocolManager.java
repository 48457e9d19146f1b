/*
 * Process-wide gateway to the protocol layer, created on the first getInstance call. It passes
 * requests and cancels to ProtocolWrapper. At construction and after each login or logout, it
 * rebuilds one LoginResult (version code, GUID, login tokens, numeric QQ id) and hands it to
 * setServer with the current server. As the response listener, it handles finished requests in
 * onResponse: it may switch server and may flag expired tokens, then it calls the request's
 * ResultCallback and reports the outcome.
 */
package com.tencent.synopsis.component.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.net.ProtocolUtils;
import com.tencent.common.util.AppInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.Exchange;
import com.tencent.qqlivebroadcast.net.net.LoginResult;
import com.tencent.qqlivebroadcast.net.net.NetWorkTask;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.ProtocolWrapper;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;
import com.tencent.synopsis.component.reporter.api.JceReportWrapper;
import com.tencent.synopsis.component.reporter.bean.NetworkReportBean;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.component.switchnet.ServerSwitchManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

public class ProtocolManager implements LoginManager.LoginStateListener, ProtocolWrapper.ResponseListener {

  private static final String TAG = "zjce.ProtocolManager";
  /**
   * Volatile so that the double-checked getInstance never gives another thread a reference to a
   * manager that is only partly built.
   */
  private static volatile ProtocolManager instance = null;
  /**
   * One LoginResult serves the manager's whole life; refreshLoginInfo refills this same object and
   * passes it to ProtocolWrapper again.
   */
  private LoginResult requestInfo = new LoginResult();

  private ProtocolManager() {
    requestInfo.code = AppUtils.getVersionCode();
    requestInfo.message = GuidManager.getInstance().getGuid();
    requestInfo.loginTokens = buildLoginTokens();
    requestInfo.timeStamp = getUin();
    ProtocolWrapper.getInstance(SYNApplication.getAppContext())
        .setServer(ServerSwitchManager.getInstance().getServer(), requestInfo);
    ProtocolWrapper.getInstance(SYNApplication.getAppContext()).addResponseListener(this);
    LoginManager.getInstance().addLoginListener(this);
  }

  public static ProtocolManager getInstance() {
    // The unlocked check skips the lock once the instance exists. The second check, inside the
    // lock, stops two threads that both saw null from each building a manager.
    if (instance == null) {
      synchronized (ProtocolManager.class) {
        if (instance == null) {
          instance = new ProtocolManager();
        }
      }
    }

    return instance;
  }

  public int sendRequest(int cmdId, JceStruct stData, ResultCallback ic) {
    return sendRequestWithParam(cmdId, -1, stData, ic);
  }

  public int sendRequestWithParam(int cmdId, int param, JceStruct stData, ResultCallback ic) {
    // The returned id is the one loaders store, later pass to cancelRequest and compare against in
    // their onResult.
    return ProtocolWrapper.getInstance(SYNApplication.getAppContext())
        .sendRequest(cmdId, param, stData, ic);
  }

  public void cancelRequest(int netId) {
    ProtocolWrapper.getInstance(SYNApplication.getAppContext()).cancelRequest(netId);
  }

  private void reportResponse(NetWorkTask task, int netId, int errCode, JceStruct stReq, JceStruct stRsp) {
    // Stays -1 unless both request and response are present, so a failed exchange is still
    // reported, with retcode -1.
    int retcode = -1;
    if (stRsp != null && stReq != null) {
      retcode = ProtocolPackage.getRetCodeFromObject(stRsp);
      // Only in debuggable builds does a non-zero retcode show a toast; e.g. command id 4660 with
      // retcode 5 gives "CMD:0x1234,errCode:5".
      if (retcode != 0 && AppInfo.isDebuggable(SYNApplication.getAppContext())) {
        String errString = String.format("CMD:0x%X,errCode:%d", task.getCmdId(), retcode);
        Logger.debug(TAG, "reportJce  errString = " + errString);
        ToastUtil.showLongToast(SYNApplication.getAppContext(), errString);
      }
    }
    JceReportWrapper.reportJceRequest(new NetworkReportBean(task, errCode, retcode));
  }

  /**
   * Returns 0 for a null, empty or non-digit id, and for a digit string too long for a long, where
   * parseLong throws. For example, "10001" gives 10001.
   */
  private static long getUin() {
    long l = 0;
    String uid = LoginManager.getInstance().getQQLoginId();
    if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
      try {
        l = Long.parseLong(uid);
      } catch (NumberFormatException ignored) {
      }
    }
    return l;
  }

  /**
   * Builds zero to four tokens in a fixed order: Wx (type 100), inner session (type 9), QQ key
   * (type 1), QQ vsession (type 7). When nobody is logged in, the list is empty. Values become
   * bytes through String.getBytes in the platform default charset.
   */
  private static ArrayList<LoginToken> buildLoginTokens() {
    ArrayList<LoginToken> rst = new ArrayList<LoginToken>();
    if (LoginManager.getInstance().isWXLogined()) {
      WxAccount wxAccount = LoginManager.getInstance().getWXAccountInfo();
      if (wxAccount != null) {
        String openid = wxAccount.getOpenId();
        String accessToken = wxAccount.getAccessToken();
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
          LoginToken loginToken = new LoginToken();
          loginToken.TokenAppID = "YOUR_WX_APP_ID";
          loginToken.TokenKeyType = 100;
          loginToken.TokenUin = openid;
          loginToken.TokenValue = accessToken.getBytes();
          // IsMainLogin follows the current login type: 1 marks the Wx token here, and 2 marks
          // both QQ tokens below. The type 9 inner token is never main.
          loginToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 1);
          rst.add(loginToken);
        }
      }
    }
    if (LoginManager.getInstance().isLogined2()) {
      LoginToken jumpToken = new LoginToken();
      jumpToken.TokenAppID = ProtocolUtils.appId;
      jumpToken.TokenKeyType = 9;
      jumpToken.TokenUin = LoginManager.getInstance().getInnerUserId();
      jumpToken.TokenValue = LoginManager.getInstance().getInnerSession().getBytes();
      jumpToken.IsMainLogin = false;
      rst.add(jumpToken);
    }
    if (LoginManager.getInstance().isQQLogined()) {
      QQAccount qqAccount = LoginManager.getInstance().getQQUserInfo();
      Logger.verbose(TAG, "QQ isLogin!");
      if (qqAccount != null) {
        Logger.verbose(TAG, "Account info" + qqAccount.toString());
        String qq = qqAccount.getToken();
        String pskey = qqAccount.getInnerVuid();
        // A QQ account adds up to two tokens, one for each non-empty value, and both use getToken
        // as TokenUin. An empty getInnerVuid skips only the type 1 token.
        if (!TextUtils.isEmpty(pskey)) {
          LoginToken loginToken = new LoginToken();
          loginToken.TokenAppID = ProtocolUtils.appId;
          loginToken.TokenKeyType = 1;
          loginToken.TokenUin = qq;
          loginToken.TokenValue = pskey.getBytes();
          loginToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
          rst.add(loginToken);
        }
        String vsession = qqAccount.getVsessionKey();
        if (!TextUtils.isEmpty(vsession)) {
          LoginToken vsessionToken = new LoginToken();
          vsessionToken.TokenAppID = ProtocolUtils.appId;
          vsessionToken.TokenKeyType = 7;
          vsessionToken.TokenUin = qq;
          vsessionToken.TokenValue = vsession.getBytes();
          vsessionToken.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
          rst.add(vsessionToken);
        }
      }
    }
    return rst;
  }

  /**
   * The steps run in a fixed order: an optional server switch, the token-expiry check, the
   * caller's ResultCallback, and then the report.
   */
  @Override
  public void onResponse(NetWorkTask task, Exchange exchange, int netId, int errCode, JceStruct stReq, ResponseHead responseHead, JceStruct stRsp, long uin, boolean isNeedChangeNetWork) {
    Logger.verbose(TAG, "onProtocolFinish ,errCode:" + errCode);
    // The switch completes before the callback runs, so a caller reacting to the failure already
    // finds the next server and fresh tokens set on ProtocolWrapper.
    if (isNeedChangeNetWork) {
      resetNetworkAndRefresh();
      Logger.info(TAG, "onProtocolFinish ,isNeedChangeNetWork:" + isNeedChangeNetWork + " errCode:" + errCode);
    }
    // For errCode 1015006, the login is marked overdue at once for login type 1; for other types,
    // only if checkUin accepts the response's uin.
    if (errCode == 1015006) {
      if (LoginManager.getInstance().getLoginType() == 1) {
        LoginManager.getInstance().onTokenOverdue("NetWorkTask.onFinish");
      } else if (LoginManager.getInstance().checkUin(uin)) {
        LoginManager.getInstance().onTokenOverdue("NetWorkTask.onFinish");
      }
    }
    ResultCallback callback = exchange.response;
    if (callback != null) {
      callback.onResult(netId, errCode, stReq, stRsp);
    }
    reportResponse(task, netId, errCode, stReq, stRsp);
  }

  /**
   * Login finish and logout finish both rebuild the tokens and push them to ProtocolWrapper; login
   * cancel and VIP events change nothing.
   */
  @Override
  public void onLoginFinish(int i, String s) {
    refreshLoginInfo();
  }

  @Override
  public void onLoginCancel(int i) { }

  @Override
  public void onLogoutFinish(int i, String s) {
    refreshLoginInfo();
  }

  @Override
  public void onGetVipInfo(int i) { }

  /**
   * Refills requestInfo in the same order as the constructor, then re-reads the server from
   * ServerSwitchManager and passes both to ProtocolWrapper.
   */
  public void refreshLoginInfo() {
    if (requestInfo == null) {
      requestInfo = new LoginResult();
    }
    requestInfo.code = AppUtils.getVersionCode();
    requestInfo.message = GuidManager.getInstance().getGuid();
    requestInfo.loginTokens = buildLoginTokens();
    requestInfo.timeStamp = getUin();
    ProtocolWrapper.getInstance(SYNApplication.getAppContext())
        .setServer(ServerSwitchManager.getInstance().getServer(), requestInfo);
  }

  public void resetNetworkAndRefresh() {
    // nextServer runs first, so refreshLoginInfo, which reads the server from ServerSwitchManager,
    // sends whatever server that now reports, together with newly built tokens.
    NACManager.getInstance().nextServer();
    refreshLoginInfo();
  }
}
