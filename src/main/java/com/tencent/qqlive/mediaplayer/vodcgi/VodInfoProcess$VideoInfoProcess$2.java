/*
 * Handles a failed video info request by switching hosts and retrying, and once retries run out,
 * sends a single error Message to the main handler. It does nothing if a reply was already parsed
 * (mParseLock) or if the callback was cancelled.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class VodInfoProcess$VideoInfoProcess$2 implements Response.ErrorListener {
  final VodInfoProcess$VideoInfoProcess videoInfoProcess;

  VodInfoProcess$VideoInfoProcess$2(VodInfoProcess$VideoInfoProcess process) {
    this.videoInfoProcess = process;
  }

  public void onErrorResponse(VolleyError throwable) {
    QLogUtil.printTag("VodInfoProcess.java", 0, 10, "MediaPlayerMgr", "videoinfo callback canceled: " + this.videoInfoProcess.mVideoInfoProcessCallBack.isCancelled());
    if (this.videoInfoProcess.vodInfoProcess.mParseLock) {
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "ErrorListener have callback,return!");
    }
    else if(this.videoInfoProcess.mVideoInfoProcessCallBack.isCancelled()) {
      return;
    }
    else {
      QLogUtil.printTag("VodInfoProcess.java", 679, 10, "MediaPlayerMgr", "[getvInfo]return = throwable = " + (throwable != null? throwable.toString():""));
      // Resets the em 85 retry count, so a later successful reply gets a fresh set of three
      // retries.
      this.videoInfoProcess.mErr85RetryCount = 0;
      // Each failure flips between the primary and backup hosts and increments mGetUrlCount, so a
      // new request is made for counts 0 through GET_URL_RETRY_MAX_COUNT inclusive. For example, a
      // maximum of 2 allows three retries before the error is reported.
      if(this.videoInfoProcess.mGetUrlCount <= VodInfoProcess.GET_URL_RETRY_MAX_COUNT) {
        this.videoInfoProcess.mUseBkurl = !this.videoInfoProcess.mUseBkurl;
        QLogUtil.printTag("VodInfoProcess.java", 0, 20, "MediaPlayerMgr", " change host, retry " + this.videoInfoProcess.mGetUrlCount);
        this.videoInfoProcess.mGetUrlCount = this.videoInfoProcess.mGetUrlCount + 1;
        this.videoInfoProcess.execute();
      }
      else {
        // The module id choice mirrors the success listener: true when the request went to the
        // open vinfo host.
        if (this.videoInfoProcess.mRequestUrl.equals(ConfigUrl.open_vinfo_cgi_host)) {
          QLogUtil.printTag("VodInfoProcess.java", 0, 10, "MediaPlayerMgr", "getModuleId=" + this.videoInfoProcess.getModuleId(true));
          HttpReporter.reportVolleyException(this.videoInfoProcess.getModuleId(true), this.videoInfoProcess.mRequestUrl + this.videoInfoProcess.mRequestParams.toString(), throwable, this.videoInfoProcess.mCkey, this.videoInfoProcess.mGetUrlCount);
        }
        else {
          QLogUtil.printTag("VodInfoProcess.java", 0, 10, "MediaPlayerMgr", "getModuleId=" + this.videoInfoProcess.getModuleId(false));
          HttpReporter.reportVolleyException(this.videoInfoProcess.getModuleId(false), this.videoInfoProcess.mRequestUrl + this.videoInfoProcess.mRequestParams.toString(), throwable, this.videoInfoProcess.mCkey, this.videoInfoProcess.mGetUrlCount);
        }

        int errcode = ErrorCodeUtil.getErrCodeByThrowable(throwable);
        String errMsg = throwable != null? throwable.toString():"";
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setCgiCode(errcode);
        videoInfo.setErrMsg(errMsg);
        videoInfo.setModelCode(111);
        if (this.videoInfoProcess.mRequestParams != null) {
          videoInfo.setExMsg(this.videoInfoProcess.mRequestParams.toString());
        }
        // Setting the lock before sending makes any late reply or error from an earlier attempt
        // return early in either listener.
        this.videoInfoProcess.vodInfoProcess.mParseLock = true;
        Message message = new Message();
        message.obj = videoInfo;
        message.what = 0;
        message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
        // arg2 10001 is used only for this case, when host-switching retries are exhausted; the
        // success listener's failure codes never use it.
        message.arg2 = 10001;
        this.videoInfoProcess.mMainHandler.sendMessage(message);
      }
    }
  }
}
