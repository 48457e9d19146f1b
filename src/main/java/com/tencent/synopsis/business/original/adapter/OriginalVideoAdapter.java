/*
 * Drives the film detail list. It asks an OriginalFilmModel to load, and on the model's
 * onLoadFinish it caches the result, may post play events on the "PlayDetail" bus, and rebuilds
 * one ready-made view per section. items keeps ordered TypedView entries: getDataItemType returns
 * each entry's type and createHolder maps it back to the view field buildItems last set, so
 * binding has nothing left to do. commentView, commentPosition, commentModel and inputViewListener
 * are package-visible for the scroll and confirm helpers. Film and comment load results both reach
 * an optional LoadFinishCallback, along with whether items is empty.
 */
package com.tencent.synopsis.business.original.adapter;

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
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.detail.view.onaview.ONAActionInfoView;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.b.OriginalFilmInfo;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.original.e.OriginalFilmModel;
import com.tencent.synopsis.business.original.view.OriginalHeadView;
import com.tencent.synopsis.business.original.view.OriginalIntroView;
import com.tencent.synopsis.business.original.view.OriginalReviewView;
import com.tencent.synopsis.business.original.view.OriginalShortCommentView;
import com.tencent.synopsis.business.original.view.OriginalStillView;
import com.tencent.synopsis.business.original.view.OriginalThemeView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPActor;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OriginalVideoAdapter extends HeaderFooterAdapter implements DetailVideoCommentView.LoadListener, ProtocolRequest.LoadListener {
    private static final String TAG = "OriginalVideoAdapter";
    protected Context context;
    DetailVideoCommentView commentView;
    private ONAActionInfoView actorView;
    private OriginalFilmModel model;
    private VideoInfo videoInfo;
    private CidInfo cidInfo;
    private org.greenrobot.eventbus.EventBus eventBus;
    private OriginalStillView stillView;
    private OriginalReviewView reviewView;
    private OriginalHeadView headView;
    private OriginalShortCommentView shortCommentView;
    private OriginalIntroView introView;
    private OriginalThemeView themeView;
    private List<OriginalViewTools.TypedView> items = new ArrayList<>();
    /**
     * Index in items of the comment entry, or -1 when there is none. It is reset on every
     * buildItems and read by CommentScrollCallback.
     */
    int commentPosition = -1;
    private CommentTextUtils.ConfirmListener commentCallback;
    /**
     * Holds the constructor's flowID argument; the sourceId argument goes to the model instead.
     */
    private String sourceId = "";
    /**
     * Starts empty and becomes the model's xcid after a load with code 0 or 50905.
     */
    public String vid = "";
    protected SynopsisCallbacks.LoadFinishCallback loadListener = null;
    /**
     * When true, a successful load posts a VideoPlayEvent or PlaySourceEvent and passes autoPlay
     * to the head view.
     */
    private boolean playOnLoad = false;
    /**
     * Kept after buildItems so ShowHeightScrollListener can hand the current comment data to the
     * input listener.
     */
    CommentSubmitData commentModel;
    CommentTextUtils.InputViewListener inputViewListener;

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The model is created here with vid, pid and sourceId, and this adapter registers as its
     * listener. Nothing loads until loadData or loadMore is called.
     */
    public OriginalVideoAdapter(Context context, ONARecyclerView onaRecyclerView, String vid, String pid, String sourceId, boolean needAutoFillTitle, boolean playOnLoad, String flowID, CommentTextUtils.InputViewListener inputViewListener) {
        super(onaRecyclerView);
        this.context = context;
        // Used to post play events; onDestroy unregisters this adapter from it.
        eventBus = EventBusRegistry.get("PlayDetail");
        this.playOnLoad = playOnLoad;
        model = new OriginalFilmModel(vid, pid, sourceId, needAutoFillTitle);
        model.setLoadListener(this);
        this.sourceId = flowID;
        this.inputViewListener = inputViewListener;
        setupScrollListener(onaRecyclerView);
    }

    private void setupScrollListener(ONARecyclerView view) {
        commentCallback = CommentScrollCallback.create(this, view);
        // The threshold is screen height minus status bar minus 343 dp, in pixels. For example,
        // with a 1920 px screen, a 60 px status bar and 343 dp converting to 1029 px, it is 831.
        final int showHeight = DisplayUtils.getScreenHeight(SYNApplication.getAppContext()) - DisplayUtils.getStatusBarHeight(SYNApplication.getAppContext()) - DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 343);
        view.setOnScrollListener(new ShowHeightScrollListener(this, showHeight));
    }

    public void loadData() {
        model.loadFilm();
    }

    public void loadMore(boolean refresh) {
        model.loadFilmWithFlag(refresh);
    }

    public void resetComment() {
        if (commentView != null) {
            commentView.reloadComments();
        }
    }

    /**
     * Swaps in an already loaded model and runs the normal finish path as a first page with
     * errCode 0 and no next page. The short-series cache is filled for code 0 or 50905, whatever
     * playOnLoad is.
     */
    public void setModel(OriginalFilmModel model) {
        this.model = model;
        if (model.error != null && (model.error.code == 0 || model.error.code == 50905)) {
            ShortSeriesCache.getInstance().putVideo(model.xcid, model.videoInfo);
        }
        onLoadFinish(this.model, 0, true, false);
    }

    public void onShow() {

    }

    /**
     * Detaches from the model, the event bus, pending comment loads and the head view, skipping
     * each one that is null.
     */
    public void onDestroy() {
        if (model != null) {
            model.removeLoadListener(this);
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (commentView != null) {
            commentView.cancelComments();
        }
        if (headView != null) {
            headView.release();
        }
    }

    /**
     * Wraps the view that buildItems last created for this type; nothing is inflated here. The
     * comment entry's type comes from an enum ordinal, so it reaches case 6 only if that ordinal
     * is 6.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = headView;
                break;
            case 1:
                v = shortCommentView;
                break;
            case 2:
                v = introView;
                break;
            case 3:
                v = actorView;
                break;
            case 4:
                v = stillView;
                break;
            case 5:
                v = reviewView;
                break;
            case 6:
                v = commentView;
                break;
            case 7:
                v = themeView;
                break;
        }
        return new ItemHolder(v);
    }

    /**
     * Left empty because each view is bound to its data when buildItems creates it.
     */
    @Override
    public void bindDataViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(final int position) {
        // Out-of-range positions give null, which getDataItemType turns into type -1.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getDataItemType(final int position) {
        final OriginalViewTools.TypedView item = (OriginalViewTools.TypedView) getItem(position);
        return item == null ? -1 : item.type;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(final AnimDispatcher.AnimItem item) {
        return null;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View view;

        private ItemHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Each section view exists once per build, so the holder is kept out of the recycle
            // pool rather than reused for another position.
            setIsRecyclable(false);
        }
    }

    public void setLoadFinishCallback(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Acts only on responses from OriginalFilmModel. If errCode is nonzero or model.error is null,
     * the list is left alone and the request's errCode is forwarded. Otherwise codes 0 and 50905
     * rebuild the list, and model.error.code replaces errCode for the callback.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (request instanceof OriginalFilmModel) {
            if (errCode == 0 && model.error != null) {
                if (model.error.code == 0 || model.error.code == 50905) {
                    vid = model.xcid;
                    OriginalCache.getInstance().setCidInfo(model.cidInfo);
                    // With code 0, the video is cached and playback of model.videoInfo starts.
                    // With code 50905, the play-source list is posted after the rebuild instead.
                    if (playOnLoad && model.error.code == 0) {
                        ShortSeriesCache.getInstance().putVideo(model.xcid, model.videoInfo);
                        if (playOnLoad) {
                            //播放视频
                            VideoPlayEvent event = new VideoPlayEvent(TAG, model.videoInfo, PlayerInfo.PlayerScene.ORIGINAL, model.refreshing);
                            eventBus.post(event);
                        }
                    }
                    // Maps the cid to the xcid, so model.cidInfo must be non-null on this path.
                    OriginalCache.getInstance().putString(model.cidInfo.cid, model.xcid);
                    videoInfo = model.videoInfo;
                    cidInfo = model.cidInfo;
                    // normal is false only for code 50905. videoInfo and cidInfo are assigned
                    // first because buildItems passes them to the head view.
                    buildItems(model.error.code == 50905 ? false : true, playOnLoad);
                    if (model.error.code == 50905 && playOnLoad) {
                        //播放剧集列表
                        PlaySourceEvent event = new PlaySourceEvent(TAG, model.playSourceList, model.bookFilm);
                        eventBus.post(event);
                    }
                }
                errCode = model.error.code;
                // Runs after every successful request that carries an error object, even when the
                // code left items unchanged.
                notifyDataSetChanged();
            }
            if (loadListener != null) {
                loadListener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, ListUtil.isEmpty(items));
            }
        }
    }

    /**
     * Rebuilds items from scratch, in display order. Each section is added only when its data is
     * present. The theme section (type 7) comes before the comment section (type 6), so list order
     * does not follow the type number.
     */
    private void buildItems(Boolean normal, Boolean autoPlay) {
        items.clear();
        // Cleared together with items, so a build without comments leaves no stale index.
        commentPosition = -1;
        if (model != null && model.filmList != null) {
            OriginalViewTools.TypedView viewEntry1 = new OriginalViewTools.TypedView();
            viewEntry1.type = 0;
            headView = new OriginalHeadView(context);
            OriginalFilmInfo data = new OriginalFilmInfo(model.filmList, videoInfo, cidInfo, model.xcid, model.playSourceList, model.bookFilm, normal, autoPlay);
            headView.bindFilmInfo(data);
            // Confirming inside the head view then scrolls to the comment row through
            // CommentScrollCallback.
            if (commentCallback != null) {
                headView.setConfirmListener(commentCallback);
            }
            viewEntry1.view = headView;
            items.add(viewEntry1);
        }
        // Short comments appear only when the list exists and has at least one entry.
        if (model != null && model.filmList != null && model.filmList.bestShortComments != null && model.filmList.bestShortComments.shortComments != null && !model.filmList.bestShortComments.shortComments.isEmpty()) {
            OriginalViewTools.TypedView viewEntry2 = new OriginalViewTools.TypedView();
            viewEntry2.type = 1;
            shortCommentView = new OriginalShortCommentView(context);
            shortCommentView.setComments(model.filmList.bestShortComments.shortComments);
            viewEntry2.view = shortCommentView;
            items.add(viewEntry2);
        }
        // The intro is added whenever filmList exists, even if tags or text are absent.
        if (model != null && model.filmList != null) {
            OriginalViewTools.TypedView viewEntry3 = new OriginalViewTools.TypedView();
            viewEntry3.type = 2;
            introView = new OriginalIntroView(context);
            introView.bindIntro(model.filmList.videoTags, model.filmList.intro);
            viewEntry3.view = introView;
            items.add(viewEntry3);
        }
        if (model != null && model.filmList != null && model.filmList.actors != null && !model.filmList.actors.isEmpty()) {
            OriginalViewTools.TypedView viewEntry4 = new OriginalViewTools.TypedView();
            viewEntry4.type = 3;
            ONADetailEPActor actor = new ONADetailEPActor();
            actor.Actors = model.filmList.actors;
            actor.headerTag = "明星";
            actorView = new ONAActionInfoView(context);
            actorView.onObjectEvent(actor);
            viewEntry4.view = actorView;
            items.add(viewEntry4);
        }
        // When filmStill is set, stills must be non-null, since isEmpty is called on it directly;
        // the same holds for reviews below.
        if (model != null && model.filmList != null && model.filmList.filmStill != null &&
                !model.filmList.filmStill.stills.isEmpty()) {
            OriginalViewTools.TypedView viewEntry5 = new OriginalViewTools.TypedView();
            viewEntry5.type = 4;
            stillView = new OriginalStillView(context);
            stillView.bindStill(model.filmList.filmStill, null);
            viewEntry5.view = stillView;
            items.add(viewEntry5);
        }
        if (model != null && model.filmList != null && model.filmList.filmReview != null && !model.filmList.filmReview.reviews.isEmpty()) {
            OriginalViewTools.TypedView viewEntry6 = new OriginalViewTools.TypedView();
            viewEntry6.type = 5;
            reviewView = new OriginalReviewView(context);
            reviewView.bindReview(model.filmList.filmReview);
            viewEntry6.view = reviewView;
            items.add(viewEntry6);
        }
        if (model != null && model.filmList != null && model.filmList.recThemes != null &&
                model.filmList.recThemes.themeLst != null && model.filmList.recThemes.themeLst.size() > 0) {
            OriginalViewTools.TypedView viewEntry7 = new OriginalViewTools.TypedView();
            viewEntry7.type = 7;
            themeView = new OriginalThemeView(context);
            themeView.bindTheme(model.filmList.recThemes);
            viewEntry7.view = themeView;
            items.add(viewEntry7);
        }
        // The comment section needs a non-empty commentKey. filmList.commentConfig is read without
        // a null check, so it must be present.
        if (model != null && model.filmList != null && model.cidInfo != null &&
                model.cidInfo.commentItem != null &&
                !StringUtil.isEmptyString(model.cidInfo.commentItem.commentKey)) {
            commentView = new DetailVideoCommentView(context);
            commentModel = new CommentSubmitData();
            commentModel.commentItem = model.cidInfo.commentItem;
            commentModel.content = model.filmList.commentConfig.publishCommentTip;
            commentModel.topic = model.filmList.commentConfig.title;
            commentModel.content = model.filmList.commentConfig.commentTip;
            commentModel.shareMoment = new ShareMoment(2, model.xcid);
            commentView.bindCommentBean(commentModel, 2);
            // The comment view's own load results come back through onLoadResult.
            commentView.setLoadListener(this);
            OriginalViewTools.TypedView viewEntry8 = new OriginalViewTools.TypedView();
            viewEntry8.type = OriginalViewTools.OriginalViewType.ORIGINAL_NORMAL_COMMENT.ordinal();
            viewEntry8.view = commentView;
            items.add(viewEntry8);
            // The comment entry is always added last, so its index is size - 1. For example, with
            // head, intro and theme present, the index is 3.
            commentPosition = items.size() - 1;
        }
    }

    public void reportExposure() {
        // Does nothing when the model or its show event is absent.
        if (model != null && model.showEvent != null) {
            ReportManager.reportEventBean(model.showEvent);
        }
    }

    public CidInfo getCidInfo() {
        return cidInfo;
    }

    @Override
    public void onLoadResult(int code, boolean isFirstPage, boolean isHaveNextPage) {
        if (headView != null) {
            headView.setCommentCount(commentView.getCommentCount());
        }
        if (loadListener != null) {
            loadListener.onLoadFinish(code, isFirstPage, isHaveNextPage, ListUtil.isEmpty(items));
        }
    }
}
