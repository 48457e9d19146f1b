/*
 * Forwards each of the video SDK's five log calls to a Logger method with the same tag and text,
 * always returning 0.
 */
package com.tencent.synopsis.base;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlivebroadcast.log.Logger;

final class TvkLogListener implements TVKSDKMgr.OnLogListener {
  @Override
  public int v(String tag, String s) {
    Logger.warn(tag, s);
    return 0;
  }

  @Override
  public int d(String tag, String s) {
    Logger.verbose(tag, s);
    return 0;
  }

  @Override
  public int i(String tag, String s) {
    Logger.info(tag, s);
    return 0;
  }

  @Override
  public int w(String tag, String s) {
    Logger.debug(tag, s);
    return 0;
  }

  @Override
  public int e(String tag, String s) {
    Logger.error(tag, s);
    return 0;
  }
}
