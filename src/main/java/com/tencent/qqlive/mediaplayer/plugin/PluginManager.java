package com.tencent.qqlive.mediaplayer.plugin;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the plugins of one player and passes every event to each, in the order they were added.
 * A plugin that throws does not stop the others.
 */
public class PluginManager {
    private static final String TAG = "MediaPlayerMgr";
    private final CopyOnWriteArrayList<PluginBase> mPlugins = new CopyOnWriteArrayList<PluginBase>();

    public void addPlugin(PluginBase plugin) {
        if (plugin != null && !mPlugins.contains(plugin)) {
            mPlugins.add(plugin);
        }
    }

    public void removePlugin(PluginBase plugin) {
        mPlugins.remove(plugin);
    }

    public void onEvent(int eventId, int arg1, int arg2, String msg, Object obj) {
        for (PluginBase plugin : mPlugins) {
            try {
                plugin.onEvent(eventId, arg1, arg2, msg, obj);
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    public void release() {
        mPlugins.clear();
    }
}
