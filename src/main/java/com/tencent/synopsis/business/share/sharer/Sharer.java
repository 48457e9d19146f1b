/*
 * Base type for one share target, plus the enum naming every target. isAvailable tells whether a
 * target can be used, as ShareHelper.isPlatformAvailable asks, and share delivers its result
 * through the given ShareListener.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.synopsis.business.share.bean.ShareObj;

public abstract class Sharer {
    public enum SharePlatform {
        SU_KAN,
        WEI_XIN,
        WEI_XIN_CIRCLE,
        QQ_FRIEND,
        QQ_ZONE,
        SINA_WEIBO,
        COPY;

        /**
         * Linear scan over values(); returns null for an ordinal outside 0 to 6, e.g. 7.
         * Reordering the constants changes which platform a stored ordinal maps to.
         */
        public static SharePlatform fromOrdinal(int ordinal) {
            SharePlatform result = null;
            SharePlatform[] values = SharePlatform.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                SharePlatform value = values[i];
                if (value.ordinal() == ordinal) {
                    result = value;
                    break;
                }
            }
            return result;
        }

        /**
         * Maps a platform to the module id ShareHelper reports for a panel share; a null platform
         * gives an empty string.
         */
        public static String getReportName(SharePlatform sharePlatform) {
            String reportName = "";
            if (sharePlatform == null) {
                return reportName;
            }

            switch (sharePlatform) {
                case SU_KAN:
                    reportName = "share_synopsis";
                    break;
                case WEI_XIN:
                    reportName = "share_wxsession";
                    break;
                case WEI_XIN_CIRCLE:
                    reportName = "share_wxtimeline";
                    break;
                case QQ_FRIEND:
                    reportName = "share_qq";
                    break;
                case QQ_ZONE:
                    reportName = "share_qzone";
                    break;
                case SINA_WEIBO:
                    reportName = "share_weibo";
                    break;
                case COPY:
                    reportName = "share_copyurl";
                    break;
            }
            return reportName;
        }
    }

    public abstract boolean isAvailable();

    public abstract void share(ShareObj shareObj, ShareListener listener);
}
