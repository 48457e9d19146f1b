/*
 * Binds an original-film detail header from OriginalFilmInfo and keeps it in step with like
 * results, series loading and video-play events. bindFilmInfo fills every section, writes the
 * film's video list into OriginalCache, subscribes to like changes and registers on the bus. Click
 * listeners forward to the static on...Click methods, which call the private actions. toggleLike
 * and the series loader both report back through onLoadFinish. likeEnabled and likeRequest allow
 * only one like request at a time, and release must be called to undo the subscriptions.
 */
package com.tencent.synopsis.business.original.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.AnimatorUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.business.original.adapter.OriginalSeriesAdapter;
import com.tencent.synopsis.business.original.b.OriginalFilmInfo;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.original.d.NameEvent;
import com.tencent.synopsis.business.original.d.ToggleEvent;
import com.tencent.synopsis.business.original.d.VideoEvent;
import com.tencent.synopsis.business.original.e.OriginalSeriesModel;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailVideoScore;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmLanguage;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MQFontTextView;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header of the original-content detail page: title, theme tag and tags, language choice, scores,
 * series strip, like, share and comment. It gets like and series results through onLoadFinish and
 * listens on the shared "PlayDetail" event bus.
 */
public class OriginalHeadView extends RelativeLayout implements LikeEventSubscriber.LikeEventListener, ProtocolRequest.LoadListener {

