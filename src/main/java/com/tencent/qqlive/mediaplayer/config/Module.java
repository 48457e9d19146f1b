/*
 * Declares fixed int codes; each JSON_EXCEPTION code is its base code plus one, for example 309
 * and 310.
 */
package com.tencent.qqlive.mediaplayer.config;

public class Module {

    public static final int GET_AD_CONFIG = 309;
    public static final int GET_AD_CONFIG_JSON_EXCEPTION = 310;
    public static final int GET_PLAYER_CONFIG = 243;
    public static final int GET_PLAYER_CONFIG_JSON_EXCEPTION = 244;
}
