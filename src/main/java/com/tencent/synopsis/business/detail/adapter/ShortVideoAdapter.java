/*
 * Builds the short-video detail page as a RecyclerView list of single-instance section views.
 * loadData starts a ShortVideoModel request, or setDetailModel hands in a model that is already
 * loaded. On success, onLoadFinish caches the video and series, may post a play event, and calls
 * buildItems to recreate the section views and the ordered itemList. Each row's view type is the
 * section index stored in its holder, and buildViewHolder maps that index back to the matching
 * view field, so holders must be created after buildItems. The comment view, its parameters and
 * its position are package-visible so the scroll listener and the scroll-to-comment callback can
 * read them.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.model.ShortVideoModel;
import com.tencent.synopsis.business.detail.util.ShortViewTools.ShortViewHolder;
import com.tencent.synopsis.business.detail.view.onaview.DetailFeaturedView;
import com.tencent.synopsis.business.detail.view.onaview.DetailSeriesView;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCPInfoView;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.detail.view.shortview.ShortVideoAlbumView;
import com.tencent.synopsis.business.detail.view.shortview.ShortVideoHeadView;
import com.tencent.synopsis.business.detail.view.shortview.ShortVideoRecommendView;
import com.tencent.synopsis.business.original.view.OriginalThemeView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.BasicVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher.AnimItem;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher.PositionRange;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShortVideoAdapter extends HeaderFooterAdapter implements DetailVideoCommentView.LoadListener,
    ProtocolRequest.LoadListener {

    /**
     * Source of all section data. onLoadFinish and buildItems read this field, not the request
     * passed in.
     */
    private ShortVideoModel detailModel;

    /**
     * Rows in display order, cleared and refilled by buildItems. Each holder carries the section
     * index, used as the view type, and the view to show.
     */
    private List<ShortViewHolder> itemList = new ArrayList<>();

    private ShortVideoHeadView headView;
    private DetailFeaturedView featuredView;
    private DetailSeriesView seriesView;
    private ShortVideoRecommendView recommendView;
    private ShortVideoAlbumView albumView;
    /**
     * Null until buildItems finds comment data. CommentScrollListener reads its Y position.
     */
    DetailVideoCommentView commentView;
    CommentSubmitData commentParams;
    private DetailVideoCPInfoView cpInfoView;
    private OriginalThemeView themeView;

    /**
     * Index of the comment row in itemList, or -1 when there is none. It is reset on every rebuild
     * and checked by ShortVideoCommentPositionCallback before scrolling.
     */
    int commentPosition = -1;

    private org.greenrobot.eventbus.EventBus eventBus;

    protected Context context;
    private VideoInfo videoInfo;
    private String sourceId;
    private BasicVideoInfo basicInfo;
    /**
     * Receives the show and hide requests that CommentScrollListener makes for the comment input
     * box.
     */
    CommentTextUtils.InputViewListener inputListener;

    /**
     * Given to the head view so that confirming a comment action scrolls the list to the comment
     * row.
     */
    private CommentTextUtils.ConfirmListener commentCallback;

    /**
     * The view type is a section index, so the holder wraps the matching section view that
     * buildItems already created.
     */
    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        return buildViewHolder(parent, viewType);
    }

    /**
     * When true, a successful load caches the play video and posts a play event.
     */
    private boolean autoPlay = false;

    /**
     * Only creates the model and subscribes this adapter to it; no data is requested until
     * loadData is called.
     */
    public ShortVideoAdapter(Context context, ONARecyclerView parent, String vid, String xcid, Boolean autoPlay,
        CommentTextUtils.InputViewListener listener) {
        super(parent);
        this.context = context;
        this.autoPlay = autoPlay;
        // Kept only so that release can unregister this adapter from the "PlayDetail" bus.
        eventBus = EventBusRegistry.get("PlayDetail");
        detailModel = new ShortVideoModel(vid, xcid);
        detailModel.addLoadListener(this);
        inputListener = listener;
        setupScrolling(parent);
    }

    /**
     * Setup scrolls and callbacks.
     *
     * @param view the list view
     */
    private void setupScrolling(ONARecyclerView view) {
        commentCallback = ShortVideoCommentPositionCallback.create(this, view);
        // Threshold = screen height − status bar − 343dp. Example: a 1920px screen with a 72px bar
        // at 3x density gives 1920 − 72 − 1029 = 819px.
        final int showHeight = DisplayUtils.getScreenHeight(SYNApplication.getAppContext()) -
            DisplayUtils.getStatusBarHeight(SYNApplication.getAppContext()) -
            DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 343);
        // Replaces whatever scroll listener the list had before.
        view.setOnScrollListener(new CommentScrollListener(this, showHeight));
    }

    /**
     * Results come back through onLoadFinish.
     */
    public void loadData() {
        detailModel.requestShortVideo();
    }

    public void pauseCommentView() {
        if (commentView != null) {
            commentView.reloadComments();
        }
    }

    /**
     * Uses an already-loaded model instead of requesting one. It caches the play video under the
     * model's xcid, then runs the same path as a finished request with transport code 0. The new
     * model is not subscribed as a load listener here.
     */
    public void setDetailModel(ShortVideoModel model) {
        detailModel = model;
        ShortSeriesCache.getInstance().putVideo(model.xcid, model.playVideo);
        // The model is passed as the request so the instanceof check passes. Sections are built
        // only if model.error is set and its code is 0.
        onLoadFinish(model, 0, true, false);
    }

    /**
     * Detaches from the model and the event bus, cancels comment loading and unregisters the
     * section views. The null checks are needed because each view exists only if buildItems
     * created it.
     */
    public void release() {

        if (detailModel != null) {
            detailModel.removeLoadListener(this);
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (commentView != null) {
            commentView.cancelComments();
        }
        if (headView != null) {
            headView.unregister();
        }
        if (seriesView != null) {
            seriesView.unregister();
        }
        if (featuredView != null) {
            featuredView.unregister();
        }
        if (cpInfoView != null) {
            cpInfoView.unregister();
        }
    }

    /**
     * Build a new view holder based on view type.
     *
     * @param parent the view group
     * @return a new view holder
     */
    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        View headerView = null;
        // Indices match the ones buildItems assigns: 0 head, 1 provider, 2 featured, 3 series, 4
        // recommend, 5 album, 6 comment, 7 theme.
        switch (viewType) {

            case 0:
                headerView = headView;
                break;
            case 1:
                headerView = cpInfoView;
                break;
            case 2:
                headerView = featuredView;
                break;
            case 3:
                headerView = seriesView;
                break;
            case 4:
                headerView = recommendView;
                break;
            case 5:
                headerView = albumView;
                break;
            case 6:
                headerView = commentView;
                break;
            case 7:
                headerView = themeView;
                break;
        }
        return new ItemViewHolder(headerView);
    }

    /**
     * Nothing to bind, because each section view is filled with data when buildItems creates it
     * and holders are never recycled.
     */
    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int pos) {
    }

    @Override
    public int getDataCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int pos) {
        // Out-of-range positions yield null, which getDataItemType turns into -1.
        return (pos >= 0 && pos < itemList.size()) ? itemList.get(pos) : null;
    }

    @Override
    public int getDataItemType(int position) {
        ShortViewHolder holder = (ShortViewHolder) getItem(position);
        return holder == null ? -1 : holder.index;
    }

    /**
     * No load-more row is provided.
     */
    @Override
    public PositionRange createLoadViewHolder(AnimItem item) {
        return null;
    }

    /**
     * Called after each detail-model load and each comment load.
     */
    protected SynopsisCallbacks.LoadFinishCallback loadListener = null;

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean haveNextPage) {

        Logger.info("ShortVideoAdapter", "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage"
            + haveNextPage);

        // Results from any other request type are ignored, including the outer callback.
        if (request instanceof ShortVideoModel) {
            // Rows are rebuilt only when the transport succeeded and the model carries a server
            // status. A nonzero server code keeps the old rows but still notifies the list and the
            // callback.
            if (errCode == 0 && detailModel.error != null) {
                if (detailModel.error.code == 0) {
                    if (autoPlay) {
                        ShortSeriesCache.getInstance().putVideo(detailModel.xcid, detailModel.playVideo);
                        // A play event needs a non-empty vid; caching happens either way.
                        if (!StringUtil.isEmptyString(detailModel.playVideo.vid)) {
                            EventBusRegistry.get("PlayDetail").post(
                                new VideoPlayEvent("ShortVideoAdapter", detailModel.playVideo,
                                    PlayerInfo.PlayerScene.DETAIL));
                        }
                    }
                    videoInfo = detailModel.playVideo;
                    sourceId = detailModel.contentUrl;
                    basicInfo = detailModel.basicVideoInfo;
                    // Runs before putSeries, so the cached featured videos already carry their
                    // uvid.
                    prefixVideoIds(detailModel.dataList.shortVideos);
                    // Must run after videoInfo is assigned above, because the comment section
                    // reads videoInfo.vid.
                    buildItems();
                    // The series cache is keyed by the basic info's xcid, while the play video
                    // above was keyed by the model's xcid.
                    ShortSeriesCache.getInstance().putSeries(basicInfo.xcid, detailModel.dataList.seriesVideos,
                        detailModel.dataList.shortVideos, detailModel.originalContinueDataKey);
                }
                // 以服务端返回码为准
                errCode = detailModel.error.code;

                // Refreshes even when the server code is nonzero.
                notifyDataSetChanged();
            }
            if (loadListener != null) {
                // The last argument reports whether no rows were built.
                loadListener.onLoadFinish(errCode, isFirstPage, haveNextPage, ListUtil.isEmpty(itemList));
            }
        }
    }

    /**
     * Sets each video's uvid to its group key, "||" and its vid. Example: key "a1" and vid "v9"
     * give "a1||v9". A null list or map is skipped.
     */
    private void prefixVideoIds(ShortSeriesList shortSeriesList) {
        if (shortSeriesList != null && shortSeriesList.videoDataMap != null) {
            for (Map.Entry<String, VideoDataList> map : shortSeriesList.videoDataMap.entrySet()) {
                for (VideoInfo videoInfo : map.getValue().videoInfoList) {
                    videoInfo.uvid = map.getKey() + "||" + videoInfo.vid;
                }
            }
        }
    }

    /**
     * Rebuilds rows in this fixed order: head, provider, series, featured, recommend, album,
     * theme, comment. A section is added only when its data is present and non-empty. Each call
     * creates new view instances and overwrites the view fields.
     */
    private void buildItems() {

        itemList.clear();
        // Cleared so a rebuild without comment data leaves no stale scroll target.
        commentPosition = -1;
        //头引导
        if (detailModel != null && detailModel.playVideo != null) {
            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 0;

            headView = new ShortVideoHeadView(context);
            headView.setData(detailModel.playVideo);
            // Lets the head view trigger the scroll to the comment row.
            if (commentCallback != null) {
                headView.setCommentListener(commentCallback);
            }
            holder.view = headView;
            itemList.add(holder);
            // the provider row, bound to the page's video (the page's play event came before it)
            ShortViewHolder cpHolder = new ShortViewHolder();
            cpHolder.index = 1;
            cpHolder.view = cpInfoView = new DetailVideoCPInfoView(context, null);
            cpInfoView.onChangeVideoInfo(new VideoPlayEvent("ShortVideoAdapter", detailModel.playVideo, PlayerInfo.PlayerScene.DETAIL));
            itemList.add(cpHolder);
        }
        /**
         * series时，为系列分集
         */
        if (detailModel != null &&
            detailModel.dataList != null &&
            detailModel.dataList.seriesVideos != null &&
            !detailModel.dataList.seriesVideos.shortVideos.isEmpty()) {
            ShortViewHolder holder = new ShortViewHolder();
            // The series row uses index 3 but is added before the featured row, which uses index
            // 2, so row order differs from index order.
            holder.index = 3;

            seriesView = new DetailSeriesView(context);
            seriesView.setData(detailModel.dataList.seriesVideos, detailModel.playVideo);

            holder.view = seriesView;
            itemList.add(holder);
        }
        //精选短视频
        if (detailModel != null &&
            detailModel.dataList != null &&
            detailModel.dataList.shortVideos != null &&
            !detailModel.dataList.shortVideos.shortVideos.isEmpty()) {
            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 2;

            featuredView = new DetailFeaturedView(context);
            featuredView.setData(detailModel.dataList.shortVideos, detailModel.playVideo);

            holder.view = featuredView;
            itemList.add(holder);
        }
        //相似短视频
        if (detailModel != null &&
            detailModel.dataList != null &&
            detailModel.dataList.recommendList != null &&
            !detailModel.dataList.recommendList.recommendInfos.isEmpty()) {
            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 4;

            recommendView = new ShortVideoRecommendView(context);
            recommendView.setData(detailModel.dataList.recommendList);

            holder.view = recommendView;
            itemList.add(holder);
        }

        //分类
        if (detailModel != null &&
            detailModel.dataList != null &&
            detailModel.dataList.categoryList != null &&
            !detailModel.dataList.categoryList.categoryInfos.isEmpty()) {
            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 5;

            albumView = new ShortVideoAlbumView(context);
            albumView.setData(detailModel.dataList.categoryList);

            holder.view = albumView;
            itemList.add(holder);
        }

        // 集锦
        if (detailModel != null
                && detailModel.recommendThemes != null
                && detailModel.recommendThemes.themeLst != null
                && detailModel.recommendThemes.themeLst.size() > 0) {
            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 7;

            themeView = new OriginalThemeView(context);
            themeView.bindTheme(detailModel.recommendThemes);

            holder.view = themeView;
            itemList.add(holder);
        }

        // The comment section needs the comment config, a play video and a non-empty comment key.
        if (detailModel != null &&
            detailModel.dataList != null &&
            detailModel.dataList.commentConfig != null &&
            detailModel.playVideo != null &&
            detailModel.playVideo.commentItem != null &&
            !StringUtil.isEmptyString(detailModel.playVideo.commentItem.commentKey)) {

            commentView = new DetailVideoCommentView(context);
            commentParams = new CommentSubmitData();
            // Shares the play video's commentItem object rather than a copy, so later key changes
            // affect both.
            commentParams.commentItem = detailModel.playVideo.commentItem;
            commentParams.extra = detailModel.dataList.commentConfig
                .publishCommentTip;
            commentParams.topic = detailModel.dataList.commentConfig.title;
            commentParams.content = detailModel.dataList.commentConfig
                .commentTip;
            commentParams.shareMoment = new ShareMoment(1, videoInfo.vid);

            commentView.bindCommentBean(commentParams, 1);
            // Comment load results come back through onLoadResult.
            commentView.setLoadListener(this);

            ShortViewHolder holder = new ShortViewHolder();
            holder.index = 6;
            holder.view = commentView;
            itemList.add(holder);

            // Always the last row, so its index is size − 1.
            commentPosition = itemList.size() - 1;
        }
    }

    /**
     * Rebinds only when the key differs. The new key is written into the shared commentItem, which
     * also changes the play video's item.
     */
    public void updateCommentKey(VideoInfo videoInfo) {
        if (commentParams != null && !commentParams.commentItem.commentKey.equals(videoInfo.commentItem.commentKey)) {
            commentParams.commentItem.commentKey = videoInfo.commentItem.commentKey;
            commentView.bindCommentBean(commentParams, 1);
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Called by the comment view after loading. It pushes the comment count into the head view,
     * then forwards the result to loadListener.
     */
    @Override
    public void onLoadResult(int errCode, boolean isFirstPage, boolean isHaveNextPage) {

        if (headView != null) {
            headView.setCommentCount(commentView.getCommentCount());
        }
        if (loadListener != null) {
            loadListener.onLoadFinish(errCode, false, isFirstPage, isHaveNextPage);
        }
    }

    /**
     * The item view holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View view;

        /**
         * Each section view is a single instance owned by the adapter, so a holder must never be
         * reused for another position.
         */
        private ItemViewHolder(View v) {
            super(v);
            this.view = v;

            //不允许复用，外部指定更新
            setIsRecyclable(false);
        }
    }
}
