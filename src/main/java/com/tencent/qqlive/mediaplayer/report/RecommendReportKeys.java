/*
 * Holds five keys for home-page recommendation reports; "vid" equals
 * PlayerVodProcessReportKeys.KEY_VID.
 */
package com.tencent.qqlive.mediaplayer.report;

/**
 * 首页推荐新参数定义
 */

public final class RecommendReportKeys {
    public static final String RLIST = "rlist";//曝光lid，luid列表
    public static final String RTYPE = "rtype";//区分是首播还是连播
    public static final String VID = "vid";//当为连播的时候，vid是当前拉取连播的视频id
    public static final String PAGE = "page";//固定为1，不使用这个字段
    public static final String CONFIG_ID = "config_id";//字段，只有推荐接口以及在列表页上报有，之前是在lid中
}
