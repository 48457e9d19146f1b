/*
 * Maps platform kinds to fixed int codes: 0 for other, 1 to 5 for phone and tablet apps, and 11 to
 * 14 plus 101 for TV builds. Because of the gaps after 5 and 14, no single numeric range covers
 * every valid code.
 */
package com.tencent.qqlive.mediaplayer.config;

public class PlatformForOZ {
    public static final int OTHER = 0;
    public static final int IPAD_APP = 1;
    public static final int ANDROID_PAD = 2;
    public static final int ANDROID_PHONE = 3;
    public static final int IPHONE_APP = 4;
    public static final int WINDOWS_PHONE = 5;
    
    public static final int TV_TCL = 11;            // 彩电版钛金
    public static final int TV_KONKA = 12;          // 彩电版康佳
    public static final int TV_SKYWORTH = 13;       // 彩电版创维
    public static final int TV_HISENSE = 14;        // 彩电版海信
    public static final int TV_QQHD = 101;          // QQ影音海马 
}
