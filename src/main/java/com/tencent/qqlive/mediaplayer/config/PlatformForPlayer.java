/*
 * Integer codes naming the platform a player runs on; the codes run 0 to 6 and then 9, so 7 and 8
 * are unassigned here.
 */
package com.tencent.qqlive.mediaplayer.config;

public class PlatformForPlayer {
    public static final int IPAD_HTML5 = 0;
    public static final int PC_FLASH = 1;
    public static final int ANDROID_PHONE_APP = 2;
    public static final int IPAD_APP = 3;
    public static final int IPHONE_APP = 4;
    public static final int ANDROID_PAD_APP = 5;
    
    public static final int QQLIVE_PC_CLIENT = 6;
    
    public static final int TV = 9;
};
