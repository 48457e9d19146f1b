/*
 * Side bar listing videos in a RecyclerView through FullScreenVidListAdapter, laid out by its
 * SideBarType: VID_LIST becomes a horizontal strip along the bottom, TV_SERIES_LIST a centered
 * grid. onReceiveInfo takes a VidListSideBarData, hands the list and current video to the adapter,
 * resizes the series grid to the item count, and scrolls to the current video. Clicking an item
 * publishes it, converted to XVideoInfo, through the presenter and hides the bar. Other
 * SideBarTypes get no layout manager or layout rules here.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.adapter.FullScreenVidListAdapter;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.util.ListUtil;

import java.util.List;

public class FullScreenVidListSideBar extends AbstractPlayerSideBar implements FullScreenVidListAdapter.OnItemClickListener {


    private RecyclerView videoListView;
    private FullScreenVidListAdapter adapter;
    /**
     * Kept so onReceiveInfo can build new grid layout managers when data arrives.
     */
    private Context context;
    public FullScreenVidListSideBar(@NonNull Context context, @NonNull SideBarType sideBarType) {
        super(context, sideBarType);
        LayoutInflater.from(context).inflate(R.layout.layout_player_full_screen_vid_list, this);
        videoListView = (RecyclerView) findViewById(R.id.vid_list_view);
        adapter = new FullScreenVidListAdapter(sideBarType);
        adapter.setOnItemClickListener(this);
        videoListView.setAdapter(adapter);
        // The cast requires the list view's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoListView.getLayoutParams();
        if(sideBarType == SideBarType.VID_LIST) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // One horizontal row spanning the full width, pinned to the bottom of the parent.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videoListView.setLayoutManager(layoutManager);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoListView.setBackgroundResource(R.drawable.vid_list_bg);
        }else if(sideBarType == SideBarType.TV_SERIES_LIST){
            // Eight columns in a centered 515 x 215 dp box until onReceiveInfo resizes it to the
            // data.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
            videoListView.setLayoutManager(gridLayoutManager);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.width = ListUtil.dpToPx(context, 515.0F);
            params.height = ListUtil.dpToPx(context, 215.0F);
            videoListView.setBackgroundResource(R.color.transparent);
        }
        videoListView.setLayoutParams(params);
        this.context = context;
    }


    @Override
    public void onReceiveInfo(SideBarMessage message) {
        // Messages without VidListSideBarData, and data whose list is null, are ignored and leave
        // the previous contents.
        if (message == null || !(message.getData() instanceof VidListSideBarData)) {
            return;
        }
        VidListSideBarData vidListData = (VidListSideBarData) message.getData();

        if (vidListData == null || vidListData.videos == null) {
            return;
        }

        // The adapter is fed before any resizing, so the TV_SERIES_LIST branch below only changes
        // the columns and box size around the same data.
        adapter.setData(vidListData.videos, vidListData.currentVideo);

        if (sideBarType != null && sideBarType == SideBarType.TV_SERIES_LIST){
            // Fewer than 8 items fit in one row with a column per item, 65 dp each; Math.max keeps
            // the span at least 1 for an empty list, whose width becomes 0. Example: 5 items give
            // 5 columns in a 325 x 45 dp box.
            if(vidListData.videos.size() <8){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, Math.max(1, vidListData.videos.size()));
                videoListView.setLayoutManager(gridLayoutManager);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoListView.getLayoutParams();
                params.width = vidListData.videos.size() * ListUtil.dpToPx(SYNApplication.getTopActivity(),65.0F);
                params.height = ListUtil.dpToPx(SYNApplication.getTopActivity(),45.0F);
                videoListView.setLayoutParams(params);
            }
            else if(vidListData.videos.size() <40){
                videoListView.setLayoutManager(new GridLayoutManager(context, 8));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoListView.getLayoutParams();
                params.width = ListUtil.dpToPx(SYNApplication.getTopActivity(), 515.0F);
                int row = vidListData.videos.size()/8;
                if(vidListData.videos.size() % 8 != 0){
                    row = row + 1;
                }
                params.height = row * ListUtil.dpToPx(SYNApplication.getTopActivity(),45.0F);
                videoListView.setLayoutParams(params);
            }
            else {
                // 40 or more items get the constructor's 8 columns in a 515 x 215 dp box again.
                videoListView.setLayoutManager(new GridLayoutManager(context, 8));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoListView.getLayoutParams();
                params.width = ListUtil.dpToPx(SYNApplication.getTopActivity(), 515.0F);
                params.height = ListUtil.dpToPx(SYNApplication.getTopActivity(), 215.0F);
                videoListView.setLayoutParams(params);
            }
        }


        // Entries with an empty uvid are matched by vid against getVideoId, the rest by uvid
        // against getExtraTagLine. The loop does not stop at a match, so with duplicates the last
        // match decides the scroll position.
        if (vidListData.videos != null && vidListData.currentVideo != null) {
            for (int i = 0; i < vidListData.videos.size(); i++) {
                if (TextUtils.isEmpty(vidListData.videos.get(i).uvid)) {
                    // vid must be non-null here, because equals is called on it.
                    if (vidListData.videos.get(i).vid.equals(vidListData.currentVideo.getVideoId())) {
                        videoListView.scrollToPosition(i);
                    }
                } else {
                    if (vidListData.videos.get(i).uvid.equals(vidListData.currentVideo.getExtraTagLine())) {
                        videoListView.scrollToPosition(i);
                    }
                }

            }
        }
    }

    @Override
    public void onItemClick(VideoInfo v) {

        // A null item or a missing presenter does nothing; otherwise the bar publishes the
        // converted video and then hides.
        if (v != null && presenter != null) {
            presenter.publishEvent(Event.create("FullScreenVidListSideBar", 10032, XVideoInfoConverter.fromVideoInfo(v)));
            hide();
        }
    }

    /**
     * Payload onReceiveInfo expects: the videos to list and the video now playing. A null
     * currentVideo skips the scroll to the current entry.
     */
    public static class VidListSideBarData{
        public List<VideoInfo> videos;
        public XVideoInfo currentVideo;
        public VidListSideBarData(List<VideoInfo> videos, XVideoInfo currentVideo){
            this.videos = videos;
            this.currentVideo = currentVideo;
        }

    }
}
