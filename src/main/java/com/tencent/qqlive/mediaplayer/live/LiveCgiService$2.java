package com.tencent.qqlive.mediaplayer.live;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/**
 * Error listener. It retries by alternating between the master and reserve hosts, and reports
 * failure once the retry budget is spent.
 */
class LiveCgiService$2
  implements Response.ErrorListener
{
  final LiveCgiService this$0;
  
  LiveCgiService$2(LiveCgiService service)
  {
    this.this$0 = service;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService" + "livecgi error = " + error);
    QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "getModuleId=" + this.this$0.getModuleId());
    // Starting from 1 (set after a success), counts 1, 2 and 3 retry. That gives three retries,
    // going to reserve, master, reserve.
    if (this.this$0.getUrlRetryCount <= 3)
    {
      // Switch between the master and the reserve host before retrying
      if (this.this$0.mMasterorSlaveUrl == LiveCgiService.Urlstate.MasterUrl) {
        this.this$0.mMasterorSlaveUrl = LiveCgiService.Urlstate.ReserverUrl;
      } else {
        this.this$0.mMasterorSlaveUrl = LiveCgiService.Urlstate.MasterUrl;
      }
      QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService change host, retry");
      this.this$0.getUrlRetryCount++;
      QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", "LiveCgiService retry count %d", new Object[] { Integer.valueOf(this.this$0.getUrlRetryCount) });
      this.this$0.execute();
      return;
    }
    // When counting started at 1, the count reported here is 4.
    HttpReporter.reportVolleyException(this.this$0.getModuleId(), this.this$0.requestUrl, error, null, this.this$0.getUrlRetryCount);
    LiveProgInfo info = new LiveProgInfo();
    info.setErrModule(10000);
    info.setRetCode(141001);
    info.setErrInfo("getvinfo retry count Limit exceeded!");
    this.this$0.mCallback.onFailure(this.this$0.mPlayerID, info);
  }
}
