/*
 * Stand-in for the hot-fix SDK's switches (outside, the maker's, not served): no patch is ever
 * fetched or applied.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static boolean enableHotfix = false;
    public static String strNotificationDownloading = "正在下载";

    public static void installTinker() {
    }
}
