package com.tencent.synopsis.business.original.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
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
import com.tencent.synopsis.business.comment.CommentCallback;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.detail.event.EventBusProvider;
import com.tencent.synopsis.business.detail.event.LikeStateEvent;
import com.tencent.synopsis.business.detail.event.VideoChangeEvent;
import com.tencent.synopsis.business.detail.manager.DetailDataManager;
import com.tencent.synopsis.business.original.adapter.SeriesAdapter;
import com.tencent.synopsis.business.original.bean.OriginalData;
import com.tencent.synopsis.business.original.cache.OriginalCache;
import com.tencent.synopsis.business.original.event.SeriesInfoEvent;
import com.tencent.synopsis.business.original.event.SeriesRefreshEvent;
import com.tencent.synopsis.business.original.event.SeriesSelectEvent;
import com.tencent.synopsis.business.original.model.SeriesLoader;
import com.tencent.synopsis.business.personal.model.LikeRequest;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.ShareDialog;
import com.tencent.synopsis.business.share.view.ShareDialogBuilder;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.observer.DataEventListener;
import com.tencent.synopsis.component.like.observer.LikeLoader;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailVideoScore;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmLanguage;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.Reporter;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.MQFontTextView;
import com.tencent.synopsis.view.dialog.ListPopupDialog;

import java.util.ArrayList;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header of the original-content detail page: title, tags, language choice, scores, series strip,
 * like, share and comment. It gets like and series results through onLoadFinish and listens on the
 * shared "PlayDetail" event bus.
 */
public class OriginalHeadView extends RelativeLayout implements DataEventListener, ProtocolCallback {

