package com.tencent.synopsis.business.player.model;

/**
 * 侧边栏类型
 */
public enum SideBarType {
    /**
     * Adding or reordering constants changes the ordinal() and compareTo results of the constants
     * after them.
     */
    FULL_SCREEN_SHARE,      //全屏分享
    DEFINITION,             //清晰度
    VID_LIST,               //选集
    TV_SERIES_LIST,         //电视剧列表
    RECOMMEND_VIDEO,        //推荐视频
    DEFINITION_TOAST,       //切换清晰度提示
    CARRIER_TOAST,          //清晰度网络环境提示
    SPEED_RATIO_TOAST,      //倍数提示
    TRY_PLAY_FINISH,        //试看结束
    SPEED_RATIO,            //倍数
    IMMERSION_DEFINITION,   //沉浸式清晰度
    IMMERSION_RATIO         //沉浸式倍数
}
