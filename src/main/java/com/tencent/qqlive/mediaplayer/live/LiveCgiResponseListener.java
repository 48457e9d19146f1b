/*
 * Handles a successful live CGI response. It logs timings and reports the request with status 200.
 * For a non-empty body it either re-requests on a server time error or resets the retry state it
 * shares with the error listener and parses the body on the shared thread pool.
 */
package com.tencent.qqlive.mediaplayer.live;

import android.net.ParseException;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.android.volley.Response.Listener;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class LiveCgiResponseListener
  implements Response.Listener<String>
{
  final LiveCgiService service;
  private long mStartTime = 0L;
  private long mReadStartTime = 0L;
  private long mReadEndTime = 0L;
  private int mRetry = 0;
  
  LiveCgiResponseListener(LiveCgiService service)
  {
    this.service = service;
  }
  
  @Override
  public void onResponse(String response)
  {
    int connectTime = (int)(this.mReadStartTime - this.mStartTime);
    int readTime = (int)(this.mReadEndTime - this.mReadStartTime);
    QLogUtil.printTag("LiveCgiService.java", 0, 40, "MediaPlayerMgr", "moduleId=" + this.service.getModuleId() + ",connectTime=" + connectTime + ",readTime=" + readTime + ",Retry=" + this.mRetry);
    HttpReporter.reportDuration(TencentVideo.getApplicationContext(), this.service.getModuleId(), this.service.requestUrl, 0, 0, 0, 200);
    if ((response != null) && (response.length() > 0))
    {
      try
      {
        // Re-request a limited number of times when the server reports a time error
        if ((this.service.isServerTimeErr(response)) && (this.service.retryErr32Times < 3))
        {
          QLogUtil.printTag("LiveCgiService.java", 0, 20, "MediaPlayerMgr", String.format("[err85]On success:ResponseBody = %s,", new Object[] { response }));
          this.service.execute();
          this.service.retryErr32Times++;
          return;
        }
        this.service.retryErr32Times = 0;
      }
      catch (ParseException e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
        LiveProgInfo info = new LiveProgInfo();
        info.setErrModule(10000);
        info.setErrInfo(e.getMessage());
        info.setRetCode(121008);
        this.service.mCallback.onFailure(this.service.mPlayerID, info);
        return;
      }
      // The next error sequence then starts from the master host with a count of 1.
      this.service.mMasterorSlaveUrl = LiveCgiService.Urlstate.MasterUrl;
      this.service.getUrlRetryCount = 1;
      try
      {
        // A Throwable from handing the task to the pool is only logged, so the callback is not
        // called; a null or empty body likewise calls nothing.
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new LiveCgiService$1$1(this, response));
      }
      catch (Throwable e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
    }
  }
}
