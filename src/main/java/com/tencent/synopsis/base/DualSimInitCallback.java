/*
 * Receives the dual-SIM SDK's init callbacks. When init finishes, the SDK's guid is logged and
 * stored as GuidManager's tag. When adapter fetch finishes, the adapter flag is logged whether or
 * not the fetch succeeded.
 */
package com.tencent.synopsis.base;

import com.tencent.common.account.GuidManager;
import com.tencent.qqlivebroadcast.log.Logger;

import dualsim.common.DualSimManager;
import dualsim.common.InitCallback;

final class DualSimInitCallback implements InitCallback {

  @Override
  public void onInitFinished() {
    Logger.info("TMDUALSDK",
        "getGuid-onfinished:" + DualSimManager.getSinglgInstance().getGuid());
    GuidManager.getInstance().setTag(DualSimManager.getSinglgInstance().getGuid());
  }

  @Override
  public void onAdapterFetchFinished(boolean isFetchSucceed) {
    Logger.info("TMDUALSDK",
        "isAdapter-onfinished:" + DualSimManager.getSinglgInstance().isAdapter());
  }
}
