/*
 * Opens a detail page by handing the given URL to whatever activity handles an ACTION_VIEW intent
 * for it, and defines the VIPChargeScene constants, each carrying an integer code.
 */
package com.tencent.synopsis.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qqlivebroadcast.log.Logger;

public final class QQLiveInteractUtil {

    /**
     * 打开VOD详情页
     *
     * @param context 上下文
     * @param url     跳转链接
     * @param scene   计费场景
     */
    public static void launchVODDetail(Context context, String url, VIPChargeScene scene) {
        try {
            Logger.info("QQLiveInteractUtil", "launchVODDetail url:" + url);
            // Any failure, such as no activity able to handle the URL or a null context or url, is
            // caught and logged, so callers get no signal that nothing opened.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.errorWithThrowable("QQLiveInteractUtil", e);
        }
    }

    /**
     * 计费场景
     */
    public enum VIPChargeScene {

        SKIP(1),
        TRY_PLAY_SMALL(170),
        TRY_PLAY_FULL_SCREEN(171);

        private int code;

        VIPChargeScene(int code) {
            this.code = code;
        }
    }
}
