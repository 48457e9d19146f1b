package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;

/**
 * Makes the image capture the player uses.
 */
public class PlayerImageCaptureFactory {
    public static IPlayerImageCapture CreatePlayerImageCaptrue(Context context) {
        return new PlayerImageCapture(context);
    }
}
