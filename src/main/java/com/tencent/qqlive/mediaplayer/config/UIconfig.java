package com.tencent.qqlive.mediaplayer.config;

/**
 * The player UI's settings: which controller scheme the UI uses, what the current controller
 * shows, and the subtitle layout on phones and TVs.
 */
public class UIconfig {
    /** The controller schemes; NONE_STYLE plays without the SDK's UI. */
    public enum SCHEME {
        NONE_STYLE, COMMON_STYLE, RECOMMAND_STYLE, LIMIT_STYPE
    }

    /** Clicks of the UI that are handed to the app. */
    public enum RESPANSESTATE {
        BACK_CLICK, BACK_CLICK_ON_FULLSCREEN, FEEDBACK_CLICK
    }

    /** What one controller scheme shows. */
    public static class CONFIG {
        public boolean mHaveController = true;
        public boolean mHaveRDBack = false;
        public boolean mHaveDlna = false;
        public boolean mHaveEspi = false;
        public boolean mHaveBackBtn = true;
        public boolean mHaveBackLiteBtn = false;
        public boolean mUseNewRecommend = false;
        public boolean mIsUseRecommend = false;
    }

    public static SCHEME mScheme = SCHEME.COMMON_STYLE;
    public static CONFIG mCurrentConfig = new CONFIG();
    public static boolean mIsAutoPlay = true;
    public static boolean mUseNewsRecommand = false;

    /** Whether the SDK's own player UI is used at all. */
    public static boolean isUseUI() {
        return mScheme != SCHEME.NONE_STYLE;
    }

    /** Subtitle layout on phones, in pixels of a screen mRefWidth wide. */
    public static class SubTitleConfig {
        public static int mTextSize = 36;
        public static int mEnTextSize = 28;
        public static int mTextSpace = 6;
        public static int mTextAlignBotton = 40;
        public static int mTextAlignLeft = 100;
        public static int mTextAlignRight = 100;
        public static int mRefWidth = 1280;
        public static int MAX_COUNT = 18;
        public static int MAX_EN_COUNT = 40;
    }

    /** Subtitle layout on TVs (1920 wide). */
    public static class SubTitleTVConfig {
        public static int mTextSize = 48;
        public static int mEnTextSize = 36;
        public static int mTextSpace = 8;
        public static int mTextAlignBotton = 60;
        public static int mTextAlignLeft = 100;
        public static int mTextAlignRight = 100;
        public static int MAX_COUNT = 24;
        public static int MAX_EN_COUNT = 56;
    }
}
