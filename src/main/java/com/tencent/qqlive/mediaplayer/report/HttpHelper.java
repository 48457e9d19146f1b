package com.tencent.qqlive.mediaplayer.report;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

/** Url helpers of the player's requests. */
public class HttpHelper {
    /**
     * The url with the keys every play request carries (guid, platform, sdtfrom, player version)
     * added where it has none of them.
     */
    public static String urlAddGeneralKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        appendIfAbsent(uri, builder, "guid", TencentVideo.getStaGuid());
        appendIfAbsent(uri, builder, "platform", PlayerStrategy.getPlatform());
        appendIfAbsent(uri, builder, "sdtfrom", PlayerStrategy.getSdtfrom());
        appendIfAbsent(uri, builder, "playerver", PlayerStrategy.getPlayerVersion());
        return builder.build().toString();
    }

    private static void appendIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        if (uri.getQueryParameter(key) == null && !TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