    LikeRequest likeRequest;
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
    LinearLayout llTag;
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
    boolean likeEnabled;
    boolean pendingLikeAnimation;
    String languageName;
    CidInfo cidInfo;
    VideoInfo videoInfo;
    private BaseAdapter languageAdapter;
    ShareDialog shareDialog;
    ListPopupDialog languageDialog;
    private LikeLoader likeLoader;
    private CommentCallback commentCallback;
    private Context context;
    private String videoKey;
    private SeriesLoader seriesLoader;
    private Boolean isCurrentVideo;
    private SeriesAdapter seriesAdapter;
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
        likeLoader = new LikeLoader();
    }


    /**
     * originalData must supply non-null cidInfo, videoInfo and filmList, and cidInfo must carry
     * likeItem and commentItem, since all of them are dereferenced. The view registers on the
     * event bus at the end, so release() must be called to unregister it.
     */
    public final void bindData(OriginalData originalData) {

        cidInfo = originalData.getCidInfo();
        videoInfo = originalData.getVideoInfo();
        isCurrentVideo = false;
        videoKey = originalData.getVideoKey();
        currentVideoInfo = DetailDataManager.getInstance().getVideoInfo(videoKey);
        // The view counts as current only when the manager's video for this key has the same vid.
        if (currentVideoInfo != null && videoInfo.vid.equals(currentVideoInfo.vid)) {
            isCurrentVideo = true;
        } else {
            isCurrentVideo = false;
        }

        ArrayList<FilmLanguage> filmlangualist = originalData.getFilmList().filmLanguage;
        //标题
        tvTitle.setText(cidInfo.commonInfo.title);
        //标签
        LikeTextFormatter.setTextWithColor(tvTag, cidInfo.commonInfo.videoSort, "", R.color.item_text_transparent);
        tvTag.setVisibility(VISIBLE);

        //语言选择
        if (filmlangualist != null && filmlangualist.size() > 1) {
            languageName = filmlangualist.get(0).languageName;
            // The dialog is built only once, and only while a PlayDetailActivity is on top.
            // Otherwise it stays null and a click just rotates the icon.
            if (null == languageDialog) {
                Activity topActivity = SYNApplication.getTopActivity();
                if (topActivity instanceof PlayDetailActivity) {
                    languageDialog = new ListPopupDialog(topActivity);
                    languageAdapter = new LanguageAdapter(this, filmlangualist);
                    languageDialog.setAdapter(languageAdapter);
                    languageDialog.setOnDismissListener(new LanguageDismissListener(this));
                }
            }
            tvLanguage.setText(languageName);
            llLanguage.setOnClickListener(v -> showLanguageDialog());
            llLanguage.setVisibility(VISIBLE);
        } else {
            llLanguage.setVisibility(GONE);
        }

        //评分
        if (cidInfo != null && cidInfo.hasScore) {
            mqtvScore.setVisibility(VISIBLE);
            tvNoScore.setVisibility(GONE);
            boolean showOtherScore = false;
            ArrayList<DetailVideoScore> scoreList = new ArrayList<>();
            if (null != cidInfo && !StringUtil.isEmpty(cidInfo.videoScores)) {
                for (DetailVideoScore videoScore : cidInfo.videoScores) {
                    // The composite score fills the main score text; every other score becomes a
                    // separate item view.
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

                // showOtherScore is never set to true, so the last item's divider is always
                // hidden.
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

        OriginalFilmList filmList = originalData.getFilmList();
        // These locals are captured by the click lambda below, so a click uses the values from
        // this bind.
        CidInfo cidInfo = this.cidInfo;
        String videoKey = this.videoKey;
        Boolean bool = originalData.isSeriesEnabled();
        // The series strip is shown only when a series list exists, videoType is not 1,
        // seriesCount is nonzero and series are enabled.
        if (filmList.seriesList != null
                && cidInfo.videoType != 1
                && filmList.seriesList.seriesCount != 0
                && bool) {

            tvSeriesTitle.setText(filmList.seriesList.title);
            tvSeriesCountInfo.setText(filmList.seriesList.subTitle);
            tvSeriesNum.setText("" + filmList.seriesList.seriesCount);
            seriesAdapter = new SeriesAdapter(context,
                    seriesRecyclerView,
                    filmList.seriesList.videoDataList.videoInfoList,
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


            // On the first bind for a cid, the initial list is cached with the flag false and the
            // full list is loaded. onLoadFinish later overwrites the entry with the flag true.
            if (!OriginalCache.getInstance().hasCache(cidInfo.cid)) {
                OriginalCache.getInstance().put(
                        cidInfo,
                        filmList.seriesList.videoDataList.videoInfoList,
                        Boolean.valueOf(false));
                seriesLoader = new SeriesLoader(filmList.seriesList.videoDataList.dataKey);
                seriesLoader.addListener(this);
                seriesLoader.load();
            } else {
                // On a cache hit the cached list is reused without a new load.
                seriesAdapter.setData(OriginalCache.getInstance().getCache(cidInfo.cid).getVideoList());
                if (isCurrentVideo) {
                    seriesAdapter.setCurrentVid(videoInfo.vid);
                }
            }
            rlSeriesNum.setOnClickListener(v -> onSeriesNumClick(filmList, cidInfo, videoKey));

            seriesAdapter.notifyDataSetChanged();
        } else {
            rlSeries.setVisibility(GONE);
            // Without series, this single video is cached with the flag true so that later binds
            // find an entry for the cid.
            if (!OriginalCache.getInstance().hasCache(cidInfo.cid)) {
                ArrayList<VideoInfo> arrayList = new ArrayList<>();
                arrayList.add(videoInfo);
                OriginalCache.getInstance().put(cidInfo, arrayList, Boolean.valueOf(true));
            }
        }


        headPoster.bind(originalData, isCurrentVideo);

        // The like state is drawn right away from the bound item and updated again when the loader
        // or LikeManager reports back.
        likeLoader.load(cidInfo.likeItem.likeKey, this);
        LikeManager.getInstance().register(cidInfo.likeItem.likeKey, new LikeStateEvent(cidInfo.likeItem));
        updateLikeState(cidInfo.likeItem);
        //点赞
        rlLike.setOnClickListener(v -> toggleLike());
        //分享
        rlShare.setOnClickListener(v -> share());
        if (tvCommentNum != null) {
            // An empty count or "0" shows the "评论" label instead of a number.
            if (StringUtil.isEmpty(cidInfo.commentItem.number) || cidInfo.commentItem.number.equals("0")) {
                tvCommentNum.setText("评论");
            } else {
                tvCommentNum.setText(cidInfo.commentItem.number);
            }
        }

        rlDetailAction.setVisibility(GONE);


        eventBus = EventBusProvider.getBus("PlayDetail");
        eventBus.register(this);
    }

    private void showLanguageDialog() {
        Properties properties = new Properties();
        properties.put("clickSceneType", 12);
        Reporter.reportUserEvent("client_universal_click_report", properties);
        // The icon turns from its current angle to 180 degrees over 200ms.
        AnimatorUtil.start(AnimatorUtil.ofFloat(languageSwitchIcon, "rotation",
                languageSwitchIcon.getRotation(), 180.0F).setDuration(200L));
        if (languageDialog != null) {
            languageDialog.show();
            // 弹窗定位到语言切换图标下方，水平居中
            int[] location = new int[2];
            languageSwitchIcon.getLocationOnScreen(location);
            // The arguments are the icon's top y, its height and its horizontal center. For
            // example, x 600 and width 40 give a center of 620.
            languageDialog.updatePosition(location[1], languageSwitchIcon.getMeasuredHeight(),
                    languageSwitchIcon.getMeasuredWidth() / 2 + location[0]);
        }
    }

    private void onSeriesNumClick(OriginalFilmList filmList, CidInfo cidInfo, String videoKey) {
        if (currentVideoInfo != null) {
            eventBus.post(new SeriesSelectEvent("OriginalHeadView", filmList.seriesList.title,
                    filmList.seriesList.updateTitle, currentVideoInfo.vid, cidInfo.cid, videoKey));
            Reporter.reportAction(filmList.seriesList.countInfoReport);
        }
    }

    /**
     * likeState 0 sends action 1 and marks the animation as pending. Any other state sends action
     * 2, with no animation.
     */
    private void toggleLike() {
        if (cidInfo.likeItem != null) {
            likeEnabled = false;
            likeRequest = new LikeRequest();
            likeRequest.addListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(cidInfo.likeItem);
            if (cidInfo.likeItem.likeState == 0) {
                likeRequest.sendRequest(likeItems, (byte) 1);
                pendingLikeAnimation = true;
            } else {
                likeRequest.sendRequest(likeItems, (byte) 2);
            }
        }
    }

    private void share() {
        if (cidInfo != null && SYNApplication.getTopActivity() != null) {
            shareDialog = new ShareDialogBuilder(SYNApplication.getTopActivity())
                    .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.ORIGINAL_SHARE,
                            cidInfo.shareItem.dataKey, videoInfo.vid))
                    .setExtraActionVisible(false).setSecondaryActionVisible(false).build();
            shareDialog.show();
        }
    }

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
            // The scale animation runs only after the user's own like. State refreshes from other
            // sources only swap the icon.
            if (pendingLikeAnimation) {
                ScaleAnimation scaleAnim = ((ScaleAnimation) AnimationUtils.loadAnimation
                        (SYNApplication.getAppContext(), R
                                .anim.like_scale));
                ivLike.startAnimation(scaleAnim);
                pendingLikeAnimation = false;
            }
        }
        LikeTextFormatter.setText(tvLikeNum, likeItem.number, "点赞");
    }

    public final void setCommentCallback(CommentCallback callback) {
        // Comment clicks need this callback to have been set; until then rlComment has no click
        // listener.
        commentCallback = callback;
        rlComment.setOnClickListener(v -> handleCommentClick(callback));
    }

    private void handleCommentClick(CommentCallback callback) {
        if (callback != null) {
            callback.openComment();
        }
        // The report is sent even when callback is null, and it needs bound cidInfo.
        Reporter.reportAction(cidInfo.commentItem.action.reportEvent);
    }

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
     * Stops the pending series load, detaches listeners and unregisters from the bus. Without
     * this, the bus keeps a reference to the view.
     */
    public final void release() {
        if (seriesLoader != null) {
            seriesLoader.cancel();
            seriesLoader.removeListener(this);
        }
        if (seriesAdapter != null) {
            seriesAdapter.release();
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (headPoster != null) {
            headPoster.release();
        }
    }

    @Override
    public void onLoadFinish(LoadResult loadResult, int errType, boolean bool2, boolean bool3) {
        // For like results, each returned item whose likeKey matches this cid replaces
        // cidInfo.likeItem and is registered again with LikeManager.
        if (loadResult instanceof LikeRequest) {
            if (errType == 0) {
                if (likeRequest == null || likeRequest.items == null || likeRequest.items.isEmpty()) {
                    return;
                }

                for (LikeItem item : likeRequest.items) {
                    if (item.likeKey.equals(cidInfo.likeItem.likeKey)) {
                        cidInfo.likeItem = item;
                        updateLikeState(item);
                        LikeManager.getInstance().register(item.likeKey, new LikeStateEvent(item));
                    }
                }

            }
            // After every like result, success or error, the request is detached and dropped.
            likeRequest.removeListener(this);
            likeRequest = null;
        } else if (loadResult instanceof SeriesLoader) {
            // Series results are ignored on error or when no adapter was built. On success the
            // cache entry is marked true and other views are told through SeriesInfoEvent.
            if (errType == 0 && seriesAdapter != null) {
                seriesAdapter.setData(seriesLoader.getVideoInfos());

                if (isCurrentVideo) {
                    seriesAdapter.setCurrentVid(videoInfo.vid);
                }

                OriginalCache.getInstance().put(cidInfo, seriesLoader.getVideoInfos(), Boolean.valueOf(true));
                eventBus.post(new SeriesInfoEvent("OriginalHeadView", cidInfo.cid));
            }
        }

    }

    @Override
    public final void onLikeChanged(LikeStateEvent likeStateEvent) {
        // Takes the shared state from LikeManager so that likes made on other pages show here.
        cidInfo.likeItem = LikeManager.getInstance().refresh(cidInfo.likeItem);
        updateLikeState(cidInfo.likeItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeriesFressh(SeriesRefreshEvent seriesRefreshEvent) {
        if (seriesRefreshEvent != null && (seriesRefreshEvent.getKey() != null)) {

            // The "PlayDetail" bus is shared, so only the view whose context is the top activity
            // reacts.
            if (context != SYNApplication.getTopActivity()) {
                return;
            }

            String key = seriesRefreshEvent.getKey();
            // The series list is reloaded only when the key has no cache and this view started a
            // loader in bindData.
            if (!OriginalCache.getInstance().hasCache(key)) {
                if (seriesLoader != null) {
                    seriesLoader.load();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVideoInfo(VideoChangeEvent videoChangeEvent) {

        if (videoChangeEvent != null) {


            // Same top-activity check as onSeriesFressh: views in background pages keep their
            // state.
            if (context != SYNApplication.getTopActivity()) {
                return;
            }

            currentVideoInfo = videoChangeEvent.getVideoInfo();
            // The poster shows its original mark only for the ORIGINAL player scene.
            if (videoChangeEvent.getScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                headPoster.showOriginal();
            } else {
                headPoster.hideOriginal();
            }
        }
    }

}
