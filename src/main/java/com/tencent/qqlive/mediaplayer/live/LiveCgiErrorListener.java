/*
 * Handles a failed live CGI request by reading and changing the LiveCgiService's host choice,
 * retry count, request URL, callback and player id directly. While the retry count is at most 3,
 * each error flips the host between master and reserve, raises the count and sends the request
 * again. Past that, it reports the error with the count and calls onFailure.
 */
package com.tencent.qqlive.mediaplayer.live;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class LiveCgiErrorListener
  implements Response.ErrorListener
{
  final LiveCgiService service;
  
  LiveCgiErrorListener(LiveCgiService service)
  {
    this.service = service;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService" + "livecgi error = " + error);
    QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "getModuleId=" + this.service.getModuleId());
    // From a count of 1, as a successful response leaves it, errors at 1, 2 and 3 each retry; the
    // fourth straight error, at 4, fails with code 141001.
    if (this.service.getUrlRetryCount <= 3)
    {
      // Switch between the master and the reserve host before retrying
      if (this.service.mMasterorSlaveUrl == LiveCgiService.Urlstate.MasterUrl) {
        this.service.mMasterorSlaveUrl = LiveCgiService.Urlstate.ReserverUrl;
      } else {
        this.service.mMasterorSlaveUrl = LiveCgiService.Urlstate.MasterUrl;
      }
      QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService change host, retry");
      this.service.getUrlRetryCount++;
      QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService retry count %d", new Object[] { Integer.valueOf(this.service.getUrlRetryCount) });
      this.service.execute();
      return;
    }
    HttpReporter.reportVolleyException(this.service.getModuleId(), this.service.requestUrl, error, null, this.service.getUrlRetryCount);
    LiveProgInfo info = new LiveProgInfo();
    info.setErrModule(10000);
    info.setRetCode(141001);
    info.setErrInfo("getvinfo retry count Limit exceeded!");
    this.service.mCallback.onFailure(this.service.mPlayerID, info);
  }
}
