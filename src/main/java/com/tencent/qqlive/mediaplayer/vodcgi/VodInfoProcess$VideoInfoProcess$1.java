/*
 * Handles a successful HTTP reply to the video info request and turns it into a Message for the
 * main handler. After reporting timing, it drops the reply if one was already parsed (the outer
 * mParseLock) or if the callback was cancelled. It then branches on whether the body contains an
 * XML declaration. Each branch first checks for a failure reply with em 85 and type -3, which
 * saves server time, random key and elapsed real time in MediaPlayerConfig.PreFetchedParams and
 * re-runs execute, at most three times in a row. Otherwise it parses the body and sends what 1 or
 * 2 on success, or what 0 with a code in arg2 on failure; every message sent carries the play id
 * in arg1.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.android.volley.Response;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class VodInfoProcess$VideoInfoProcess$1 implements Response.Listener<String> {
  final VodInfoProcess$VideoInfoProcess videoInfoProcess;
  private long mStartTime = 0L;
  private long mReadEndTime = 0L;
  private long mReadStartTime = 0L;

  VodInfoProcess$VideoInfoProcess$1(VodInfoProcess$VideoInfoProcess process) {
    this.videoInfoProcess = process;
  }

  public void onResponse(String responseString) {
    QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "videoinfo callback canceled: " + this.videoInfoProcess.mVideoInfoProcessCallBack.isCancelled() + ", reponse: " + responseString);

    // Once any reply or final error has been parsed for this VodInfoProcess, later replies,
    // including replies to retries, return here before any reporting.
    if (this.videoInfoProcess.vodInfoProcess.mParseLock) {
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "have parsed,return!");
      return;
    }

    // Connect time is read start minus start, and read time is read end minus read start, both
    // narrowed to int.
    int connectTime = (int)(this.mReadStartTime - this.mStartTime);
    int readTime = (int)(this.mReadEndTime - this.mReadStartTime);

    // The module id given to the reporter depends on whether the request went to the open vinfo
    // host. The reported URL is the host, '?' and the parameter string, with status 200.
    if (this.videoInfoProcess.mRequestUrl.equals(ConfigUrl.open_vinfo_cgi_host)) {
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "moduleId=" + this.videoInfoProcess.getModuleId(true) + ",connectTime=" + connectTime + ",readTime=" + readTime + ",Retry=" + this.videoInfoProcess.mGetUrlCount);
      HttpReporter.reportDuration(TencentVideo.getApplicationContext(), this.videoInfoProcess.getModuleId(Boolean.valueOf(true)), this.videoInfoProcess.mRequestUrl + "?" + this.videoInfoProcess.mRequestParams.toString(), connectTime, readTime, this.videoInfoProcess.mGetUrlCount, 200, this.videoInfoProcess.mCkey);
    } else {
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "moduleId=" + this.videoInfoProcess.getModuleId(false) + ",connectTime=" + connectTime + ",readTime=" + readTime + ",Retry=" + this.videoInfoProcess.mGetUrlCount);
      HttpReporter.reportDuration(TencentVideo.getApplicationContext(), this.videoInfoProcess.getModuleId(Boolean.valueOf(false)), this.videoInfoProcess.mRequestUrl + "?" + this.videoInfoProcess.mRequestParams.toString(), connectTime, readTime, this.videoInfoProcess.mGetUrlCount, 200, this.videoInfoProcess.mCkey);
    }

    // Cancellation is checked only after reporting, so a cancelled request still records its
    // duration but produces no message.
    if (this.videoInfoProcess.mVideoInfoProcessCallBack.isCancelled()) {
      return;
    }

    // A reply arrived, so the host-switching retry count used by the error listener starts over.
    this.videoInfoProcess.mGetUrlCount = 0;

    // Any body without an XML declaration, including null, takes the JSON path. A null body skips
    // the retry check and goes straight to parseOutput.
    if (responseString == null || !responseString.contains("<?xml")) {
      try {
        // Up to three retries: when mErr85RetryCount is 0, 1 or 2, a matching reply re-executes
        // the request, and the fourth matching reply in a row is parsed normally. The count resets
        // whenever a reply is parsed, so the limit applies per run of consecutive matching
        // replies.
        if (this.videoInfoProcess.mErr85RetryCount < 3 && responseString != null && isErrCode85(responseString)) {
          ++this.videoInfoProcess.mErr85RetryCount;
          QLogUtil.printTag("VodInfoProcess.java", 679, 20, "MediaPlayerMgr", "[getvInfo] isErrCode85 time is wrong, retry :" + this.videoInfoProcess.mErr85RetryCount);
          this.videoInfoProcess.execute();
        } else {
          this.videoInfoProcess.mErr85RetryCount = 0;
          VideoInfo parsedVideoInfo = this.videoInfoProcess.parseOutput(responseString);
          // The lock is set as soon as a JSON parse returns, before the result is checked, so even
          // a reply with a nonzero cgi code blocks later replies. The XML path below does not set
          // it.
          this.videoInfoProcess.vodInfoProcess.mParseLock = true;

          if (null != parsedVideoInfo) {
            Message message = new Message();
            message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
            parsedVideoInfo.setModelCode(111);
            message.obj = parsedVideoInfo;

            // With cgi code 0, the info must still pass processVideoInfo. what becomes 2 only on a
            // mobile network with mOriginalUpc set, a request map containing the checked key, and
            // that map's type entry (read with default 0) not equal to 2; otherwise what is 1.
            if (0 == parsedVideoInfo.getCgiCode()) {
              if (this.videoInfoProcess.processVideoInfo(parsedVideoInfo)) {
                if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null && VcSystemInfo.isNetworkTypeMobile(TencentVideo.getApplicationContext()) && TencentVideo.mFreeNetFlowRequestMap.containsKey("unicom") && Utils.optInt(TencentVideo.mFreeNetFlowRequestMap.get("unicomtype"), 0) != 2) {
                  message.what = 2;
                } else {
                  message.what = 1;
                }
              } else {
                // If processVideoInfo rejects the info, no message is sent; instead the outer
                // handler thread, if one exists, is returned to the pool with its event handler.
                if (this.videoInfoProcess.vodInfoProcess.mHandlerThread != null) {
                  HandlerThreadPool.getInstance().recycle(this.videoInfoProcess.vodInfoProcess.mHandlerThread, this.videoInfoProcess.vodInfoProcess.mEventHandler);
                }

                return;
              }
            } else {
              // A nonzero cgi code is sent as what 0, with the info's module code in arg2.
              message.what = 0;
              message.arg2 = parsedVideoInfo.getModuleCode();
            }

            this.videoInfoProcess.mMainHandler.sendMessage(message);
          }
        }
      } catch (JSONException e) {
        // JSON failures, whether from the retry check or from parseOutput, are sent as what 0 with
        // arg2 10008, along with the raw reply and the request parameters. The parse lock is not
        // set on this path.
        QLogUtil.e("MediaPlayerMgr", e);
        Message message = new Message();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setModelCode(111);
        videoInfo.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
        videoInfo.setErrMsg(e.toString());
        videoInfo.setExInfo(responseString);
        if (this.videoInfoProcess.mRequestParams != null) {
          videoInfo.setExMsg(this.videoInfoProcess.mRequestParams.toString());
        }
        message.what = 0;
        message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
        message.arg2 = 10008;
        message.obj = videoInfo;
        this.videoInfoProcess.mMainHandler.sendMessage(message);
      } catch (Exception e) {
        // Any other exception produces a message of the same shape, but with arg2 40000.
        QLogUtil.e("MediaPlayerMgr", e);
        Message message = new Message();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
        videoInfo.setModelCode(111);
        videoInfo.setErrMsg(e.toString());
        videoInfo.setExInfo(responseString);
        if (this.videoInfoProcess.mRequestParams != null) {
          videoInfo.setExMsg(this.videoInfoProcess.mRequestParams.toString());
        }
        message.what = 0;
        message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
        message.arg2 = 40000;
        message.obj = videoInfo;
        this.videoInfoProcess.mMainHandler.sendMessage(message);
      }
    } else {
      try {
        // XML replies follow the same three-retry rule. If isXMLErrCode85 throws on malformed XML,
        // control goes to the catch below.
        if (this.videoInfoProcess.mErr85RetryCount < 3 && isXMLErrCode85(responseString)) {
          ++this.videoInfoProcess.mErr85RetryCount;
          QLogUtil.printTag("VodInfoProcess.java", 679, 20, "MediaPlayerMgr", "[getvInfo] isErrCode85 time is wrong, retry :" + this.videoInfoProcess.mErr85RetryCount);
          this.videoInfoProcess.execute();
        } else {
          this.videoInfoProcess.mErr85RetryCount = 0;
          VideoInfo videoInfo = this.videoInfoProcess.parseXmlOutput(responseString);
          if (null != videoInfo) {
            Message message = new Message();
            message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
            videoInfo.setModelCode(111);
            message.obj = videoInfo;

            if (0 == videoInfo.getCgiCode()) {
              if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null && VcSystemInfo.isNetworkTypeMobile(TencentVideo.getApplicationContext()) && TencentVideo.mFreeNetFlowRequestMap.containsKey("unicom") && Utils.optInt(TencentVideo.mFreeNetFlowRequestMap.get("unicomtype"), 0) != 2) {
                message.what = 2;
              } else {
                message.what = 1;
              }
            } else {
              message.what = 0;
              // For an XML reply with a nonzero cgi code, arg2 is always 10006 rather than the
              // info's module code.
              message.arg2 = 10006;
            }

            this.videoInfoProcess.mMainHandler.sendMessage(message);
          }
        }
      } catch (Exception e) {
        // Unlike the JSON catches, this message carries only the error code, with no error text,
        // raw reply or request parameters.
        QLogUtil.e("MediaPlayerMgr", e);
        Message message = new Message();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setModelCode(111);
        videoInfo.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
        message.what = 0;
        message.arg1 = this.videoInfoProcess.mVideoInfoProcessPlayId;
        message.arg2 = 40000;
        message.obj = videoInfo;
        this.videoInfoProcess.mMainHandler.sendMessage(message);
      }
    }
  }

  /**
   * Returns false unless s is "f". For em 85 with type -3, it saves curTime and rand when present
   * plus the current elapsed real time, then returns true. Any other failure returns true only
   * when retry is positive, e.g. {"s":"f","retry":1}. Throws JSONException if the escaped body is
   * not a JSON object.
   */
  private boolean isErrCode85(String vInfo) throws JSONException {
    boolean isErr85 = true;
    String escapeJson = HttpUtils.escapeQZOutputJson(vInfo);
    JSONObject json = new JSONObject(escapeJson);
    if (!"f".equals(json.optString("s"))) {
      return false;
    }

    if (json.optInt("em") == 85 && json.optInt("type") == -3) {
      if (json.has("curTime")) {
        MediaPlayerConfig.PreFetchedParams.sServerTime = json.optInt("curTime");
      }

      if (json.has("rand")) {
        MediaPlayerConfig.PreFetchedParams.sRandKey = json.getString("rand");
      }

      MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();

      return isErr85;
    }

    return json.has("retry") && json.optInt("retry", 0) > 0;
  }

  /**
   * XML counterpart that reads the first s, em and type elements. It needs an s element with a
   * text child or it throws. It returns true only for em 85 with type -3, saving curTime, rand and
   * elapsed time as isErrCode85 does; unlike the JSON version, it never looks at a retry field.
   */
  private boolean isXMLErrCode85(String vInfo) throws IOException, ParserConfigurationException, SAXException {
    boolean isErr85 = false;
    String escapeJson = HttpUtils.escapeQZOutputJson(vInfo);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Keep DOCTYPE declarations and entity expansion out of the server response parsing
    try {
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException ignored) {
      // feature not supported by this parser
    }
    factory.setExpandEntityReferences(false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(new InputSource(new StringReader(escapeJson)));
    NodeList nodeList = doc.getElementsByTagName("s");
    Node node = nodeList.item(0);
    String statusString = node.getFirstChild().getNodeValue();
    if (!"f".equals(statusString)) {
      return false;
    }

    NodeList emNodeList = doc.getElementsByTagName("em");
    NodeList typeNodeList = doc.getElementsByTagName("type");
    if (emNodeList.getLength() > 0 && typeNodeList.getLength() > 0) {
      // Element text is read with a default of 0, so both the em and type elements must exist and
      // have a text child to reach this comparison.
      int em = Utils.optInt(emNodeList.item(0).getFirstChild().getNodeValue(), 0);
      int type = Utils.optInt(typeNodeList.item(0).getFirstChild().getNodeValue(), 0);
      if (85 == em && -3 == type) {
        NodeList curTiemNodeList = doc.getElementsByTagName("curTime");

        if (null != curTiemNodeList && curTiemNodeList.getLength() > 0) {
          MediaPlayerConfig.PreFetchedParams.sServerTime = Utils.optInt(curTiemNodeList.item(0).getFirstChild().getNodeValue(), 0);
        }

        NodeList randNodeList = doc.getElementsByTagName("rand");

        if (null != randNodeList && randNodeList.getLength() > 0) {
          MediaPlayerConfig.PreFetchedParams.sRandKey = randNodeList.item(0).getFirstChild().getNodeValue();
        }

        MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();

        isErr85 = true;
      }
    }

    return isErr85;
  }
}
