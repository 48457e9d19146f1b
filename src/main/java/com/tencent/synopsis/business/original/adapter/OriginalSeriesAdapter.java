/*
 * Drives a RecyclerView of episodes for one original series, in one of several layouts picked by
 * layoutType, and keeps the highlighted item in step with playback. The constructor registers on
 * the shared "PlayDetail" event bus. Clicks post a VideoPlayEvent on that bus, and every
 * subscriber here reacts only while this adapter's context is the top activity. A watch-record
 * lookup fills lastVid through OriginalFilmCallback; onTipsShow later scrolls to that vid and
 * shows a popup over it, which onTipsHide dismisses. ReportScrollListener reads videoList, filmId
 * and eventBus directly, and unregister must be called to stop event delivery.
 */
package com.tencent.synopsis.business.original.adapter;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlayerSceneChangeEvent;
import com.tencent.synopsis.business.detail.event.PlayerSceneStartEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.SeriesPopupWindow;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.original.d.NameEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.database.WatchRecordTasks;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OriginalSeriesAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list; onVideoLoadFinish clears and refills it in place, so a
     * list passed in by the caller is changed too.
     */
    public ArrayList<VideoInfo> videoList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * The vid to highlight; an item shows as selected only if its vid equals this and currentVideo
     * carries the same vid.
     */
    String selectedVid = "";
    String filmId = "";
    private String originalId = "";
    /**
     * The vid to point at when the player scene starts, set by the watch-record lookup or by a
     * click.
     */
    String lastVid = "";
    private Context context;
    /**
     * Pixel offset handed to scrollToPositionWithOffset in layouts 1 and 2.
     */
    private int scrollOffset = 0;
    int layoutType = 0;
    /**
     * Kept so onTipsHide can cancel a locate queued by selectVidDelayed.
     */
    Runnable pendingScroll;
    VideoInfo currentVideo;
    SeriesPopupWindow popup;
    protected EventBus eventBus;


    public OriginalSeriesAdapter(final Context context, final RecyclerView recyclerView,
                                 ArrayList<VideoInfo> videoList, String vid, String filmId,
                                 String originalId, int layoutType) {
        this.context = context;
        this.videoList = videoList;
        this.selectedVid = vid;
        this.recyclerView = recyclerView;
        // Half the screen width minus 25dp; for example a 1080px-wide screen at 3x density gives
        // 540 - 75 = 465px.
        this.scrollOffset = DisplayUtils.getScreenWidth(context) / 2 - DisplayUtils.intDpToPx(context, 25);
        this.layoutType = layoutType;
        this.filmId = filmId;
        this.originalId = originalId;
        // Seeded from ShortSeriesCache; the highlight depends on it until a VideoPlayEvent
        // replaces it.
        this.currentVideo = ShortSeriesCache.getInstance().getVideo(originalId);
        this.popup = new SeriesPopupWindow(context);
        // The callback may set lastVid once a matching watch record is found.
        WatchRecordTasks.matchRecord("_OriginalFilm", originalId, filmId, new OriginalFilmCallback(this));
        eventBus = EventBusRegistry.get("PlayDetail");
        // Only unregister undoes this registration.
        eventBus.register(this);
        addScrollListener(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SeriesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SeriesViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 1, so the layout depends only on layoutType: layout 4
        // uses the long-text item, every other type the standard item.
        if (layoutType == 4) {
            return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_series_long_text_item, parent, false));
        } else {
            return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_series_item, parent, false));
        }
    }

    public void bindItem(final SeriesViewHolder viewHolder, final int position) {

        // params and itemLayoutparams are the same object seen through two types, so margins and
        // size set below both land on it before setLayoutParams applies it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                viewHolder.itemLayout.getLayoutParams();
        ViewGroup.LayoutParams itemLayoutparams = viewHolder.itemLayout.getLayoutParams();
        // Layout 2 uses 134x70dp cards with up to three title lines; the first card also gets a
        // 15dp left margin.
        if (layoutType == 2) {
            if (position == 0) {
                params.setMargins(DisplayUtils.dpToPxSafe(context, 15f), 0, DisplayUtils.dpToPxSafe(context, 9f), 0);
            } else {
                params.setMargins(0, 0, DisplayUtils.dpToPxSafe(context, 9f), 0);
            }
            itemLayoutparams.width = DisplayUtils.dpToPxSafe(context, 134f);
            itemLayoutparams.height = DisplayUtils.dpToPxSafe(context, 70f);
            viewHolder.titleView.setMaxLines(3);
            viewHolder.titleView.setPadding(DisplayUtils.dpToPxSafe(context, 8f),
                    DisplayUtils.dpToPxSafe(context, 5f), DisplayUtils.dpToPxSafe(context, 8f), DisplayUtils.dpToPxSafe(context, 5f));
        } else {
            // Other layouts start as 40dp squares; layout 4 overrides this size below.
            itemLayoutparams.width = DisplayUtils.dpToPxSafe(context, 40f);
            itemLayoutparams.height = DisplayUtils.dpToPxSafe(context, 40f);
            if (layoutType == 1) {
                if (position == 0) {
                    params.setMargins(DisplayUtils.dpToPxSafe(context, 15f), 0, DisplayUtils.dpToPxSafe(context, 9f), 0);
                } else {
                    params.setMargins(0, 0, DisplayUtils.dpToPxSafe(context, 9f), 0);
                }
            } else if (layoutType == 4) {
                if (position == 0) {
                    params.setMargins(DisplayUtils.dpToPxSafe(context, 0f), DisplayUtils.dpToPxSafe(context, 8f), DisplayUtils.dpToPxSafe(context, 15f), DisplayUtils.dpToPxSafe(context, 4f));
                } else {
                    params.setMargins(DisplayUtils.dpToPxSafe(context, 0f), DisplayUtils.dpToPxSafe(context, 4f), DisplayUtils.dpToPxSafe(context, 15f), DisplayUtils.dpToPxSafe(context, 4f));
                }
                viewHolder.titleView.setMaxLines(1);
                viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                viewHolder.titleView.setPadding(DisplayUtils.dpToPxSafe(context, 5f), DisplayUtils.dpToPxSafe(context, 0f), DisplayUtils.dpToPxSafe(context, 0f), DisplayUtils.dpToPxSafe(context, 0f));
                // -1 is MATCH_PARENT, so long-text rows span the full width at 40dp height.
                itemLayoutparams.width = -1;
                itemLayoutparams.height = DisplayUtils.dpToPxSafe(context, 40f);
            } else {
                // Remaining layouts, such as 3, space items 13dp from top and right.
                params.setMargins(0, DisplayUtils.dpToPxSafe(context, 13f), DisplayUtils.dpToPxSafe(context, 13f), 0);
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int n = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                    // Items on the last grid row also get a 13dp bottom margin; with 5 spans and
                    // 12 items the last row is 11 / 5 = 2, so positions 10 and 11 match.
                    if (position / n == (getItemCount() - 1) / n) {
                        params.setMargins(0, DisplayUtils.dpToPxSafe(context, 13f), DisplayUtils.dpToPxSafe(context, 13f), DisplayUtils.dpToPxSafe(context, 13f));
                    }
                }
            }
        }
        viewHolder.titleView.setText(videoList.get(position).commonInfo.title + "");
        viewHolder.itemLayout.setLayoutParams(itemLayoutparams);
        // Selected only when this item's vid, selectedVid and currentVideo's vid all agree.
        if (videoList.size() > position) {
            if (!videoList.get(position).vid.
                    equals(selectedVid) || currentVideo == null || !currentVideo.vid.
                    equals(selectedVid)) {
                viewHolder.setSelectedState(false);
            } else {
                viewHolder.setSelectedState(true);
            }

        }
        // The tag shows for preview or VIP items, and the preview badge wins when both flags are
        // set.
        if (!videoList.get(position).isVIP && !videoList.get(position).isPreview) {
            viewHolder.tagView.setVisibility(View.GONE);
        } else {
            viewHolder.tagView.setVisibility(View.VISIBLE);
            if (videoList.get(position).isPreview) {
                viewHolder.tagView.setBackgroundResource(R.drawable.series_preview);
            } else if (videoList.get(position).isVIP) {
                viewHolder.tagView.setBackgroundResource(R.drawable.series_vip);
            }
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; the size check skips the click if the
                // list has since shrunk.
                if (videoList.size() > position) {
                    VideoInfo videoInfo = videoList.get(position);
                    // Posted on the bus this adapter also listens to, so onChangeVideoInfo
                    // receives it as well.
                    eventBus.post(new VideoPlayEvent("OriginalSeriesAdapter", videoInfo, PlayerInfo.PlayerScene.ORIGINAL));
                    selectedVid = videoInfo.vid;
                    lastVid = videoInfo.vid;
                    // Scrolls and redraws at once so the new selection is highlighted.
                    scrollToPosition2(position);
                    ReportEvent reportEvent = videoList.get(position).commonInfo.action.reportEvent;
                    // Only layouts 1 and 3 set client_scene; the item's own report map is changed,
                    // so the value stays for later reports of that item.
                    if (layoutType == 1) {
                        reportEvent.param.put("client_scene", "2");
                    } else if (layoutType == 3) {
                        reportEvent.param.put("client_scene", "1");
                    }
                    ReportManager.reportEventBean(reportEvent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Layouts 1 and 2 scroll with scrollOffset, layouts 3 and 4 scroll just far enough to show the
     * item, and any other type does nothing; each scroll is followed by a full refresh so the
     * highlight follows selectedVid.
     */
    public void scrollToPosition2(int position) {


        if (layoutType == 1 || layoutType == 2) {
            if (recyclerView != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(position, scrollOffset);//以屏幕中心为起点
                notifyDataSetChanged();
            }
        } else if (layoutType == 3 || layoutType == 4) {
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first matching index, or 0 when the vid is absent, so an unknown vid selects and
     * scrolls to the first item.
     */
    public int indexOfVid(String vId) {
        for (int index = 0; index < videoList.size(); index++) {
            if (videoList.get(index).vid.equals(vId)) {
                return index;
            }
        }
        return 0;
    }

    public void selectVid(String vId) {
        selectedVid = vId;
        scrollToPosition2(indexOfVid(vId));
    }

    /**
     * Selects now, then queues locateVid through SYNApplication.post to show the popup; the
     * runnable is kept in pendingScroll so it can be cancelled.
     */
    public void selectVidDelayed(final String vId) {
        selectVid(vId);
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                locateVid(vId);
            }
        };
        SYNApplication.post(pendingScroll);
    }

    /**
     * Swaps the list reference; unlike onVideoLoadFinish it leaves the old list untouched.
     */
    public void setVideoList(ArrayList<VideoInfo> vlist) {
        videoList = vlist;
        notifyDataSetChanged();
    }

    public void unregister() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    private void addScrollListener(RecyclerView recyclerView) {
        // setOnScrollListener replaces any scroll listener set earlier on this RecyclerView.
        recyclerView.setOnScrollListener(new ReportScrollListener(this));
    }

    public void showPopup(View v) {
        // A hidden or missing anchor gets no popup.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        PopupWindowCompat.showAsDropDown(popup, v, DisplayUtils.dpToPxSafe(context, -21.5f),
                DisplayUtils.dpToPxSafe(context, -50f), Gravity.START);
    }

    /**
     * Needs a LinearLayoutManager, which a GridLayoutManager also is. An item outside the visible
     * range is scrolled to first, and its holder is looked up again in a posted runnable, since
     * the lookup before the scroll returns null for it; a visible item gets the popup at once.
     */
    public void locateVid(final String vid) {
        final int position = indexOfVid(vid);
        final SeriesViewHolder itemView = (SeriesViewHolder)
                recyclerView.findViewHolderForAdapterPosition(position);
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstPosition = llm.findFirstVisibleItemPosition();
        final int lastPosition = llm.findLastVisibleItemPosition();
        if (firstPosition > position || position > lastPosition) {
            scrollToPosition2(indexOfVid(vid));
            SYNApplication.post(new Runnable() {
                @Override
                public void run() {
                    SeriesViewHolder itemView = (SeriesViewHolder)
                            recyclerView.findViewHolderForAdapterPosition(position);
                    if (itemView != null && itemView.itemLayout != null) {
                        showPopup(itemView.itemLayout);
                    }
                }
            });
        } else if (itemView != null && itemView.itemLayout != null) {
            showPopup(itemView.itemLayout);
        }
    }


    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // Ignored unless this adapter's context is the top activity, so adapters of screens in the
        // background stay unchanged.
        if (event != null && event.getVideoInfo() != null && context == SYNApplication.getTopActivity()) {
            currentVideo = event.getVideoInfo();
            // A video started from this list's scene moves the selection and scrolls; other scenes
            // only redraw against the new currentVideo.
            if (event.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                selectVid(currentVideo.vid);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onVideoLoadFinish(NameEvent event) {
        if (event != null && event.getTitle() != null && context == SYNApplication.getTopActivity()) {
            String id = event.getTitle();
            // The event's title is compared with filmId, and the list is replaced only once the
            // cache reports it full for this film.
            if (filmId.equals(id) && OriginalCache.getInstance().isFullVideoList(filmId)) {
                videoList.clear();
                videoList.addAll(OriginalCache.getInstance().getVideoList(filmId).getVideos());
                notifyDataSetChanged();
                // Reselects after the refill so the list scrolls to selectedVid at its new index.
                selectVid(selectedVid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipsShow(PlayerSceneStartEvent event) {
        if (event != null && event.getScene() == PlayerInfo.PlayerScene.ORIGINAL
                && context == SYNApplication.getTopActivity()) {
            // Points at lastVid only when it is set and differs from the video now playing.
            if (!StringUtil.isEmptyString(lastVid) && !lastVid.equals(currentVideo.vid)) {
                locateVid(lastVid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipsHide(PlayerSceneChangeEvent event) {
        if (event != null && event.getScene() == PlayerInfo.PlayerScene.ORIGINAL && context == SYNApplication.getTopActivity()) {
            // Cancels a locate still queued by selectVidDelayed before the popup is dismissed.
            if (pendingScroll != null) {
                SYNApplication.removeCallbacks(pendingScroll);
            }
            if (popup != null) {
                SYNApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Holds one item's views; setSelectedState switches between the red and grey shade and text
     * colour.
     */
    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView tagView;
        RelativeLayout itemLayout;

        private SeriesViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            titleView = (TextView) view.findViewById(R.id.tv_series_item_title);
            tagView = (ImageView) view.findViewById(R.id.iv_tag);
        }

        public void setSelectedState(Boolean isSelected) {
            if (isSelected) {
                itemLayout.setBackgroundDrawable(
                        SYNApplication.getAppContext().getResources().getDrawable(R.drawable.series_item_red_shade));
                titleView.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.video_series_num_red));
            } else {
                itemLayout.setBackgroundDrawable(
                        SYNApplication.getAppContext().getResources().getDrawable(R.drawable.series_item_grey_shade));
                titleView.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.video_series_num_grey));
            }
        }
    }
}
