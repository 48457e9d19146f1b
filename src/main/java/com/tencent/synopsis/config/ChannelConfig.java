/*
 * Resolves the app's channel number. init starts an AsyncTask that reads the first line of the
 * channel.ini asset, saves the parsed number under CHANNEL_ID and in memory, and notifies a weakly
 * held listener. getChannelId returns the in-memory value, loading it from preferences with
 * default 51 while it is still -1. isHotPatchApplicable checks that number against the
 * '|'-separated exclusion list that AppConfig stores.
 */
package com.tencent.synopsis.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.ListUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class ChannelConfig {
    private volatile static ChannelConfig instance;
    /**
     * -1 means the value is not loaded yet; the task and getChannelId both replace it.
     */
    private int channelId = -1;
    private Context context;
    /**
     * Held weakly, so a registered listener can be collected; the task skips the callback when it
     * is gone.
     */
    private WeakReference<ChannelListener> listenerRef;

    private ChannelConfig() {
    }

    public static ChannelConfig getInstance() {
        if (instance == null) {
            synchronized (ChannelConfig.class) {
                if (instance == null) {
                    instance = new ChannelConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // context must be set before execute, because doInBackground reads this field on the
        // worker thread.
        new ChannelLoadTask().execute();
    }

    public int getChannelId() {
        // Until the task finishes, this returns the value saved by an earlier run, or 51 if none
        // was saved.
        if (channelId == -1) {
            channelId = SharedPrefUtil.getInt("CHANNEL_ID", 51);
        }
        return channelId;
    }

    /**
     * 当前渠道不在不需要热修复的渠道列表中时返回true
     */
    public boolean isHotPatchApplicable() {
        String channelNotNeedHotPatch = SharedPrefUtil.getString(AppConfig.SynSharedPreferencesKey.channelNotNeedHotPatch, "91");
        Logger.info("ChannelConfig", "isApplyHotPatch() " + channelNotNeedHotPatch);
        boolean result = true;
        // For example, "91|51" splits into 91 and 51. Channel 51 matches and returns false, while
        // channel 73 matches nothing and returns true.
        String[] strings = channelNotNeedHotPatch.split("\\|");

        String channel = String.valueOf(getChannelId());
        for (String str : strings) {
            if (channel.equals(str)) {
                result = false;
                break;
            }
        }

        return result;
    }

    class ChannelLoadTask extends AsyncTask<Void, Object, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            AssetManager assetManager = context.getAssets();
            InputStream open = null;
            BufferedReader bufferedReader = null;

            int channelFromIni = 51;
            try {
                open = assetManager.open("channel.ini");
                bufferedReader = new BufferedReader(new InputStreamReader(open));
                String content = bufferedReader.readLine();
                // Only the first line counts. The number is the trimmed text after its first '=',
                // so "CHANNEL= 73" gives 73, with 51 passed to ListUtil.parseInt as the fallback.
                if (!TextUtils.isEmpty(content) && content.contains("CHANNEL=")) {
                    int index = content.indexOf("=");
                    String str = content.substring(index + 1);
                    if (!TextUtils.isEmpty(str)) {
                        str = str.trim();
                        channelFromIni = ListUtil.parseInt(str, 51);
                    }
                }
            } catch (IOException e) {
                // A missing asset or a read error keeps channelFromIni at 51, which is still saved
                // below.
                Logger.debug("ChannelConfig", Log.getStackTraceString(e));
            } finally {
                try {
                    if (open != null) {
                        open.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    Logger.debug("ChannelConfig", Log.getStackTraceString(e));
                }
            }
            channelId = channelFromIni;
            SharedPrefUtil.putInt("CHANNEL_ID", channelId);

            synchronized (ChannelConfig.this) {
                if (listenerRef != null) {
                    ChannelListener channelListener = listenerRef.get();
                    if (channelListener != null) {
                        // Runs on the AsyncTask worker thread, not the main thread, while holding
                        // the instance lock.
                        channelListener.onChannelReady();
                    }
                }
            }
            Logger.info("ChannelConfig", "渠道号为:" + channelFromIni);
            return null;
        }
    }

    public interface ChannelListener {
        void onChannelReady();
    }
}
