/*
 * Maps a share platform to the Sharer that handles it. Most platforms reuse a singleton, the two
 * WeChat platforms get a new object on every call, and unlisted values yield null.
 */
package com.tencent.synopsis.business.share.sharer;

import android.support.annotation.Nullable;

import com.tencent.synopsis.business.share.bean.ShareObj;

/**
 * 根据渠道选择使用的分享实例
 */
public class SharerFactory {

    /**
     * platform must not be null, because switching on a null enum throws NullPointerException.
     * shareObj matters only for QQ_ZONE.
     */
    public static Sharer create(Sharer.SharePlatform platform, @Nullable ShareObj shareObj) {
        Sharer sharer;
        switch (platform) {
            case COPY :
                sharer = ClipboardSharer.getInstance();
                break;
            case QQ_FRIEND:
                sharer = QQFriendSharer.getInstance();
                break;
            case WEI_XIN:
                sharer = new WeiXinFriendsSharer();
                break;
            case WEI_XIN_CIRCLE:
                sharer = new WeiXinCircleSharer();
                break;
            case QQ_ZONE:
                // QQ Zone image shares go to QQFriendSharer, so they are sent and reported as
                // QQ_FRIEND. A null shareObj counts as non-image and gets QZoneSharer.
                if (shareObj != null && shareObj.getShareContentType() == ShareObj.ShareContentType.IMAGE){
                    sharer = QQFriendSharer.getInstance();
                } else {
                    sharer = QZoneSharer.getInstance();
                }
                break;
            case SINA_WEIBO:
                sharer = SinaWeiboSharer.getInstance();
                break;
            case SU_KAN:
                sharer = SuKanSharer.getInstance();
                break;
            default:
                // Platforms not listed above get no sharer, and null is returned to the caller.
                sharer = null;
                break;
        }
        return sharer;
    }
}
