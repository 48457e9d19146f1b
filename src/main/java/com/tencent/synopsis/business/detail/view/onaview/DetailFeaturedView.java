/*
 * Shows short videos split into data-key groups. A horizontal title row picks a group, a vertical
 * list shows its videos, and a more control reveals ten items at a time. setData keeps only groups
 * that have videos, records each group's visible count in showCounts and selects the first group.
 * When the cached video for the cid matches, it also selects the current video's uvid. selectUvid
 * finds the group that holds a uvid, widens its visible count if needed and switches to it;
 * selectDataKey rebuilds videoItems for a group. The view subscribes to the PlayDetail event bus
 * when built and follows VideoPlayEvent and PlaySourceEvent.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailFeaturedView extends RelativeLayout {
    @BindView(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @BindView(R.id.title_recycler_view)
    RecyclerView titleRecyclerView;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    FeaturedVideoAdapter videoAdapter;
    /**
     * Replaced by setData with the map of the list; every lookup goes by data key.
     */
    Map<String, VideoDataList> videoDataMap = new HashMap<>();
    Context context;
    /**
     * uvid of the current video; empty means none.
     */
    String currentUvid = "";
    String currentDataKey = " ";
    ArrayList<FeaturedVideoItem> videoItems = new ArrayList<>();
    ArrayList<FeaturedGroup> groups = new ArrayList<>();
    /**
     * Visible item count per data key. selectDataKey unboxes it, so the selected key needs an
     * entry.
     */
    Map<String, Integer> showCounts = new HashMap<>();
    protected int unusedCount = 0;
    /**
     * Sent by showMore on each click.
     */
    ReportEvent countInfoReport = null;
    protected EventBus eventBus;
    private FeaturedTitleAdapter titleAdapter;
    private String cid;

    public DetailFeaturedView(Context context) {
        super(context);
        initView(context);
    }

    public DetailFeaturedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_featured, this);
        this.context = context;
        ButterKnife.bind(this);
        eventBus = EventBusRegistry.get("PlayDetail");
        // The bus keeps this view subscribed until unregister is called.
        eventBus.register(this);
    }

    /**
     * A group whose list is missing or empty goes into neither groups nor showCounts, so it gets
     * no title and cannot be reached through a uvid.
     */
    public final void setData(ShortSeriesList list, VideoInfo videoInfo) {
        videoItems.clear();
        groups.clear();
        videoDataMap = list.videoDataMap;
        for (DetailListGroup group : list.shortVideos) {
            if (videoDataMap.containsKey(group.dataKey) && videoDataMap.get(group.dataKey) != null && videoDataMap.get(group.dataKey).videoInfoList != null && videoDataMap.get(group.dataKey).videoInfoList.size() > 0) {
                groups.add(new FeaturedGroup(group));
                showCounts.put(group.dataKey, group.maxShowCount);
            }
        }
        countInfoReport = list.countInfoReport;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(manager);
        videoAdapter = new FeaturedVideoAdapter(this);
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager titleManager = new LinearLayoutManager(context);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(titleManager);
        titleAdapter = new FeaturedTitleAdapter(this);
        titleRecyclerView.setAdapter(titleAdapter);
        titleRecyclerView.setNestedScrollingEnabled(false);

        titleAdapter.notifyDataSetChanged();
        // The first kept group is shown by default; if none is kept, the lists stay empty.
        if (groups != null && groups.size() > 0) {
            selectDataKey(groups.get(0).group.dataKey);
        }
        cid = videoInfo.cid;
        // With no cached video for this cid, or a cached one with a different vid, currentUvid
        // keeps its earlier value.
        VideoInfo cachedVideoInfo = ShortSeriesCache.getInstance().getVideo(cid);

        //cached info exists and its vid matches the current video
        if (cachedVideoInfo != null && videoInfo.vid.equals(cachedVideoInfo.vid)) {
            if (videoInfo != null && list.shortVideos != null && list.videoDataMap != null) {

                boolean videoFound = false;
                for (int i = 0; i < list.shortVideos.size(); i++) {
                    if (videoFound) {
                        break;
                    }
                    // This local shadows the field, so the selected key is not changed here.
                    String currentDataKey = list.shortVideos.get(i).dataKey;
                    if (list.videoDataMap.containsKey(currentDataKey)) {
                        VideoDataList videoDataList = list.videoDataMap.get(currentDataKey);
                        if (videoDataList != null && videoDataList.videoInfoList != null) {
                            for (int k = 0; k < videoDataList.videoInfoList.size(); k++) {
                                VideoInfo info = videoDataList.videoInfoList.get(k);
                                if (info.vid.equals(videoInfo.vid)) {
                                    currentUvid = info.uvid;
                                    videoFound = true;//found it, quit
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        selectUvid(currentUvid);

    }

    /**
     * Searches every map entry for the uvid. break leaves only the inner loop, so with duplicates
     * the last entry iterated wins. When the video lies at or past the group's visible count, the
     * count grows by ten, capped at the group size. With 6 shown, the video at index 8 and 12
     * videos, the count 16 is capped to 12.
     */
    private void selectUvid(String uvid) {
        currentUvid = uvid;
        if (StringUtil.isEmptyString(uvid)) {
            videoAdapter.notifyDataSetChanged();
        } else {
            String s = "";
            for (Map.Entry<String, VideoDataList> entry : videoDataMap.entrySet()) {
                for (int i = 0; entry.getValue() != null && entry.getValue().videoInfoList != null && i < entry.getValue().videoInfoList.size(); i++) {
                    if (uvid.equals(entry.getValue().videoInfoList.get(i).uvid)) {
                        s = entry.getKey();
                        if (showCounts.containsKey(s) && i >= showCounts.get(s)) {
                            int count = showCounts.get(s) + 10;
                            // The cap uses the size of the group that holds the video.
                            int showCount = Math.min(count, entry.getValue().videoInfoList.size());
                            showCounts.put(s, showCount);
                        }
                        break;
                    }
                }
            }
            // A key absent from showCounts belongs to a group dropped in setData, so only the list
            // is refreshed.
            if (!StringUtil.isEmptyString(s) && showCounts.containsKey(s)) {
                selectDataKey(s);
            } else {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The title adapter is refreshed first so the title row rebinds against the new key.
     */
    final void selectDataKey(String key) {
        currentDataKey = key;
        if (titleAdapter != null) {
            titleAdapter.notifyDataSetChanged();
        }
        if (videoDataMap != null && videoDataMap.containsKey(key)) {
            videoItems.clear();
            for (VideoInfo info : videoDataMap.get(key).videoInfoList) {
                FeaturedVideoItem item = new FeaturedVideoItem(info, key);
                videoItems.add(item);
            }
            videoAdapter.notifyDataSetChanged();
            // The button shows only while some items are hidden, and its listener captures this
            // key.
            if (showCounts.get(key) < videoItems.size()) {
                rlMore.setVisibility(View.VISIBLE);
                rlMore.setOnClickListener(v -> showMore(key));
            } else {
                rlMore.setVisibility(View.GONE);
            }
        }
    }

    // Reveals up to ten more items of the group and reports the click
    private void showMore(String key) {
        // With 10 of 23 items shown, one click gives 20. A second gives 23, which equals the size
        // and hides the button.
        int min = Math.min(showCounts.get(key) + 10, videoItems.size());
        showCounts.put(key, min);
        videoAdapter.notifyDataSetChanged();
        if (min == videoItems.size()) {
            rlMore.setVisibility(View.GONE);
        }
        ReportManager.report(countInfoReport);
    }

    /**
     * The owner must call this to stop events from reaching this view.
     */
    public final void unregister() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // Only the instance whose Context is the top activity reacts, so views in activities lower
        // in the stack ignore the shared event.
        if (event != null && event.getVideoInfo() != null && context == SYNApplication.getTopActivity()) {
            selectUvid(event.getVideoInfo().uvid);
        }
    }

    @Subscribe
    public void onNoVideoViewShow(PlaySourceEvent event) {
        if (event != null) {
            // Clearing the uvid lets the adapter rebind with no current video.
            currentUvid = "";
            videoAdapter.notifyDataSetChanged();
        }
    }
}
