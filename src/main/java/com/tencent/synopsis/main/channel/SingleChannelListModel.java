/*
 * Turns channel data replies into view item holders for one channel and can keep the first page on
 * disk. Invalid lines are dropped, and so are lines whose groupId an earlier page or cache load
 * already produced. The base model calls parseItems and onLoadSuccess for each reply;
 * onLoadSuccess writes qualifying pages to a file named from cmdId and dataKey. reload runs
 * LoadDataTask on a worker thread: it reads that file into responseItems while they are empty,
 * then reports any held items as finished. loadedKeys is shared by parsing and disk loading, and
 * it is cleared only when buildItems gets a non-empty first page.
 */
package com.tencent.synopsis.main.channel;


import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.FileUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.business.base.model.BaseChannelDataModel;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.cache.CacheFilePaths;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFlow;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.ONAViewTools.ItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleChannelListModel extends BaseChannelDataModel {

    /**
     * groupIds that have already become items; each value equals its key, so the map works as a
     * set.
     */
    private HashMap<String, String> loadedKeys = new HashMap<>();

    public SingleChannelListModel() {
        // Created here so that selectTab and loadFromDisk have a list to read and clear.
        firstPageCache = new ArrayList<>();
    }

    /**
     * Only cmdId 62597 turns the disk cache on.
     */
    public SingleChannelListModel(int cmdId) {
        this();
        this.cmdId = cmdId;
        Logger.info("zmain.SingleChannelListModel", "ChannelDataModel cmdId=" + cmdId);
        if (cmdId == QQSynJCECmd._JceCmdFindVideoPage) {
            setNeedFileCache(true);
        }
    }

    @Override
    protected ArrayList<ItemHolder> parseItems(JceStruct protocolResponse, boolean isFirstPage) {
        if (protocolResponse == null) {
            // A null reply gives null, not an empty list; any other reply is taken to be a
            // ChannelDataResponse.
            return null;
        }
        ArrayList<ItemHolder> result = buildItems(((ChannelDataResponse) protocolResponse).data, loadedKeys, isFirstPage);
        // Each feed item that has a like record is passed to LikeManager.dispatch under its
        // likeKey.
        for (ItemHolder itemHolder : result) {
            if (itemHolder.struct != null && itemHolder.struct instanceof ONAFeedsFlow && ((ONAFeedsFlow) itemHolder.struct).likeItem != null) {
                LikeManager.getInstance().dispatch(((ONAFeedsFlow) itemHolder.struct).likeItem.likeKey, new LikeItemRecord(((ONAFeedsFlow) itemHolder.struct).likeItem));
            }
        }
        return result;
    }

    @Override
    protected void onLoadSuccess(JceStruct response, boolean isFirstPageRequest, int requestId) {
        ChannelDataResponse channelDataResponse = (ChannelDataResponse) response;
        this.hasMore = channelDataResponse.clear;
        this.notifyBox = channelDataResponse.notifyBox;
        this.errorInfo = channelDataResponse.error;
        Logger.info("zmain.SingleChannelListModel", "onLoadSuccessProcessData  cmdId =" + cmdId + "errorCode=" + requestId + " isFirstPageRequest=" + isFirstPageRequest + " flagPreReadNextPage=" + flagPreReadNextPage + " mIsNeedFileCache=" + mIsNeedFileCache);
        //写缓存
        if ((isFirstPageRequest || flagPreReadNextPage == -1
        ) && mIsNeedFileCache && channelDataResponse != null && channelDataResponse.data != null && !channelDataResponse.data.isEmpty()) {
            // A page is written only when it is the first page or flagPreReadNextPage is -1, the
            // file cache is on, and the data is non-empty. The whole reply is stored as UTF-8
            // bytes, page contexts included, so loadFromDisk can restore paging.
            byte[] date = ProtocolPackage.jceStructToUTF8Byte(channelDataResponse);
            FileUtil.writeBytesToFile(date, resolveCachePath());
        }
        // The base handling runs after the file write and gets the original reply.
        super.onLoadSuccess(response, isFirstPageRequest, requestId);
    }

    @Override
    public void reload() {
        // Runs off the calling thread; LoadDataTask calls loadData and then notifyDataChanged.
        ThreadManager.getInstance().execute(new LoadDataTask(this));
    }

    public final void loadData() {
        synchronized (this) {
            if (mIsNeedFileCache) {  //缓存
                loadFromDisk();
            }
            // Only a non-empty list, read from disk or held earlier, is reported: loading is
            // cleared and notifyFinished gets errCode 0 and the current hasNextPage. With nothing
            // loaded, nothing is reported here.
            if (!StringUtil.isEmptyCollection(responseItems)) {
                onBeforeLoad();
                loading = false;
                notifyFinished(this, 0, true, hasNextPage);
            }
        }
    }

    /**
     * Hook that runs just before held items are reported; it is empty here.
     */
    protected void onBeforeLoad() {

    }

    public void loadFromDisk() {
        synchronized (this) {
            // Disk is read only while responseItems is empty, so the file is read again only after
            // the list is cleared. Items are built with isFirstPage false, so loadedKeys is kept
            // and cached groupIds are added to it.
            if (StringUtil.isEmptyCollection(responseItems)) {
                Logger.info("zmain.SingleChannelListModel", "loadFromDiskDirect");
                ChannelDataResponse cacheResponse = new ChannelDataResponse();
                // A missing or unreadable file, or one with no data lines, leaves the model
                // unchanged.
                if (ProtocolPackage.readFromCache(cacheResponse, resolveCachePath()) && !StringUtil.isEmptyCollection(cacheResponse.data)) {
                    ArrayList<ItemHolder> result = buildItems(cacheResponse.data, loadedKeys, false);
                    // buildItems drops lines whose groupId is already in loadedKeys, so result can
                    // be empty even when the file had data.
                    responseItems.clear();
                    firstPageCache.clear();
                    responseItems.addAll(result);
                    pageContext = cacheResponse.pageContext;
                    pageContext2 = cacheResponse.pageContext2;
                    hasNextPage = cacheResponse.hasNextPage;
                }
            }
        }
    }

    /**
     * Off unless the cmdId constructor or setNeedFileCache turns it on; loadData and onLoadSuccess
     * read it.
     */
    private boolean mIsNeedFileCache = false;

    public void setNeedFileCache(boolean isNeedCache) {
        this.mIsNeedFileCache = isNeedCache;
    }

    /**
     * The cache path combines cmdId and dataKey, so different channels do not share a file; it is
     * made at each use, since dataKey is set after construction.
     */
    private String resolveCachePath() {
        // For example, cmdId 5 and dataKey abc give the name single=5&dataKey=abc.
        return CacheFilePaths.cachePathFor("single=" + cmdId + "&dataKey=" + dataKey);
    }

    @Override
    public void selectTab(int position) {
        // Position 1 shows the first-page cache and every other position shows the other-page
        // cache; a cache with nothing in it leaves items empty.
        items.clear();
        if (position == 1) {
            if (!StringUtil.isEmptyCollection(firstPageCache)) {
                items.addAll(firstPageCache);
            }
        } else {
            if (!StringUtil.isEmptyCollection(otherPageCache)) {
                items.addAll(otherPageCache);
            }
        }
        // The base selectTab runs after items has been refilled.
        super.selectTab(position);
    }

    private ArrayList<ItemHolder> buildItems(ArrayList<TemplateLine> data, HashMap<String, String> loadedKeys, boolean isFirstPage) {
        Logger.verbose("zmain.SingleChannelListModel", "processResponse before filter: uiData= " + data + " isFirstPage =" + isFirstPage + " size =" + (data == null ? 0 : data.size()));
        ArrayList<ItemHolder> uiData = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();
        if (!StringUtil.isEmptyCollection(data)) {
            // A first page starts a fresh set of loaded keys; an empty data list leaves loadedKeys
            // untouched, even on a first page.
            if (isFirstPage) {
                loadedKeys.clear();
            }
            //去除无效的and缓存过的
            for (TemplateLine line : data) {
                // Keys are added only after this loop, so a groupId repeated within one page is
                // kept each time, and only groupIds from earlier pages are dropped. For lines a,
                // b, a on a first page, three items are built and loadedKeys then holds a and b.
                if (isInvalid(line) || isKeyCached(line)) {
                    continue;
                }
                ItemHolder itemHolder = ONAViewTools.buildItemHolder(line);
                // A line that buildItemHolder turns into null is skipped and its groupId is not
                // recorded, so it can appear again on a later page.
                if (itemHolder != null) {
                    itemHolder.groupId = line.groupId;
                    uiData.add(itemHolder);
                    groupIds.add(line.groupId);
                }
            }

            //加入key
            for (String groupId : groupIds) {
                loadedKeys.put(groupId, groupId);
            }
            // Outside append mode the page just built replaces items entirely; a page fetched in
            // the background replaces them when loadPage hands it on.
            if (!appendMode && !isBgRequest) {
                items.clear();
                items.addAll(uiData);
            }
            Logger.verbose("zmain.SingleChannelListModel", "processResponse after filter: uiData= " + uiData + " size =" + uiData.size());
        }
        return uiData;
    }

    private boolean isInvalid(TemplateLine templateLine) {
        // A line with a null groupId, item or item data cannot be built.
        return (templateLine.groupId == null || templateLine.item == null || templateLine.item.data == null);
    }

    /**
     * True when an earlier page or a cache load already produced this groupId.
     */
    public boolean isKeyCached(TemplateLine line) {
        return loadedKeys.containsKey(line.groupId);
    }

}
