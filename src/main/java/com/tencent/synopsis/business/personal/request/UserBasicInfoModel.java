/*
 * Fetches the signed-in user's basic info, extra info and watch list with one protocol request and
 * caches the three results for readers. loadData sends a request only when none is pending,
 * tracked by pendingRequestId under the object lock. onResult clears the cache, fills it if the
 * reply is a UserBasicInfoResponse, clears the pending id and then notifies listeners. Each getter
 * reads under the same lock.
 */
package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Account;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExtraInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserBasicInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserBasicInfoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.params.CommonParams;

import java.util.List;

public class UserBasicInfoModel extends ProtocolRequest implements ResultCallback {
  private ExtraInfo extraInfo;
  private List<VideoWatchInfo> watchList;
  private UserInfo userInfo;
  /**
   * -1 means no request is in flight. Any other value is the sequence id of the request still
   * outstanding.
   */
  private int pendingRequestId = -1;

  public synchronized UserInfo getUserInfo() {
    return userInfo;
  }

  public synchronized ExtraInfo getExtraInfo() {
    return extraInfo;
  }

  public synchronized List<VideoWatchInfo> getWatchList() {
    return watchList;
  }


  public void loadData() {
    synchronized (this) {
      // Calls made while a request is outstanding do nothing, so at most one request from this
      // model is in flight at a time.
      if (pendingRequestId == -1) {
        UserBasicInfoRequest request = new UserBasicInfoRequest();
        request.sence = "usercenter";
        Account account = new Account();
        account.accountid = CommonParams.encrypt(LoginManager.getInstance().getInnerUserId());
        account.accounttype = "vuid";
        account.vuid = 0;
        request.account = account;
        pendingRequestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequestWithParam(pendingRequestId, 62512,
                request, this);

        Logger.info("UserBasicInfoModel", "loadData(), account=" + account);
        Logger.verbose("UserBasicInfoModel",
                "loadData(), hasInnerCookie=" + (LoginManager.getInstance().getInnerCookie() != null));
      }
    }

  }

  @Override
  public void onResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
    Logger.info("UserBasicInfoModel",
            "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
    synchronized (this) {
      // The cache is cleared before the response is checked, so an error or an unexpected response
      // type leaves all three getters returning null.
      extraInfo = null;
      userInfo = null;
      watchList = null;

      if (response instanceof UserBasicInfoResponse) {
        UserBasicInfoResponse userInfoResponse = (UserBasicInfoResponse) response;
        extraInfo = userInfoResponse.extraInfo;
        userInfo = userInfoResponse.userInfo;
        watchList = userInfoResponse.watchList;
      }

      // Reset inside the lock, so the next loadData call can send a new request.
      pendingRequestId = -1;
    }
    // Listeners are notified outside the lock, with the error code passed through and fixed true
    // and false flags.
    notifyLoadFinish(this, errorCode, true, false);
  }
}
