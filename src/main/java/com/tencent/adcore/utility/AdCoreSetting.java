package com.tencent.adcore.utility;

/** Which app hosts the ad SDK; the UI and some rules differ by app. */
public class AdCoreSetting {
    public enum APP {
        VIDEO, TV, NEWS, SUKAN, WUTUOBANG, OTHER
    }
}
