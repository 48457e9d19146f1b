/*
 * Shows a scrolling panel on the video detail screen that lists videos under title rows,
 * optionally preceded by an episode strip, and highlights the entry whose vid is playing. Each
 * show*List call clears the shared items list, records the current vid, appends PanelItem rows
 * through the add*Items helpers and installs a fresh DetailMoreAdapter. That adapter reads items
 * and currentVid straight from the enclosing panel. While attached, the panel is registered on the
 * "PlayDetail" event bus: a VideoPlayEvent updates currentVid and rebinds rows, and hiding the
 * panel posts a SignalEvent.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class DetailMorePanelView extends DetailBasePanelView {

    protected Context                   context;
    /**
     * Assigned only in onAttachedToWindow, so hidePanel expects the view to have been attached
     * first.
     */
    protected EventBus                  eventBus;
    /**
     * Row model read by position from DetailMoreAdapter. Title rows and poster rows are
     * interleaved in display order, so an index here is also an adapter position.
     */
    protected ArrayList<PanelItem>      items   = new ArrayList<>();

    /**
     * vid treated as playing; poster rows whose info.vid equals it get the red highlight. Starts
     * empty and is replaced by each show*List call and by onChangeVideoInfo.
     */
    String currentVid = "";
    /**
     * Episode view built by addSeriesItems and shown as the series row. It is replaced on each
     * series list with groups and left as is when a list has none.
     */
    DetailSeriesPanelView seriesPanel;
    protected DetailMoreAdapter  adapter;

    public DetailMorePanelView(Context context) {
        super(context);
        initView(context);
    }

    public DetailMorePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Uses the shared panel layout but keeps only its RecyclerView; the pull-to-refresh list and
     * tips view in the same layout are hidden. anchorView, recyclerView and contentView are
     * base-panel fields and are filled before initGestures() runs and before the vertical layout
     * manager is set.
     */
    public void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context)
                .inflate(R.layout.layout_video_detail_more_panel, this);
        this.anchorView = root.findViewById(R.id.layout_hide_float);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.panel_recyclerview);
        PullToRefreshSimpleListView mListView = (PullToRefreshSimpleListView) root.findViewById(R.id.pull_refresh_list_view);
        mListView.setVisibility(GONE);
        CommonTipsView tipsView = (CommonTipsView) root.findViewById(R.id.tip_view);
        tipsView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        contentView = root.findViewById(R.id.title_bar);

        initGestures();
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);
    }

    /**
     * Shows the panel and rebinds the existing rows. Before any show*List call adapter is null, so
     * only the panel is shown.
     */
    public void refresh() {
        showPanel(true);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showRecommendList(ArrayList<VideoInfo> videos, String vid) {
        this.items.clear();
        this.currentVid = vid;

        // Rows must be in items before the new adapter is attached, because the adapter keeps no
        // copy of its own and reads items on every bind.
        addRecommendItems(videos, vid);
        adapter = new DetailMoreAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * With null or empty videos nothing is added, not even the title row. Otherwise it adds one
     * title row and then one recommend row per video; for example, three videos give four rows.
     */
    private void addRecommendItems(ArrayList<VideoInfo> videos, String vid) {
        if(videos != null && videos.size() > 0)  {
            items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_TEXT, null, "相关推荐"));
            for(VideoInfo info : videos) {
                items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_RECOMMEND, info, ""));
            }
        }
    }

    public void showFeatureList(ArrayList<VideoInfo> featureVideos, ArrayList<VideoInfo>moreVideos, String vid) {
        this.items.clear();
        this.currentVid = vid;

        addFeatureItems(featureVideos, moreVideos, vid);
        adapter = new DetailMoreAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds two optional sections, each a title row plus one poster row per video. Both sections
     * use ITEM_TYPE_FETURE, so their rows can show version tags. For example, two featured videos
     * and a null moreVideos give three rows; two empty lists give none.
     */
    private void addFeatureItems(ArrayList<VideoInfo> featureVideos, ArrayList<VideoInfo>moreVideos, String vid){
        if(featureVideos != null && featureVideos.size() > 0) {
            items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_TEXT, null, "精选视频"));
            for(VideoInfo info : featureVideos) {
                items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_FETURE, info, ""));
            }
        }
        if(moreVideos != null && moreVideos.size() > 0) {
            items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_TEXT, null, "更多视频"));
            for(VideoInfo info : moreVideos) {
                items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_FETURE, info, ""));
            }
        }
    }

    public void showSeriesList(ArrayList<DetailListGroup> seriesGroups, Map<String, VideoDataList>seriesMap, ArrayList<VideoInfo> featureVideos, ArrayList<VideoInfo>moreVideos, String vid) {
        this.items.clear();
        this.currentVid = vid;

        addSeriesItems(seriesGroups, seriesMap, featureVideos, moreVideos, vid);
        // The layout manager is replaced here, while the other show methods reuse the one set in
        // initView.
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);
        adapter = new DetailMoreAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void addSeriesItems(ArrayList<DetailListGroup> seriesGroups, Map<String, VideoDataList>seriesMap, ArrayList<VideoInfo> featureVideos, ArrayList<VideoInfo>moreVideos, String vid) {
        if(seriesGroups != null && seriesGroups.size() > 0) {
            items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_TEXT, null, "分集速看"));
            // The series section is a title row plus exactly one ITEM_TYPE_SERIES row carrying no
            // video. The adapter draws that row with seriesPanel, a single view instance that can
            // have only one parent, so a list may hold at most one such row.
            items.add(new PanelItem(ITEM_TYPE.ITEM_TYPE_SERIES, null, ""));
            seriesPanel = new DetailSeriesPanelView(context);
            seriesPanel.setData(seriesGroups, seriesMap, vid);
        }
        // Featured and more sections follow the series section, or stand alone when seriesGroups
        // is null or empty.
        addFeatureItems(featureVideos, moreVideos, vid);
    }

    /**
     * Each constant's ordinal is used as the RecyclerView view type, which getItemViewType returns
     * and onCreateViewHolder compares against.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_FETURE,
        ITEM_TYPE_RECOMMEND,
        ITEM_TYPE_SERIES,
        ITEM_TYPE_TEXT,
    }

    /**
     * Only title rows use text, and only poster rows use info. The series row leaves info null and
     * text empty.
     */
    public class PanelItem {

        ITEM_TYPE           type;
        String              text;
        VideoInfo           info;

        public PanelItem(ITEM_TYPE type, VideoInfo info, String text) {
            this.type = type;
            this.info = info;
            this.text = text;
        }
    }

    /**
     * Works from the enclosing panel's items, currentVid and seriesPanel rather than its own data,
     * so rows change by editing those fields and calling notifyDataSetChanged.
     */
    public class DetailMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final DetailMorePanelView panelView = DetailMorePanelView.this;
        private final LayoutInflater inflater;
        private final Context        context;

        public DetailMoreAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        // 创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder itemView;
            if (viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal()) {
                itemView = new DetailMoreTitleHolder(inflater.inflate(R.layout.layout_play_detail_panel_title, viewGroup, false));
            } else if (viewType == ITEM_TYPE.ITEM_TYPE_SERIES.ordinal()) {
                // No layout is inflated here; the series row wraps the panel built in
                // addSeriesItems.
                itemView = new DetailSeriesHolder(seriesPanel);
            } else {
                DetailMorePosterHolder more = new DetailMorePosterHolder(
                        inflater.inflate(R.layout.layout_play_panel_item, viewGroup, false));
                // isRecommend is fixed from the view type when the holder is created.
                // onBindViewHolder reads it to suppress the tag and passes it to the row's click
                // listener.
                more.isRecommend = viewType == ITEM_TYPE.ITEM_TYPE_RECOMMEND.ordinal();
                itemView = more;
            }
            return itemView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The title row's top padding is 0 at position 0 and 10dp elsewhere, which separates
            // later sections from the rows above.
            if (viewHolder instanceof DetailMoreTitleHolder) {
                ((DetailMoreTitleHolder) viewHolder).title.setText(items.get(position).text);
                ((DetailMoreTitleHolder) viewHolder).llTitle.setPadding(0, position == 0 ? 0 : AppUtils.dpToPx(DetailMorePanelView.this.context, 10.0F), 0, 0);
            } else if (viewHolder instanceof DetailMorePosterHolder) {

                VideoInfo info = items.get(position).info;
                DetailMorePosterHolder detailHolder = (DetailMorePosterHolder) viewHolder;
                // Assumes info, commonInfo and providerInfo are non-null for every poster row.
                detailHolder.tvActorName.setText(info.commonInfo.providerInfo.name);

                // Empty image URLs are only logged; loadImage is still called with them, together
                // with a placeholder drawable.
                if (TextUtils.isEmpty(info.commonInfo.providerInfo.faceImageURL))
                    Logger.debug("DetailMorePanelView", "providerInfo.faceImageURL -- imageUrl -- null");
                if (TextUtils.isEmpty(info.commonInfo.image))
                    Logger.debug("DetailMorePanelView", "imageUrl -- null");
                detailHolder.txivAvatar.loadImage(info.commonInfo.providerInfo.faceImageURL, R.drawable.circle_bg);
                detailHolder.txivPoster.loadImage(info.commonInfo.image, R.drawable.horizontal_bg);
                detailHolder.mqtvLeft.setText(DateTextUtils.formatDuration(info.duration));
                detailHolder.mqtvRight.setText(info.playNum);

                // A new layout listener and two click listeners are attached on every bind, each
                // carrying this row's info.
                detailHolder.txivPoster.getViewTreeObserver().addOnGlobalLayoutListener(new DetailMorePosterLayoutListener(this, detailHolder, info));
                detailHolder.txivAvatar.setOnClickListener(new DetailMoreProviderClickListener(this, info));
                detailHolder.tvActorName.setOnClickListener(new DetailMoreActionClickListener(this, info));

                // Hides the divider when the next row is a title row or when this is the last row.
                // For example, with rows [title, video, video, title, video], position 1 shows the
                // divider, position 2 hides it before the title, and position 4 hides it as the
                // last row.
                if (position < getItemCount() - 1) {
                    detailHolder.flLine.setVisibility(getItemViewType(position + 1) == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() ? View.GONE : View.VISIBLE);
                } else {
                    detailHolder.flLine.setVisibility(View.GONE);
                }

                // Compares against the panel's currentVid at bind time, so a rebind after
                // currentVid changes moves the red highlight and the playing badge.
                if(info.vid.equals(currentVid)) {
                    detailHolder.tvTag.setBackgroundResource(R.drawable.feature_tag_shade_pink);
                    detailHolder.tvTag.setTextColor(getResources().getColor(R.color.tab_red));
                    detailHolder.tvTitle.setTextColor(getResources().getColor(R.color.tab_red));
                    detailHolder.cvPlaying.setVisibility(View.VISIBLE);
                } else {
                    detailHolder.tvTag.setBackgroundResource(R.drawable.feature_tag_shade_grey);
                    detailHolder.tvTag.setTextColor(getResources().getColor(R.color.find_title));
                    detailHolder.tvTitle.setTextColor(getResources().getColor(R.color.find_title));
                    detailHolder.cvPlaying.setVisibility(View.GONE);
                }

                // The tag shows only on feature rows with a non-empty verInfo. Recommend rows
                // never show it.
                if(!detailHolder.isRecommend && !StringUtil.isEmptyString(info.verInfo)) {
                    detailHolder.tvTag.setVisibility(View.VISIBLE);
                    detailHolder.tvTag.setText(info.verInfo);

                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    detailHolder.tvTag.measure(w, h);
                    // The tag is measured with no size limit, and its width plus its right margin
                    // gives the space it needs. For example, a 40px tag with a 6px margin gives
                    // 46.
                    int tagWidth = detailHolder.tvTag.getMeasuredWidth() + ((RelativeLayout.LayoutParams)detailHolder.tvTag.getLayoutParams()).rightMargin;

                    // LeadingMarginSpan.Standard(first, rest) indents only the title's first line
                    // by tagWidth and leaves the following lines at 0. The title then starts after
                    // the tag, which sits over that first line.
                    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(tagWidth, 0);
                    SpannableString str = new SpannableString(info.commonInfo.title);
                    str.setSpan(standard, 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    detailHolder.tvTitle.setText(str);
                } else {
                    detailHolder.tvTag.setVisibility(View.GONE);
                    detailHolder.tvTitle.setText(info.commonInfo.title);
                }

                // The click listener receives the bind-time position, which matches items only
                // until the list is rebuilt.
                detailHolder.llItem.setOnClickListener(new DetailMoreItemClickListener(this, position, detailHolder.isRecommend, info));
            } else if (viewHolder instanceof DetailSeriesHolder) {

            }
        }

        @Override
        public int getItemCount() {
            // An empty items list reports zero rows.
            return ListUtil.isEmptyCollection(items) ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end fall back to the base adapter's type 0, which is also
            // ITEM_TYPE_FETURE's ordinal.
            if (items.size() > position) {
                return items.get(position).type.ordinal();
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    public static class DetailMoreTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_text)
        LinearLayout llTitle;

        @BindView(R.id.tv_item_title)
        public TextView  title;

        DetailMoreTitleHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // DetailMorePanelView$DetailMoreTitleHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DetailMorePosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout     llItem;

        @BindView(R.id.item_image)
        TXImageView      txivPoster;

        @BindView(R.id.txiv_actor_avatar)
        TXImageView      txivAvatar;

        @BindView(R.id.tv_tag)
        TextView         tvTag;

        @BindView(R.id.tv_actor_name)
        TextView         tvActorName;

        @BindView(R.id.tv_right_bottom)
        TextView         mqtvRight;

        @BindView(R.id.tv_left_bottom)
        MQFontTextView   mqtvLeft;

        @BindView(R.id.tv_title)
        TextView         tvTitle;

        @BindView(R.id.panel_item_line)
        FrameLayout      flLine;

        @BindView(R.id.video_playing)
        CardView         cvPlaying;

        /**
         * Defaults to true, but onCreateViewHolder always overwrites it. It is a Boolean wrapper
         * that is unboxed when read.
         */
        Boolean isRecommend = true;

        private DetailMorePosterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DetailSeriesHolder extends RecyclerView.ViewHolder {
        DetailSeriesPanelView seriesPanel;
        private DetailSeriesHolder(View itemView) {
            super(itemView);
            // The item view must be a DetailSeriesPanelView, or this cast throws
            // ClassCastException.
            seriesPanel = (DetailSeriesPanelView)itemView;
        }
    }

    /**
     * Slides the panel in once it has been added to its container, like the other detail panels.
     */
    public void createHideAnimator() {
        // Runs the same steps as refresh(): it shows the panel, then rebinds the rows if an
        // adapter exists.
        showPanel(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hidePanel(boolean showAnim) {
        super.hidePanel(showAnim);
        // The signal carries this class's name and goes out on the "PlayDetail" bus after the base
        // class has hidden the panel.
        eventBus.post(new SignalEvent("DetailMorePanelView"));
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        if(event == null || event.getVideoInfo() == null) return;
        // Events for a video playing in another activity are ignored, so a panel on a page below
        // the top one keeps its highlight.
        if (context != SYNApplication.getTopActivity()) return;

        VideoInfo info = event.getVideoInfo();
        // Rows are rebound only when the vid actually changes. A repeat event for the same video
        // does nothing.
        if(!currentVid.equals(info.vid)) {
            currentVid = info.vid;
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rebinding when the window becomes visible again reflects any currentVid change made
        // while it was hidden.
        if (visibility == VISIBLE) {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = EventBusRegistry.get("PlayDetail");
        // Registration is what lets onChangeVideoInfo receive VideoPlayEvent. It lasts until
        // onDetachedFromWindow.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // eventBus is null only if onAttachedToWindow never ran.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
