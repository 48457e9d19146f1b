package com.tencent.qqlive.mediaplayer.config;

public class UIconfig {

    public enum RESPANSESTATE {
        BACK_CLICK, BACK_CLICK_ON_FULLSCREEN, FEEDBACK_CLICK
    }

    public enum SCHEME {
        COMMON_STYLE, LIMIT_STYPE, NONE_STYLE, RECOMMAND_STYLE
    }

    public static class SubTitleConfig {
    }

    public static class SubTitleTVConfig {
    }
}
