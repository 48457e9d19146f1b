/*
 * Shows a featured section as two horizontal lists: the videos of several groups joined into one
 * list, and one title per group that records where that group's videos begin. bindData rebuilds
 * both lists from an ONADetailFeaturedList and a map from group data key to videos, installs new
 * adapters built with this view, then marks the requested vid as current. selectVideo and
 * updateTitle change currentVid and currentTitle and redraw the adapters. A ChangeVideoInfoEvent
 * from the event bus moves the selection and scroll position to the new video.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.util.ScreenUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.ChangeVideoInfoEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailFeaturedList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.onaview.base.BindableView;

import java.util.ArrayList;
import java.util.Map;

public class ONADetailFeaturedView extends DetailBaseView implements BindableView
{
    /**
     * Vid of the video marked current; bindData sets it, and selectVideo sets it again even when
     * no item matches.
     */
    String        currentVid = "";
    /**
     * Starts as a single space until updateTitle or a matching selectVideo replaces it.
     */
    String        currentTitle = " ";
    Context       context;
    @BindView ( R.id.video_recycler_view )
    RecyclerView  videoRecyclerView;
    @BindView ( R.id.title_recycler_view )
    RecyclerView titleRecyclerView;
    /**
     * Videos of all contributing groups, joined in groupList order; cleared and refilled on each
     * bindData.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
    /**
     * One entry per group that supplied at least one video, holding the index in videoItems where
     * that group starts.
     */
    ArrayList<TitleItem> titleItems = new ArrayList<TitleItem>();
    VideoAdapter videoAdapter;
    private TitleAdapter titleAdapter;
    /**
     * Screen size, and a fixed item width of 140dp converted to pixels, are measured once in
     * initView.
     */
    int screenWidth;
    int itemWidth;
    int screenHeight;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread builds the
     * view.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected int scrollOffset = 0;

    public ONADetailFeaturedView( Context context )
    {
        super(context);
        initView(context);
    }

    public ONADetailFeaturedView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this; the layout must be inflated before ButterKnife.bind, which
     * finds the two recycler views among the inflated children.
     */
    private void initView( Context context )
    {
        LayoutInflater.from(context).inflate(R.layout.view_ona_featured, this);
        this.context = context;
        ButterKnife.bind(this);
        screenWidth = ScreenUtil.getScreenWidth(context);
        itemWidth = ScreenUtil.dip2px(context, 140);
        screenHeight = ScreenUtil.getScreenHeight(context);
    }

    /**
     * Empty because data comes through bindData, which also needs the video map and the vid.
     */
    @Override
    public final void setFilterListener( FilterListener filterListener )
    {
    }

    @Override
    public final void bind( Object data )
    {
    }

    /**
     * Does nothing unless data is an ONADetailFeaturedList. A group is skipped, with no title,
     * when its dataKey is missing from videos, maps to null, or has a null or empty videoInfoList.
     * Example: groups A with 2 videos, B missing and C with 3 videos give title starts 0 and 2 and
     * five video items.
     */
    public final void bindData( Object data, Map<String, VideoDataList> videos, String vid )
    {
        if (data != null && data instanceof ONADetailFeaturedList)
        {
            Logger.info("ONADetailFeaturedView", "ONADetailFeaturedList" + (ONADetailFeaturedList) data);
            ONADetailFeaturedList detailData = (ONADetailFeaturedList) data;
            currentVid = vid;
            videoItems.clear();
            titleItems.clear();
            for (DetailListGroup group : detailData.groupList)
            {
                if (videos.containsKey(group.dataKey) && videos.get(group.dataKey) != null
                        && videos.get(group.dataKey).videoInfoList != null
                        && videos.get(group.dataKey).videoInfoList.size() > 0)
                {
                    // The title is added before its videos, so videoItems.size() is the index the
                    // group's first video is about to take.
                    titleItems.add(new TitleItem(videoItems.size(), group));
                    for (VideoInfo video : videos.get(group.dataKey).videoInfoList)
                    {
                        videoItems.add(new VideoItem(video, group.dataKey));
                    }
                }
            }
            // Each call makes new layout managers and adapters, replacing those from any earlier
            // bind.
            LinearLayoutManager  layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videoRecyclerView.setLayoutManager(layoutManager);
            videoAdapter = new VideoAdapter(this);
            videoRecyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();
            // Nested scrolling is turned off so scrolls inside the horizontal list are not passed
            // on to a scrolling parent.
            videoRecyclerView.setNestedScrollingEnabled(false);
            // setOnScrollListener replaces the listener set by an earlier bind instead of adding a
            // second one.
            videoRecyclerView.setOnScrollListener(new VideoScrollListener(this));
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
            layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            titleRecyclerView.setLayoutManager(layoutManager2);
            titleAdapter = new TitleAdapter(this);
            titleRecyclerView.setAdapter(titleAdapter);
            titleRecyclerView.setNestedScrollingEnabled(false);
            titleAdapter.notifyDataSetChanged();
            // When any group supplies videos, the first video's title is set first and is
            // overwritten by selectVideo only when vid is found.
            if (!videoItems.isEmpty())
            {
                updateTitle(videoItems.get(0).title);
            }
            selectVideo(vid);
        }
    }

    /**
     * Redraws the video list, then scans videoItems in order for the first item whose vid equals
     * vid. A match sets currentTitle, redraws the titles and scrolls that item flush to the start
     * edge. With no match, currentTitle and the scroll position stay as they were.
     */
    private void selectVideo( String vid )
    {
        currentVid = vid;
        if (videoItems != null)
        {
            if(videoAdapter!=null){
                videoAdapter.notifyDataSetChanged();
            }
            for (int index = 0; index < videoItems.size(); index++)
            {
                VideoItem video = videoItems.get(index);
                if (video.info.vid.equals(vid))
                {
                    currentTitle = video.title;
                    if(titleAdapter!=null){
                        titleAdapter.notifyDataSetChanged();
                    }
                    if (videoRecyclerView != null)
                    {
                        // The cast relies on the LinearLayoutManager that bindData installs;
                        // before bindData, videoItems is empty and the loop never reaches this
                        // point.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) videoRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(index, 0);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sets the title shown as current; the title list is redrawn only once bindData has created
     * its adapter.
     */
    final void updateTitle( String title )
    {
        currentTitle = title;
        if(titleAdapter!=null)
        {
            titleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered by the event bus; events without video info are ignored.
     */
    @Subscribe
    public void onChangeVideoInfo( ChangeVideoInfoEvent event )
    {
        if (event != null && event.getVideoInfo() != null)
        {
            VideoInfo videoInfo = event.getVideoInfo();
            selectVideo(videoInfo.vid);
        }
    }
}
