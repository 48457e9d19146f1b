/*
 * Keeps a list of ITVKPluginBase plugins and fans events out to them. addPlugin skips a plugin
 * that is already present, and onEvent calls each non-null plugin's onEvent in list order. The
 * second onEvent narrows delivery with an exception list, sending either only to that list or to
 * every plugin not in it. removeAllPlugin and release both clear the list.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVKPluginManager {

    /**
     * Because the list is copy-on-write, onEvent loops over a snapshot. A plugin added or removed
     * during dispatch causes no ConcurrentModificationException and is only seen from the next
     * event.
     */
    private CopyOnWriteArrayList<ITVKPluginBase> mPluginList;

    public TVKPluginManager() {
        mPluginList = new CopyOnWriteArrayList<>();
    }

    /**
     * 插件注册
     *
     * @param plugin
     */
    public void addPlugin(ITVKPluginBase plugin) {
        // The lock makes contains and add one step against other addPlugin calls, so two threads
        // adding the same plugin store it only once.
        synchronized (mPluginList) {
            // 如果已经存在，直接返回
            if (mPluginList.contains(plugin)) {
                return;
            }
            mPluginList.add(plugin);
        }
    }

    public void removePlugin(ITVKPluginBase plugin) {
        mPluginList.remove(plugin);
    }

    public void removeAllPlugin() {
        mPluginList.clear();
    }

    /**
     * 发送回调事件
     *
     * @param pluginEventId 事件ID
     * @param event         事件
     * @param params        事件参数
     * @param ext           额外的参数
     * @param obj           额外obj参数
     */
    public void onEvent(int pluginEventId, int event, int params, String ext, Object obj) {
        if (!mPluginList.isEmpty()) {
            for (ITVKPluginBase plugin : mPluginList) {
                if (null == plugin) {
                    continue;
                }

                plugin.onEvent(pluginEventId, event, params, ext, obj);
            }
        }
    }

    public void onEvent(int pluginEventId, int event, int params, String ext, Object obj,
            boolean slience,
            List<ITVKPluginBase> exceptPluginList) {
        if (!mPluginList.isEmpty()) {
            // A null or empty exception list means a plain broadcast to every registered plugin.
            boolean isExit = exceptPluginList == null || exceptPluginList.size() <= 0;
            if (isExit) {
                onEvent(pluginEventId, event, params, ext, obj);
            } else {
                // Silent mode iterates exceptPluginList itself, so its plugins receive the event
                // even if they were never registered, but only when mPluginList is non-empty.
                if (slience) {
                    // 只发送给静默列表
                    for (ITVKPluginBase plugin : exceptPluginList) {
                        if (null == plugin) {
                            continue;
                        }
                        plugin.onEvent(pluginEventId, event, params, ext, obj);
                    }

                } else {
                    //发送给其他的插件，不包括静默列表
                    for (ITVKPluginBase plugin : mPluginList) {
                        if (null == plugin) {
                            continue;
                        }
                        // contains compares with equals, so an equal but distinct plugin object is
                        // also skipped.
                        if (!exceptPluginList.contains(plugin)) {
                            plugin.onEvent(pluginEventId, event, params, ext, obj);
                        }
                    }
                }
            }
        }
    }

    public void release() {
        mPluginList.clear();
    }
}
