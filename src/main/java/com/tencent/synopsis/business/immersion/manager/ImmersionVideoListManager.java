/*
 * Loads the immersion feed list and per-video recommendations through two protocol models that
 * both report back to onLoadFinish, then passes the results to weakly held VideoListListener
 * instances. loadVideoList stores the data key so reloadVideoList can repeat the request.
 * loadNextPageIfNeeded asks for the next page when the given vid is the last loaded item and more
 * pages exist. preloadRecommend requests recommendations per vid and records the outcome in
 * recommendStatus. Feed results are copied into feedItems under its lock, while recommendation
 * results are passed on with the vid as feedId.
 */
package com.tencent.synopsis.business.immersion.manager;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.immersion.model.ImmersionFeedItemModel;
import com.tencent.synopsis.business.immersion.model.ImmersionRecommendModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ImmersionVideoListManager implements ProtocolRequest.LoadListener {
    private static final String TAG = "ImmersionVideoListManager";

    public interface VideoListListener {
        void onVideoListLoaded(String feedId, List<ImmersionFeedItem> feedItemList, boolean hasMore, boolean isAddData,
                               ErrorInfo error, int errCode, boolean isRefreshData);
    }

    private final ImmersionFeedItemModel videoListModel;
    private final ImmersionRecommendModel recommendModel;

    private final List<ImmersionFeedItem> feedItems;
    /**
     * Maps vid to whether its recommendations loaded; true blocks a repeat request, while false
     * lets the vid be retried.
     */
    private HashMap<String, Boolean> recommendStatus = new HashMap<String, Boolean>();
    // 记录上次预加载过的recommend
    public String lastRecommendVid = null;
    /**
     * Weak references let a listener be collected without being removed; cleared entries are
     * skipped when dispatching.
     */
    private final List<WeakReference<VideoListListener>> listeners;
    private String currentUrl;
    private boolean hasMore;

    public ImmersionVideoListManager() {
        videoListModel = new ImmersionFeedItemModel();
        videoListModel.addLoadListener(this);
        recommendModel = new ImmersionRecommendModel();
        recommendModel.addLoadListener(this);
        feedItems = new LinkedList<ImmersionFeedItem>();
        listeners = new LinkedList<WeakReference<VideoListListener>>();

        recommendStatus.clear();
    }

    public void loadVideoList(String dataKey) {
        // Locking on the model keeps currentUrl and the model's key in step with reloadVideoList.
        synchronized (videoListModel) {
            currentUrl = dataKey;
            videoListModel.setDataKey(dataKey);
        }
    }

    public void reloadVideoList() {
        synchronized (videoListModel) {
            if (!TextUtils.isEmpty(currentUrl)) {
                videoListModel.setDataKey(currentUrl);
            }
        }
    }

    /**
     * Also drops every listener, so callers must register again with addListener after clearing.
     */
    public void clearFeed() {
        synchronized (feedItems) {
            hasMore = false;
            feedItems.clear();
            listeners.clear();
        }
    }

    public void loadNextPageIfNeeded(String vid) {
        synchronized (feedItems) {
            for (int i = 0; i < feedItems.size(); ++i) {
                // i > size - 2 matches only the last index, e.g. with 5 items i must be 4; the
                // loop stops after the first match.
                if (feedItems.get(i).vid.equals(vid) && i > feedItems.size() - 2 && hasMore) {
                    Logger.info(TAG, "loading next page,vid:" + vid);
                    videoListModel.loadNextPage();
                    break;
                }
            }
        }
    }

    /**
     * Duplicates are found with equals against live references only; cleared references are never
     * pruned here.
     */
    public void addListener(VideoListListener listener) {
        synchronized (listeners) {
            for (WeakReference<VideoListListener> l : listeners) {
                if (l.get() != null) {
                    if (l.get().equals(listener)) {
                        Logger.info(TAG, "same VideoListener,ignore");
                        return;
                    }
                }
            }
            listeners.add(new WeakReference<VideoListListener>(listener));
        }
    }

    public void preloadRecommend(String vid, float visibleRate) {
        // Needs a non-empty vid and a visibleRate of at least 0.4, e.g. 0.39 is skipped and 0.4
        // passes.
        if (!TextUtils.isEmpty(vid) && !(visibleRate < 0.4F)) {
            // Skips a vid that already loaded or was the last one requested, so a failed vid is
            // retried only after another vid has been requested in between.
            if ((recommendStatus.get(vid) == null || !recommendStatus.get(vid).booleanValue()) && (lastRecommendVid == null || !vid.equals(lastRecommendVid))) {
                lastRecommendVid = vid;
                recommendModel.setParams(currentUrl, vid, null);
            }
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocol, final int errCode, final boolean dataChange, boolean success) {
        Logger.info(TAG, "onLoadFinish,errCode:" + errCode);
        if (protocol instanceof ImmersionFeedItemModel) { // 列表
            synchronized (feedItems) {
                hasMore = videoListModel.hasNextPage();
                if (errCode == 0) {
                    feedItems.clear();
                    feedItems.addAll(videoListModel.getDataList());
                    final ErrorInfo error = videoListModel.getError();
                    // When dataChange is set, listeners get the accumulated feedItems; otherwise
                    // they get the model's getFeedList result.
                    final List<ImmersionFeedItem> feedsList = dataChange ? feedItems : videoListModel.getFeedList();
                    for (WeakReference<VideoListListener> listener : listeners) {
                        if (listener.get() != null) {
                            // isAddData is false only when the error code is 20002.
                            listener.get().onVideoListLoaded(null, feedsList, hasMore, error == null || error.code != 20002, videoListModel.getError(), errCode, dataChange);
                        }
                    }
                } else {
                    for (WeakReference<VideoListListener> listener : listeners) {
                        if (listener.get() != null) {
                            // On failure listeners get a null list and isAddData false, with
                            // hasMore still taken from the model.
                            listener.get().onVideoListLoaded(null, null, hasMore, false, videoListModel.getError(), errCode, dataChange);
                        }
                    }
                }
            }
        } else if (protocol instanceof ImmersionRecommendModel) { // 推荐
            // The model's feed id doubles as the vid key for recommendStatus and as the feedId
            // passed to listeners.
            String vid = recommendModel.getFeedId();
            if (errCode == 0) {
                ErrorInfo error = recommendModel.getError();
                // Only error code 0 counts as success; the recommendations are passed on with
                // hasMore and isRefreshData both false.
                if (error.code == 0) {
                    recommendStatus.put(vid, true);
                    final ArrayList<ImmersionFeedItem> responses = recommendModel.getFeedList();
                    for (WeakReference<VideoListListener> listener : listeners) {
                        if (listener.get() != null) {
                            listener.get().onVideoListLoaded(vid, responses, false, error == null || error.code != 20002, recommendModel.getError(), errCode, false);
                        }
                    }
                } else {
                    recommendStatus.put(vid, false);
                    Logger.error(TAG, "recomdError =" + error);
                }
            } else {
                // After a request failure the vid is marked false only if it is non-empty.
                if (!TextUtils.isEmpty(vid)) {
                    recommendStatus.put(vid, false);
                }
                Logger.error(TAG, "ImmersionRecommendModel is errCode=" + errCode);
            }
        }
    }
}
