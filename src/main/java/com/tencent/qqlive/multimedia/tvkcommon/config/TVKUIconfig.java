package com.tencent.qqlive.multimedia.tvkcommon.config;

/**
 * Settings of the player's own views. SubTitleConfig: the subtitle text sizes (sp), the space
 * between its lines, its margins at the bottom and the sides (dp), all at the reference screen
 * width mRefWidth (px), and the most characters a line holds (Chinese, English, Thai).
 */
public class TVKUIconfig {

    public static class SubTitleConfig {
        public static int mTextSize = 14;
        public static int mEnTextSize = 13;
        public static int mTextSpace = 5;
        public static int mTextAlignBotton = 19;
        public static int mTextAlignLeft = 100;
        public static int mTextAlignRight = 100;
        public static int mRefWidth = 1920;
        public static int MAX_COUNT = 24;
        public static int MAX_EN_COUNT = 60;
        public static int MAX_THAI_COUNT = 48;
    }
}
