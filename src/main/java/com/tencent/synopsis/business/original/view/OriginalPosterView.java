/*
 * Shows a film poster whose play area reflects the film: playing, playable, or no playable source
 * with a book button. bindData picks the state from the film data and a continues-play flag, and
 * onPlayClick posts play events on the shared "PlayDetail" event bus. Book taps go through a
 * LikeActionModel whose result arrives in onLoadFinish and is posted again as a LikeEvent, so
 * posters sharing a like key keep their icons in step. Each instance registers on the bus and the
 * model when built and stays registered until unregisterEvents runs.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.event.PlayerSceneEvent;
import com.tencent.synopsis.business.detail.model.LikeActionModel;
import com.tencent.synopsis.business.original.d.FavoriteEvent;
import com.tencent.synopsis.business.original.d.LikeEvent;
import com.tencent.synopsis.business.original.b.OriginalFilmInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.database.WatchRecordTasks;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OriginalPosterView extends RelativeLayout implements ProtocolRequest.LoadListener {
    private static final String TAG = "OriginalPosterView";
    /**
     * Being static, the 500 ms throttle is shared by every poster instance in the process rather
     * than kept per view.
     */
    static long lastBookClickTime = 0L; //记录上次点击预约按钮的时间，用来拦截重复点击
    protected EventBus eventBus;

    @BindView(R.id.txiv_detail)
    TXImageView txivDetail;

    @BindView(R.id.iv_original_play)
    ImageView ivOriginalPlay;

    @BindView(R.id.tv_original_play)
    TextView tvOriginalPlay;

    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    @BindView(R.id.rl_poster)
    RelativeLayout rlPoster;

    @BindView(R.id.iv_original_subscribe)
    ImageView ivOriginalSubscribe;

    @BindView(R.id.tv_no_movie)
    TextView tvNoMovie;

    private LikeActionModel bookModel;
    /**
     * likeState 0 here means not booked. bindData sets this item from the book film, onLoadFinish
     * replaces it with the server result, and the LikeEvent handler copies only likeState into it.
     */
    LikeItem likeItem;

    VideoInfo videoInfo;
    CidInfo cidInfo;
    private String filmId;
    private BookFilm bookFilm;
    private Context context;

    /**
     * Reset to true on each bindData and set false only when the film has neither the full-video
     * flag nor any play source; showCanPlay reads it.
     */
    private Boolean subscribable = true;

    public OriginalPosterView(Context context) {
        super(context);
        initView(context, null);
    }

    public OriginalPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OriginalPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * Inflating and binding come first so the bound views exist. From the register call on, this
     * view receives PlayerSceneEvent, LikeEvent and FavoriteEvent until unregisterEvents runs.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_original_head_poster, this);
        ButterKnife.bind(this);
        this.context = context;
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
        bookModel = new LikeActionModel();
        bookModel.addLoadListener(this);
    }

    /**
     * Reads cid info, its common info and the book film without null checks, so all three must be
     * present. Example: with the full-video flag set and a cached video whose vid matches the
     * film's own video, the poster shows as playing; with no flag and an empty source list it
     * becomes not subscribable and shows the tvNoMovie text.
     */
    public void bindData(OriginalFilmInfo originalFilmInfo, boolean continuesPlayEnable) {
        ONAViewUtil.setVerticalImage(txivDetail, originalFilmInfo.getCidInfo().commonInfo.image);
        videoInfo = originalFilmInfo.getVideoInfo();
        cidInfo = originalFilmInfo.getCidInfo();
        filmId = originalFilmInfo.getCid();
        bookFilm = originalFilmInfo.getBookFilm();
        likeItem = bookFilm.bookItem;
        // This local shadows the field: it holds the video cached for this film id, and it is
        // compared with the film's own video to tell whether this film is the one already playing.
        VideoInfo videoInfo = ShortSeriesCache.getInstance().getVideo(filmId);

        rlPoster.setOnClickListener(PosterPlayClickListener.create(this, originalFilmInfo));
        subscribable = true;
        if (originalFilmInfo.getFullVideoFlag()) {
            if (videoInfo != null && this.videoInfo.vid.equals(videoInfo.vid)) {
                showPlaying();
            } else {
                showCanPlay();
            }
        } else if (originalFilmInfo.getPlaySourceList() == null || originalFilmInfo.getPlaySourceList().playSources == null || originalFilmInfo.getPlaySourceList().playSources.isEmpty()) {
            subscribable = false;
            // No source at all: with continuesPlayEnable true the tvNoMovie text shows without the
            // subscribe icon, and otherwise it shows with the icon.
            updatePlayState(false, continuesPlayEnable);
        } else {
            if (continuesPlayEnable) {
                // Sources exist and continues-play is on, so the whole play area is hidden;
                // onNoContinues produces the same state.
                updatePlayState(true, continuesPlayEnable);
            } else {
                showCanPlay();
            }
        }
    }

    /**
     * Follows the same three cases as bindData, but starts playback instead of only showing state.
     * In the full-video case showPlaying then blocks further poster taps.
     */
    static void onPlayClick(OriginalPosterView poster, OriginalFilmInfo originalFilmInfo, View v) {
        if (originalFilmInfo.getFullVideoFlag()) {
            poster.eventBus.post(new VideoPlayEvent(TAG, poster.videoInfo, PlayerInfo.PlayerScene.ORIGINAL));
            poster.showPlaying();
        } else if (originalFilmInfo.getPlaySourceList() != null && originalFilmInfo.getPlaySourceList().playSources != null && !originalFilmInfo.getPlaySourceList().playSources.isEmpty()) {
            // Hides the play area and makes the poster unclickable before handing the source list
            // and book film to bus subscribers.
            poster.updatePlayState(true, false);
            poster.eventBus.post(new PlaySourceEvent(TAG, originalFilmInfo.getPlaySourceList(), originalFilmInfo.getBookFilm()));
            poster.ivOriginalPlay.setVisibility(GONE);
        } else {
            poster.updatePlayState(false, false);
        }
    }

    static void onDetailClick(OriginalPosterView poster, View v) {
        poster.doBookOperation(poster.likeItem);
    }

    /**
     * 预约、取消预约
     */
    private void doBookOperation(LikeItem likeItem) {
        Logger.info(TAG, "doBookOperation, mBookItem = " + likeItem.toString());

        //预约充点击处理
        long now = System.currentTimeMillis();
        // Both checks must pass: the clock must be later than the last accepted click, and by more
        // than 500 ms. Example: with the last click accepted at 10000, a click at 10400 is dropped
        // without updating the time, and one at 10600 sends a request and becomes the new last
        // time.
        if (now > lastBookClickTime) {
            if ((now - lastBookClickTime > 500)) {
                // Chooses from the state before the request; the icon only changes once
                // onLoadFinish receives the result.
                if (likeItem.likeState == 0) {
                    bookModel.like(likeItem);
                } else {
                    bookModel.unlike(likeItem);
                }
                ReportManager.reportEventBean(likeItem.report);
                lastBookClickTime = now;
            }
        }
    }

    /**
     * When subscribable is false this shows the no-movie state with the subscribe icon instead of
     * a play button.
     */
    public void showCanPlay() {
        if (subscribable) {
            rlPoster.setClickable(true);
            tvNoMovie.setVisibility(GONE);
            ivOriginalPlay.setVisibility(VISIBLE);
            rlPlay.setVisibility(VISIBLE);
            ivOriginalSubscribe.setVisibility(GONE);
            // Needs filmId and cidInfo from bindData; it starts a watch-record match under
            // "_OriginalFilm" and passes a PosterPlayStateListener built on this poster.
            WatchRecordTasks.matchRecord("_OriginalFilm", filmId, cidInfo.cid, new PosterPlayStateListener(this));
        } else {
            updatePlayState(false, false);
        }
    }

    /**
     * Disabling the poster tap stops a second VideoPlayEvent while this film plays.
     */
    public void showPlaying() {
        rlPoster.setClickable(false);
        rlPlay.setVisibility(VISIBLE);
        ivOriginalSubscribe.setVisibility(GONE);
        tvNoMovie.setVisibility(GONE);
        ivOriginalPlay.setVisibility(VISIBLE);
        ivOriginalPlay.setImageResource(R.drawable.icon_orginal_head_playing);
        tvOriginalPlay.setText("正在播放");
    }

    /**
     * Always makes the poster unclickable. With hide true the whole play area is cleared. With
     * hide false the tvNoMovie text shows: showSubscribe true keeps the subscribe icon hidden and
     * puts the text 44dp from the top, while false uses 38dp, shows the icon drawn from likeItem,
     * wires its click and sends the show report.
     */
    public void updatePlayState(Boolean hide, boolean showSubscribe) {
        rlPoster.setClickable(false);
        if (hide) {
            rlPlay.setVisibility(GONE);
            tvOriginalPlay.setText("");
            tvNoMovie.setVisibility(GONE);
            ivOriginalPlay.setVisibility(GONE);
            ivOriginalSubscribe.setVisibility(GONE);
        } else {
            rlPlay.setVisibility(VISIBLE);
            tvOriginalPlay.setVisibility(GONE);
            tvNoMovie.setVisibility(VISIBLE);
            ivOriginalPlay.setVisibility(GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvNoMovie.getLayoutParams();
            if (showSubscribe) {
                ivOriginalSubscribe.setVisibility(GONE);
                params.setMargins(0, DisplayUtils.dpToPxSafe(context, 44.0F), 0, 0);
            } else {
                params.setMargins(0, DisplayUtils.dpToPxSafe(context, 38.0F), 0, 0);
                ivOriginalPlay.setVisibility(GONE);
                ivOriginalSubscribe.setVisibility(VISIBLE);
                updateSubscribeIcon(false);
                ivOriginalSubscribe.setOnClickListener(PosterDetailClickListener.create(this));
                // Sent each time this branch runs; bookFilm must already be set by bindData.
                ReportManager.reportEventBean(bookFilm.showReport);
            }
        }
    }

    /**
     * The icon depends on likeState alone. showToast is true only after a completed request, so a
     * state of 0 then means an unbook just succeeded.
     */
    private void updateSubscribeIcon(boolean showToast) {
        if (likeItem.likeState == 0) {
            ivOriginalSubscribe.setBackgroundResource(R.drawable.original_poster_subscribe);
            if (showToast) {
                CommonTools.showResToast(R.string.feature_movie_unbook_success);
            }
        } else {
            ivOriginalSubscribe.setBackgroundResource(R.drawable.original_poster_subscribed);
            if (showToast) {
                CommonTools.showResToast(R.string.feature_movie_book_success);
            }
        }
    }

    /**
     * 回调
     */
    @Override
    public void onLoadFinish(ProtocolRequest action, int errCode, boolean fromCache, boolean isSucc) {
        Logger.info(TAG, "onLoadFinish, erroCode = " + errCode);

        // Only a zero error code for this view's own bookModel counts as success; isSucc and
        // fromCache are not consulted.
        if (action == bookModel && errCode == 0) {
            LikeItem resultItem = bookModel.getResultItem();
            if (resultItem != null) {
                // Replacing likeItem before posting means this poster's own LikeEvent handler sees
                // equal states and does nothing more, while other posters with the same likeKey
                // update their icons.
                likeItem = resultItem;
                updateSubscribeIcon(true);

                //发事件
                if (eventBus != null) {
                    eventBus.post(new LikeEvent(TAG, likeItem));
                }
            } else {
                Logger.info(TAG, "bookItem is null...,please see log...");
            }
        } else {
            // 请求失败的情况
            Logger.info(TAG, "error.");
            // likeItem still holds the state from before the request, so likeState 0 means a book
            // attempt failed and any other value means an unbook attempt failed.
            if (action == bookModel) {
                if (likeItem.likeState == 0) {
                    CommonTools.showResToast(R.string.feature_movie_book_failed);
                } else {
                    CommonTools.showResToast(R.string.feature_movie_unbook_failed);
                }
            }
        }
    }

    /**
     * Undoes both registrations made in initView; until it runs, the bus keeps this view
     * referenced and keeps delivering events to it.
     */
    public void unregisterEvents() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (bookModel != null) {
            bookModel.removeLoadListener(this);
        }
    }

    /**
     * Matches by likeKey and copies only likeState into the existing likeItem, redrawing the icon
     * without a toast; likeItem must already be set by bindData.
     */
    @Subscribe
    public void onLikeItemSubscribe(LikeEvent event) {
        Logger.verbose(TAG, "reciving OriginalSubscribeEvent: " + event.toString());
        if (event != null && event.getLikeItem() != null && event.getLikeItem().likeKey.equals(likeItem.likeKey)) {
            if (likeItem.likeState != event.getLikeItem().likeState) {
                likeItem.likeState = event.getLikeItem().likeState;
                updateSubscribeIcon(false);
            }
        }
    }

    /**
     * EventBus picks this overload by its FavoriteEvent parameter. It acts only when this view's
     * context is the top activity, so posters in background activities stay unchanged. It then
     * shows the tvNoMovie text without the subscribe icon, as updatePlayState(false, true) does,
     * but leaves poster clickability as it was.
     */
    @Subscribe
    public void onLikeItemSubscribe(FavoriteEvent event) {
        Logger.verbose(TAG, "reciving OriginalSubscribeHideEvent: " + event.toString());
        if (event != null && event.getFavoriteItem() != null && event.getFavoriteItem().likeKey.equals(likeItem.likeKey)) {
            if (context == SYNApplication.getTopActivity()) {
                rlPlay.setVisibility(VISIBLE);
                tvOriginalPlay.setVisibility(GONE);
                tvNoMovie.setVisibility(VISIBLE);
                ivOriginalPlay.setVisibility(GONE);
                ivOriginalSubscribe.setVisibility(GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvNoMovie.getLayoutParams();
                ivOriginalSubscribe.setVisibility(GONE);
                params.setMargins(0, DisplayUtils.dpToPxSafe(context, 44.0F), 0, 0);
            }
        }
    }

    /**
     * A PlayerSceneEvent for the ORIGINAL scene hides the whole play area.
     */
    @Subscribe
    public void onNoContinues(PlayerSceneEvent event) {
        Logger.verbose(TAG, "reciving PlayDetailFinishContinuesPlayEvent: " + event.toString());
        if (event != null && event.getScene() != null && event.getScene() == PlayerInfo.PlayerScene.ORIGINAL) {
            updatePlayState(true, true);
        }
    }
}
