/*
 * Callbacks through which a sharer or share panel tells the caller about one share: the content
 * built, the platform chosen and how the share ended.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;

public interface ShareListener {

    /**
     * ClipboardSharer and WeiXinShareUtil both pass -6 as their failure code.
     */
    void onShareSuccess(SharePlatform platform);

    /**
     * @param platform  平台
     * @param errorCode 错误code
     * @param errorMsg  错误msg
     */

    void onShareFailed(SharePlatform platform, int errorCode, String errorMsg);

    void onShareCanceled(SharePlatform platform);

    void onGetShareObj(ShareReqInfo shareReqInfo, ShareObj shareObj);

    void onShareButtonClick(SharePlatform platform, ShareReqInfo shareReqInfo);
}