    /**
     * Set by toggleLike and cleared in onLoadFinish, so it is non-null only while a like request
     * is pending.
     */
    LikeOptionModel likeRequest;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.head_poster)
    OriginalPosterView headPoster;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.mqtv_score)
    MQFontTextView mqtvScore;
    @BindView(R.id.tv_no_score)
    TextView tvNoScore;
    @BindView(R.id.tv_score_intro)
    TextView tvScoreIntro;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_theme_bottom)
    ThemeTagTextView themeTagTextView;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_detail_action)
    RelativeLayout rlDetailAction;
    @BindView(R.id.iv_detail_action)
    ImageView ivDetailAction;
    @BindView(R.id.tv_detail_action)
    TextView tvDetailAction;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.language_switch_icon)
    ImageView languageSwitchIcon;
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;
    @BindView(R.id.rl_series)
    RelativeLayout rlSeries;
    @BindView(R.id.series_recycler_view)
    RecyclerView seriesRecyclerView;
    @BindView(R.id.tv_series_num)
    TextView tvSeriesNum;
    @BindView(R.id.rl_series_num)
    RelativeLayout rlSeriesNum;
    @BindView(R.id.tv_series_title)
    TextView tvSeriesTitle;
    @BindView(R.id.tv_series_count_info)
    TextView tvSeriesCountInfo;
    @BindView(R.id.iv_series_more)
    ImageView ivSeriesMore;
    /**
     * False from a like click until its result arrives, so taps made in between are dropped.
     */
    boolean likeEnabled;
    /**
     * Set only when the request sends 1, from likeState 0. The scale animation then plays for that
     * change but not for the reverse. It is cleared once the animation plays, and again when any
     * like result arrives.
     */
    boolean pendingLikeAnimation;
    String languageName;
    CidInfo cidInfo;
    VideoInfo videoInfo;
    ArrayList<FilmLanguage> filmLanguages;
    BottomShareDialog shareDialog;
    AlertDialog languageDialog;
    private LikeEventSubscriber likeSubscriber;
    private CommentTextUtils.ConfirmListener commentCallback;
    private Context context;
    private String videoKey;
    private OriginalSeriesModel seriesLoader;
    private Boolean isCurrentVideo;
    private OriginalSeriesAdapter seriesAdapter;
    /**
     * The video last reported as playing, first from ShortSeriesCache at bind time and then from
     * VideoPlayEvent. When present, its vid is sent instead of videoInfo's when the series panel
     * opens.
     */
    VideoInfo currentVideoInfo;
    protected EventBus eventBus;


    public OriginalHeadView(Context context) {
        super(context);
        this.likeEnabled = true;
        this.pendingLikeAnimation = false;
        this.videoKey = "";
        LayoutInflater.from(context).inflate(R.layout.layout_original_head_view, this);
        ButterKnife.bind(this);
        this.context = context;
        likeSubscriber = new LikeEventSubscriber();
    }


    /**
     * Expects a non-null cidInfo, videoInfo and film list, and a cidInfo with likeItem and
     * commentItem set. These are dereferenced without checks. The method may be called again on
     * the same view.
     */
    public final void bindFilmInfo(OriginalFilmInfo originalData) {

        cidInfo = originalData.getCidInfo();
        videoInfo = originalData.getVideoInfo();
        isCurrentVideo = false;
        videoKey = originalData.getCid();
        // ShortSeriesCache is keyed by the film cid. A missing entry leaves isCurrentVideo false.
        currentVideoInfo = ShortSeriesCache.getInstance().getVideo(videoKey);
        // The view counts as current only when the cached video for this film has the same vid.
        if (currentVideoInfo != null && videoInfo.vid.equals(currentVideoInfo.vid)) {
            isCurrentVideo = true;
        } else {
            isCurrentVideo = false;
        }

        OriginalFilmList filmList = originalData.getFilmList();
        //标题
        tvTitle.setText(cidInfo.commonInfo.title);
        if (filmList.titleAction != null) {
            rlTitle.setOnClickListener(TitleClickListener.create(this, filmList.titleAction));
        }
        //标签: the theme tag comes first, the tags take the width left beside it
        TitleAction themeAction = filmList.themeAction;
        if (themeAction != null && !StringUtil.isEmptyString(themeAction.title)) {
            themeTagTextView.setThemeTag(0, themeAction.title);
            themeTagTextView.setOnClickListener(TitleClickListener.create(this, themeAction));
            themeTagTextView.setVisibility(VISIBLE);
        } else {
            themeTagTextView.setVisibility(GONE);
        }
        // The layout listener is added even when the theme tag is hidden, and then gets a null or
        // empty themeAction.
        themeTagTextView.getViewTreeObserver().addOnGlobalLayoutListener(new TagLayoutListener(this, themeAction));
        tvTag.setVisibility(VISIBLE);

        //语言选择
        filmLanguages = filmList.filmLanguage;
        // The language row appears only for two or more languages. For example, with [A (cid x), B
        // (cid y)] and this film's cid y, B is shown. If no cid matches, the first name stays.
        if (filmLanguages != null && filmLanguages.size() > 1) {
            languageName = filmLanguages.get(0).languageName;
            // The language whose cid is this film's is the one shown.
            for (FilmLanguage language : filmLanguages) {
                if (language.cidInfo != null && cidInfo.cid.equals(language.cidInfo.cid)) {
                    languageName = language.languageName;
                }
            }
            tvLanguage.setText(languageName);
            llLanguage.setOnClickListener(HeadLanguageClickListener.create(this));
            llLanguage.setVisibility(VISIBLE);
        } else {
            llLanguage.setVisibility(GONE);
        }

        //评分
        llScore.removeAllViews();
        if (cidInfo != null && cidInfo.hasScore) {
            mqtvScore.setVisibility(VISIBLE);
            tvNoScore.setVisibility(GONE);
            // showOtherScore never changes from false, so the last item's divider is always
            // hidden. The other items keep whatever their layout sets.
            boolean showOtherScore = false;
            ArrayList<DetailVideoScore> scoreList = new ArrayList<>();
            if (null != cidInfo && cidInfo.videoScores != null) {
                for (DetailVideoScore videoScore : cidInfo.videoScores) {
                    // The combined score fills the large number, and every other score becomes an
                    // item. For example, [combined 8.5, A 8.0, B 7.9] shows 8.5 large and two
                    // items, with B's divider hidden. If several are marked combined, the last one
                    // wins.
                    if (videoScore.isComplexedScore) { // 综合评分
                        mqtvScore.setText(videoScore.score);
                        tvScoreIntro.setText(videoScore.title);
                    } else {
                        scoreList.add(videoScore);
                    }
                }
            }
            for (int i = 0; i < scoreList.size(); i++) {
                OriginalScoreItemView itemView = new OriginalScoreItemView(context);
                DetailVideoScore videoScore = scoreList.get(i);
                itemView.mqtvScore.setText(videoScore.score);
                itemView.tvScoreIntro.setText(videoScore.title);

                if (i == scoreList.size() - 1) {
                    if (Boolean.valueOf(showOtherScore)) {
                        itemView.ivSplit.setVisibility(VISIBLE);
                    } else {
                        itemView.ivSplit.setVisibility(GONE);
                    }
                }
                llScore.addView(itemView);
            }
        } else {
            mqtvScore.setVisibility(GONE);
            tvNoScore.setVisibility(VISIBLE);
        }

        /**
         * 剧集
         */

        // The series strip is shown only for a full film (not the play-source case) with a series
        // list, videoType not 1 and a nonzero seriesCount.
        if (filmList.seriesList != null
                && filmList.seriesList.videoDataList != null
                && cidInfo.videoType != 1
                && filmList.seriesList.seriesCount != 0
                && Boolean.TRUE.equals(originalData.getFullVideoFlag())) {

            tvSeriesTitle.setText(filmList.seriesList.title);
            tvSeriesCountInfo.setText(filmList.seriesList.subTitle);
            tvSeriesNum.setText("" + filmList.seriesList.seriesCount);
            // A fresh list, so later adapter changes do not alter the protocol bean's list.
            ArrayList<VideoInfo> videos = new ArrayList<>();
            if (filmList.seriesList.videoDataList.videoInfoList != null) {
                videos.addAll(filmList.seriesList.videoDataList.videoInfoList);
            }
            seriesAdapter = new OriginalSeriesAdapter(context,
                    seriesRecyclerView,
                    videos,
                    videoInfo.vid,
                    cidInfo.cid,
                    videoKey,
                    1);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            seriesRecyclerView.setLayoutManager(mLayoutManager);
            seriesRecyclerView.setAdapter(seriesAdapter);
            seriesRecyclerView.setVisibility(VISIBLE);
            rlSeries.setVisibility(VISIBLE);


            // On the first bind for a cid, the initial list is cached as not full and the whole
            // list is loaded. onLoadFinish later overwrites the entry as full.
            if (OriginalCache.getInstance().getVideoList(cidInfo.cid) == null) {
                OriginalCache.getInstance().putVideoList(cidInfo, videos, Boolean.valueOf(false));
                seriesLoader = new OriginalSeriesModel(filmList.seriesList.videoDataList.dataKey);
                seriesLoader.setLoadListener(this);
                // Results arrive in onLoadFinish through the listener set on the line above.
                seriesLoader.loadNextPage();
            } else {
                seriesAdapter.setVideoList(OriginalCache.getInstance().getVideoList(cidInfo.cid).getVideos());
                if (isCurrentVideo) {
                    seriesAdapter.selectVid(videoInfo.vid);
                }
            }
            // The count button opens the series panel through onFilmListClick.
            rlSeriesNum.setOnClickListener(FilmListClickListener.create(this, filmList, cidInfo, videoKey));

            // Needed after setVideoList, because the cached list replaces the adapter's initial
            // one.
            seriesAdapter.notifyDataSetChanged();
        } else {
            rlSeries.setVisibility(GONE);
            // Without series, this single video is cached as the full list so that later binds
            // find an entry for the cid.
            if (OriginalCache.getInstance().getVideoList(cidInfo.cid) == null) {
                // A single-item list marked full (true). Unlike the series branch, nothing is
                // loaded.
                ArrayList<VideoInfo> arrayList = new ArrayList<>();
                arrayList.add(videoInfo);
                OriginalCache.getInstance().putVideoList(cidInfo, arrayList, Boolean.valueOf(true));
            }
        }


        // The second argument is true only when the short-video flag is Boolean.TRUE, so null
        // counts as false.
        headPoster.bindData(originalData, Boolean.TRUE.equals(originalData.getShortVideoFlag()));

        // The like state is drawn right away from the bound item and updated again when
        // LikeManager reports back.
        likeSubscriber.subscribe(cidInfo.likeItem.likeKey, this);
        // Dispatching the bound item makes LikeManager hold its current state before this view
        // draws it.
        LikeManager.getInstance().dispatch(cidInfo.likeItem.likeKey, new LikeItemRecord(cidInfo.likeItem));
        updateLikeState(cidInfo.likeItem);
        //点赞
        rlLike.setOnClickListener(HeadLikeClickListener.create(this));
        //分享
        rlShare.setOnClickListener(HeadShareClickListener.create(this));
        setCommentCount(cidInfo.commentItem.number);

        rlDetailAction.setVisibility(GONE);


        // The registration check matters on a second bind. Greenrobot EventBus throws if the same
        // subscriber registers twice.
        eventBus = EventBusRegistry.get("PlayDetail");
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Tags joined with " / " on one line, at most availableWidth pixels wide.
     */
    final void bindTagText(TextView textView, ArrayList<VideoSort> videoSort, int availableWidth) {
        // A null list leaves the text unchanged. Empty titles are skipped, so ["Drama", "",
        // "Mystery"] shows "Drama / Mystery".
        if (videoSort == null) {
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        for (VideoSort sort : videoSort) {
            if (!StringUtil.isEmptyString(sort.title)) {
                titles.add(sort.title);
            }
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A width of zero or less leaves the current max width unchanged.
        if (availableWidth > 0) {
            textView.setMaxWidth(availableWidth);
        }
        textView.setText(TextUtils.join(" / ", titles));
    }

    /**
     * The static handlers take the head explicitly, because the listener classes hold it and
     * forward clicks here. A title with no action does nothing.
     */
    static void onTitleClick(OriginalHeadView head, TitleAction titleAction, View view) {
        if (titleAction != null && titleAction.action != null) {
            ActionManager.doAction2(titleAction.action, head.context);
        }
    }

    /**
     * Opens the series panel of the detail page for this film (PlayDetailPanelController): the
     * event carries the panel's title and subtitle, the film cid (its cache key), the playing vid,
     * the film key and the series UI type.
     */
    static void onFilmListClick(OriginalHeadView head, OriginalFilmList filmList, CidInfo cidInfo, String videoKey, View view) {
        // Before any play event or cache hit, this falls back to the bound video's vid.
        String vid = head.currentVideoInfo != null ? head.currentVideoInfo.vid : head.videoInfo.vid;
        head.eventBus.post(new VideoEvent("OriginalHeadView", filmList.seriesList.title,
                filmList.seriesList.updateTitle, cidInfo.cid, vid, videoKey, filmList.seriesList.uiType));
        ReportManager.reportEventBean(filmList.seriesList.countInfoReport);
    }

    static void onLanguageClick(OriginalHeadView head, View view) {
        head.showLanguageDialog();
    }

    static void onLikeClick(OriginalHeadView head, View view) {
        head.toggleLike();
    }

    static void onHeadShareClick(OriginalHeadView head, View view) {
        head.share();
    }

    /**
     * The confirm callback runs first. The report is sent only when the comment item carries an
     * action.
     */
    static void onCommentClick(OriginalHeadView head, CommentTextUtils.ConfirmListener listener, View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        if (head.cidInfo != null && head.cidInfo.commentItem != null && head.cidInfo.commentItem.action != null) {
            ReportManager.reportEventBean(head.cidInfo.commentItem.action.reportEvent);
        }
    }

    /**
     * A chosen language other than the current one switches the page to that language's cid.
     */
    private void showLanguageDialog() {
        // The click report is sent even when there are no languages to show.
        Properties properties = new Properties();
        properties.put("clickSceneType", 12);
        ReportManager.reportEvent("client_universal_click_report", properties);
        if (filmLanguages == null || filmLanguages.isEmpty()) {
            return;
        }
        // The switch icon turns to 180 degrees as the dialog opens. LanguageDismissListener
        // receives this view when the dialog closes.
        AnimatorUtil.startAnimator(AnimatorUtil.createFloatAnimator(languageSwitchIcon, "rotation",
                languageSwitchIcon.getRotation(), 180.0F).setDuration(200L));
        String[] names = new String[filmLanguages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = filmLanguages.get(i).languageName;
        }
        languageDialog = new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    FilmLanguage language = filmLanguages.get(which);
                    // Picking the current language, or one without cidInfo, changes nothing.
                    // Otherwise the label changes before the ToggleEvent with the new cid is
                    // posted.
                    if (language.cidInfo != null && !language.cidInfo.cid.equals(cidInfo.cid)) {
                        languageName = language.languageName;
                        tvLanguage.setText(languageName);
                        eventBus.post(new ToggleEvent("OriginalHeadView", language.cidInfo.cid, true));
                    }
                })
                .create();
        languageDialog.setOnDismissListener(new LanguageDismissListener(this));
        languageDialog.show();
    }

    private void toggleLike() {
        // A click is ignored while a request is pending or when there is no like item. likeState 0
        // sends 1 and queues the animation, and any other state sends 2.
        if (cidInfo.likeItem != null && likeEnabled) {
            likeEnabled = false;
            likeRequest = new LikeOptionModel();
            likeRequest.addLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(cidInfo.likeItem);
            if (cidInfo.likeItem.likeState == 0) {
                likeRequest.updateLike(likeItems, (byte) 1);
                pendingLikeAnimation = true;
            } else {
                likeRequest.updateLike(likeItems, (byte) 2);
            }
        }
    }

    private void share() {
        // The share dialog is built on the top activity, so nothing happens when there is none.
        if (cidInfo != null && SYNApplication.getTopActivity() != null) {
            shareDialog = new BottomShareDialog.ShareDialogBuilder(SYNApplication.getTopActivity())
                    .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE,
                            cidInfo.shareItem, videoInfo.vid))
                    .setShowOther(true).build();
            shareDialog.show();
        }
    }

    /**
     * Expects a non-null item. Only likeState 0 draws the unliked icon, and any other value draws
     * the liked one.
     */
    private void updateLikeState(LikeItem likeItem) {

        if (likeItem.likeState == 0) {
            ivLike.setImageDrawable(getResources().getDrawable(R.drawable
                    .detail_like));
            tvLikeNum.setTextColor(getResources().getColor(R.color
                    .video_interaction_title_Black));
        } else {
            ivLike.setImageDrawable(getResources().getDrawable(R.drawable
                    .detail_liked));
            tvLikeNum.setTextColor(getResources().getColor(R.color
                    .like_red));
            // Plays at most once per request, because the flag is cleared right after starting.
            if (pendingLikeAnimation) {
                ScaleAnimation scaleAnim = ((ScaleAnimation) AnimationUtils.loadAnimation
                        (SYNApplication.getAppContext(), R
                                .anim.like_scale));
                ivLike.startAnimation(scaleAnim);
                pendingLikeAnimation = false;
            }
        }
        // The count goes through ONAViewUtil.setCappedNum, with "点赞" passed as the label.
        ONAViewUtil.setCappedNum(tvLikeNum, likeItem.number, "点赞");
    }

    public final void setConfirmListener(CommentTextUtils.ConfirmListener callback) {
        commentCallback = callback;
        rlComment.setOnClickListener(CommentClickListener.create(this, callback));
    }

    /**
     * Null, empty or "0" shows the label "评论" instead of a number. A null TextView is skipped.
     */
    public final void setCommentCount(String num) {
        if (tvCommentNum != null) {
            if (StringUtil.isEmpty(num) || num.equals("0")) {
                tvCommentNum.setText("评论");
            } else {
                tvCommentNum.setText(num);
            }
        }
    }

    /**
     * Detaches the series and like listeners and unregisters from the bus. Without this, the bus
     * keeps a reference to the view.
     */
    public final void release() {
        // Each part is guarded, so release is safe to call before bindFilmInfo or more than once,
        // except likeSubscriber, which always exists.
        if (seriesLoader != null) {
            seriesLoader.removeLoadListener(this);
        }
        if (likeRequest != null) {
            likeRequest.removeLoadListener(this);
        }
        likeSubscriber.unsubscribe();
        if (seriesAdapter != null) {
            seriesAdapter.unregister();
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (headPoster != null) {
            headPoster.unregisterEvents();
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errType, boolean isFirstPage, boolean hasNextPage) {
        // For like results, each returned item whose likeKey matches this cid replaces
        // cidInfo.likeItem and is dispatched again through LikeManager.
        if (request instanceof LikeOptionModel) {
            // Only a successful result with items updates the state. Items match on
            // cidInfo.likeItem's likeKey, and each match replaces it, redraws and is dispatched
            // again.
            if (errType == 0 && likeRequest != null && likeRequest.likeItems != null) {
                for (LikeItem item : likeRequest.likeItems) {
                    if (item.likeKey.equals(cidInfo.likeItem.likeKey)) {
                        cidInfo.likeItem = item;
                        updateLikeState(item);
                        LikeManager.getInstance().dispatch(item.likeKey, new LikeItemRecord(item));
                    }
                }
            }
            // This runs on success and on error alike, so the next click is accepted either way.
            if (likeRequest != null) {
                likeRequest.removeLoadListener(this);
                likeRequest = null;
            }
            likeEnabled = true;
            pendingLikeAnimation = false;
        } else if (request instanceof OriginalSeriesModel) {
            // Series results are ignored on error or when no adapter was built. On success the
            // cache entry is marked full and the series adapters are told through a NameEvent
            // carrying the cid.
            if (errType == 0 && seriesAdapter != null) {
                OriginalCache.getInstance().putVideoList(cidInfo, seriesLoader.getVideoList(), Boolean.valueOf(true));
                eventBus.post(new NameEvent("OriginalHeadView", cidInfo.cid));
            }
        }

    }

    @Override
    public final void onLikeEvent(LikeItemRecord record) {
        // The like item is replaced with LikeManager's current version rather than read from the
        // record, then redrawn.
        cidInfo.likeItem = LikeManager.getInstance().updateLikeItem(cidInfo.likeItem);
        updateLikeState(cidInfo.likeItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVideoInfo(VideoPlayEvent videoPlayEvent) {
        // Only the view whose context is the top activity reacts, so pages further back ignore
        // events on the shared bus. isCurrentVideo is true only in the ORIGINAL scene and when the
        // vid is the bound one.
        if (videoPlayEvent != null && videoPlayEvent.getVideoInfo() != null
                && context == SYNApplication.getTopActivity()) {
            currentVideoInfo = videoPlayEvent.getVideoInfo();
            isCurrentVideo = videoPlayEvent.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL
                    && videoInfo != null && currentVideoInfo.vid.equals(videoInfo.vid);
        }
    }

}
