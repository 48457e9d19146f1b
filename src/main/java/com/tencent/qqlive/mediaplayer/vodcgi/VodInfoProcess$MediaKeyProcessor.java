/*
 * Builds and sends a POST request for one video's media key and turns the reply into a play URL on
 * the shared VideoInfo. The constructor creates two listener objects around this instance, stores
 * the request parameters on the outer VodInfoProcess, and keeps the play id, handler and callback.
 * execute then reads the host chosen by mUseBkurl, builds the form parameters and headers, and
 * hands them to HttpUtils.post. Replies come back through those listeners, and parseOutput writes
 * either the error code and message or the first returned URL into the VideoInfo given to the
 * constructor.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class VodInfoProcess$MediaKeyProcessor {
  /**
   * Outer object whose mVodRequestParas this processor sets in the constructor and reads when
   * building each request.
   */
  final VodInfoProcess vodInfoProcess;
  int mGetUrlCount;
  Handler mMainHandler;
  int mMediaKeyProcessorPlayId;
  VideoInfoCallBack mMediaKeyProcessorCallBack;
  private Response.Listener<String> mMediaKeyResponseHandler;
  private Response.ErrorListener mMediaKeyErrorResponseHandler;
  /**
   * When true, getRequestUrl picks the backup host; it is false at construction, so the first
   * request goes to the primary host.
   */
  boolean mUseBkurl;
  private VideoInfo mVideoInfo;

  protected VodInfoProcess$MediaKeyProcessor(VodInfoProcess vodinfoprocess, int playID, Handler handler, VodRequestParas vodRequestParas, VideoInfo videoInfo, VideoInfoCallBack callBack) {
    this.vodInfoProcess = vodinfoprocess;
    // Each listener is given this instance so it can reach these fields when the POST completes;
    // both exist before execute can be called.
    this.mMediaKeyResponseHandler = new VodInfoProcess$MediaKeyProcessor$1(this);
    this.mMediaKeyErrorResponseHandler = new VodInfoProcess$MediaKeyProcessor$2(this);

    this.mMediaKeyProcessorPlayId = 0;
    this.mMediaKeyProcessorPlayId = playID;
    // Overwrites the outer object's request parameters, so creating a processor replaces whatever
    // another processor of the same VodInfoProcess had stored there.
    this.vodInfoProcess.mVodRequestParas = vodRequestParas;
    this.mUseBkurl = false;
    this.mVideoInfo = videoInfo;
    this.mMainHandler = handler;
    this.mGetUrlCount = 0;
    this.mMediaKeyProcessorCallBack = callBack;
  }

  /**
   * Host, parameters and headers are read from the current state at call time, so toggling
   * mUseBkurl or changing the request parameters takes effect only on the next execute.
   */
  protected void execute() {
    String requestUrl = this.getRequestUrl();
    RequestParams para = this.getQueryParams();

    QLogUtil.printTag("VodInfoProcess.java", 522, 40, "MediaPlayerMgr", "[getvkey] getRequestUrl = " + requestUrl);
    QLogUtil.printTag("VodInfoProcess.java", 522, 40, "MediaPlayerMgr", "[getvkey] getQueryParams = " + para.toString());
    HttpUtils.post(requestUrl, para, this.getHeaders(), this.mMediaKeyResponseHandler, this.mMediaKeyErrorResponseHandler);
  }

  protected RequestParams getQueryParams() {
    // Starts from the caller's extra parameters. When mOriginalUpc is non-empty and the request
    // map exists, that map's entries are merged into the returned extras map, replacing keys with
    // the same name; if there are no extras, the map itself is used.
    Map<String, String> parasMap = this.vodInfoProcess.mVodRequestParas.getExtraParamsMap();
    if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null) {
      if (parasMap != null) {
        parasMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
      } else {
        parasMap = TencentVideo.mFreeNetFlowRequestMap;
      }
    }

    RequestParams params = new RequestParams(parasMap);
    params.put("vid", this.vodInfoProcess.mVodRequestParas.getVid());
    params.put("filename", this.mVideoInfo.getFileName());
    // An empty string is sent when no current definition is set, so a missing definition does not
    // throw here.
    params.put("format", this.mVideoInfo.getCurDefinition() == null ? "" : String.valueOf(this.mVideoInfo.getCurDefinition().getmDefnId()));
    params.put("vt", String.valueOf(this.mVideoInfo.getFirstCdnId()));
    params.put("otype", "json");
    params.put("platform", PlayerStrategy.getPlatform());
    params.put("uin", this.vodInfoProcess.mVodRequestParas.getUin());
    // A fresh random double on each call makes every request body differ.
    params.put("randnum", String.valueOf(Math.random()));
    params.put("guid", TencentVideo.getStaGuid());
    params.put("linkver", "1");
    // path, spip and spport are added only on a mobile network, under the same mOriginalUpc and
    // map condition as above, and only when there is at least one reference URL. Each value is the
    // list entries joined by '|' in list order; for example, two entries with ports 80 and 8080
    // give spport "80|8080".
    if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null && VcSystemInfo.isNetworkTypeMobile(TencentVideo.getApplicationContext()) && this.mVideoInfo.getUrlList() != null && this.mVideoInfo.getUrlList().size() > 0) {
      VideoInfo.ReferUrl referUrl = (VideoInfo.ReferUrl)this.mVideoInfo.getUrlList().get(0);
      String pathString = referUrl.getPath();
      String spPortString = String.valueOf(referUrl.getSpPort());
      String spIPString = referUrl.getSpip();

      for(int i = 1; i < this.mVideoInfo.getUrlList().size(); ++i) {
        VideoInfo.ReferUrl referUrl1 = (VideoInfo.ReferUrl)this.mVideoInfo.getUrlList().get(i);
        pathString = pathString + "|" + referUrl1.getPath();
        spPortString = spPortString + "|" + String.valueOf(referUrl1.getSpPort());
        spIPString = spIPString + "|" + referUrl1.getSpip();
      }

      params.put("path", pathString);
      params.put("spip", spIPString);
      params.put("spport", spPortString);
    }

    // The default is "5.1". encrypt_ver 65 maps to "4.1" and 66 maps to "4.2"; any other value
    // keeps the default.
    String encryptVerString = "5.1";
    if (65 == MediaPlayerConfig.PlayerConfig.encrypt_ver) {
      encryptVerString = "4.1";
    } else if (66 == MediaPlayerConfig.PlayerConfig.encrypt_ver) {
      encryptVerString = "4.2";
    }

    params.put("appVer", PlayerStrategy.getPlayerVersion());
    params.put("encryptVer", encryptVerString);

    // The key is computed from the same request parameters and vid that are sent above.
    String ckey = VodInfoProcess.genCkey(this.vodInfoProcess.mVodRequestParas, this.vodInfoProcess.mVodRequestParas.getVid());
    params.put("cKey", ckey);

    return params;
  }

  protected String getRequestUrl() {
    String url;
    if (mUseBkurl) {
      url = ConfigUrl.vkey_cgi_host_bk;
    } else {
      url = ConfigUrl.vkey_cgi_host;
    }
    return url;
  }

  /**
   * Escapes the raw reply before parsing. A nonzero err copies the code and message onto
   * mVideoInfo and leaves its play URL unchanged, while err 0 stores the first URL in the list.
   * Returns the same object passed to the constructor, and JSONException propagates to the caller.
   */
  protected VideoInfo parseOutput(String output) throws JSONException {
    String escapedOutput = HttpUtils.escapeQZOutputJson(output);
    VodInfoProcess.MediaKey mediaKey = VodInfoProcess.parserMediaKey(escapedOutput);
    if (mediaKey.getErr() != 0) {
      mVideoInfo.setCgiCode(mediaKey.getErr());
      mVideoInfo.setErrMsg(mediaKey.getErrMsg());
    } else {
      //设置videoInfo可用参数
      mVideoInfo.setPlayUrl(((String) mediaKey.getUrlList().get(0)).toString());
    }

    return mVideoInfo;
  }

  /**
   * The Cookie header is added only when the request parameters exist and their login cookie is
   * non-empty; otherwise only the User-Agent header is sent.
   */
  private Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("User-Agent", "qqlive");
    String loginCookie;
    if (vodInfoProcess.mVodRequestParas != null && !TextUtils.isEmpty(vodInfoProcess.mVodRequestParas.getLoginCookie())) {
      loginCookie = vodInfoProcess.mVodRequestParas.getLoginCookie();
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "cookie is set");
      headers.put("Cookie", loginCookie);
    } else {
      QLogUtil.printTag("VodInfoProcess.java", 0, 40, "MediaPlayerMgr", "cookie is empty");
    }

    return headers;
  }
}
