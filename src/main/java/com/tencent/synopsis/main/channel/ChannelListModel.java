/*
 * Loads the channel list for one data key, first from a disk cache and then from the network. load
 * picks a cache file from the command id. If items are already held, it reports finished at once;
 * otherwise it runs ChannelListRefreshTask on a worker thread, which calls loadFromDiskSync and
 * then requestFromNetwork. A successful network reply replaces the items and the selected index,
 * and is written back to the cache file when it is not empty. requestId set to -1 marks that no
 * request is pending.
 */
package com.tencent.synopsis.main.channel;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.cache.CacheFilePaths;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

public class ChannelListModel extends ProtocolRequest implements ResultCallback {
    private String cachePath;
    private int cmdId;
    private int requestId = -1;
    private boolean preloadCache = false;
    private boolean cacheLoaded;    //保证只加载一次磁盘缓存
    private ArrayList<ChannelListItem> channelItems = new ArrayList<>();
    private ArrayList<String> dataKeys = new ArrayList<>();
    private int selectedIndex = 0;

    public String dataKey;

    public ChannelListModel(String dataKey) {
        // A null argument is stored as an empty key, so the request does not carry null.
        this.dataKey = dataKey == null ? "" : dataKey;
    }

    public void load(int cmdId) {
        this.cmdId = cmdId;
        // The path is made only once, from the first cmdId, so a later load with another cmdId
        // still uses the first file.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = CacheFilePaths.cachePathForName("ChannelList" + cmdId);
        }
        // Items already held count as a finished load with errCode 0, with no disk or network
        // work.
        if (!ListUtil.isEmptyCollection(channelItems)) {
            super.notifyFinished(this, 0, true, false);
        } else {
            ThreadManager.getInstance().execute(ChannelListRefreshTask.create(this));
        }
    }

    public void setPreloadCache(boolean value) {
        preloadCache = value;
    }

    final void loadFromDiskSync() {
        // Runs only after setPreloadCache(true) and after load has made a path. cacheLoaded is
        // checked again inside the lock, so even two tasks read the file at most once.
        if (preloadCache && !TextUtils.isEmpty(cachePath) && !cacheLoaded) {
            synchronized (this) {
                if (!cacheLoaded) {
                    // Set before the read, so a missing or empty cache file is not tried again.
                    cacheLoaded = true;
                    ChannelListResponse response = new ChannelListResponse();
                    if (ProtocolPackage.readFromCache(response, cachePath)
                            && response.list != null && !response.list.isEmpty()) {
                        Logger.info("ChannelListModel", "loadFromDiskSync listCount:" + response.list.size() + "cacheFilePath =" + cachePath);
                        // Cached items are appended to the list. notifyLoaded is used rather than
                        // notifyFinished because requestFromNetwork still follows in the same
                        // task.
                        channelItems.addAll(response.list);
                        selectedIndex = response.select;
                        super.notifyLoaded(this, 0, true, false);
                    }
                }
            }
        }
    }

    final void requestFromNetwork() {
        synchronized (this) {
            // If a request is already pending, this call does nothing and that request's reply
            // still reaches onResult.
            if (requestId == -1) {
                ChannelListRequest request = new ChannelListRequest();
                request.dataKey = dataKey;
                requestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequestWithParam(requestId, cmdId, request, this);
            }
        }
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            this.requestId = -1;
            if (errCode == 0 && (response instanceof ChannelListResponse)) {
                Logger.info("ChannelListModel", "onProtocolRequestFinish errCode:" + errCode + ",dataKey:" + dataKey);
                ChannelListResponse aResponse = (ChannelListResponse) response;
                channelItems.clear();
                // The list object is replaced by the reply's own list, so a caller holding the old
                // list from getChannelItems sees it emptied, not updated.
                channelItems = aResponse.list;
                selectedIndex = aResponse.select;
                // Only a non-empty reply is cached, so an empty reply does not overwrite a good
                // cache file.
                if (!StringUtil.isEmptyCollection(aResponse.list)) {
                    ProtocolPackage.writeToCache(aResponse, cachePath);
                }
                super.notifyFinished(this, errCode, true, false);
            } else {
                // Failures, and replies of another type, are reported with their errCode and keep
                // the old items and selected index.
                super.notifyFinished(this, errCode, true, false);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Null items are skipped, so the key list can be shorter than the item list.
     */
    private void buildDataKeys() {
        dataKeys.clear();
        if (!StringUtil.isEmptyCollection(channelItems)) {
            for (ChannelListItem item : channelItems) {
                if (item != null) {
                    dataKeys.add(item.dataKey);
                }
            }
        }
    }

    /**
     * The same list object is refilled at each call, so a list returned earlier changes as well.
     */
    public ArrayList<String> getDataKeys() {
        buildDataKeys();
        return dataKeys;
    }

    public ArrayList<ChannelListItem> getChannelItems() {
        return channelItems;
    }
}
