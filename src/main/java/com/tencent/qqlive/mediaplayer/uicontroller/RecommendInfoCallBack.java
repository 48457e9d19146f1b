/*
 * Handles the result of a recommendation request, with the local cache entry
 * default_recommend_cache as a fallback. A successful result with enough items replaces the cache;
 * a failure or a short result uses the cached copy instead. Whichever info is chosen is handed to
 * the controller and shown when the state is JUST_NEED_SHOW or NEED_REQUEST, and the state then
 * becomes REQUEST_END.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.info.InfoCallBack;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class RecommendInfoCallBack
  extends InfoCallBack<RecommendInfo>
{
  final UIController controller;

  RecommendInfoCallBack(UIController controller)
  {
    this.controller = controller;
  }

  public void onFailure(RecommendInfo info)
  {
    QLogUtil.printTag("", 0, 20, "MediaPlayerMgr", "[recommendinfo] errorcode =" + info.getCgiCode() + " errMsg =" + info.getErrMsg());
    RecommendInfo cached = (RecommendInfo)LocalCache.get(TencentVideo.getApplicationContext()).getAsObject("default_recommend_cache");
    // With no cached copy, a failure changes nothing, and the recommendation state stays as it
    // was.
    if (cached != null)
    {
      this.controller.SetmIsGetRecommandInfo(cached);
      if (((this.controller.mRecommadState == UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW) || (this.controller.mRecommadState == UIControllerListener.RECOMMANDSTATE.NEED_REQUEST)) && (this.controller.mUiManager != null)) {
        this.controller.mUiManager.showRecommand(cached);
      }
      this.controller.mRecommadState = UIControllerListener.RECOMMANDSTATE.REQUEST_END;
      // mIsRecommand ends false on this path, even though cached items may have been shown; on
      // success it ends true.
      this.controller.mIsRecommand = false;
    }
  }

  public void onSuccess(RecommendInfo info)
  {
    QLogUtil.printTag("", 0, 50, "MediaPlayerMgr", "[recommendinfo]recommend size" + info.getCoverItemsList().size());
    int size = info.getCoverItemsList().size();
    RecommendInfo recommendInfo;
    // Not enough items for one full row: fall back to the cached recommendations
    if ((Utils.getScreenOrientation(this.controller.mContext) == 1 ? size / 4 : size / 6) <= 0)
    {
      recommendInfo = (RecommendInfo)LocalCache.get(TencentVideo.getApplicationContext()).getAsObject("default_recommend_cache");
      if (recommendInfo == null) {
        // A short result with no cache returns with the state and mIsRecommand untouched.
        return;
      }
    }
    else
    {
      // Only a result that passes the row check is written to the cache, so a short result never
      // overwrites a cached one.
      LocalCache.get(TencentVideo.getApplicationContext()).put("default_recommend_cache", info);
      recommendInfo = info;
    }
    this.controller.SetmIsGetRecommandInfo(recommendInfo);
    if (((this.controller.mRecommadState == UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW) || (this.controller.mRecommadState == UIControllerListener.RECOMMANDSTATE.NEED_REQUEST)) && (this.controller.mUiManager != null)) {
      this.controller.mUiManager.showRecommand(recommendInfo);
    }
    this.controller.mRecommadState = UIControllerListener.RECOMMANDSTATE.REQUEST_END;
    this.controller.mIsRecommand = true;
  }
}
