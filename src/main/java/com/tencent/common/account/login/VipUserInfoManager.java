/*
 * Fetches and caches VIP info for a vuid and reports a result code to a single listener. Work runs
 * as a VipInfoRequestTask on ThreadManager, and onResponse updates the cache under the instance
 * lock. Once info is cached, later failures other than server code -11 report 0, so callers keep
 * using the old data.
 */
package com.tencent.common.account.login;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.net.RequestCallback;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfoResponse;

public class VipUserInfoManager implements RequestCallback {

    public interface VipInfoListener {
        public void onVipInfoResult(int resultCode);
    }

    public static VipUserInfoManager getInstance() {
        if (instance == null) {
            synchronized (VipUserInfoManager.class) {
                if (instance == null) {
                    instance = new VipUserInfoManager();
                }
            }
        }
        return instance;
    }

    private static VipUserInfoManager instance;

    private VipInfoListener listener;

    VipUserInfo vipUserInfo = null;

    private VipUserInfoManager() {

    }

    /**
     * An empty vuid is rejected at once with -802 on the caller's thread; otherwise a
     * VipInfoRequestTask holding this manager is handed to ThreadManager.
     */
    public void refreshVipUserInfo(String mLoginAccountVuId) {
        Logger.info("zlogin.VIPUserInfoModel", "refreshVipUserInfo:" + mLoginAccountVuId);
        if (TextUtils.isEmpty(mLoginAccountVuId)) {
            if (listener != null) {
                listener.onVipInfoResult(-802);
            }
        } else {
            synchronized (this) {
                ThreadManager.getInstance().execute(new VipInfoRequestTask(this, mLoginAccountVuId));
            }
        }
    }

    /**
     * Drops the cache so later failures report their real codes instead of 0.
     */
    public void clearVipUserInfo() {
        vipUserInfo = null;
    }


    @Override
    public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.info("zlogin.VIPUserInfoModel", "onProtocolRequestFinish:" + errorCode);
        synchronized (this) {
            if (errorCode == 0 && response != null) {
                VipUserInfoResponse vipResponse = (VipUserInfoResponse) response;
                if (vipResponse.errCode != 0) {
                    if (vipResponse.errCode == -11) {
                        if (listener != null) {
                            listener.onVipInfoResult(-895);
                        }
                    } else {
                        if (vipUserInfo != null) {
                            if (listener != null) {
                                listener.onVipInfoResult(0);
                            }
                        } else {
                            if (listener != null) {
                                listener.onVipInfoResult(vipResponse.errCode);
                            }
                        }
                    }
                } else {
                    vipUserInfo = vipResponse.vipUserInfo;
                    if (listener != null) {
                        listener.onVipInfoResult(0);
                    }

                }

            } else {
                if (vipUserInfo != null) {
                    if (listener != null) {
                        listener.onVipInfoResult(0);
                    }
                } else {
                    if (listener != null) {
                        listener.onVipInfoResult(errorCode);
                    }
                }

            }
        }
    }

    /**
     * Returns the last successfully fetched info, or null before any success or after
     * clearVipUserInfo.
     */
    public VipUserInfo getVipUserInfo() {
        return vipUserInfo;
    }

    public void setListener(VipInfoListener listener) {
        this.listener = listener;
    }

}
