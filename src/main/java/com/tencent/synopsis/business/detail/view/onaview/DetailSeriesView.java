/*
 * Horizontal episode strip that lists a short series' videos and highlights the one whose vid
 * equals currentVid. setData flattens the series groups into videoList, picks the highlighted vid
 * from the cached watch record and scrolls to it. Later VideoPlayEvent and PlaySourceEvent
 * messages on the PlayDetail bus move the highlight through selectVid. The view registers on that
 * bus when it is constructed and stays registered until unregister is called. Tapping the count
 * row posts a panel-show event and sends its report.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.database.WatchRecordTasks;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.TXImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class DetailSeriesView extends LinearLayout {
    /**
     * Vid of the highlighted item. An empty string highlights nothing, and indexOfVid then returns
     * 0.
     */
    protected String currentVid;
    @BindView(R.id.iv_series_more)
    ImageView ivMore;
    @BindView(R.id.ll_series_one_line)
    LinearLayout llOneLine;
    @BindView(R.id.video_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_series_num)
    RelativeLayout rlNum;
    @BindView(R.id.tv_actor_name)
    TextView tvActorName;
    @BindView(R.id.tv_series_count_info)
    TextView tvCountInfo;
    @BindView(R.id.tv_series_num)
    TextView tvNum;
    @BindView(R.id.tv_series_title)
    TextView tvTitle;
    @BindView(R.id.txiv_actor_avatar)
    TXImageView txivAvatar;
    private SeriesAdapter adapter;
    private Context context;
    EventBus eventBus;
    int scrollIndex = 0;
    /**
     * Pixel offset from the strip's start at which the target item is placed when scrolling.
     */
    int scrollOffset = 0;
    /**
     * Videos of all groups flattened in group order; the adapter reads this list directly.
     */
    public ArrayList<VideoInfo> videoList = new ArrayList();
    /**
     * Series id from the last setData, used for watch records and the panel event.
     */
    String cid;

    public class SeriesAdapter extends RecyclerView.Adapter {
        final DetailSeriesView outerView = DetailSeriesView.this;

        /**
         * The context argument is not kept; items are inflated with the outer view's context.
         */
        public SeriesAdapter(Context context) {
        }

        public SeriesItemHolder inflateItem(ViewGroup parent, int position) {
            return new SeriesItemHolder(LayoutInflater.from(DetailSeriesView.this.context).inflate(R.layout.layout_series_item, parent, false));
        }

        /**
         * The first item gets a 15 dp left margin, and every item gets a 9 dp right margin.
         */
        public void bindItem(SeriesItemHolder h, int position) {
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) h.itemLayout.getLayoutParams()).setMargins(DisplayUtils.dpToPxSafe(DetailSeriesView.this.context, 15.0f), 0, DisplayUtils.dpToPxSafe(DetailSeriesView.this.context, 9.0f), 0);
            } else {
                ((ViewGroup.MarginLayoutParams) h.itemLayout.getLayoutParams()).setMargins(0, 0, DisplayUtils.dpToPxSafe(DetailSeriesView.this.context, 9.0f), 0);
            }
            h.titleView.setText("" + ((VideoInfo) DetailSeriesView.this.videoList.get(position)).setInfo);
            if (DetailSeriesView.this.videoList.size() > position) {
                // The highlight is recomputed on every bind, so changing currentVid and then
                // calling notifyDataSetChanged moves it.
                if (((VideoInfo) DetailSeriesView.this.videoList.get(position)).vid.equals(DetailSeriesView.this.currentVid)) {
                    h.updateSelection(Boolean.valueOf(true));
                } else {
                    h.updateSelection(Boolean.valueOf(false));
                }
            }
            h.itemLayout.setOnClickListener(new SeriesItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return ListUtil.isEmpty(DetailSeriesView.this.videoList) ? 0 : DetailSeriesView.this.videoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is passed in as the position argument, which inflateItem does not
            // read.
            return inflateItem(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            bindItem((SeriesItemHolder) h, position);
        }
    }

    public class SeriesItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView titleView;

        private SeriesItemHolder(View v) {
            super(v);
            this.itemLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
            this.titleView = (TextView) v.findViewById(R.id.tv_series_item_title);
        }

        /**
         * A selected item gets the red shade background and red text; any other item gets the grey
         * shade and grey text.
         */
        public void updateSelection(Boolean isSelected) {
            if (isSelected.booleanValue()) {
                this.itemLayout.setBackgroundDrawable(DetailSeriesView.this.getResources().getDrawable(R.drawable.series_item_red_shade));
                this.titleView.setTextColor(DetailSeriesView.this.getResources().getColor(R.color.video_series_num_red));
                return;
            }
            this.itemLayout.setBackgroundDrawable(DetailSeriesView.this.getResources().getDrawable(R.drawable.series_item_grey_shade));
            this.titleView.setTextColor(DetailSeriesView.this.getResources().getColor(R.color.video_series_num_grey));
        }
    }

    public DetailSeriesView(Context context) {
        super(context);
        init(context);
    }

    public DetailSeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_series, this);
        this.context = context;
        ButterKnife.bind(this);
        // Puts the target item's left edge 25 dp left of the screen's center. For example, on a
        // 1080 px wide screen where 25 dp is 75 px, the offset is 540 - 75 = 465 px.
        this.scrollOffset = DisplayUtils.getScreenWidth(context) / 2 - DisplayUtils.intDpToPx(context, 25);
        // Nothing removes this registration on detach, so the owner must call unregister to
        // release the view from the bus.
        this.eventBus = EventBusRegistry.get("PlayDetail");
        this.eventBus.register(this);
    }

    public void setData(ShortSeriesList seriesList, VideoInfo videoInfo) {
        Logger.info("ONADetailSeriesView", "SetData- >videoInfo" + videoInfo + "seriesList" + seriesList);
        // A null list or null group list leaves the view unchanged. videoInfo must not be null,
        // because its cid and vid are read.
        if (seriesList != null && seriesList.shortVideos != null) {
            this.cid = videoInfo.cid;
            this.videoList.clear();
            // Groups whose dataKey is missing from videoDataMap are skipped; the rest are appended
            // in group order.
            for (DetailListGroup group : seriesList.shortVideos) {
                if (seriesList.videoDataMap.containsKey(group.dataKey)) {
                    this.videoList.addAll(seriesList.videoDataMap.get(group.dataKey).videoInfoList);
                }
            }
            VideoInfo watchRecord = ShortSeriesCache.getInstance().getVideo(this.cid);
            // The video is highlighted only when the cached record for this cid has the same vid.
            // Otherwise nothing is highlighted and no record is touched.
            if (watchRecord == null || !videoInfo.vid.equals(watchRecord.vid)) {
                this.currentVid = "";
            } else {
                this.currentVid = videoInfo.vid;
                // With a cid but an empty vid, the stored record is queried through
                // SeriesWatchCallback. Otherwise the current vid is saved asynchronously.
                if (!StringUtil.isEmptyString(this.cid) && StringUtil.isEmptyString(this.currentVid)) {
                    WatchRecordTasks.queryRecord("_ShortVideo", this.cid, new SeriesWatchCallback(this));
                } else {
                    WatchRecordTasks.saveRecordAsync(this.context, "_ShortVideo", this.cid, this.cid, this.currentVid);
                }
            }
            this.tvTitle.setText(seriesList.title);
            this.tvCountInfo.setText(seriesList.subTitle);
            // A new layout manager and a new adapter are built on every call. Orientation 0 is
            // LinearLayoutManager.HORIZONTAL.
            LinearLayoutManager myLayoutManager = new LinearLayoutManager(this.context);
            myLayoutManager.setOrientation(0);
            this.recyclerView.setLayoutManager(myLayoutManager);
            this.adapter = new SeriesAdapter(this.context);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            this.recyclerView.setVisibility(View.VISIBLE);
            this.llOneLine.setVisibility(View.GONE);
            // An empty currentVid resolves to index 0, so the strip starts at the first item.
            this.scrollIndex = indexOfVid(this.currentVid);
            ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(this.scrollIndex, this.scrollOffset);
            // The count row gets a click listener only when a count is given.
            if (seriesList.count != null) {
                this.tvNum.setText(seriesList.count);
                this.rlNum.setOnClickListener(SeriesClickListener.create(this, seriesList.countInfoReport));
            }
            this.ivMore.setVisibility(View.VISIBLE);
        }
    }

    // Opens the series panel and reports the click on the count info.
    static void handleCountInfoClick(DetailSeriesView view, ReportEvent event, View clicked) {
        // The panel event carries cid and currentVid as they are when the click happens.
        view.eventBus.post(new PlayDetailOnPanelShowEvent("ONADetailSeriesView",
                PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_SERIES, view.cid, view.currentVid));
        ReportManager.report(event);
    }

    public void scrollToPosition(int position) {
        // Before setData there is no adapter, so the call does nothing. After setData, the refresh
        // rebinds the items so the highlight follows currentVid.
        if (this.recyclerView != null && this.adapter != null) {
            ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, this.scrollOffset);
            this.adapter.notifyDataSetChanged();
        }
    }

    public int indexOfVid(String targetVid) {
        int i = 0;
        // Returns the index of the first item with the vid. For example, vids a, b and c give 2
        // for c, and 0 for an unknown or empty vid, the same as for a.
        while (i < this.videoList.size()) {
            if (((VideoInfo) this.videoList.get(i)).vid.equals(targetVid)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public void selectVid(String vid) {
        // currentVid is set before scrolling, so the rebind in scrollToPosition highlights the new
        // item.
        this.currentVid = vid;
        scrollToPosition(indexOfVid(vid));
    }

    public void unregister() {
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // Events are ignored unless this view's context is the current top activity.
        if (event != null && event.getVideoInfo() != null && this.context == SYNApplication.getTopActivity()) {
            if (event.getPlayerScene() == PlayerInfo.PlayerScene.DETAIL) {
                VideoInfo videoInfo = event.getVideoInfo();
                selectVid(videoInfo.vid);
                // When this view has no cid, the event video's cid goes in the third argument
                // instead; the fourth argument stays this.cid.
                if (StringUtil.isEmptyString(this.cid)) {
                    WatchRecordTasks.saveRecordAsync(this.context, "_ShortVideo", videoInfo.cid, this.cid, videoInfo.vid);
                } else {
                    WatchRecordTasks.saveRecordAsync(this.context, "_ShortVideo", this.cid, this.cid, videoInfo.vid);
                }
            } else {
                // Outside the detail scene, the highlight moves but no watch record is saved.
                selectVid(event.getVideoInfo().vid);
            }
        }
    }

    @Subscribe
    public void onNoVideoViewShow(PlaySourceEvent event) {
        if (event != null) {
            // Any PlaySourceEvent clears the highlight and scrolls the strip back to the first
            // item.
            selectVid("");
        }
    }
}
