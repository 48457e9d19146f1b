/*
 * Shows a series section: title, provider avatar and name, subtitle, and either a horizontal list
 * of episodes (uiType 3) or one or two fixed item views in a row (any other uiType). bindData
 * takes the episode list and may swap the requested vid for one stored in OriginalFilmStore under
 * the column id, announcing the swap on the "PlayDetail" event bus. When a ChangeVideoInfoEvent
 * arrives, the list scrolls to that episode and its vid is written back to the store, so a later
 * bindData for the same column can restore it. currentVid, uiType, columnId and scrollOffset are
 * shared by bindData, scrollToIndex and the event handler.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.util.CountInfoFormatter;
import com.tencent.synopsis.business.detail.event.ChangeVideoInfoEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.business.detail.view.DetailSeriesItemView;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.core.EventReporter;
import com.tencent.synopsis.database.OriginalFilmRecord;
import com.tencent.synopsis.database.OriginalFilmStore;
import com.tencent.synopsis.onaview.base.BindableView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONADetailSeriesView extends DetailBaseView implements BindableView
{
    /**
     * Vid treated as playing; bindData may replace the requested vid with the stored one.
     */
    protected String currentVid;
    Context          context;
    @BindView ( R.id.tv_series_title )
    TextView         tvTitle;
    @BindView ( R.id.tv_series_num )
    TextView         tvNum;
    @BindView ( R.id.video_recycler_view )
    RecyclerView     recyclerView;
    /**
     * Position of currentVid in videoList, set only in the uiType 3 branch of bindData.
     */
    private int currentIndex = 0;
    private SeriesAdapter seriesAdapter;
    @BindView ( R.id.ll_series_one_line )
    LinearLayout                  llOneLine;
    /**
     * After bindData this is the caller's list itself, not a copy; indexOfVid searches it.
     */
    public ArrayList<VideoInfo>   videoList        = new ArrayList<>();
    private DetailSeriesItemView  firstItemView;
    private DetailSeriesItemView  secondItemView;
    @BindView ( R.id.txiv_actor_avatar )
    TXImageView                   txivAvatar;
    @BindView ( R.id.tv_actor_name )
    TextView                      tvActorName;
    @BindView ( R.id.tv_series_count_info )
    TextView                      tvCountInfo;
    @BindView ( R.id.rl_series_num )
    RelativeLayout                rlNum;
    @BindView ( R.id.iv_series_more )
    ImageView                     ivMore;
    /**
     * Defaults to 3, so an event that arrives before bindData takes the scroll path, where
     * scrollToIndex does nothing until the adapter exists.
     */
    private int uiType = 3;
    /**
     * Pixel distance from the list's start edge at which a scrolled-to episode is placed. Example:
     * on a 1080-pixel-wide screen where 25dp is 75 pixels, it is 540 - 75 = 465.
     */
    private int scrollOffset = 0;

    public ONADetailSeriesView( Context context )
    {
        super(context);
        initView(context);
    }

    public ONADetailSeriesView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated before ButterKnife.bind so the bound child views exist; the offset is
     * computed once here.
     */
    private void initView( Context context )
    {
        LayoutInflater.from(context).inflate(R.layout.view_ona_series, this);
        this.context = context;
        ButterKnife.bind(this);
        scrollOffset = ScreenUtil.getScreenWidth(context) / 2 - ScreenUtil.dip2px(context, 25);
    }

    @Override
    public final void setFilterListener( FilterListener filterListener )
    {
    }

    @Override
    public final void bind( Object data )
    {
    }

    /**
     * Acts only on an ONADetailSeriesList. The non-3 branch reads videos.get(0), and videos.get(1)
     * too when uiType is 2, so videos must hold that many entries.
     */
    public final void bindData( Object data, ArrayList<VideoInfo> videos, String columnId, String vid )
    {
        if (data != null && data instanceof ONADetailSeriesList)
        {
            videoList = videos;
            Logger.info("ONADetailSeriesView", "ONADetailFeaturedList" + (ONADetailSeriesList) data);
            ONADetailSeriesList detailData = (ONADetailSeriesList) data;
            currentVid = vid;
            this.columnId = columnId;
            if (!StringUtil.isEmptyString(columnId))
            {
                OriginalFilmRecord originalFilmRecord = OriginalFilmStore.query("_ShortVideo", columnId);
                // A stored vid is restored only when columnId is non-empty, a record with a
                // non-empty vid exists, that vid differs from the requested one and it appears in
                // videos.
                if (originalFilmRecord != null && !StringUtil.isEmptyString(originalFilmRecord.vid) && !currentVid.equals(originalFilmRecord.vid))
                {
                    for (VideoInfo videoInfo : videos)
                    {
                        if (videoInfo.vid.equals(originalFilmRecord.vid))
                        {
                            currentVid = originalFilmRecord.vid;
                            // The bus is looked up by name and kept in the inherited eventBus
                            // field, which the count click listener below also posts to.
                            eventBus = EventBusRegistry.get("PlayDetail");
                            eventBus.post(new ChangeVideoInfoEvent("ONADetailSeriesViewgetVidinfo From Rrecord", videoInfo));
                        }
                    }
                }
            }
            // UI PART
            tvTitle.setText(detailData.title);
            // CP
            tvActorName.setText(detailData.provider.name);
            txivAvatar.setImageUrl(detailData.provider.faceImageURL, R.drawable.circle_bg);
            tvCountInfo.setText(detailData.subTitle);
            // Tapping the provider name or the avatar runs the provider's action on the current
            // top activity.
            tvActorName.setOnClickListener(v -> ActionManager.doAction(detailData.provider.action, SYNApplication.getTopActivity()));
            txivAvatar.setOnClickListener(v -> ActionManager.doAction(detailData.provider.action, SYNApplication.getTopActivity()));
            // RECYCLERVIEW
            uiType = detailData.uiType;
            if (detailData.uiType == 3)
            { // 系列
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                seriesAdapter = new SeriesAdapter(this);
                recyclerView.setAdapter(seriesAdapter);
                seriesAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                llOneLine.setVisibility(View.GONE);
                // Positions by currentVid, which may have been restored from the record. An unknown
                // vid falls back to index 0.
                currentIndex = indexOfVid(currentVid);
                LinearLayoutManager layoutManagerVideo = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Scrolling with scrollOffset instead of 0 puts the current episode near the
                // middle of the screen rather than at the edge.
                layoutManagerVideo.scrollToPositionWithOffset(currentIndex, scrollOffset);
                // Num
                if (detailData.countInfo != null)
                {
                    tvNum.setText(CountInfoFormatter.formatCountInfo(detailData.countInfo));
                    ReportEvent reportEvent = ((ONADetailSeriesList) data).countInfoReport;
                    // The report event is captured at bind time; a click opens the series panel on
                    // the event bus and then reports it.
                    rlNum.setOnClickListener(v -> {
                        eventBus.post(new PlayDetailOnPanelShowEvent("ONADetailSeriesView",
                                PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_SERIES));
                        EventReporter.report(reportEvent);
                    });
                }
                ivMore.setVisibility(View.VISIBLE);
            }
            else
            {
                // The fixed row shows only the first one or two videos, and marks an item current
                // by comparing it with the vid argument.
                ivMore.setVisibility(View.GONE);
                llOneLine.setVisibility(View.VISIBLE);
                firstItemView = new DetailSeriesItemView(context);
                firstItemView.setVideoInfo(videos.get(0));
                firstItemView.setCurrent(videos.get(0).vid.equals(vid));
                // Old item views are removed before adding, so binding again does not stack rows.
                llOneLine.removeAllViews();
                llOneLine.addView(firstItemView);
                recyclerView.setVisibility(View.GONE);
                if (detailData.uiType == 2)
                {
                    secondItemView = new DetailSeriesItemView(context);
                    secondItemView.setVideoInfo(videos.get(1));
                    secondItemView.setCurrent(videos.get(1).vid.equals(vid));
                    llOneLine.addView(secondItemView);
                }
            }
        }
    }

    /**
     * Does nothing until bindData has built the uiType 3 adapter. It scrolls to index with the
     * centring offset, then redraws every item.
     */
    public final void scrollToIndex( int index )
    {
        if (recyclerView != null && seriesAdapter != null)
        {
            LinearLayoutManager layoutManagerVideo = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManagerVideo.scrollToPositionWithOffset(index, scrollOffset);
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first position whose vid equals vid, or 0 when no entry matches or the list is
     * empty. Example: for vids a, b and c, "c" gives 2 and "x" gives 0, so an unknown vid shows
     * the first episode.
     */
    private int indexOfVid( String vid )
    {
        for (int i = 0; i < videoList.size(); i++)
        {
            if (videoList.get(i).vid.equals(vid))
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Set by bindData and used by the event handler as the key of the stored record.
     */
    private String columnId;

    /**
     * Marks the event's video as current, scrolls to it only for the uiType 3 list, then saves its
     * vid. Without a column id the record is keyed by the video's cid; otherwise by columnId.
     */
    @Subscribe
    public void onChangeVideoInfo( ChangeVideoInfoEvent event )
    {
        if (event != null && event.getVideoInfo() != null)
        {
            VideoInfo videoInfo = event.getVideoInfo();
            final String vid = videoInfo.vid;
            currentVid = vid;
            if (uiType == 3)
            {
                scrollToIndex(indexOfVid(vid));
            }
            if (StringUtil.isEmptyString(columnId))
            {
                OriginalFilmStore.update("_ShortVideo", videoInfo.cid, columnId, videoInfo.vid);
            }
            else
            {
                OriginalFilmStore.update("_ShortVideo", columnId, columnId, videoInfo.vid);
            }
        }
    }
}
